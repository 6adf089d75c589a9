/*
 * Supplies the navigation action to the add-new-card destination, which carries no arguments.
 */
package app.payment;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.gpshopper.boohooman.R;

public class AddNewCardDirections {
    public static NavDirections actionToAddNewCard() {
        return new ActionOnlyNavDirections(R.id.navigate_to_add_new_card);
    }
}
