/*
 * Builds the navigation action from help to the feedback screen, with no arguments.
 */
package app.help;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.gpshopper.boohooman.R;

public class HelpDirections {
  public static NavDirections toFeedbackAction() {
    return new ActionOnlyNavDirections(R.id.navigate_to_feedback);
  }
}
