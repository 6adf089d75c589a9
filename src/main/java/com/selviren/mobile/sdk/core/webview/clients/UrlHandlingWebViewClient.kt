/*
 * Base WebViewClient that sends links the web view should not load itself to other apps and
 * reports each outcome as an analytics event. handleExternalUrl parses an intent URI and tries, in
 * order, to start a matching browsable activity, to load the intent's browser_fallback_url in the
 * same web view, and then to open a market page through openAppMarketPage. handleMailto turns a
 * mailto URL into an ACTION_SEND email intent. All three catch their exceptions, log them and
 * return false rather than throwing. Subclasses decide when to call these by implementing both
 * shouldOverrideUrlLoading overloads.
 */
package com.selviren.mobile.sdk.core.webview.clients

import android.annotation.TargetApi
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.MailTo
import android.net.ParseException
import android.net.Uri
import android.os.Build
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import com.selviren.mobile.sdk.core.CommonSDKController
import com.selviren.mobile.sdk.analytics.AnalyticsEventCatalog
import com.selviren.mobile.sdk.payload.ExternalAppPayload
import com.selviren.mobile.sdk.core.di.generateAnalyticsEvent
import com.selviren.mobile.sdk.core.di.generateErrorAnalyticsEvent
import com.selviren.mobile.sdk.core.di.sendAnalyticsEvent
import com.selviren.mobile.sdk.core.log.loge
import com.selviren.mobile.sdk.internal.util.WeakReferenceDelegate
import com.selviren.mobile.sdk.core.util.android.resolveAndStartActivity
import java.net.URISyntaxException

internal abstract class UrlHandlingWebViewClient(
    commonSDKController: CommonSDKController,
    context: Context
) : BaseWebViewClient(commonSDKController, context) {

    /**
     * Weakly held [CommonSDKController] of this client.
     */
    val commonSDKController by WeakReferenceDelegate(commonSDKController)

    /**
     * Called when a page is done loading.
     *
     * When this happens, we notify the CommonSDKController telling it that we are done loading a page.
     */
    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)

        // Runs after every finished page; view!! throws NullPointerException if the WebView passes
        // null.
        commonSDKController?.notifyNewPageWillLoad(view!!)
    }

    /**
     * Notifies the debug manager about a resource request and returns the default response.
     */
    override fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest?): WebResourceResponse? {
        debugManager?.logResourceRequest(request)
        // The default result is null, so the web view still loads every resource itself; this
        // override only adds logging.
        return super.shouldInterceptRequest(view, request)
    }

    /**
     * Opens the market page of the app that should handle the url.
     *
     * @param intent the early created [Intent] holding details about the new Activity.
     * @param packageManager the used [PackageManager]
     */
    fun openAppMarketPage(
        intent: Intent,
        packageManager: PackageManager,
        url: String?
    ): Boolean {
        val packageName = if (url?.contains("bankid://") == true) {
            "com.bankid.bus"
        } else {
            intent.`package`
        }

        try {
            val uri = "market://details?id=${packageName}"
            val appStoreIntent = Intent(Intent.ACTION_VIEW, Uri.parse(uri))
            // NEW_TASK is needed because context may not be an Activity.
            appStoreIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

            // The analytics event and true are only produced when the start succeeds; a false
            // result falls through to return false without any event.
            if (resolveAndStartActivity(context, this, appStoreIntent, strictResolve = false)) {
                val analyticsEvent = generateAnalyticsEvent(AnalyticsEventCatalog.Event.OPEN_EXTERNAL_APP_MARKET_PAGE)
                    .addPayload(ExternalAppPayload.create(url))
                sendAnalyticsEvent(analyticsEvent)

                return true
            }
        } catch (e: ActivityNotFoundException) {
            val errorMessage = "ActivityNotFoundException was thrown when trying to open external app market page. error: ${e.message}"
            loge(this, "$errorMessage\npackage name: $packageName")
            val analyticsEvent = generateErrorAnalyticsEvent("externalActivityNotFound", errorMessage)
                .addParams(mapOf("packageName" to packageName))
            sendAnalyticsEvent(analyticsEvent)
        } catch (e: URISyntaxException) {
            val errorMessage = "URISyntaxException was thrown when trying to open external app market page. error: ${e.message}"
            loge(this, "$errorMessage\npackage name: $packageName")
            val analyticsEvent = generateErrorAnalyticsEvent("appMarketUriSyntaxException", errorMessage)
                .addParams(mapOf("packageName" to packageName))
            sendAnalyticsEvent(analyticsEvent)
        } catch (e: Throwable) {
            loge(this, "Failed to open external activity when trying to open external app market page " +
                "for ($packageName). error: ${e.message}")
        }

        return false
    }

    fun handleExternalUrl(
        view: WebView?,
        url: String?
    ): Boolean {

        // Stands in for a null url in error event parameters.
        val blankUrlValue = "not-available"

        try {
            // Parses "intent:" URIs including package and extras; a malformed URI throws
            // URISyntaxException, which is handled below.
            val intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
            val packageManager = context.packageManager

            // Limits matches to browsable activities and clears any component or selector named in
            // the URL, so resolution relies only on action, data and category.
            intent.addCategory(Intent.CATEGORY_BROWSABLE)
            intent.component = null
            intent.selector = null
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

            // A match from strict resolution wins over every fallback below.
            if (resolveAndStartActivity(context, this, intent, strictResolve = true)) {
                val analyticsEvent = generateAnalyticsEvent(AnalyticsEventCatalog.Event.OPEN_EXTERNAL_APP)
                    .addPayload(ExternalAppPayload.create(url))
                sendAnalyticsEvent(analyticsEvent)

                return true
            }

            if (intent.hasExtra("browser_fallback_url")) {
                // If the extra is present but null, an empty string is loaded.
                view?.loadUrl(intent.getStringExtra("browser_fallback_url") ?: "")

                val analyticsEvent = generateAnalyticsEvent(AnalyticsEventCatalog.Event.OPEN_EXTERNAL_APP_FALLBACK_URL)
                    .addPayload(ExternalAppPayload.create(url))
                sendAnalyticsEvent(analyticsEvent)

                return true
            }

            // The market page is only tried when a package is known or the URL uses the bankid
            // scheme; otherwise control drops to the failure event.
            if (intent.`package` != null || url?.contains("bankid://") == true) {
                if (openAppMarketPage(intent, packageManager, url)) {
                    return true
                }
            }
        } catch (e: ActivityNotFoundException) {
            // The url, or the placeholder when it is null, goes in the event parameters so the
            // failing link can be identified.
            val analyticsEvent = generateErrorAnalyticsEvent(
                "externalActivityNotFound",
                "ActivityNotFoundException was thrown when trying to resolve url in fullscreen"
            ).addParams(mapOf("url" to (url ?: blankUrlValue)))
            sendAnalyticsEvent(analyticsEvent)
        } catch (e: URISyntaxException) {
            val analyticsEvent = generateErrorAnalyticsEvent(
                "fullscreenLoadUriSyntaxException",
                "URISyntaxException was thrown when trying to resolve url in fullscreen"
            ).addParams(mapOf("url" to (url ?: blankUrlValue)))
            sendAnalyticsEvent(analyticsEvent)
        } catch (e: Throwable) {
            loge(this, "Failed to handle url $url, exception: ${e.message}")
        }

        // Reached on every path that did not return true, including after a caught exception, so
        // failures also produce this generic event.
        val analyticsEvent = generateErrorAnalyticsEvent("failedToResolveFullscreenUrl", "Failed to resolve $url when overriding fullscreen url loading")
        sendAnalyticsEvent(analyticsEvent)

        return false
    }

    fun handleMailto(url: String?): Boolean {
        try {
            val mailTo = android.net.MailTo.parse(url)
            val emailIntent = Intent(Intent.ACTION_SEND)
            // Each address is wrapped in a one-element array, so a missing cc becomes an array
            // holding null.
            emailIntent.putExtra(Intent.EXTRA_EMAIL, arrayOf<String?>(mailTo.to))
            emailIntent.putExtra(Intent.EXTRA_CC, arrayOf<String?>(mailTo.cc))
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, mailTo.subject)
            emailIntent.putExtra(Intent.EXTRA_TEXT, mailTo.body)
            // message/rfc822 narrows the chooser to apps that handle email.
            emailIntent.setType("message/rfc822")
            emailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

            if (resolveAndStartActivity(context, this, emailIntent, strictResolve = false)) {
                return true
            }
        } catch (e: ActivityNotFoundException) {
            val errorMessage = "ActivityNotFoundException was thrown when trying to open external email app. " +
                "error: ${e.message}"
            loge(this, errorMessage)
            val analyticsEvent = generateErrorAnalyticsEvent("externalActivityNotFound", errorMessage)
            sendAnalyticsEvent(analyticsEvent)
        } catch (e: ParseException) {
            loge(this, "ParseException was thrown when trying to open external email app. error: ${e.message}")
        } catch (e: Throwable) {
            loge(this, "Failed to open external activity when trying to open email app for ($url)." +
                " error: ${e.message}")
        }

        // Reached when no email app was started or an exception was caught.
        return false
    }

    /**
     * Subclasses must implement this WebResourceRequest overload, used from Lollipop, and the
     * deprecated String overload below, used on older levels.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    abstract override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean

    @Suppress("OverridingDeprecatedMember", "DEPRECATION")
    abstract override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean
}
