/*
 * Taps the wishlist footer's add-all button, found by its label, and waits for a dialog reporting
 * 2 items added. It then reads the backend's baskets for customer c0001 and expects both
 * DRS002-green-10 and TOP003-white-M in them.
 */
package shop;

import static org.junit.Assert.assertTrue;
import static testsupport.Shopper.*;

import android.app.Dialog;
import com.gpshopper.boohooman.R;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class WishlistAddAllTest extends WishlistTwoItemsBase {
  @Test
  public void addAllPutsEveryItemInTheBag() throws Exception {
    footerButton(home.getString(R.string.ADDALL_TO_BAG)).performClick();
    waitFor(home, () -> {
      Dialog d = ShadowDialog.getLatestDialog();
      return d != null && d.isShowing() && findText(d.getWindow().getDecorView(), "2 items were added to your bag") != null;
    });
    String baskets = get("/uk/customers/c0001/baskets");
    assertTrue(baskets, baskets.contains("\"DRS002-green-10\"") && baskets.contains("\"TOP003-white-M\""));
  }
}
