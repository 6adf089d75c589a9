package checkout;

import static testsupport.AppHarness.*;
import static testsupport.Shopper.*;

import android.widget.TextView;
import app.service.boopi.BoopiServiceLocator;
import backend.BackendServer;
import com.gpshopper.boohooman.R;
import com.lanvetro.app.checkout.CheckoutActivity;
import com.lanvetro.app.home.HomeActivity;
import com.lanvetro.app.checkout.delivery.DeliveryFragment;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Checkout, opened as the bag opens it, for a logged-in customer with a dress in the basket. */
@RunWith(RobolectricTestRunner.class)
public class CheckoutTest {
  private BackendServer server;
  private CheckoutActivity checkout;

  @Before
  public void signInAndOpenCheckout() throws Exception {
    server = startBackend();
    HomeActivity home = logInAndGoHome();

    putDressInBasket(home);
    checkout = openCheckout(home);
  }

  @After
  public void stop() throws Exception {
    signOut();
    server.stop();
    BoopiServiceLocator.reset();
  }

  private String text(int id) {
    return ((TextView) checkout.findViewById(id)).getText().toString();
  }

  @Test
  public void loadShowsDeliveryWithTheBasket() throws Exception {
    idleUntil(() -> checkout.getSupportFragmentManager().findFragmentById(R.id.main_container) instanceof DeliveryFragment
        && text(R.id.payment_checkout_subtotal).contains("28.00") && !checkout.isFinishing());
  }

  private void delivery() throws Exception {
    idleUntil(() -> checkout.getSupportFragmentManager().findFragmentById(R.id.main_container) instanceof DeliveryFragment
        && text(R.id.payment_checkout_order_total).contains("31.99") && !checkout.isLoading());
  }

  @Test
  public void choosingNextDayChangesTheTotal() throws Exception {
    delivery();
    android.view.View options = checkout.findViewById(R.id.delivery_options_recycler);
    idleUntil(() -> findText(options, "Next Day") != null);
    tap(findText(options, "Next Day"));
    idleUntil(() -> text(R.id.payment_checkout_order_total).contains("33.99"));
  }

  @Test
  public void promoCodeAppliesAndComesOffAndAnUnknownOneIsRefused() throws Exception {
    delivery();
    ((TextView) checkout.findViewById(R.id.promo_code_input)).setText("WELCOME10");
    checkout.findViewById(R.id.apply_promo_button).performClick();
    idleUntil(() -> text(R.id.payment_checkout_order_total).contains("29.19"));

    android.view.View promos = checkout.findViewById(R.id.promo_information_layout);
    tap(findText(promos, "Remove coupon"));
    idleUntil(() -> text(R.id.payment_checkout_order_total).contains("31.99") && findText(promos, "Remove coupon") == null);

    ((TextView) checkout.findViewById(R.id.promo_code_input)).setText("NOPE");
    checkout.findViewById(R.id.apply_promo_button).performClick();
    idleUntil(() -> checkout.findViewById(R.id.promo_code_message).isShown() && !text(R.id.promo_code_message).isEmpty());
    String message = text(R.id.promo_code_message);
    org.junit.Assert.assertTrue(message, message.contains("not valid") || message.equals(checkout.getString(R.string.coupon_code_unknown)));
    org.junit.Assert.assertTrue(text(R.id.payment_checkout_order_total).contains("31.99"));
  }
}
