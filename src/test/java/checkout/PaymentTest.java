/*
 * Runs card payments through PaymentStepBase's helpers. The cases are a saved card, a saved card
 * with internal_orders set, a card that asks for a 3-D Secure challenge, a decline followed by
 * success, and new cards, one of them with use_adyen off. Each test edits the stub data and turns
 * on payment authorisation where the payment should succeed. Most end on orderPlaced, which waits
 * for the confirmation step with an eight-digit order number.
 */
package checkout;

import static testsupport.AppHarness.*;
import static testsupport.Shopper.*;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;
import com.gpshopper.boohooman.R;
import com.lanvetro.app.checkout.Worldpay3dsWebViewActivity;
import com.lanvetro.app.webView.view.WebViewActivity;
import com.lanvetro.app.payment3.PaymentFragment;
import org.junit.Test;

/** Card payments on the payment step, for a logged-in customer with a dress in the basket. */
public class PaymentTest extends PaymentStepBase {

  @Test
  public void savedCardPlacesTheOrderAndShowsConfirmation() throws Exception {
    openPayment(data -> {});
    // Authorisation must be on for the saved card to go through; declinedCardShowsTheError leaves
    // it off to get the error.
    server.setAuthorisePayments(true);
    payWithSavedCard();
    orderPlaced();
  }

  @Test
  public void anInternalOrderPaysTheSavedCardThroughThePaymentService() throws Exception {
    // internal_orders in the stub data is the only change from the test above.
    openPayment(data -> data.addProperty("internal_orders", true));
    server.setAuthorisePayments(true);
    payWithSavedCard();
    orderPlaced();
  }

  @Test
  public void anInternalOrdersCardAskingFor3dsPassesItsWorldpayPageThenTheOrderIsPlaced() throws Exception {
    openPayment(data -> {
      data.addProperty("internal_orders", true);
      // The first saved card is set to ask for a challenge and given a token.
      com.google.gson.JsonObject card = data.getAsJsonArray("customers").get(0).getAsJsonObject().getAsJsonArray("payment_instruments").get(0).getAsJsonObject();
      card.addProperty("three_ds", "challenge");
      card.getAsJsonObject("payment_card").addProperty("credit_card_token", "tok-card1");
    });
    server.setAuthorisePayments(true);
    payWithSavedCard();
    // Paying starts the 3-D Secure page as an activity instead of placing the order straight away.
    android.content.Intent challenge = nextStarted(checkout);
    Worldpay3dsWebViewActivity secure = launch(challenge);
    android.webkit.WebView web = secure.findViewById(R.id.web_view);
    String url = challenge.getStringExtra(WebViewActivity.EXTRA_URL);
    String page;
    // The page is fetched by hand because Robolectric's WebView loads nothing; its body is what
    // the page's script would hand back.
    try (java.io.InputStream in = new java.net.URL(url).openStream()) {
      page = new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
    }
    // The page loads, and its script hands the page's text to the screen.
    shadowOf(web).getWebViewClient().onPageFinished(web, url);
    // evaluateJavascript results arrive as JSON values, so the body is passed as a quoted string
    // through JsonPrimitive.
    shadowOf(web).getLastEvaluatedJavascriptCallback().onReceiveValue(new com.google.gson.JsonPrimitive(page).toString());
    // The activity finishes once it has read the challenge result, which is then passed back to
    // checkout.
    idleUntil(secure::isFinishing);
    shadowOf(checkout).receiveResult(challenge, shadowOf(secure).getResultCode(), shadowOf(secure).getResultIntent());
    orderPlaced();
  }

  @Test
  public void declinedCardShowsTheError() throws Exception {
    openPayment(data -> {});
    // Recorded before the decline so the order placed later can be compared with it.
    double total = shownTotal();
    payWithSavedCard();
    // Authorisation is still off, so paying brings up an error dialog instead of an order.
    idleUntil(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
        && org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
    String shown = texts(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView());
    org.junit.Assert.assertTrue(shown, shown.contains("went wrong") && step() instanceof PaymentFragment);
    // the customer pays again on the same step, and the card now goes through
    org.robolectric.shadows.ShadowDialog.getLatestDialog().dismiss();
    // With authorisation now on, the same steps on the same payment step go through.
    server.setAuthorisePayments(true);
    payWithSavedCard();
    orderPlaced();
    // the order placed from the reopened basket keeps its delivery
    org.junit.Assert.assertEquals(total, newestOrderTotal(), 0.001);
  }

  /** The Card option's new-card form filled with {@code cardNumber}; returns the number field. */
  private TextView fillNewCard(String cardNumber) throws Exception {
    choose("Card");
    // Waits until the new-card form is shown, which the callers arrange by removing the saved
    // cards.
    idleUntil(() -> checkout.findViewById(R.id.ccInputEdit) != null && checkout.findViewById(R.id.ccInputEdit).isShown());
    TextView number = checkout.findViewById(R.id.ccInputEdit);
    number.setText(cardNumber);
    ((TextView) checkout.findViewById(R.id.nameInputEdit)).setText("Alice Archer");
    ((TextView) checkout.findViewById(R.id.ccExpiryDateInputEdit)).setText("12/30");
    TextView code = checkout.findViewById(R.id.ccSecurityCodeInputEdit);
    code.setText("737");
    code.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_DONE);
    return number;
  }

  @Test
  public void newCardIsCheckedThenEncryptedAndTheOrderPlaced() throws Exception {
    // With no saved payment instruments, the Card option shows the new-card form.
    openPayment(data -> data.getAsJsonArray("customers").get(0).getAsJsonObject().remove("payment_instruments"));
    server.setAuthorisePayments(true);
    TextView number = fillNewCard("4111111111111112");
    android.view.View pay = checkout.findViewById(R.id.payment_button);
    // The first number is one the form rejects, so the pay button stays disabled.
    idleUntil(() -> !pay.isEnabled());

    // After the number is corrected, the done action is sent again before paying, so the form's
    // check runs on the new number.
    number.setText("4111111111111111");
    ((TextView) checkout.findViewById(R.id.ccSecurityCodeInputEdit)).onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_DONE);
    pay();
    orderPlaced();
  }

  @Test
  public void aStoreOnWorldpayEncryptsTheNewCardForWorldpayAndPlacesTheOrder() throws Exception {
    openPayment(data -> {
      data.getAsJsonArray("customers").get(0).getAsJsonObject().remove("payment_instruments");
      // use_adyen false changes how the new card is encrypted; mid_overrides maps GBP to a
      // merchant id.
      remoteConfig(data).addProperty("use_adyen", false);
      remoteConfig(data).add("mid_overrides", com.google.gson.JsonParser.parseString("[{\"currency\": \"GBP\", \"mid\": \"SHOPMERCHANTGBP\"}]"));
    });
    server.setAuthorisePayments(true);
    fillNewCard("4111111111111111");
    pay();
    // Reads the first order the server stored, whose first payment instrument must carry the
    // merchant id matched to the basket's GBP currency.
    orderPlaced();
    // the store's merchant id for the basket's currency
    org.junit.Assert.assertEquals("SHOPMERCHANTGBP", server.orders().get(0).getAsJsonArray("payment_instruments")
        .get(0).getAsJsonObject().get("c_WorldPayMID").getAsString());
  }
}
