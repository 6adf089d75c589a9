package shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static testsupport.AppHarness.*;
import static testsupport.Shopper.*;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import com.gpshopper.boohooman.R;
import com.lanvetro.app.checkout.CheckoutActivity;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class BagCheckoutTest extends BagTestBase {
  @Test
  public void checkoutChecksStockThenOpensCheckout() throws Exception {
    shown().requireView().findViewById(R.id.footer).findViewById(R.id.checkout_button).performClick();
    Intent next = nextStarted(home);
    assertEquals(CheckoutActivity.class.getName(), next.getComponent().getClassName());
  }
}
