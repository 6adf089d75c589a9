package checkout;

import static testsupport.AppHarness.*;
import static testsupport.Shopper.*;

import android.os.Looper;
import app.di.AppModule;
import com.lanvetro.app.SecurePrefs;
import com.lanvetro.app.checkout.confirm.ConfirmationFragment;
import com.lanvetro.mobile.service.retro.model.basket.Basket;
import java.time.Duration;
import org.junit.Assert;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLog;

/** The confirmation step after a paid order, for a logged-in customer who bought a dress. */
public class ConfirmationTest extends PaymentStepBase {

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
    openPayment(data -> {});
    server.setAuthorisePayments(true);
    payWithSavedCard();

    // the confirmation shows the number of the order the stub placed
    idleUntil(() -> step() instanceof ConfirmationFragment && stub("orders").contains("order_number"));
    java.util.regex.Matcher placed = java.util.regex.Pattern.compile("\"order_number\":\"(\\d+)\"").matcher(stub("orders"));
    Assert.assertTrue(placed.find());
    idleUntil(() -> texts(checkout.getWindow().getDecorView()).contains(placed.group(1)));
    // with the count of the dress bought
    Assert.assertTrue(screen(), screen().contains("1 item"));
    // the order's date names today's month
    java.time.LocalDate today = java.time.LocalDate.now();
    String date = today.getDayOfMonth() + " " + today.getMonth().getDisplayName(java.time.format.TextStyle.FULL, java.util.Locale.UK) + " " + today.getYear();
    Assert.assertTrue(screen(), screen().contains("Date of order: " + (today.getDayOfMonth() < 10 ? "0" : "") + date));
    // the bag is cleared: the app's saved basket is gone and the customer's basket holds nothing
    Assert.assertNull(SecurePrefs.getOrCreate(RuntimeEnvironment.getApplication()).getBasket());
    Basket[] bag = new Basket[1];
    AppModule.INSTANCE.provideBasketRepo(checkout).fetchBasket().subscribe(b -> bag[0] = b, Throwable::printStackTrace);
    idleUntil(() -> bag[0] != null);
    Assert.assertTrue(bag[0].product_items == null || bag[0].product_items.isEmpty());

    // the review is asked for three seconds after the confirmation shows
    Assert.assertFalse(reviewAsked());
    Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    idleUntil(ConfirmationTest::reviewAsked);
  }
}
