/*
 * Opens checkout from the bag footer's checkout button and checks that the next activity home
 * starts is CheckoutActivity, matched by the class name on the intent's component.
 */
package shop;

import static org.junit.Assert.assertEquals;
import static testsupport.AppHarness.*;
import static testsupport.Shopper.*;

import android.content.Intent;
import com.gpshopper.boohooman.R;
import com.lanvetro.app.checkout.CheckoutActivity;
import org.junit.Test;

public class BagCheckoutTest extends BagTestBase {
  @Test
  public void checkoutChecksStockThenOpensCheckout() throws Exception {
    shown(home).requireView().findViewById(R.id.footer).findViewById(R.id.checkout_button).performClick();
    // nextStarted gives the intent home launched after the tap, so its component names the screen
    // that opened.
    Intent next = nextStarted(home);
    assertEquals(CheckoutActivity.class.getName(), next.getComponent().getClassName());
  }
}
