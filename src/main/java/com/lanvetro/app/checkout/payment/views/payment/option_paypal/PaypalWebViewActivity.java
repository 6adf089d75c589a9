/*
 * Shows a PayPal approval page in the inherited web view screen and turns navigation to one of two
 * caller-supplied URLs into an activity result. start packs the title, start URL, success and
 * cancel URLs, order number and instrument id into the launch intent. The web view client compares
 * each URL it is asked to load, reduced to scheme, authority and path, against those two URLs. A
 * success match returns RESULT_OK with the PayerID, token and paymentId query values, and echoes
 * back the order number and instrument id. A cancel match or a back press returns RESULT_CANCELED,
 * and any other URL loads normally.
 */
package com.lanvetro.app.checkout.payment.views.payment.option_paypal;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lanvetro.app.Analytics;
import com.lanvetro.app.ScreenValue;
import com.lanvetro.app.webView.view.WebViewActivity;

public class PaypalWebViewActivity extends WebViewActivity {

    private static final String PATTERN_SUCCESS = "PaypalWebViewActivity_url_success";
    private static final String PATTERN_CANCEL = "PaypalWebViewActivity_url_cancel";
    private static final String PATTERN_PAYER_ID = "PaypalWebViewActivity_payer_id";
    private static final String PATTERN_TOKEN = "PaypalWebViewActivity_token";
    public static final String PATTERN_PAYMENT_ID = "PaypalWebViewActivity_payment_id";
    private static final String RESULT_ORDER_NO = "PaypalWebViewActivity_order_no";
    private static final String RESULT_INSTRUMENT_ID = "PaypalWebViewActivity_instrument_id";

    public static void start(Activity activity, String title, String baseUrl, String success, String cancel, String orderNo, String instrumentId, int requestCode) {
        Intent paypalIntent = new Intent(activity, PaypalWebViewActivity.class);
        paypalIntent.putExtra(WebViewActivity.EXTRA_TITLE, title);
        paypalIntent.putExtra(WebViewActivity.EXTRA_URL, baseUrl);
        paypalIntent.putExtra(PATTERN_SUCCESS, success);
        paypalIntent.putExtra(PATTERN_CANCEL, cancel);
        paypalIntent.putExtra(RESULT_ORDER_NO, orderNo);
        paypalIntent.putExtra(RESULT_INSTRUMENT_ID, instrumentId);
        activity.startActivityForResult(paypalIntent, requestCode);
    }

    @Override
    public boolean isNavigationEnabled() {
        return true;
    }

    @Override
    public WebViewClient createWebViewClient() {
        return new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {

                String successUrl = getIntent().getStringExtra(PATTERN_SUCCESS);
                String cancelUrl = getIntent().getStringExtra(PATTERN_CANCEL);

                // The result is the launch intent itself, so it also carries the title, start URL,
                // success and cancel extras back to the caller.
                Intent result = getIntent();
                Uri parsed = Uri.parse(url);
                String reparsed = String.format("%s://%s%s", parsed.getScheme(), parsed.getAuthority(), parsed.getPath());

                if (reparsed.equals(successUrl)) {

                    // A parameter missing from the redirect is stored as a null extra rather than
                    // causing a failure.
                    String payerId = parsed.getQueryParameter("PayerID");
                    String token = parsed.getQueryParameter("token");
                    String paymentId = parsed.getQueryParameter("paymentId");

                    result.putExtra(PATTERN_PAYER_ID, payerId);
                    result.putExtra(PATTERN_TOKEN, token);
                    result.putExtra(PATTERN_PAYMENT_ID, paymentId);
                    result.putExtra(RESULT_ORDER_NO, getIntent().getStringExtra(RESULT_ORDER_NO));
                    result.putExtra(RESULT_INSTRUMENT_ID, getIntent().getStringExtra(RESULT_INSTRUMENT_ID));

                    PaypalWebViewActivity.this.setResult(Activity.RESULT_OK, result);
                    PaypalWebViewActivity.this.finish();
                    // Returning true stops the WebView from loading the redirect, because the
                    // activity is finishing.
                    return true;

                } else if (reparsed.equals(cancelUrl)) {
                    PaypalWebViewActivity.this.setResult(Activity.RESULT_CANCELED, getIntent());
                    PaypalWebViewActivity.this.finish();
                    return true;

                }
                // False lets the WebView load every non-matching URL itself.
                return false;
            }

        };
    }

    @Override
    public void onBackPressed() {
        // The result is set before delegating, so a finish triggered by the inherited back
        // handling reports a cancellation with the launch extras.
        PaypalWebViewActivity.this.setResult(Activity.RESULT_CANCELED, getIntent());
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Analytics.Companion.trackScreen(ScreenValue.CHECKOUT_PAYPAL);
        super.onCreate(savedInstanceState);
    }
}
