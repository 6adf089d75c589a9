/*
 * Runs a checkout web page inside WebViewActivity and turns the URLs it visits into an activity
 * result. Both shouldOverrideUrlLoading overloads pass the URL to handleOrderStatus, which reads
 * the query string. An OrderStatus of Approved or a result of approved lets the page load, any
 * other value of either parameter cancels and closes, and URLs with neither parameter load
 * normally. When a page whose URL holds result=approved finishes loading, its body HTML is read
 * through JavaScript. handleHtmlResult then returns RESULT_OK only if that body holds a success
 * field set to true. The id and order number extras go back to the caller with the result intent.
 */
package com.lanvetro.app.checkout.payment.views.payment.zip_pay

import android.annotation.TargetApi
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.webkit.HttpAuthHandler
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.lanvetro.app.webView.view.WebViewActivity

class ZipPayWebViewActivity: WebViewActivity() {

    companion object Launcher {
        /**
         * EXTRA_URL is the first page loaded. The caller chooses the request code its result comes
         * back under.
         */
        fun start(context: Activity, url: String, id: String, orderNumber: String, requestCode: Int) {
            val intent = Intent(context, ZipPayWebViewActivity::class.java)
                .putExtra(WebViewActivity.EXTRA_URL, url)
                .putExtra("ZipPayWebViewActivity_Id", id)
                .putExtra("ZipPayWebViewActivity_orderNumber", orderNumber)
            context.startActivityForResult(intent, requestCode)
        }
    }

    override fun createWebViewClient(): WebViewClient {
        return object : WebViewClient() {
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                return handleOrderStatus(request?.url)
            }

            /**
             * A null url goes to handleOrderStatus(null), which returns false and lets the load
             * continue.
             */
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                return url?.let {
                    handleOrderStatus(Uri.parse(url))
                } ?: run {
                    handleOrderStatus(null)
                }
            }

            private fun handleOrderStatus(uri: Uri?): Boolean {
                // OrderStatus is checked first. When it is present, the result parameter is
                // ignored, so "?OrderStatus=Declined&result=approved" still cancels.
                val orderStatus = uri?.getQueryParameter("OrderStatus")
                orderStatus?.let {
                    when (orderStatus) {
                        "Approved" -> {
                            // The match is case-sensitive, so "approved" in lower case would
                            // cancel here.
                            return false
                        }
                        else -> {
                            this@ZipPayWebViewActivity.setResult(Activity.RESULT_CANCELED, intent)
                            finish()
                            return true
                        }
                    }
                } ?: run {
                    val result = uri?.getQueryParameter("result")
                    result?.let {
                        when (result) {
                            "approved" -> {
                                // This marks success on the result intent but sets no result yet.
                                // onPageFinished decides the outcome once the page body has
                                // loaded.
                                intent.putExtra("ZipPayWebViewActivity_success", result)
                                return false
                            }
                            else -> {
                                this@ZipPayWebViewActivity.setResult(Activity.RESULT_CANCELED, intent)
                                finish()
                                return true
                            }
                        }
                    }
                }
                // This is reached when the URL has neither parameter, and the page loads as usual.
                return false
            }

            override fun onReceivedHttpAuthRequest(view: WebView?, handler: HttpAuthHandler, host: String?, realm: String?) {
                super.onReceivedHttpAuthRequest(view, handler, host, realm)
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                url?.let {
                    if (it.contains("result") && it.contains("result=approved")) {
                        view?.let {
                            // evaluateJavascript hands back the returned value as a JSON string,
                            // so quotes in the body arrive escaped. A body of {"success":true} is
                            // delivered as "{\"success\":true}".
                            view.evaluateJavascript(
                                "(function() { return (document.getElementsByTagName('body')[0].innerHTML); })();"
                            ) { html ->
                                handleHtmlResult(html)
                            }
                        }
                    }
                }
            }

            private fun handleHtmlResult(html: String) {
                // The success field itself must be true, e.g. {"success":true} matches. Any
                // other body cancels.
                if (Regex("""success[\\"']*\s*:\s*[\\"']*true\b""").containsMatchIn(html)) {
                    // The intent returned here also carries the ZipPayWebViewActivity_success
                    // extra set in handleOrderStatus.
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                } else {
                    setResult(Activity.RESULT_CANCELED, intent)
                    finish()
                }
            }
        }
    }

    /**
     * Leaving with back always cancels, even after an approved redirect, if the body check has not
     * finished yet.
     */
    override fun onBackPressed() {
        setResult(Activity.RESULT_CANCELED, intent)
        finish()
    }
}
