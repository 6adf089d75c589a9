/*
 * Robolectric tests that pay with Google Pay and end in orderPlaced: one uses the delivery step's
 * own button, the other chooses Google Pay on the payment step. They rely on static fields of
 * PaymentsClient, set by googlePayReady, that make Google Pay report ready and return a card
 * token.
 */
package checkout;

import static testsupport.AppHarness.*;
import static testsupport.Shopper.*;

import android.view.View;
import com.google.android.gms.wallet.PaymentsClient;
import com.gpshopper.boohooman.R;
import org.junit.After;
import org.junit.Test;

/** Google Pay from the delivery step, on a device whose Google Pay approves the payment. */
public class GooglePayTest extends PaymentStepBase {
  @After
  @Override
  public void stop() throws Exception {
    // These fields are static and outlive the test, so they are reset before the base teardown;
    // otherwise later tests would also see Google Pay as ready.
    PaymentsClient.readyToPay = false;
    PaymentsClient.paymentDataJson = null;
    super.stop();
  }

  private void googlePayReady() {
    PaymentsClient.readyToPay = true;
    PaymentsClient.paymentDataJson = "{\"paymentMethodData\": {\"type\": \"CARD\", \"description\": \"Visa 1111\","
        + " \"tokenizationData\": {\"type\": \"PAYMENT_GATEWAY\", \"token\": \"GPAY-TOKEN\"}}}";
  }

  @Test
  public void googlePayOnTheDeliveryStepPlacesTheOrder() throws Exception {
    googlePayReady();
    // The googlepay_override remote config flag must also be enabled before the button can show.
    openDelivery(data -> remoteConfig(data).getAsJsonObject("googlepay_override").addProperty("enabled", true));
    server.setAuthorisePayments(true);
    idleUntil(() -> checkout.findViewById(R.id.google_pay_button).getVisibility() == View.VISIBLE);
    checkout.findViewById(R.id.google_pay_button).performClick();
    orderPlaced();
  }

  @Test
  public void googlePayChosenOnThePaymentStepPlacesTheOrder() throws Exception {
    googlePayReady();
    openPayment(data -> remoteConfig(data).getAsJsonObject("googlepay_override").addProperty("enabled", true));
    server.setAuthorisePayments(true);
    choose("Google pay");
    View googlePay = ((View) checkout.findViewById(R.id.payment_options_recycler).getParent()).findViewById(R.id.google_pay_button);
    waitFor(checkout, googlePay::isShown);
    googlePay.performClick();
    orderPlaced();
  }
}
