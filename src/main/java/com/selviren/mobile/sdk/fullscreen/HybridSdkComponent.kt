/*
 * Builds and wires the dependency component behind the hybrid SDK. Property initializers create
 * the managers, the common web view controller and one delegate per native feature, each receiving
 * this component. The init block then initializes assets, registers every delegate with the
 * controller and sets the return URL. Afterwards callers pass WebViews to the controller through
 * attachWebView and setupWebView, and manage merchant event listeners. They can also ask
 * isUrlAllowed, which checks URLs against blacklist patterns from the loaded config.
 */
package com.selviren.mobile.sdk.fullscreen

import android.webkit.WebView
import com.selviren.mobile.DebugManager
import com.selviren.mobile.sdk.api.KlarnaEventListener
import com.selviren.mobile.sdk.api.KlarnaMobileSDKCommon
import com.selviren.mobile.sdk.api.KlarnaResourceEndpoint
import com.selviren.mobile.sdk.api.callback.KlarnaEventCallback
import com.selviren.mobile.sdk.api.hybrid.KlarnaFullscreenEventCallback
import com.selviren.mobile.sdk.api.hybrid.KlarnaHybridSDK
import com.selviren.mobile.sdk.api.hybrid.KlarnaHybridSDKCallback
import com.selviren.mobile.sdk.bridge.HybridSDKAbstraction
import com.selviren.mobile.sdk.common.CommonSdkController
import com.selviren.mobile.sdk.common.SdkType
import com.selviren.mobile.sdk.analytics.AnalyticLogger
import com.selviren.mobile.sdk.analytics.AnalyticsManager
import com.selviren.mobile.sdk.core.di.Component
import com.selviren.mobile.sdk.core.io.assets.config.manager.ConfigManager
import com.selviren.mobile.sdk.core.io.assets.controller.AssetsController2
import com.selviren.mobile.sdk.core.log.loge
import com.selviren.mobile.sdk.core.natives.apifeatures.ApiFeaturesManager
import com.selviren.mobile.sdk.core.natives.delegates.ApiFeaturesDelegate
import com.selviren.mobile.sdk.core.natives.delegates.ComponentStatusDelegate
import com.selviren.mobile.sdk.core.natives.delegates.ExperimentsDelegate
import com.selviren.mobile.sdk.core.natives.delegates.ExternalAppDelegate
import com.selviren.mobile.sdk.core.natives.delegates.ExternalBrowserDelegate
import com.selviren.mobile.sdk.core.natives.delegates.FocusScrollingDelegate
import com.selviren.mobile.sdk.core.natives.delegates.HandshakeDelegate
import com.selviren.mobile.sdk.core.natives.delegates.HttpRequestDelegate
import com.selviren.mobile.sdk.core.natives.delegates.InternalBrowserDelegate
import com.selviren.mobile.sdk.core.natives.delegates.LoggingDelegate
import com.selviren.mobile.sdk.core.natives.delegates.MerchantEventDelegate
import com.selviren.mobile.sdk.core.natives.delegates.MerchantMessageDelegate
import com.selviren.mobile.sdk.core.natives.delegates.PersistenceDelegate
import com.selviren.mobile.sdk.core.natives.delegates.SeparateFullscreenDelegate
import com.selviren.mobile.sdk.core.natives.experiments.ExperimentsManager
import com.selviren.mobile.sdk.core.natives.options.OptionsController
import com.selviren.mobile.sdk.core.natives.permissions.PermissionsController

/**
 * The primary constructor takes separate event and fullscreen callbacks, either of which may be
 * null. The event callback is given to both the merchant event delegate and the merchant message
 * delegate.
 */
internal class HybridSdkComponent(hybridSDK: HybridSDKAbstraction, returnURL: String, eventCallback: KlarnaEventCallback?, fullscreenEventCallback: KlarnaFullscreenEventCallback?, resourceEndpoint: KlarnaResourceEndpoint) :
    Component {

    override val permissionsController: PermissionsController? = null

    override var analyticsManager: AnalyticsManager = AnalyticsManager(this, AnalyticLogger.create(this))
    override val configManager: ConfigManager = ConfigManager.getInstance(this)
    override val assetsController: AssetsController2 =
        AssetsController2(this)

    override val debugManager: DebugManager = DebugManager(this)
    /**
     * The flag passed to the SDK type is true whenever the abstraction is any implementation other
     * than KlarnaHybridSDK.
     */
    override val optionsController: OptionsController =
        OptionsController(SdkType.HybridSdkType(hybridSDK !is KlarnaHybridSDK), resourceEndpoint)
    override val experimentsManager: ExperimentsManager = ExperimentsManager(
        this
    )
    override val apiFeaturesManager: ApiFeaturesManager = ApiFeaturesManager(this)

    /**
     * Every delegate below is registered with this controller in the init block. Declaring them as
     * properties makes them exist before that block runs, because Kotlin runs property
     * initializers and init blocks in source order.
     */
    var webViewController: CommonSdkController = CommonSdkController(this)
    private val blacklistFilter = UrlBlacklistFilter(this)
    private var separateFullscreenDelegate = SeparateFullscreenDelegate()
    /**
     * Receives the fullscreen callback from the constructor, which is an adapter when the
     * secondary constructor was used.
     */
    private var fullscreenController = CallbackFullscreenDelegate(fullscreenEventCallback)
    private var externalAppDelegate = ExternalAppDelegate()
    private var handshakeDelegate = HandshakeDelegate()
    private var internalBrowserDelegate = InternalBrowserDelegate()
    private var externalBrowserDelegate = ExternalBrowserDelegate()
    private var persistenceDelegate = PersistenceDelegate()
    private var focusScrollingDelegate = FocusScrollingDelegate()
    private var loggingDelegate = LoggingDelegate()
    private var experimentsDelegate = ExperimentsDelegate()
    private var apiFeaturesDelegate = ApiFeaturesDelegate()
    private var merchantEventDelegate = MerchantEventDelegate(eventCallback)
    private var merchantMessageDelegate = MerchantMessageDelegate(eventCallback)
    private var componentStatusDelegate = ComponentStatusDelegate()
    private var httpRequestDelegate = HttpRequestDelegate()

    /**
     * Set in init only when the constructor argument is the hybrid adapter, that is, when the
     * secondary constructor built this object. With a caller-supplied callback it stays null, and
     * fullscreenCallback follows the same rule.
     */
    private var eventCallback: KlarnaEventCallback? = null

    private var fullscreenCallback: KlarnaFullscreenEventCallback? = null

    /**
     * Wraps the single hybrid callback in both adapters, so errors from WebViews and all
     * fullscreen events reach it, while other events are dropped by the event adapter.
     */
    constructor(
        hybridSDK: HybridSDKAbstraction,
        returnURL: String,
        hybridSDKCallback: KlarnaHybridSDKCallback,
        resourceEndpoint: KlarnaResourceEndpoint
    ) : this(hybridSDK, returnURL, HybridEventCallbackAdapter(hybridSDKCallback), HybridFullscreenCallbackAdapter(hybridSDKCallback), resourceEndpoint)

    init {
        try {
            // A missing application context throws here, which skips asset initialization. The
            // catch logs any failure, so construction still completes.
            KlarnaMobileSDKCommon.application?.applicationContext
                ?: throw NullPointerException("Failed to retrieve application context")
            assetsController.initialize()
        } catch (e: Throwable) {
            loge("Failed to initialize assets, error: ${e.message}")
        }

        // Inside init the name refers to the constructor parameter, which shadows the property of
        // the same name.
        if (eventCallback is HybridEventCallbackAdapter) {
            this.eventCallback = eventCallback
        }

        if (fullscreenEventCallback is HybridFullscreenCallbackAdapter) {
            this.fullscreenCallback = fullscreenEventCallback
        }

        webViewController.registerDelegate(separateFullscreenDelegate)
        webViewController.registerDelegate(fullscreenController)
        webViewController.registerDelegate(handshakeDelegate)
        webViewController.registerDelegate(internalBrowserDelegate)
        webViewController.registerDelegate(externalAppDelegate)
        webViewController.registerDelegate(persistenceDelegate)
        webViewController.registerDelegate(externalBrowserDelegate)
        webViewController.registerDelegate(focusScrollingDelegate)
        webViewController.registerDelegate(loggingDelegate)
        webViewController.registerDelegate(experimentsDelegate)
        webViewController.registerDelegate(apiFeaturesDelegate)
        webViewController.registerDelegate(merchantEventDelegate)
        webViewController.registerDelegate(merchantMessageDelegate)
        webViewController.registerDelegate(componentStatusDelegate)
        webViewController.registerDelegate(httpRequestDelegate)

        try {
            // A failure here is only logged, so the constructor does not throw because of it.
            webViewController.setReturnUrl(returnURL)
        } catch (e: Throwable) {
            loge("Failed to set return url. Error: ${e.message}")
        }
    }

    fun attachWebView(webView: WebView) {
        webViewController.notifyNewPageWillLoad(webView)
    }

    /**
     * Attaches the given WebView to the controller first, and only then creates the fullscreen
     * WebView.
     */
    fun setupWebView(webView: WebView) {
        webViewController.attachUnownedWebView(webView)
        webViewController.createFullscreenWebView()
    }

    fun removeEventListener(eventListener: KlarnaEventListener) {
        merchantEventDelegate.removeEventListener(eventListener)
    }

    fun addEventListener(eventListener: KlarnaEventListener) {
        merchantEventDelegate.addEventListener(eventListener)
    }

    fun isUrlAllowed(url: String): Boolean {
        val file = configManager.loadConfigFile()
        val blacklistUrlRegexes: ArrayList<String>? = file?.configuration?.featureToggles?.blacklistUrls
        return !blacklistFilter.isBlacklisted(url, blacklistUrlRegexes)
    }

    companion object {
        /**
         * Read from the controller on each access rather than stored.
         */
        val sdkVersion: String get() = CommonSdkController.getSdkVersion()
    }
}
