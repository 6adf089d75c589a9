package checkout;

import static testsupport.AppHarness.*;
import static testsupport.Shopper.*;

import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.gson.JsonObject;
import com.gpshopper.boohooman.R;
import com.lanvetro.app.checkout.CheckoutActivity;
import com.lanvetro.app.checkout.confirm.ConfirmationFragment;
import com.lanvetro.app.checkout.delivery.DeliveryFragment;
import com.lanvetro.app.home.HomeActivity;
import com.lanvetro.app.payment3.PaymentFragment;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.Consumer;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import testsupport.AppTestBase;

/** Checkout's delivery and payment steps for a logged-in customer with a dress of 31.99 in the basket. */
@RunWith(RobolectricTestRunner.class)
public abstract class PaymentStepBase extends AppTestBase {
  CheckoutActivity checkout;

  /** Logs in, puts the dress in the basket and opens checkout's delivery step on the stub's data changed by {@code edit}. */
  void openDelivery(Consumer<JsonObject> edit) throws Exception {
    server = startBackend(edit);
    HomeActivity home = logInAndGoHome();
    putDressInBasket(home);
    checkout = openCheckout(home);
    idleUntil(() -> step() instanceof DeliveryFragment
        && ((TextView) checkout.findViewById(R.id.payment_checkout_order_total)).getText().toString().contains("31.99") && !checkout.isLoading());
  }

  /** The delivery step of {@link #openDelivery}, then on to payment. */
  void openPayment(Consumer<JsonObject> edit) throws Exception {
    openDelivery(edit);
    proceedToPayment();
  }

  /** Taps the delivery step's pay button once it shows on screen, and waits for the payment step. */
  void proceedToPayment() throws Exception {
    View proceed = checkout.findViewById(R.id.order_payment_button);
    waitFor(checkout, proceed::isShown);
    proceed.performClick();
    idleUntil(() -> step() instanceof PaymentFragment && !checkout.isLoading());
  }

  androidx.fragment.app.Fragment step() {
    return checkout.getSupportFragmentManager().findFragmentById(R.id.main_container);
  }

  String screen() {
    return texts(checkout.getWindow().getDecorView());
  }

  /** Picks the payment option named {@code name}, scrolling the options list to its end, as a customer would, when it is further down. */
  void choose(String name) throws Exception {
    RecyclerView options = checkout.findViewById(R.id.payment_options_recycler);
    waitFor(checkout, () -> {
      if (findText(options, name) == null && options.getAdapter() != null) options.scrollToPosition(options.getAdapter().getItemCount() - 1);
      return findText(options, name) != null;
    });
    ((View) findText(options, name).getParent()).findViewById(R.id.payment_method_layout).performClick();
  }

  /** The pay button, once the chosen option enables it. */
  void pay() throws Exception {
    View pay = checkout.findViewById(R.id.payment_button);
    idleUntil(pay::isEnabled);
    pay.performClick();
  }

  /** The Card option with the saved card's security code, then the pay button. */
  void payWithSavedCard() throws Exception {
    choose("Card");
    idleUntil(() -> checkout.findViewById(R.id.cvcInputEdit) != null);
    TextView cvc = checkout.findViewById(R.id.cvcInputEdit);
    cvc.setText("123");
    cvc.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_DONE);
    pay();
  }

  /** Waits for the confirmation step with the placed order's number. */
  void orderPlaced() throws Exception {
    idleUntil(() -> step() instanceof ConfirmationFragment && screen().matches("(?s).*\\b\\d{8}\\b.*"));
  }

  /** The order total that the step's footer shows. */
  double shownTotal() {
    return Double.parseDouble(((TextView) checkout.findViewById(R.id.payment_checkout_order_total)).getText().toString().replaceAll("[^0-9.]", ""));
  }

  /** The customer's orders as the stand-in lists them, oldest first. */
  String placedOrders() throws Exception {
    try (InputStream in = new URL("http://127.0.0.1:" + server.getPort() + "/uk/customers/c0001/orders").openStream()) {
      return new String(in.readAllBytes(), StandardCharsets.UTF_8);
    }
  }

  /** The total of the customer's newest order, as the stand-in lists it. */
  double newestOrderTotal() throws Exception {
    JsonArray orders = JsonParser.parseString(placedOrders()).getAsJsonArray();
    return orders.get(orders.size() - 1).getAsJsonObject().get("order_total").getAsDouble();
  }

  /** Where the provider's page at {@code url} sends the customer back to, as a browser would follow it. */
  static String pageSendsBackTo(String url) throws Exception {
    HttpURLConnection page = (HttpURLConnection) new URL(url).openConnection();
    page.setInstanceFollowRedirects(false);
    return page.getHeaderField("Location");
  }
}
