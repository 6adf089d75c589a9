/*
 * Robolectric tests that drive the checkout screen against a local stub backend. Before each test,
 * alice is signed in with a dress in her basket and checkout is opened. The tests then tap through
 * delivery options, promo codes or the address book. They poll with idleUntil until the screen,
 * and in one case the stub's stored basket, shows the expected result. The delivery helper waits
 * for a settled delivery step and is the usual starting point.
 */
package checkout;

import static testsupport.AppHarness.*;
import static testsupport.Shopper.*;

import android.widget.TextView;
import com.gpshopper.boohooman.R;
import com.lanvetro.app.checkout.CheckoutActivity;
import com.lanvetro.app.home.HomeActivity;
import com.lanvetro.app.checkout.delivery.DeliveryFragment;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import testsupport.AppTestBase;

/** Checkout, opened as the bag opens it, for a logged-in customer with a dress in the basket. */
@RunWith(RobolectricTestRunner.class)
public class CheckoutTest extends AppTestBase {
  /**
   * The setup assigns this before each test; text and the tests read their views from it.
   */
  private CheckoutActivity checkout;

  @Before
  public void signInAndOpenCheckout() throws Exception {
    // A second, not preferred address beside alice's home one.
    server = startBackend(data -> data.getAsJsonArray("customers").get(0).getAsJsonObject().getAsJsonArray("addresses")
        .add(com.google.gson.JsonParser.parseString("{\"address_id\":\"work\",\"first_name\":\"Alice\",\"last_name\":\"Archer\","
            + "\"address1\":\"2 Mill Lane\",\"city\":\"York\",\"postal_code\":\"YO1 7HH\",\"country_code\":\"GB\","
            + "\"phone\":\"07700900002\",\"preferred\":false}")));
    HomeActivity home = logInAndGoHome();

    putDressInBasket(home);
    checkout = openCheckout(home);
  }

  private String text(int id) {
    // This throws ClassCastException if the id does not name a TextView.
    return ((TextView) checkout.findViewById(id)).getText().toString();
  }

  @Test
  public void loadShowsDeliveryWithTheBasket() throws Exception {
    idleUntil(() -> checkout.getSupportFragmentManager().findFragmentById(R.id.main_container) instanceof DeliveryFragment
        && text(R.id.payment_checkout_subtotal).contains("28.00") && !checkout.isFinishing());
  }

  private void delivery() throws Exception {
    // 31.99 is the total with Standard Delivery, as choosingNextDayChangesTheTotal shows by
    // returning to it. Waiting until isLoading is false keeps later taps from landing while a
    // basket call is still running.
    idleUntil(() -> checkout.getSupportFragmentManager().findFragmentById(R.id.main_container) instanceof DeliveryFragment
        && text(R.id.payment_checkout_order_total).contains("31.99") && !checkout.isLoading());
  }

  @Test
  public void choosingNextDayChangesTheTotal() throws Exception {
    delivery();
    android.view.View options = checkout.findViewById(R.id.delivery_options_recycler);
    // The option rows appear only after the delivery methods load, so the test waits for the row
    // before tapping it.
    idleUntil(() -> findText(options, "Next Day") != null);
    tap(findText(options, "Next Day"));
    // Next Day costs 2.00 more than Standard, so the total goes from 31.99 to 33.99.
    idleUntil(() -> text(R.id.payment_checkout_order_total).contains("33.99"));
    // and the first option can be chosen again
    tap(findText(options, "Standard Delivery"));
    idleUntil(() -> text(R.id.payment_checkout_order_total).contains("31.99"));
  }

  @Test
  public void promoCodeAppliesAndComesOffAndAnUnknownOneIsRefused() throws Exception {
    delivery();
    ((TextView) checkout.findViewById(R.id.promo_code_input)).setText("WELCOME10");
    checkout.findViewById(R.id.apply_promo_button).performClick();
    // 29.19 is 31.99 less 2.80, which is ten percent of the 28.00 subtotal.
    idleUntil(() -> text(R.id.payment_checkout_order_total).contains("29.19"));

    android.view.View promos = checkout.findViewById(R.id.promo_information_layout);
    tap(findText(promos, "Remove coupon"));
    // Both conditions must hold, so a total that reverted before the coupon row cleared does not
    // pass early.
    idleUntil(() -> text(R.id.payment_checkout_order_total).contains("31.99") && findText(promos, "Remove coupon") == null);

    ((TextView) checkout.findViewById(R.id.promo_code_input)).setText("NOPE");
    checkout.findViewById(R.id.apply_promo_button).performClick();
    idleUntil(() -> checkout.findViewById(R.id.promo_code_message).isShown() && !text(R.id.promo_code_message).isEmpty());
    String message = text(R.id.promo_code_message);
    // Either a server message containing "not valid" or the app's own unknown-coupon string is
    // accepted; the message doubles as the failure text, so a mismatch shows what was displayed.
    org.junit.Assert.assertTrue(message, message.contains("not valid") || message.equals(checkout.getString(R.string.coupon_code_unknown)));
    // The refused code leaves the total unchanged.
    org.junit.Assert.assertTrue(text(R.id.payment_checkout_order_total).contains("31.99"));
  }

  @Test
  public void aSavedAddressPickedInTheAddressBookBecomesTheDeliveryAddress() throws Exception {
    delivery();
    checkout.findViewById(R.id.address_overview_change_button).performClick();
    // The change button starts the address book; its intent is kept so the book's result can be
    // routed back to checkout below.
    android.content.Intent pick = nextStarted(checkout);
    android.app.Activity book = launch(pick);
    androidx.recyclerview.widget.RecyclerView rows = book.findViewById(R.id.recycler);
    idleUntil(() -> {
      // The list is measured and laid out at a fixed 1080 by 1920 on each poll, so the
      // RecyclerView has a size and binds its rows as the data arrives; without rows, findText has
      // nothing to search.
      rows.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
          android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY));
      rows.layout(0, 0, 1080, 1920);
      return findText(rows, "2 Mill Lane") != null;
    });
    tap(findText(rows, "2 Mill Lane"));
    idleUntil(book::isFinishing);
    // The book's finishing result intent is handed to checkout by hand, as the answer to pick.
    org.robolectric.Shadows.shadowOf(checkout).receiveResult(pick, android.app.Activity.RESULT_OK,
        org.robolectric.Shadows.shadowOf(book).getResultIntent());
    // Both the screen and the stub's basket must show the address, so the pick has to reach the
    // server, not only the view.
    idleUntil(() -> text(R.id.address_overview_text).contains("2 Mill Lane") && stubBaskets().contains("2 Mill Lane"));
  }

  private String stubBaskets() {
    // Reads the stub backend's baskets for customer c0001 over HTTP. An IOException is rethrown as
    // an AssertionError, so it can fail the test from inside a polling lambda without a checked
    // exception.
    try (java.io.InputStream in = new java.net.URL("http://127.0.0.1:" + server.getPort() + "/uk/customers/c0001/baskets").openStream()) {
      return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
    } catch (java.io.IOException e) {
      throw new AssertionError(e);
    }
  }
}
