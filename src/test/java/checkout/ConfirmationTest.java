package checkout;

import static testsupport.AppHarness.*;
import static testsupport.Shopper.*;

import android.os.Looper;
import android.widget.TextView;
import app.service.boopi.BoopiServiceLocator;
import backend.BackendServer;
import com.gpshopper.boohooman.R;
import com.lanvetro.app.SecurePrefs;
import com.lanvetro.app.basket.BasketRepo;
import com.lanvetro.app.checkout.CheckoutActivity;
import com.lanvetro.app.checkout.confirm.ConfirmationFragment;
import com.lanvetro.app.checkout.delivery.DeliveryFragment;
import com.lanvetro.app.home.HomeActivity;
import com.lanvetro.app.payment3.PaymentFragment;
import com.lanvetro.mobile.service.retro.model.basket.Basket;
import java.time.Duration;
import org.junit.After;
import org.junit.Assert;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLog;

/** The confirmation step after a paid order, for a logged-in customer who bought a dress. */
@RunWith(RobolectricTestRunner.class)
public class ConfirmationTest {
  private BackendServer server;
  private CheckoutActivity checkout;

  @After
  public void stop() throws Exception {
    signOut();
    server.stop();
    BoopiServiceLocator.reset();
  }

  private androidx.fragment.app.Fragment step() {
    return checkout.getSupportFragmentManager().findFragmentById(R.id.main_container);
  }

  /** Whether Play's in-app review was asked for (with no Play Store on the device, Play logs the request and refuses it). */
  private static boolean reviewAsked() {
    return ShadowLog.getLogsForTag("PlayCore").stream().anyMatch(l -> l.msg.contains("requestInAppReview"));
  }

  private String stub(String path) {
    try (java.io.InputStream in = new java.net.URL("http://127.0.0.1:" + server.getPort() + "/uk/customers/c0001/" + path).openStream()) {
      return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
    } catch (java.io.IOException e) {
      throw new AssertionError(e);
    }
  }

  @Test
  public void confirmationShowsTheOrderNumberClearsTheBagAndAsksForAReview() throws Exception {
    server = startBackend(data -> {});
    HomeActivity home = logInAndGoHome();
    BasketRepo basketRepo = putDressInBasket(home);
    checkout = openCheckout(home);
    idleUntil(() -> step() instanceof DeliveryFragment
        && ((TextView) checkout.findViewById(R.id.payment_checkout_order_total)).getText().toString().contains("31.99") && !checkout.isLoading());
    server.setAuthorisePayments(true);
    checkout.findViewById(R.id.order_payment_button).performClick();
    idleUntil(() -> step() instanceof PaymentFragment && !checkout.isLoading());
    android.view.View options = checkout.findViewById(R.id.payment_options_recycler);
    idleUntil(() -> findText(options, "Card") != null);
    tap(((android.view.View) findText(options, "Card").getParent()).findViewById(R.id.payment_method_layout));
    idleUntil(() -> checkout.findViewById(R.id.cvcInputEdit) != null);
    TextView cvc = checkout.findViewById(R.id.cvcInputEdit);
    cvc.setText("123");
    cvc.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_DONE);
    android.view.View pay = checkout.findViewById(R.id.payment_button);
    idleUntil(pay::isEnabled);
    pay.performClick();

    // the confirmation shows the number of the order the stub placed
    idleUntil(() -> step() instanceof ConfirmationFragment && stub("orders").contains("order_number"));
    java.util.regex.Matcher placed = java.util.regex.Pattern.compile("\"order_number\":\"(\\d+)\"").matcher(stub("orders"));
    Assert.assertTrue(placed.find());
    idleUntil(() -> texts(checkout.getWindow().getDecorView()).contains(placed.group(1)));
    // the bag is cleared: the app's saved basket is gone and the customer's basket holds nothing
    Assert.assertNull(SecurePrefs.getOrCreate(RuntimeEnvironment.getApplication()).getBasket());
    Basket[] bag = new Basket[1];
    basketRepo.fetchBasket().subscribe(b -> bag[0] = b, Throwable::printStackTrace);
    idleUntil(() -> bag[0] != null);
    Assert.assertTrue(bag[0].product_items == null || bag[0].product_items.isEmpty());

    // the review is asked for three seconds after the confirmation shows
    Assert.assertFalse(reviewAsked());
    Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    idleUntil(ConfirmationTest::reviewAsked);
  }
}
