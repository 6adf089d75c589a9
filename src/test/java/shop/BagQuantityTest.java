/*
 * Raises the quantity of the bag's one dress line in its edit sheet and waits for the bag to show
 * 56.00, which is twice the 28.00 the line starts at.
 */
package shop;

import static testsupport.AppHarness.*;
import static testsupport.Shopper.*;

import android.view.View;
import com.gpshopper.boohooman.R;
import org.junit.Test;

public class BagQuantityTest extends BagTestBase {
  @Test
  public void changingTheQuantityUpdatesTheTotals() throws Exception {
    row("Wrap Midi Dress").findViewById(R.id.edit_button).performClick();
    View sheet = pickSizeInSheet(home, 1);
    View update = sheet.findViewById(R.id.add_to_bag_button);
    // The increment has to come before the update tap so that the sheet sends quantity 2, not 1.
    sheet.findViewById(R.id.increment).performClick();
    update.performClick();
    waitFor(home, () -> findText(shown(home).getView(), "56.00") != null);
  }
}
