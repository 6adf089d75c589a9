/*
 * Checks that the dress row shows its name, removes it through the delete confirmation, and waits
 * for both the empty-bag text and a basket count of 0 on home's view model.
 */
package shop;

import static org.junit.Assert.assertNotNull;
import static testsupport.AppHarness.*;
import static testsupport.Shopper.*;

import android.app.Dialog;
import com.gpshopper.boohooman.R;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class BagTest extends BagTestBase {
  @Test
  public void showsTheLineAndRemovingItLeavesTheEmptyBag() throws Exception {
    assertNotNull(findText(row("Wrap Midi Dress"), "Wrap Midi Dress"));
    row("Wrap Midi Dress").findViewById(R.id.delete_button).performClick();
    Dialog confirm = ShadowDialog.getLatestDialog();
    // The next wait expects this tap on the dialog's negative button to carry out the removal.
    confirm.findViewById(R.id.negative_button).performClick();
    waitFor(home, () -> findText(shown(home).getView(), "Your bag is empty") != null);
    // the badge's count comes from its own request after the bag empties
    waitFor(home, () -> Integer.valueOf(0).equals(home.getViewModel().getBasketCount().getValue()));
  }
}
