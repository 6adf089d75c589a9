package checkout;

import static testsupport.AppHarness.*;
import static testsupport.Shopper.*;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;
import app.service.boopi.BoopiServiceLocator;
import backend.BackendServer;
import com.gpshopper.boohooman.R;
import com.lanvetro.app.checkout.CheckoutActivity;
import com.lanvetro.app.checkout.Worldpay3dsWebViewActivity;
import com.lanvetro.app.webView.view.WebViewActivity;
import com.lanvetro.app.home.HomeActivity;
import com.lanvetro.app.checkout.delivery.DeliveryFragment;
import com.lanvetro.app.payment3.PaymentFragment;
import com.lanvetro.app.checkout.confirm.ConfirmationFragment;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The payment step of checkout, reached from delivery, for a logged-in customer with a dress in the basket. */
@RunWith(RobolectricTestRunner.class)
public class PaymentTest {
  private BackendServer server;
  private CheckoutActivity checkout;

  /** Logs in, puts the dress in the basket and opens checkout on the stub's data, changed first by {@code edit}. */
  private void open(java.util.function.Consumer<com.google.gson.JsonObject> edit) throws Exception {
    server = startBackend(edit);
    HomeActivity home = logInAndGoHome();
    putDressInBasket(home);
    checkout = openCheckout(home);
    idleUntil(() -> checkout.getSupportFragmentManager().findFragmentById(R.id.main_container) instanceof DeliveryFragment
        && text(R.id.payment_checkout_order_total).contains("31.99") && !checkout.isLoading());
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

  private String screen() {
    return texts(checkout.getWindow().getDecorView());
  }

  private androidx.fragment.app.Fragment step() {
    return checkout.getSupportFragmentManager().findFragmentById(R.id.main_container);
  }

  /** Delivery's proceed, then the Card option with the saved card's security code. */
  private void payWithSavedCard() throws Exception {
    checkout.findViewById(R.id.order_payment_button).performClick();
    idleUntil(() -> step() instanceof PaymentFragment && !checkout.isLoading());
    android.view.View options = checkout.findViewById(R.id.payment_options_recycler);
    idleUntil(() -> findText(options, "Card") != null);
    ((android.view.View) findText(options, "Card").getParent()).findViewById(R.id.payment_method_layout).performClick();
    idleUntil(() -> checkout.findViewById(R.id.cvcInputEdit) != null);
    TextView cvc = checkout.findViewById(R.id.cvcInputEdit);
    cvc.setText("123");
    cvc.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_DONE);
    android.view.View pay = checkout.findViewById(R.id.payment_button);
    idleUntil(pay::isEnabled);
    pay.performClick();
  }

  @Test
  public void savedCardPlacesTheOrderAndShowsConfirmation() throws Exception {
    open(data -> {});
    server.setAuthorisePayments(true);
    payWithSavedCard();
    idleUntil(() -> step() instanceof ConfirmationFragment && screen().matches("(?s).*\\b\\d{8}\\b.*"));
  }

  @Test
  public void anInternalOrderPaysTheSavedCardThroughThePaymentService() throws Exception {
    open(data -> data.addProperty("internal_orders", true));
    server.setAuthorisePayments(true);
    payWithSavedCard();
    idleUntil(() -> step() instanceof ConfirmationFragment && screen().matches("(?s).*\\b\\d{8}\\b.*"));
  }

  @Test
  public void anInternalOrdersCardAskingFor3dsPassesItsWorldpayPageThenTheOrderIsPlaced() throws Exception {
    open(data -> {
      data.addProperty("internal_orders", true);
      com.google.gson.JsonObject card = data.getAsJsonArray("customers").get(0).getAsJsonObject().getAsJsonArray("payment_instruments").get(0).getAsJsonObject();
      card.addProperty("three_ds", "challenge");
      card.getAsJsonObject("payment_card").addProperty("credit_card_token", "tok-card1");
    });
    server.setAuthorisePayments(true);
    payWithSavedCard();
    android.content.Intent challenge = nextStarted(checkout);
    Worldpay3dsWebViewActivity secure = launch(challenge);
    android.webkit.WebView web = secure.findViewById(R.id.web_view);
    String url = challenge.getStringExtra(WebViewActivity.EXTRA_URL);
    String page;
    try (java.io.InputStream in = new java.net.URL(url).openStream()) {
      page = new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
    }
    // The page loads, and its script hands the page's text to the screen.
    shadowOf(web).getWebViewClient().onPageFinished(web, url);
    shadowOf(web).getLastEvaluatedJavascriptCallback().onReceiveValue(new com.google.gson.JsonPrimitive(page).toString());
    idleUntil(secure::isFinishing);
    shadowOf(checkout).receiveResult(challenge, shadowOf(secure).getResultCode(), shadowOf(secure).getResultIntent());
    idleUntil(() -> step() instanceof ConfirmationFragment && screen().matches("(?s).*\\b\\d{8}\\b.*"));
  }

  @Test
  public void declinedCardShowsTheError() throws Exception {
    open(data -> {});
    payWithSavedCard();
    idleUntil(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
        && org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
    String shown = texts(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView());
    org.junit.Assert.assertTrue(shown, shown.contains("went wrong") && step() instanceof PaymentFragment);
  }

  /** Delivery's proceed, then the Card option's new-card form filled with {@code cardNumber}; returns the number field. */
  private TextView fillNewCard(String cardNumber) throws Exception {
    checkout.findViewById(R.id.order_payment_button).performClick();
    idleUntil(() -> step() instanceof PaymentFragment && !checkout.isLoading());
    android.view.View options = checkout.findViewById(R.id.payment_options_recycler);
    idleUntil(() -> findText(options, "Card") != null);
    ((android.view.View) findText(options, "Card").getParent()).findViewById(R.id.payment_method_layout).performClick();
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
    open(data -> data.getAsJsonArray("customers").get(0).getAsJsonObject().remove("payment_instruments"));
    server.setAuthorisePayments(true);
    TextView number = fillNewCard("4111111111111112");
    android.view.View pay = checkout.findViewById(R.id.payment_button);
    idleUntil(() -> !pay.isEnabled());

    number.setText("4111111111111111");
    ((TextView) checkout.findViewById(R.id.ccSecurityCodeInputEdit)).onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_DONE);
    idleUntil(pay::isEnabled);
    pay.performClick();
    idleUntil(() -> step() instanceof ConfirmationFragment && screen().matches("(?s).*\\b\\d{8}\\b.*"));
  }

  @Test
  public void aStoreOnWorldpayEncryptsTheNewCardForWorldpayAndPlacesTheOrder() throws Exception {
    open(data -> {
      data.getAsJsonArray("customers").get(0).getAsJsonObject().remove("payment_instruments");
      testsupport.AppHarness.remoteConfig(data).addProperty("use_adyen", false);
    });
    server.setAuthorisePayments(true);
    fillNewCard("4111111111111111");
    android.view.View pay = checkout.findViewById(R.id.payment_button);
    idleUntil(pay::isEnabled);
    pay.performClick();
    idleUntil(() -> step() instanceof ConfirmationFragment && screen().matches("(?s).*\\b\\d{8}\\b.*"));
  }
}
