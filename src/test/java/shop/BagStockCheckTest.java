package shop;

import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Shopper.*;

import com.gpshopper.boohooman.R;
import org.junit.Test;

public class BagStockCheckTest extends BagTestBase {
  @Test
  public void checkoutReportsALineThatSoldOutSinceItWasAdded() throws Exception {
    // Stock drops to zero on the backend after setup has already put this dress in the bag.
    server.setStock("DRS001-black-10", 0);
    shown(home).requireView().findViewById(R.id.footer).findViewById(R.id.checkout_button).performClick();
    // The stand-in refuses with ProductItemNotAvailableException; the bag shows its general error.
    waitFor(home, () -> findText(home.getWindow().getDecorView(), home.getString(R.string.error_general)) != null);
    // getNextStartedActivity is null when nothing was launched after the checkout tap.
    assertNull("checkout stays closed", shadowOf(home).getNextStartedActivity());
  }
}
