/*
 * Shows a Laybuy payment page in a web view and turns the first navigation whose URL carries a
 * "status" query parameter into an activity result for the caller. start launches the screen for a
 * result, passing the page URL, a token and an order number as extras. The custom WebViewClient
 * sends both shouldOverrideUrlLoading overloads to one handleUrl check. A SUCCESS status with a
 * token returns RESULT_OK, any other status returns RESULT_CANCELED, and back press always
 * cancels.
 */
package com.lanvetro.app.checkout.payment.views.payment.laybuy

import android.annotation.TargetApi
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.webkit.WebResourceRequest
import android.webkit.WebViewClient
import com.lanvetro.app.webView.view.WebViewActivity

class LaybuyWebViewActivity : WebViewActivity() {

    companion object {

        /**
         * The caller gets the outcome in onActivityResult under requestCode; the URL goes under
         * the base class's EXTRA_URL key so the base activity can load it.
         */
        fun start(context: Activity, url: String, token: String, orderNumber: String, requestCode: Int) {

            context.startActivityForResult(Intent(context, LaybuyWebViewActivity::class.java).putExtra(WebViewActivity.EXTRA_URL, url).putExtra(tokenStr, token).putExtra(orderNumberStr, orderNumber), requestCode)
        }

        /**
         * tokenStr is used for both the token passed in and the token handed back, so on success
         * the returned token replaces the one given to start.
         */
        const val tokenStr = "LaybuyWebViewActivity_token"
        const val orderNumberStr = "LaybuyWebViewActivity_orderNumber"
        const val succesStr = "LaybuyWebViewActivity_success"
    }

    override fun createWebViewClient(): WebViewClient {
        return object : WebViewClient() {

            /**
             * Returning true stops the web view from loading the URL because the activity is
             * finishing. For example, "...?status=SUCCESS&token=abc" gives RESULT_OK with token
             * abc, "...?status=CANCELLED" gives RESULT_CANCELED, and a URL with no status returns
             * false so the page loads as usual.
             */
            fun handleUrl(uri: Uri?): Boolean {
                if (uri == null) {
                    return false
                }

                if (uri.getQueryParameter("status") != null) {
                    if (uri.getQueryParameter("status") == "SUCCESS" && uri.getQueryParameter("token") != null) {
                        // intent is the activity's launching intent, so the result also carries
                        // the original URL and order number extras.
                        intent.putExtra(tokenStr, uri.getQueryParameter("token"))
                        intent.putExtra(succesStr, uri.getQueryParameter("status"))
                        setResult(Activity.RESULT_OK, intent)
                        finish()
                    } else {
                        setResult(Activity.RESULT_CANCELED, intent)
                        finish()
                    }

                    return true
                }

                return false
            }

            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            override fun shouldOverrideUrlLoading(view: android.webkit.WebView?,
                                                  request: WebResourceRequest?): Boolean {
                return handleUrl(request?.url)
            }

            @Suppress("DEPRECATION")
            override fun shouldOverrideUrlLoading(view: android.webkit.WebView?,
                                                  url: String?): Boolean {
                // A null URL falls through handleUrl's null check, returns false and leaves
                // loading to the web view.
                return if (url == null) handleUrl(null) else handleUrl(Uri.parse(url))
            }
        }
    }

    /**
     * Back press cancels and finishes straight away rather than handing the key on to the base
     * class.
     */
    override fun onBackPressed() {
        setResult(Activity.RESULT_CANCELED, intent)
        finish()
    }
}
