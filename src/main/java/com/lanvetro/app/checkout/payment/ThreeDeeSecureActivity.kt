/*
 * Runs a 3-D Secure challenge in a WebView and reports the outcome to the launching activity.
 * onCreate sets up the toolbar and a JavaScript-enabled WebView whose client reads each finished
 * page's visible text and tries to parse it as a Complete3DSecureResult. loadChallenge then
 * fetches a URL and cookies for the intent's ThreeDS message, installs the cookies and loads the
 * URL. A result with non-null success finishes with RESULT_OK. Back, any options item, or a fetch
 * error (once its dialog is dismissed) finishes with RESULT_CANCELED.
 */
package com.lanvetro.app.checkout.payment

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.webkit.CookieManager
import android.webkit.HttpAuthHandler
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.webkit.WebViewClient
import app.di.CountryCache
import app.databinding.ThreeDeeSecureBinding
import app.error.handling.ErrorHandler
import app.logging.AppLogger
import app.service.boopi.BoopiServiceLocator
import io.reactivex.Single
import app.ui.BaseActivity
import com.lanvetro.app.Analytics
import com.lanvetro.app.ScreenValue
import com.lanvetro.app.utils.LanvetroClientException
import com.lanvetro.mobile.service.retro.model.payments.Complete3DSecureResult
import com.lanvetro.mobile.service.retro.model.payments.OrderResponse
import com.lanvetro.mobile.service.retro.model.payments.ThreeDS
import com.lanvetro.mobile.service.retro.model.payments.ThreeDS.AdyenThreeDS
import com.lanvetro.mobile.service.retro.model.payments.ThreeDS.WorldPayThreeDS
import com.lanvetro.mobile.service.retro.model.payments.UrlWithCookie
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.gpshopper.boohooman.R

@Suppress("SpellCheckingInspection")
class ThreeDeeSecureActivity : BaseActivity()
{
    companion object ThreeDeeSecureCompanion
    {
        private val tag = ThreeDeeSecureActivity::class.java.simpleName

        // The message is read back by threeDSMessage with getSerializableExtra, so the ThreeDS
        // passed here must come back out of the intent as a ThreeDS.
        fun createIntent(context: Context, threeDSMessage: ThreeDS, order: OrderResponse): Intent =
            Intent(context, ThreeDeeSecureActivity::class.java)
                .putExtra("com.lanvetro.app.checkout.payment.EXTRA_THREEDEESECURE_MESSAGE", threeDSMessage)
                .putExtra("com.lanvetro.app.checkout.payment.EXTRA_THREEDEESECURE_ORDER", order)
    }

    private lateinit var binding: ThreeDeeSecureBinding

    /**
     * Re-read from the intent on every access and never cached. A missing extra, or one of another
     * type, makes the cast throw.
     */
    private val threeDSMessage: ThreeDS
        get() = intent.getSerializableExtra("com.lanvetro.app.checkout.payment.EXTRA_THREEDEESECURE_MESSAGE") as ThreeDS

    /**
     * onCreate registers this as D3SJS, so page script can call processHTML. That method only logs
     * the string under the class tag.
     */
    inner class JsBridge: Any()
    {
        @JavascriptInterface
        fun processHTML(paramString: String)
        {
            AppLogger.log(tag, paramString)
        }
    }

    @Suppress("SENSELESS_COMPARISON")
    private fun fetchAdyenUrl(ds: AdyenThreeDS) =
        BoopiServiceLocator.getFacade(this).getAdyenUrlWithCookie(ds)

    @Suppress("SENSELESS_COMPARISON")
    private fun fetchWorldPayUrl(ds: WorldPayThreeDS) =
        BoopiServiceLocator.getFacade(this).getWorldPayUrlWithCookie(ds)

    private fun fetchUrlWithCookie(): Single<UrlWithCookie>
    {
        // Copied into a local so the is-checks in the when smart-cast it. A custom getter property
        // cannot be smart-cast.
        val tds = threeDSMessage

        // The fetch is chosen by subtype. Any other ThreeDS subtype gets a LanvetroClientException
        // instead of a request.
        return when {
            tds is WorldPayThreeDS ->
                fetchWorldPayUrl(tds)
            tds is AdyenThreeDS ->
                fetchAdyenUrl(tds)
            else ->
                Single.error(LanvetroClientException())
        }
    }

    private fun loadChallenge()
    {
        // Each cookie string is set for the returned url before loading it, so the first request
        // to that url already carries them.
        fun onCookieReady(cookie: UrlWithCookie)
        {
            with (CookieManager.getInstance())
            {
                for (entry in cookie.cookieValues)
                    setCookie(cookie.url, entry)
            }

            binding.webView.loadUrl(cookie.url)
        }

        fun onUrlError(e: Throwable)
        {
            showErrorAndFinish(e)
        }

        // A failed fetch, including the LanvetroClientException for an unhandled subtype, goes to
        // onUrlError and ends in the error dialog.
        addDisposable(fetchUrlWithCookie().subscribe(::onCookieReady, ::onUrlError))
    }

    private fun finishWithCancel()
    {
        // Returns the launch intent unchanged, so the caller still finds the original message and
        // order extras.
        setResult(Activity.RESULT_CANCELED, intent)
        finish()
    }

    private fun showErrorAndFinish(e: Throwable)
    {
        fun onDismiss()
        {
            // threeDSMessage is evaluated before putExtra overwrites the key, so it still reads
            // the Serializable. Afterwards the caller receives the message as a JSON string on
            // this path, unlike finishWithCancel.
            intent.putExtra("com.lanvetro.app.checkout.payment.EXTRA_THREEDEESECURE_MESSAGE", Gson().toJson(threeDSMessage))
            setResult(Activity.RESULT_CANCELED, intent)

            finish()
        }

        @Suppress("RedundantLambdaArrow")
        ErrorHandler.showErrorDialog(this, e, null, { onDismiss() })
    }

    override fun onBackPressed() : Unit = finishWithCancel()

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?)
    {
        Analytics.trackScreen(ScreenValue.CHECKOUT_3DS)
        super.onCreate(savedInstanceState)

        binding = ThreeDeeSecureBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)

// Show back button to finish activity
        supportActionBar?.apply {
            title = getString(R.string.threeDS_title)
            setDisplayHomeAsUpEnabled(true)
        }

        with (binding.webView)
        {
            settings.javaScriptEnabled = true
            addJavascriptInterface(JsBridge(), "D3SJS")

            webViewClient = object: WebViewClient()
            {
                override fun onPageFinished(view: WebView, url: String)
                {
                    super.onPageFinished(view, url)

                    // evaluateJavascript hands back a JSON-encoded value. A page whose text is
                    // {"success":true} arrives as a quoted string, which JsonParser unwraps before
                    // Gson maps it. Plain text such as Loading unwraps to Loading, Gson then
                    // throws, and the catch leaves the page alone. A null return fails at
                    // asJsonPrimitive and is caught the same way.
                    fun handleResult(activity: ThreeDeeSecureActivity, s: String)
                    {
                        try  // Was the data JSON? if so we assume it's a success value from 3DS process..
                        {
                            val unquoted =
                                JsonParser
                                    .parseString(s)
                                    .asJsonPrimitive
                                    .asString

                            val result =
                                Gson().fromJson(unquoted, Complete3DSecureResult::class.java)

                            // Any non-null success value finishes the flow. Parsed JSON without
                            // success keeps the challenge open.
                            if (result.success != null)
                            {
                                // The result rides on the activity's own intent, so the caller
                                // gets it under EXTRA_RESULT alongside the original extras.
                                val intent =
                                    activity
                                        .intent
                                        .putExtra("com.lanvetro.app.checkout.payment.EXTRA_RESULT", result)

                                activity.setResult(Activity.RESULT_OK, intent)

                                activity.finish()
                            }
                        }
                        catch (e: Exception)  // No JSON received so just continue processing the page
                        {
                            null
                        }
                    }

                    // Parse out the JSON string top level element contents
                    evaluateJavascript("(function() { return (document.getElementsByTagName('html')[0].innerText); })();") { s ->
                        // Check if results received
                        handleResult(this@ThreeDeeSecureActivity, s)
                    }
                }

                override fun onReceivedHttpAuthRequest(view: WebView?, handler: HttpAuthHandler?, host: String?, realm: String?)
                {
                    super.onReceivedHttpAuthRequest(view, handler, host, realm)
                }
            }
        }

        // Called last so the WebView client and bridge are already in place before any challenge
        // page loads.
        loadChallenge()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean
    {
        // Every menu item cancels, not only home or up. super is still called only for its return
        // value.
        finishWithCancel()

        return super.onOptionsItemSelected(item)
    }

    override fun onResume()
    {
        super.onResume()
        CountryCache.refreshStartupIfStale(this)
    }
}
