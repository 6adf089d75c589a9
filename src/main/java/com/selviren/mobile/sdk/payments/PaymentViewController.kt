/*
 * Drives one payment view. As a Component, it builds the analytics, config, assets, debug,
 * options, permissions, experiments and API-feature services, then creates a WebView and attaches
 * it to a CommonSdkController bridge that receives all message delegates. Kotlin runs initializers
 * in declaration order. The first init block loads assets, reports creation and wires the bridge.
 * The view and chrome clients are built next. The second init block then adds the hidden WebView
 * to the payment view and loads the local wrapper page. Afterwards, handleMessage marks parsed
 * actions PENDING in a PaymentActionTracker before forwarding each message to the bridge. A
 * lock-guarded callback list is kept for error notification and passed to the bridge components.
 */
package com.selviren.mobile.sdk.payments

import android.net.Uri
import android.view.View
import android.webkit.WebView
import android.widget.FrameLayout
import com.selviren.mobile.DebugManager
import com.selviren.mobile.sdk.api.KlarnaMobileSDKCommon
import com.selviren.mobile.sdk.api.KlarnaResourceEndpoint
import com.selviren.mobile.sdk.api.payments.KlarnaPaymentView
import com.selviren.mobile.sdk.api.payments.KlarnaPaymentViewCallback
import com.selviren.mobile.sdk.api.payments.KlarnaPaymentsSDKError
import com.selviren.mobile.sdk.bridge.PaymentViewAbstraction
import com.selviren.mobile.sdk.common.CommonSdkController
import com.selviren.mobile.sdk.common.SdkType
import com.selviren.mobile.sdk.core.action.PaymentAction
import com.selviren.mobile.sdk.analytics.AnalyticsEventCatalog.AnalyticsEventName
import com.selviren.mobile.sdk.core.analytics.AnalyticsLogger
import com.selviren.mobile.sdk.analytics.AnalyticsManager
import com.selviren.mobile.sdk.core.communication.WebViewMessage
import com.selviren.mobile.sdk.core.communication.helpers.PaymentActionParser
import com.selviren.mobile.sdk.core.di.Component
import com.selviren.mobile.sdk.core.di.EventDispatcher
import com.selviren.mobile.sdk.core.io.assets.controller.AssetsControllerImpl
import com.selviren.mobile.sdk.core.io.assets.manager.config.ConfigManager
import com.selviren.mobile.sdk.core.io.assets.manager.wrapper.path.WrapperPathProvider
import com.selviren.mobile.sdk.core.log.loge
import com.selviren.mobile.sdk.core.natives.PaymentComponents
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
import com.selviren.mobile.sdk.core.natives.delegates.PaymentsResponseDelegate
import com.selviren.mobile.sdk.core.natives.delegates.PersistenceDelegate
import com.selviren.mobile.sdk.core.natives.delegates.SDKMovingFullscreenDelegate
import com.selviren.mobile.sdk.core.natives.delegates.SeparateFullscreenDelegate
import com.selviren.mobile.sdk.core.natives.experiments.ExperimentsManager
import com.selviren.mobile.sdk.core.natives.options.OptionsController
import com.selviren.mobile.sdk.core.natives.permissions.PermissionsController
import com.selviren.mobile.sdk.core.webview.SdkWebView
import com.selviren.mobile.sdk.core.webview.clients.PaymentChromeClient
import com.selviren.mobile.sdk.core.webview.clients.PaymentViewClient
import java.lang.ref.WeakReference

internal class PaymentViewController(
    val paymentView: PaymentViewAbstraction,
    resourceEndpoint: KlarnaResourceEndpoint
) : Component {

    // region COMPONENT
    override var analyticsManager: AnalyticsManager = AnalyticsManager(this, AnalyticsLogger(this))

    override val configManager: ConfigManager = ConfigManager.getInstance(this)

    override val assetsController: AssetsControllerImpl = AssetsControllerImpl(this)

    override val debugManager: DebugManager = DebugManager(this)

    override val optionsController: OptionsController =
        OptionsController(
            SdkType.PaymentsSdkType(isTest = paymentView !is KlarnaPaymentView),
            resourceEndpoint
        )

    override val permissionsController: PermissionsController = PermissionsController(this)

    override val experimentsManager: ExperimentsManager = ExperimentsManager(this)

    override val apiFeaturesManager: ApiFeaturesManager = ApiFeaturesManager(this)
    // endregion

    private val actionTracker: PaymentActionTracker = PaymentActionTracker(this)

    val paymentBridge: CommonSdkController = CommonSdkController(this)

    /**
     * Built from the payment view's context and the options controller's integration, so
     * optionsController must already be initialized above.
     */
    var webView: WebView = SdkWebView(paymentView.context, optionsController.integration)

    private var paymentsResponseDelegate = PaymentsResponseDelegate(this)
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
    private var componentStatusDelegate = ComponentStatusDelegate()
    private var httpRequestDelegate = HttpRequestDelegate()

    /**
     * Guarded by synchronizing on the list itself in addCallback, removeCallback, notifyError and
     * hasCallbacks.
     */
    private val callbacks: MutableList<KlarnaPaymentViewCallback> by lazy { mutableListOf<KlarnaPaymentViewCallback>() }

    private var closed = false
    private var available = true

    /**
     * Recomputed on every read from whatever the bridge reports as its return URL.
     */
    val componentId: String?
        get() = paymentBridge.returnUrl()

    init {
        // If no application is available, the thrown exception skips loadAssets. The failure is
        // only logged and construction continues.
        try {
            val applicationContext = KlarnaMobileSDKCommon.getApplication()?.applicationContext
                ?: throw NullPointerException("Failed to retrieve application context")
            // initialize assets
            assetsController.loadAssets()
        } catch (e: Throwable) {
            loge("Failed to initialize assets, error: ${e.message}")
        }

        EventDispatcher.dispatchEvent(
            this,
            EventDispatcher.createEvent(
                this,
                AnalyticsEventName.PAYMENTS_CONTROLLER_INIT
            ).withPaymentView(paymentView)
                .withWebView(webView)
        )

        // The WebView is attached with the view's category before the fullscreen WebView and the
        // integration components are set up.
        paymentBridge.attachOwnedWebView(webView, paymentView.category)
        paymentBridge.createFullscreenWebView()
        // The view and WebView are passed wrapped in WeakReference, together with the callback
        // list; referencing callbacks here triggers its lazy creation.
        val paymentComponents =
            PaymentComponents(
                WeakReference(paymentView),
                WeakReference(webView),
                callbacks
            )
        paymentBridge.registerIntegrationComponents(paymentComponents)

        // register delegate for KlarnaPaymentView specific messages
        paymentBridge.registerDelegate(paymentsResponseDelegate)
        // register delegate that acts as a handshake message sink
        paymentBridge.registerDelegate(handshakeDelegate)
        // register delegate for supporting routing requests to the internal browser
        paymentBridge.registerDelegate(internalBrowserDelegate)
        // register delegate for supporting routing requests to external apps
        paymentBridge.registerDelegate(externalAppDelegate)
        // register delegate for supporting persistence requests
        paymentBridge.registerDelegate(persistenceDelegate)
        // register delegate for supporting routing requests to the external browser
        paymentBridge.registerDelegate(externalBrowserDelegate)
        // register delegate for supporting the logging requests
        paymentBridge.registerDelegate(loggingDelegate)
        // register delegate for supporting the fullscreen view in a separate activity
        paymentBridge.registerDelegate(separateFullscreenDelegate)
        // register delegate for supporting the fullscreen view moved by the SDK
        paymentBridge.registerDelegate(sdkMovingFullscreenDelegate)
        // register delegate for supporting experiments changes
        paymentBridge.registerDelegate(experimentsDelegate)
        // register delegate for supporting api feature changes
        paymentBridge.registerDelegate(apiFeaturesDelegate)
        // register delegate for component status messages
        paymentBridge.registerDelegate(componentStatusDelegate)

        // Registered last, after the component status delegate.
        paymentBridge.registerDelegate(httpRequestDelegate)
    }

    /**
     * Declared after the first init block but before the second, so both clients exist by the time
     * loadPaymentsWrapper assigns them.
     */
    private var paymentViewClient: PaymentViewClient =
        PaymentViewClient(paymentBridge, paymentView).also {
            it.parentComponent = this
        }
    private var paymentChromeClient: PaymentChromeClient = PaymentChromeClient(this)

    init {
        // start loading the payments wrapper
        loadPaymentsWrapper()
    }

    private fun loadPaymentsWrapper() {
        // Skips everything when the WebView already has a parent, so no clients are set and no
        // page is loaded in that case.
        if (webView.parent == null) {
            webView.webViewClient = paymentViewClient
            webView.webChromeClient = paymentChromeClient
            webView.visibility = View.INVISIBLE
            // Added invisible and sized MATCH_PARENT in both directions inside the payment view.
            paymentView.addView(
                webView,
                FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
            )

            val wrapperUrl = WrapperPathProvider.path()
            // Returning here leaves the WebView attached with its clients set but with no page
            // loaded.
            if (wrapperUrl == null) {
                loge("Failed to get wrapper path, unable to initialize Klarna Payments. This is a fatal error.")
                return
            }
            val baseUri = Uri.parse("file://${wrapperUrl}")
            val builder = baseUri.buildUpon()

            builder.appendQueryParameter("mockkp", "true")
            builder.appendQueryParameter("storeall", "true")
            builder.appendQueryParameter("loglevel", "0")
            // The endpoint value is the wrapperName of the resource endpoint's alternative from
            // the options controller.
            builder.appendQueryParameter(
                "endpoint",
                optionsController.getResourceEndpoint().alternative.wrapperName
            )
            // When debug info is present, each entry becomes an extra query parameter after the
            // fixed ones.
            var debugInfo = debugManager.collectDebugInfo(paymentView.context)
            if (debugInfo != null) {
                for (entry in debugInfo.entries) {
                    builder.appendQueryParameter(entry.key, entry.value)
                }
            }

            // A failure while setting file access or loading is only logged, so construction still
            // completes.
            try {
                webView.settings.allowFileAccess = true
                webView.loadUrl(builder.build().toString())
            } catch (e: Throwable) {
                loge("Failed to load url, exception: ${e.message}")
            }
        }
    }

    val isAvailableState: Boolean
        get() = available

    /**
     * Setting true while the current value is false dispatches an error event. An
     * availability-changed event is dispatched only when the value actually differs. For example,
     * going from false to true sends both events, true to true sends none, and true to false sends
     * only the change event.
     */
    var isAvailable: Boolean
        get() = available
        set(isPaymentViewAvailable) {
            if (!available && isPaymentViewAvailable) {
                // isAvailable can not become true again once it has become false, so report the attempt
                EventDispatcher.dispatchEvent(
                    this,
                    EventDispatcher.createErrorEvent(
                        this,
                        name = "isAvailableCanNotBecomeTrueOnceBecomeFalse",
                        message = "Once `isAvailable` becomes false, it will not become true again."
                    )
                )
            }
            // Negating both sides leaves the comparison equivalent to available !=
            // isPaymentViewAvailable.
            if (available.not() != isPaymentViewAvailable.not()) {
                EventDispatcher.dispatchEvent(
                    this,
                    EventDispatcher.createEvent(
                        this,
                        name = AnalyticsEventName.PAYMENT_VIEW_AVAILABILITY_CHANGED
                    ).withPaymentView(paymentView)
                )
            }
            // Stored after both checks regardless of their outcome.
            available = isPaymentViewAvailable
        }

    /**
     * A plain flag with no events. isClosedState exposes the same value read-only.
     */
    var isClosed: Boolean
        get() = closed
        set(value) {
            closed = value
        }

    val isClosedState: Boolean
        get() = closed

    val hasCallbacks: Boolean
        get() = synchronized(callbacks) {
            callbacks.isNotEmpty()
        }

    fun handleReturnUrl(returnURL: String) {
        paymentBridge.setReturnUrl(returnURL)
    }

    /**
     * The delegate is told on every call, even for a callback already present; the local list
     * keeps each callback at most once.
     */
    fun addCallback(callback: KlarnaPaymentViewCallback) {
        synchronized(callbacks) {
            paymentsResponseDelegate.addCallback(callback)
            if (!callbacks.contains(callback)) callbacks.add(callback)
        }
    }

    fun removeCallback(callback: KlarnaPaymentViewCallback) {
        synchronized(callbacks) {
            paymentsResponseDelegate.removeCallback(callback)
            callbacks.remove(callback)
        }
    }

    /**
     * Copies the list under the lock and invokes callbacks outside it. A callback can therefore
     * add or remove callbacks while being notified without altering this iteration.
     */
    internal fun notifyError(view: KlarnaPaymentView, error: KlarnaPaymentsSDKError) {
        for (callback in synchronized(callbacks) { callbacks.toList() }) {
            callback.onErrorOccurred(view, error)
        }
    }

    /**
     * When the message params parse to a payment action, the action is marked PENDING before
     * sending. A second request for the same action before it leaves PENDING then triggers the
     * tracker's duplicate report. Only a later updateActionState call with another state clears
     * it.
     */
    fun handleMessage(message: WebViewMessage) {
        PaymentActionParser.parse(message.params)?.let { paymentAction -> updateActionState(paymentAction, ActionState.PENDING) }
        paymentBridge.sendMessage(message)
    }

    /**
     * A null action is ignored, so callers can pass an unparsed result directly.
     */
    fun updateActionState(action: PaymentAction?, state: ActionState) {
        action?.let { actionTracker.setActionState(it, state) }
    }
}
