package checkout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.AppHarness.*;
import static testsupport.Shopper.*;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.gpshopper.boohooman.R;
import com.lanvetro.app.checkout.payment.ThreeDeeSecureActivity;
import com.lanvetro.app.checkout.payment.views.payment.afterpay.AfterPayWebViewActivity;
import com.lanvetro.app.checkout.payment.views.payment.option_klarna.KlarnaActivity;
import com.lanvetro.app.payment3.PaymentFragment;
import com.lanvetro.app.webView.view.WebViewActivity;
import com.selviren.mobile.sdk.api.payments.KlarnaPaymentView;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import org.junit.After;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The payment step's 3-D Secure challenge and Klarna, for a logged-in customer with a dress of 31.99 in the basket.
 */
public class SecureAndKlarnaPaymentTest extends PaymentStepBase {
  @After
  @Override
  public void stop() throws Exception {
    KlarnaPaymentView.setApproveAuthorizations(false);
    super.stop();
  }

  /** Alice's saved card, marked in the seed as one its issuer checks with a 3-D Secure challenge. */
  private static void savedCardAsksFor3ds(JsonObject data) {
    data.getAsJsonArray("customers").get(0).getAsJsonObject().getAsJsonArray("payment_instruments").get(0).getAsJsonObject()
        .addProperty("three_ds", "challenge");
  }

  /**
   * Opens the challenge screen, reads the page it loads as a browser would, hands the page's text to the screen as its
   * script would and the screen's result to checkout.
   */
  private void answerChallenge(Intent challenge) throws Exception {
    assertTrue(challenge.getComponent().getClassName(), challenge.getComponent().getClassName().equals(ThreeDeeSecureActivity.class.getName()));
    ThreeDeeSecureActivity secure = launch(challenge);
    WebView web = secure.findViewById(R.id.three_dee_secure_webview);
    idleUntil(() -> shadowOf(web).getLastLoadedUrl() != null);
    String url = shadowOf(web).getLastLoadedUrl();
    String page;
    try (InputStream in = new URL(url).openStream()) {
      page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
    }
    shadowOf(web).getWebViewClient().onPageFinished(web, url);
    shadowOf(web).getLastEvaluatedJavascriptCallback().onReceiveValue(new JsonPrimitive(page).toString());
    idleUntil(secure::isFinishing);
    shadowOf(checkout).receiveResult(challenge, shadowOf(secure).getResultCode(), shadowOf(secure).getResultIntent());
  }

  @Test
  public void cardAskingFor3dsIsChallengedThenTheOrderPlaced() throws Exception {
    openPayment(SecureAndKlarnaPaymentTest::savedCardAsksFor3ds);
    server.setAuthorisePayments(true);
    payWithSavedCard();
    answerChallenge(nextStarted(checkout));
    orderPlaced();
  }

  @Test
  public void failed3dsChallengeLeavesTheOrderUnplacedWithTheError() throws Exception {
    openPayment(SecureAndKlarnaPaymentTest::savedCardAsksFor3ds);
    double total = shownTotal();
    payWithSavedCard();
    answerChallenge(nextStarted(checkout));
    idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
    Dialog dialog = ShadowDialog.getLatestDialog();
    String shown = texts(dialog.getWindow().getDecorView());
    assertTrue(shown, shown.contains(checkout.getString(R.string.Payment_problem)) && step() instanceof PaymentFragment);
    // the customer pays again on the same step and passes the challenge
    dialog.dismiss();
    server.setAuthorisePayments(true);
    payWithSavedCard();
    answerChallenge(nextStarted(checkout));
    orderPlaced();
    // the order placed from the reopened basket keeps its delivery
    assertEquals(total, newestOrderTotal(), 0.001);
  }

  /** On the UK store, whose country the customer's addresses are in, as Klarna needs. */
  @Test
  @Config(qualifiers = "en-rGB")
  public void klarnaShowsItsPaymentViewAndAnAuthorisedPaymentPlacesTheOrder() throws Exception {
    openPayment(data -> {});
    server.setAuthorisePayments(true);
    choose("Klarna");
    pay();
    Intent page = nextStarted(checkout);
    KlarnaActivity klarna = launch(page);
    View payNow = klarna.findViewById(R.id.klarna_payment_button);
    idleUntil(() -> payNow.isShown() && klarna.findViewById(R.id.payment_view).isShown());
    // Klarna declines until the customer is approved there: the page stays open.
    payNow.performClick();
    assertTrue(!klarna.isFinishing());

    KlarnaPaymentView.setApproveAuthorizations(true);
    payNow.performClick();
    idleUntil(klarna::isFinishing);
    shadowOf(checkout).receiveResult(page, shadowOf(klarna).getResultCode(), shadowOf(klarna).getResultIntent());
    orderPlaced();
  }

  /** Clearpay, the UK's Afterpay, offered once the remote config lists it. */
  @Test
  @Config(qualifiers = "en-rGB")
  public void clearpayApprovedOnItsPagePlacesTheOrder() throws Exception {
    openPayment(data -> remoteConfig(data).getAsJsonArray("payment_methods")
        .add(JsonParser.parseString("{\"method\": \"clearpay\", \"name\": \"Clearpay\", \"enabled\": true}")));
    server.setAuthorisePayments(true);
    choose("Clearpay");
    pay();
    Intent page = nextStarted(checkout);
    AfterPayWebViewActivity clearpay = launch(page);
    String back = pageSendsBackTo(page.getStringExtra(WebViewActivity.EXTRA_URL));
    WebView web = clearpay.findViewById(R.id.web_view);
    assertTrue(back, web.getWebViewClient().shouldOverrideUrlLoading(web, back) && clearpay.isFinishing());
    shadowOf(checkout).receiveResult(page, shadowOf(clearpay).getResultCode(), shadowOf(clearpay).getResultIntent());
    orderPlaced();
    // and the stand-in has it paid
    assertTrue(placedOrders().contains("\"order_status_id\":6"));
  }
}
