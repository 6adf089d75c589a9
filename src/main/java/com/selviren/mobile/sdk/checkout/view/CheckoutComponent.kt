/*
 * Builds and drives the checkout web component: it owns a WebView, wires it into a
 * CommonSdkController bridge with a fixed set of message delegates, and loads HTML snippets into
 * it. Construction prepares assets, reports an init analytics event, attaches the WebView to the
 * bridge and registers the delegates. The WebView clients and layout are applied only on the first
 * loadSnippet call, when the WebView has no parent yet. The checkout view and the event callback
 * are held through WeakReferenceDelegate, so both are nullable on read. resume and suspend forward
 * lifecycle actions to the web content as bridge messages.
 */
package com.selviren.mobile.sdk.checkout.view

import android.content.Context
import android.view.ViewGroup
import android.webkit.WebView
import com.selviren.mobile.DebugManager
import com.selviren.mobile.R
import com.selviren.mobile.sdk.api.KlarnaMobileSDKCommon
import com.selviren.mobile.sdk.api.KlarnaResourceEndpoint
import com.selviren.mobile.sdk.api.callback.KlarnaEventCallback
import com.selviren.mobile.sdk.api.checkout.KlarnaCheckoutView
import com.selviren.mobile.sdk.common.CommonSdkController
import com.selviren.mobile.sdk.analytics.AnalyticLogger
import com.selviren.mobile.sdk.analytics.AnalyticsEventCatalog
import com.selviren.mobile.sdk.analytics.AnalyticsManager
import com.selviren.mobile.sdk.common.components.Component
import com.selviren.mobile.sdk.common.components.EventDispatcher
import com.selviren.mobile.sdk.common.integration.IntegrationComponents
import com.selviren.mobile.sdk.common.logging.logd
import com.selviren.mobile.sdk.common.logging.loge
import com.selviren.mobile.sdk.common.resources.controllers.assets.AssetsController
import com.selviren.mobile.sdk.common.resources.controllers.assets.AssetsControllerImpl
import com.selviren.mobile.sdk.common.resources.controllers.config.manager.ConfigManager
import com.selviren.mobile.sdk.internal.util.WeakReferenceDelegate
import com.selviren.mobile.sdk.core.communication.WebViewMessage
import com.selviren.mobile.sdk.core.natives.CheckoutComponents
import com.selviren.mobile.sdk.core.natives.apifeatures.ApiFeaturesManager
import com.selviren.mobile.sdk.core.natives.delegates.ApiFeaturesDelegate
import com.selviren.mobile.sdk.core.natives.delegates.ComponentStatusDelegate
import com.selviren.mobile.sdk.core.natives.delegates.ExperimentsDelegate
import com.selviren.mobile.sdk.core.natives.delegates.ExternalAppDelegate
import com.selviren.mobile.sdk.core.natives.delegates.ExternalBrowserDelegate
import com.selviren.mobile.sdk.core.natives.delegates.HandshakeDelegate
import com.selviren.mobile.sdk.core.natives.delegates.HttpRequestDelegate
import com.selviren.mobile.sdk.core.natives.delegates.InternalBrowserDelegate
import com.selviren.mobile.sdk.core.natives.delegates.LoggingDelegate
import com.selviren.mobile.sdk.core.natives.delegates.MerchantMessageDelegate
import com.selviren.mobile.sdk.core.natives.delegates.PersistenceDelegate
import com.selviren.mobile.sdk.core.natives.delegates.SDKMovingFullscreenDelegate
import com.selviren.mobile.sdk.core.natives.delegates.SeparateFullscreenDelegate
import com.selviren.mobile.sdk.core.natives.experiments.ExperimentsManager
import com.selviren.mobile.sdk.core.natives.options.OptionsController
import com.selviren.mobile.sdk.core.natives.permissions.PermissionsController
import com.selviren.mobile.sdk.core.webview.SdkWebView
import com.selviren.mobile.sdk.core.webview.clients.SdkWebChromeClient
import com.selviren.mobile.sdk.core.webview.clients.SdkWebViewClient
import java.lang.ref.WeakReference

/**
 * Class that implements the logic for the Checkout component.
 */
internal class CheckoutComponent(
  checkoutView: KlarnaCheckoutView,
  resourceEndpoint: KlarnaResourceEndpoint,
  integration: IntegrationComponents = IntegrationComponents(false)
) : Component {

    /** Time in milliseconds when the snippet was last loaded, used in the base URL. **/
    private var loadTimer: Long = 0

    /** Analytics manager of the component. */
    override var analyticsManager: AnalyticsManager =
        AnalyticsManager(this, AnalyticLogger.create(this))

    /** ConfigManager of the component. */
    override val configManager: ConfigManager = ConfigManager.create(this)

    /**
     * AssetsController managing the component's assets.
     */
    override val assetsController: AssetsController = AssetsControllerImpl(this)

    /**
     * DebugManager holding the logic for debugging.
     */
    override val debugManager: DebugManager = DebugManager(this)

    /**
     * The [OptionsController] built from the integration and the resource endpoint.
     */
    override val optionsController: OptionsController =
        OptionsController(integration, resourceEndpoint)

    /** PermissionsController of the component. **/
    override val permissionsController: PermissionsController = PermissionsController(this)

    /** ExperimentsManager of the component. **/
    override val experimentsManager: ExperimentsManager = ExperimentsManager(this)

    /** ApiFeaturesManager of the component. **/
    override val apiFeaturesManager: ApiFeaturesManager = ApiFeaturesManager(this)

    /**
     * Host view, held through WeakReferenceDelegate and therefore nullable; loadSnippet adds the
     * WebView to it, and context prefers its context.
     */
    internal var checkoutView: KlarnaCheckoutView? by WeakReferenceDelegate(checkoutView)

    /** WebView hosting the checkout snippet. */
    var webView: WebView = SdkWebView (context)
        private set
    private val bridge: CommonSdkController = CommonSdkController(this)
    /**
     * Built from the constructor's checkoutView argument; this client and the chrome client are
     * set on the WebView only in attachDelegates, not at construction.
     */
    private var webViewClient: SdkWebViewClient = SdkWebViewClient(bridge, checkoutView)
    private var webChromeClient: SdkWebChromeClient = SdkWebChromeClient(this)

    /**
     * One delegate instance per message area; registerDelegates hands each of these thirteen
     * fields to the bridge once, during init.
     */
    private var externalAppDelegate = ExternalAppDelegate()
    private var handshakeDelegate = HandshakeDelegate()
    private var internalBrowserDelegate = InternalBrowserDelegate()
    private var externalBrowserDelegate = ExternalBrowserDelegate()
    private var persistenceDelegate = PersistenceDelegate()
    private var loggingDelegate = LoggingDelegate()
    private var separateFullscreenDelegate = SeparateFullscreenDelegate()
    private var sdkMovingFullscreenDelegate = SDKMovingFullscreenDelegate()
    private var experimentsDelegate = ExperimentsDelegate()
    private var apiFeaturesDelegate = ApiFeaturesDelegate()
    /**
     * The only delegate built with a reference to this component; it also receives the event
     * callback from setCallback and clearCallback.
     */
    private var merchantMessageDelegate = MerchantMessageDelegate(null, this)
    private var componentStatusDelegate = ComponentStatusDelegate()
    private var httpRequestDelegate = HttpRequestDelegate()

    /**
     * Read and written only by getCallback, setCallback and clearCallback, the last of which
     * compares against it before clearing.
     */
    private var storedCallback: KlarnaEventCallback? by WeakReferenceDelegate()

    private var returnUrl: String? = null

    private var snippet: String? = null
    init {
        // A missing application context is turned into an exception so that prepareAssets is
        // skipped; that error and any error from prepareAssets are only logged, so construction
        // continues either way.
        try {
            KlarnaMobileSDKCommon.application?.applicationContext
                ?: throw NullPointerException("Failed to retrieve application context")
            assetsController.prepareAssets()
        } catch (error: Throwable) {
            loge("Failed to initialize assets, error: ${error.message}")
        }

        // Reports the controller-init analytics event with both the checkout view and the WebView
        // attached, before any bridge wiring happens.
        EventDispatcher.dispatchEvent(
            this,
            EventDispatcher
                .createEvent(
                    this,
                    AnalyticsEventCatalog.EventName.CHECKOUT_CONTROLLER_INIT
                )
                .withCheckoutView(checkoutView)
                .withWebView(webView)
        )

        // Bridge wiring runs in this order: attach the owned WebView, create the fullscreen
        // WebView, register integration components holding weak references to the view and
        // WebView, then register the delegates.
        bridge.attachOwnedWebView(webView, null)
        bridge.createFullscreenWebView()
        bridge.registerIntegrationComponents(CheckoutComponents(WeakReference(checkoutView), WeakReference(webView)))
        registerDelegates()
    }

    /**
     * Returns the [CommonSdkController] of this component.
     */
    internal fun getBridge() = bridge

    /**
     * Get the callback
     */
    fun getCallback() = storedCallback

    /**
     * Sets the EventCallback to receive messages from the Klarna Checkout [KlarnaEventCallback] instance.
     *
     * @param value instance of [KlarnaEventCallback]
     */
    fun setCallback(value: KlarnaEventCallback?) {
        // Stores the callback and forwards the same value, null included, to the merchant message
        // delegate so both hold the same callback.
        storedCallback = value
        // Pass the callback on to the MerchantMessageDelegate
        merchantMessageDelegate.setEventCallback(value)
    }

    /**
     * Removes the EventCallback from receiving messages from the Klarna Checkout view.
     *
     * @param klarnaCheckoutViewCallback instance of [KlarnaEventCallback]
     */
    internal fun clearCallback(klarnaCheckoutViewCallback: KlarnaEventCallback) {
        // Clears only when the given callback equals the stored one; a different callback, or a
        // stored value that already reads null, leaves both this field and the delegate unchanged.
        val callback = storedCallback
        if (callback == klarnaCheckoutViewCallback) {
            storedCallback = null
            merchantMessageDelegate.setEventCallback(null)
        }
    }

    /**
     * Stores the return URL and passes it on to the bridge.
     */
    internal fun setReturnUrl(returnURL: String) {
        returnUrl = returnURL
        bridge.setReturnUrl(returnURL)
    }

    /**
     * Stores the snippet and loads it into the [WebView], attaching the WebView to the checkout view first if needed.
     */
    internal fun loadSnippet(snippet: String) {
        // A parentless WebView gets its clients and layout params before addView, so addView picks
        // up the prepared params; when the WebView already has a parent, this step is skipped and
        // only the content is reloaded.
        if (webView.parent == null) {
            attachDelegates()
            checkoutView?.addView(webView)
        }
        this.snippet = snippet
        // The millisecond timestamp is the format argument of the checkout_base_url string
        // resource, so the base URL follows the load time; the same URL is passed as both base URL
        // and history URL.
        loadTimer = System.currentTimeMillis()
        val baseUrl = context.getString(R.string.checkout_base_url, loadTimer)
        webView.loadDataWithBaseURL(
            baseUrl,
            snippet,
            "text/html",
            "utf-8",
            baseUrl
        )
        logd("Loaded snippet in webview")
    }

    /**
     * Sends a resume action to the web content through the bridge; nothing here checks whether a
     * snippet has been loaded.
     */
    internal fun resume() {
        val message = createActionMessage("resume")
        bridge.sendMessage(message)
    }

    /**
     * Same as resume but with actionType suspend; each call builds a new message.
     */
    internal fun suspend() {
        val message = createActionMessage("suspend")
        bridge.sendMessage(message)
    }

    /**
     * Builds a WebViewMessage with fixed routing strings, a new id from newMessageId on every
     * call, and a single-entry map holding actionType.
     */
    private fun createActionMessage(actionType: String): WebViewMessage{
        return WebViewMessage(
            "actionToComponent",
            "Native",
            "KCO",
            WebViewMessage.newMessageId(),
            mapOf("actionType" to actionType)
        )
    }

    /**
     * Sets both WebView clients and normalizes the layout; it is called only from loadSnippet,
     * while the WebView has no parent.
     */
    private fun attachDelegates() {
        webView.webViewClient = webViewClient
        webView.webChromeClient = webChromeClient
        fixLayout(webView)
    }

    private fun registerDelegates() {
        bridge.registerDelegate(handshakeDelegate)
        bridge.registerDelegate(internalBrowserDelegate)
        bridge.registerDelegate(externalAppDelegate)
        bridge.registerDelegate(persistenceDelegate)
        bridge.registerDelegate(externalBrowserDelegate)
        bridge.registerDelegate(loggingDelegate)
        bridge.registerDelegate(separateFullscreenDelegate)
        bridge.registerDelegate(sdkMovingFullscreenDelegate)
        bridge.registerDelegate(experimentsDelegate)
        bridge.registerDelegate(apiFeaturesDelegate)
        bridge.registerDelegate(merchantMessageDelegate)
        bridge.registerDelegate(componentStatusDelegate)
        bridge.registerDelegate(httpRequestDelegate)
    }

    /**
     * Keeps existing layout params, otherwise uses MATCH_PARENT in both directions; an attached
     * view is removed and re-added with those params, a detached one just has them assigned, and a
     * layout pass is requested in both cases.
     */
    private fun fixLayout(view: WebView) {
        val lp = view.layoutParams ?: ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        (view.parent as? ViewGroup)?.let { container ->
            container.removeView(view)
            container.addView(view, lp)
        } ?: run {
            view.layoutParams = lp
        }
        view.requestLayout()
    }

    /**
     * Prefers the checkout view's context and falls back to the WebView's own context when the
     * view reference reads null.
     */
    internal val context: Context
        get() = checkoutView?.context ?: webView.context
}
