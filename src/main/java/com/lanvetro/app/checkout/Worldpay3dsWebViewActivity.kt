/*
 * Hosts a 3-D Secure payment page in the inherited web view and turns its result page into an
 * activity result. Callers launch it through start with startActivityForResult. The WebView client
 * lets each URL load in the view, and once a page whose URL contains "/wp/3ds-result" finishes,
 * its body HTML is read through JavaScript and matched against payment status strings. A success
 * match returns RESULT_OK, while refusal, error, "description" text or the back button return
 * RESULT_CANCELED, each with the launching intent attached.
 */
package com.lanvetro.app.checkout

import android.annotation.TargetApi
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.webkit.HttpAuthHandler
import android.webkit.SslErrorHandler
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient

import com.lanvetro.app.webView.view.WebViewActivity

class Worldpay3dsWebViewActivity : WebViewActivity() {

    override fun createWebViewClient() = object : WebViewClient() {

        override fun shouldOverrideUrlLoading(view: WebView?, url: String?) =
            shouldHandleUrl(if (url == null) null else Uri.parse(url))

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?) = shouldHandleUrl(request?.url)

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            // Only the result page is inspected; other pages in the flow finish without any check.
            if (url?.contains("/wp/3ds-result") == true) {
                // Reads the result page body to find out the payment outcome
                view?.evaluateJavascript("(function() { return (document.getElementsByTagName('body')[0].innerHTML); })();",
                    { html -> handlePaymentResult(this@Worldpay3dsWebViewActivity, html) })
            }
        }

        override fun onReceivedHttpAuthRequest(view: WebView?, handler: HttpAuthHandler, host: String?, realm: String?) {
            super.onReceivedHttpAuthRequest(view, handler, host, realm)
        }

        override fun onReceivedHttpError(view: WebView?, request: WebResourceRequest?, errorResponse: WebResourceResponse?) {
            super.onReceivedHttpError(view, request, errorResponse)
        }

        override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler, error: SslError?) {
            super.onReceivedSslError(view, handler, error)
        }

        // Returns false for every URI, null included, so both shouldOverrideUrlLoading overloads
        // let the WebView load each URL itself.
        fun shouldHandleUrl(uri: Uri?): Boolean = when {
            else -> false
        }

        // html is the JavaScript value as a JSON-encoded string, so the markup arrives quoted and
        // escaped; plain substring checks still match, and a body with no "action" plus status
        // word and no "description" leaves the activity open.
        fun handlePaymentResult(activity: Worldpay3dsWebViewActivity, html: String) {
            if (html.contains("action") && html.contains("PAYMENT_SUCCESSFUL")) {
                println("ok")
                activity.setResult(RESULT_OK, activity.intent)
                activity.finish()
            } else if (html.contains("action") && html.contains("PAYMENT_REFUSED")) {
                println("refused")
                activity.setResult(RESULT_CANCELED, activity.intent)
                activity.finish()
            } else if (html.contains("action") && html.contains("PAYMENT_ERROR")) {
                println("error")
                activity.setResult(RESULT_CANCELED, activity.intent)
                activity.finish()
            }
            // Checked separately from the status chain above, so any body containing "description"
            // leads to RESULT_CANCELED and finish whether or not a branch above matched.
            if (html.contains("description")) {
                println("payment failed due to error - see description")
                activity.setResult(RESULT_CANCELED, activity.intent)
                activity.finish()
            }
        }
    }

    /**
     * Back always reports cancellation and closes, without calling super.
     */
    override fun onBackPressed() {
        setResult(RESULT_CANCELED, intent)
        finish()
    }

    companion object {

        /**
         * url travels under WebViewActivity.EXTRA_URL, and the outcome reaches context's
         * onActivityResult under requestCode.
         */
        fun start(context: Activity, url: String, requestCode: Int) {
            val intent = Intent(context, Worldpay3dsWebViewActivity::class.java)
                .putExtra(WebViewActivity.EXTRA_URL, url)
            context.startActivityForResult(intent, requestCode)
        }

    }

}
