/*
 * Shows the AfterPay or ClearPay payment page in the shared WebViewActivity and turns the page's
 * redirect into an activity result. start builds the URL and launches the activity for a result.
 * Because usesCustomWebViewClient returns true, the client built here checks every navigation for
 * a status query parameter. A matching success returns RESULT_OK with the order token and status.
 * Any other status, or a back press, returns RESULT_CANCELED.
 */
package com.lanvetro.app.checkout.payment.views.payment.afterpay

import android.app.Activity
import android.content.Intent
import android.annotation.TargetApi
import android.net.Uri
import android.os.Build
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.lanvetro.app.Analytics
import com.lanvetro.app.LanvetroApp
import com.lanvetro.app.ScreenValue
import com.lanvetro.app.home.profile.appsettings.SettingsRepo
import com.lanvetro.app.webView.view.WebViewActivity
import com.lanvetro.mobile.service.retro.model.payload.AfterPayCompleteOrderPayload
import java.util.Locale

class AfterPayWebViewActivity : WebViewActivity()
{
    /**
     * Screen tracking runs each time the client is created. A store locale of Locale.UK is tracked
     * as ClearPay, and every other locale as AfterPay.
     */
    override fun createWebViewClient(): WebViewClient =
        with (SettingsRepo(this.applicationContext))
        {
// ClearPay = UK brand name of AfterPay
            if (storeLocale == Locale.UK)
                Analytics.trackScreen(ScreenValue.CHECKOUT_CLEAR_PAY)
            else
                Analytics.trackScreen(ScreenValue.CHECKOUT_AFTER_PAY)
        }.let {
            object : WebViewClient()
            {
                private fun handleUri(uri: Uri?): Boolean
                {
                    // Any redirect carrying a status ends the AfterPay flow
                    if (uri?.getQueryParameter("status") != null)
                    {
                        // For example, ...PAY-HandleRedirectOCAPI?status=SUCCESS&orderToken=abc
                        // returns token abc with RESULT_OK. status=SUCCESS without an orderToken,
                        // or with any other path, is cancelled.
                        if (uri.getQueryParameter("status") == "SUCCESS" && uri.getQueryParameter("orderToken") != null && uri.toString().contains("PAY-HandleRedirectOCAPI"))
                        {
                            intent.putExtra("AfterPayWebViewActivity_token", uri.getQueryParameter("orderToken"))
                            intent.putExtra("AfterPayWebActivity_success", uri.getQueryParameter("status"))
                            setResult(Activity.RESULT_OK, intent)
                            finish()
                        }
                        else
                        {
                            setResult(Activity.RESULT_CANCELED, intent)
                            finish()
                        }

                        // Returning true stops the WebView from loading the redirect once the flow
                        // ends. false lets ordinary pages load.
                        return true
                    }

                    return false
                }

                @TargetApi(Build.VERSION_CODES.LOLLIPOP)
                override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean = handleUri(request?.url)
                override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean = if (url == null) handleUri(null) else handleUri(Uri.parse(url))
            }
        }

    override fun onBackPressed()
    {
        setResult(Activity.RESULT_CANCELED, intent)
        finish()
    }

    override fun usesCustomWebViewClient(): Boolean = true

    companion object AfterPayLauncher
    {
        fun start(context: Activity, title: String, token: String, orderNumber: String, requestCode: Int)
        {
            // When afterPayUrl differs from basePath, it is formatted with the store code and then
            // the token. Otherwise only the token is filled in.
            val url =
                if (AfterPayCompleteOrderPayload.afterPayUrl(context) != LanvetroApp.appConfig.basePath)
                    String.format(AfterPayCompleteOrderPayload.afterPayUrl(context), SettingsRepo(context).currentStore.storeCode, token)
                else
                    String.format(AfterPayCompleteOrderPayload.afterPayUrl(context), token)

            context.startActivityForResult(
                Intent(context, AfterPayWebViewActivity::class.java)
                    .putExtra(EXTRA_TITLE, title)
                    .putExtra(EXTRA_URL, url)
                    .putExtra("AfterPayWebViewActivity_order_no", orderNumber),
                requestCode
            )
        }
    }
}
