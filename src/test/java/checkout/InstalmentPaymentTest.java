package checkout;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.AppHarness.*;
import static testsupport.Shopper.*;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.gpshopper.boohooman.R;
import com.lanvetro.app.checkout.payment.views.payment.laybuy.LaybuyWebViewActivity;
import com.lanvetro.app.checkout.payment.views.payment.zip_pay.ZipPayWebViewActivity;
import com.lanvetro.app.payment3.PaymentFragment;
import com.lanvetro.app.webView.view.WebViewActivity;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import org.junit.Test;
import org.robolectric.annotation.Config;

/**
 * Laybuy, Zip and cash on delivery on the UK store, offered once the remote config lists them, for a logged-in
 * customer with a dress of 31.99 in the basket.
 */
@Config(qualifiers = "en-rGB")
public class InstalmentPaymentTest extends PaymentStepBase {
  /** Pays with the option named {@code name}; returns the provider's page the app starts. */
  private Intent chooseAndPay(String name) throws Exception {
    choose(name);
    pay();
    return nextStarted(checkout);
  }

  @Test
  public void laybuyApprovedOnItsPagePlacesTheOrder() throws Exception {
    openPayment(data -> remoteConfig(data).getAsJsonArray("payment_methods")
        .add(JsonParser.parseString("{\"method\": \"laybuy\", \"name\": \"Laybuy\", \"enabled\": true}")));
    server.setAuthorisePayments(true);
    Intent page = chooseAndPay(checkout.getString(R.string.laybuy));
    LaybuyWebViewActivity laybuy = launch(page);
    String back = pageSendsBackTo(page.getStringExtra(WebViewActivity.EXTRA_URL));
    WebView web = laybuy.findViewById(R.id.web_view);
    assertTrue(back, web.getWebViewClient().shouldOverrideUrlLoading(web, back) && laybuy.isFinishing());
    shadowOf(checkout).receiveResult(page, shadowOf(laybuy).getResultCode(), shadowOf(laybuy).getResultIntent());
    orderPlaced();
    // and the stand-in has it paid
    assertTrue(placedOrders().contains("\"order_status_id\":6"));
  }

  /** Zip, offered through the remote config's zippay_override. */
  @Test
  public void zipApprovedOnItsPagePlacesTheOrder() throws Exception {
    openPayment(data -> remoteConfig(data).getAsJsonObject("zippay_override").addProperty("enabled", true));
    server.setAuthorisePayments(true);
    Intent page = chooseAndPay(checkout.getString(R.string.zippay));
    ZipPayWebViewActivity zip = launch(page);
    String back = pageSendsBackTo(page.getStringExtra(WebViewActivity.EXTRA_URL));
    WebView web = zip.findViewById(R.id.web_view);
    assertFalse(back, web.getWebViewClient().shouldOverrideUrlLoading(web, back));
    // The result page loads; the app reads its body, as a browser's script would hand it over.
    String result;
    try (InputStream in = new URL(back).openStream()) {
      result = new String(in.readAllBytes(), StandardCharsets.UTF_8);
    }
    web.getWebViewClient().onPageFinished(web, back);
    shadowOf(web).getLastEvaluatedJavascriptCallback().onReceiveValue(new JsonPrimitive(result).toString());
    idleUntil(zip::isFinishing);
    shadowOf(checkout).receiveResult(page, shadowOf(zip).getResultCode(), shadowOf(zip).getResultIntent());
    orderPlaced();
  }

  /** Cash on delivery, listed by the remote config, with its service fee product in the catalogue. */
  @Test
  public void cashOnDeliveryPlacesTheOrder() throws Exception {
    openCashOnDelivery();
    choose(checkout.getString(R.string.Cash_on_delivery));
    pay();
    orderPlaced();
  }

  /** Choosing another method takes the cash option's view off the screen; chosen again, it still pays. */
  @Test
  public void cashOnDeliveryChosenAgainPlacesTheOrder() throws Exception {
    openCashOnDelivery();
    choose(checkout.getString(R.string.Cash_on_delivery));
    choose("Card");
    choose(checkout.getString(R.string.Cash_on_delivery));
    pay();
    orderPlaced();
  }

  private void openCashOnDelivery() throws Exception {
    openPayment(data -> {
      remoteConfig(data).getAsJsonArray("payment_methods")
          .add(JsonParser.parseString("{\"method\": \"cod\", \"name\": \"Cash on delivery\", \"enabled\": true}"));
      data.getAsJsonArray("products").add(JsonParser.parseString("{\"id\": \"codservicefee\", \"name\": \"Cash on delivery fee\", \"category\": \"services\", "
          + "\"price\": 5.0, \"colors\": [{\"id\": \"none\", \"name\": \"None\"}], \"sizes\": [\"one\"], \"stock\": {\"codservicefee-none-one\": 99}}"));
    });
    // The fee shows in the totals once fetched; the option takes it from there.
    idleUntil(() -> checkout.findViewById(R.id.cash_on_delivery_layout).getVisibility() == View.VISIBLE);
  }
}
