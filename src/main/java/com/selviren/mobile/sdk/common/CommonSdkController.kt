/*
 * Acts as the central SDK component that wires a MessageBridge, a WebViewFactory and a
 * NativeFunctionsController together and forwards most public calls to the native functions
 * controller. Property initializers run first, then the init block initializes API features,
 * dispatches a controller-initialized event, builds the factory and native controller sharing the
 * bridge through weak references, links the native controller back here and checks the SDK
 * version. Attaching a WebView builds bridge info through the factory, hands it to the native
 * controller and dispatches an attach event through EventDispatcher; owned views also go into the
 * shared WebViewRegistry.
 */
package com.selviren.mobile.sdk.common

import android.webkit.WebView
import com.selviren.mobile.DebugManager
import com.selviren.mobile.sdk.analytics.AnalyticsEventCatalog.AnalyticsEventName
import com.selviren.mobile.sdk.analytics.AnalyticsManager
import com.selviren.mobile.sdk.payload.CommonSdkControllerPayload
import com.selviren.mobile.sdk.common.component.EventDispatcher
import com.selviren.mobile.sdk.common.component.SdkComponent
import com.selviren.mobile.sdk.common.resource.asset.config.manager.ConfigManager
import com.selviren.mobile.sdk.common.resource.asset.controller.AssetsController
import com.selviren.mobile.sdk.internal.util.IdUtil
import com.selviren.mobile.sdk.internal.util.WeakReferenceDelegate
import com.selviren.mobile.sdk.core.communication.MessageBridge
import com.selviren.mobile.sdk.core.communication.WebViewMessage
import com.selviren.mobile.sdk.core.natives.IntegrationComponents
import com.selviren.mobile.sdk.core.natives.NativeDeviceIdentifier
import com.selviren.mobile.sdk.core.natives.NativeFunctionsController
import com.selviren.mobile.sdk.core.natives.NativeFunctionsDelegate
import com.selviren.mobile.sdk.core.natives.apifeatures.ApiFeaturesManager
import com.selviren.mobile.sdk.core.natives.experiments.ExperimentsManager
import com.selviren.mobile.sdk.core.natives.options.OptionsController
import com.selviren.mobile.sdk.core.natives.permissions.PermissionsController
import com.selviren.mobile.sdk.core.natives.version.SDKVersionController
import com.selviren.mobile.sdk.core.webview.WebViewFactory
import com.selviren.mobile.sdk.core.webview.WebViewOwnership
import com.selviren.mobile.sdk.core.webview.WebViewRegistry
import java.lang.ref.WeakReference

/**
 * Handles the base operations in the SDK.
 */
class CommonSdkController internal constructor(
    parentComponent: SdkComponent
) : SdkComponent {

    /**
     * Nullable and backed by WeakReferenceDelegate over the constructor argument, so reads must
     * allow for null rather than assume the parent is present.
     */
    override var parentComponent: SdkComponent? by WeakReferenceDelegate(parentComponent)

    /**
     * This and the following manager overrides just return the SdkComponent default
     * implementation; all are nullable, which is why init calls apiFeaturesManager with a safe
     * call.
     */
    override val analyticsManager: AnalyticsManager?
        get() = super.analyticsManager

    override val assetsController: AssetsController?
        get() = super.assetsController

    override val configManager: ConfigManager?
        get() = super.configManager

    override val debugManager: DebugManager?
        get() = super.debugManager

    override val optionsController: OptionsController?
        get() = super.optionsController

    override val permissionsController: PermissionsController?
        get() = super.permissionsController

    override val experimentsManager: ExperimentsManager?
        get() = super.experimentsManager

    override val apiFeaturesManager: ApiFeaturesManager?
        get() = super.apiFeaturesManager

    /**
     * Created during property initialization, before init runs; the factory and native controller
     * receive only WeakReferences to it, while this field holds a strong one.
     */
    private val messageBridge = MessageBridge(this)

    private val versionController = SDKVersionController(this)

    /**
     * Generated once per controller instance and fixed for its lifetime.
     */
    private val uuid: String = IdUtil.uuid().toString()

    /**
     * This and nativeFunctionsController have no initializer and are assigned in init, the factory
     * first because the native controller is built from a weak reference to it.
     */
    private val webViewFactory: WebViewFactory

    private val nativeFunctionsController: NativeFunctionsController

    internal fun getUuid(): String {
        return uuid
    }

    fun getReturnUrl(): String? {
        return nativeFunctionsController.returnURL
    }

    fun setReturnUrl(returnURL: String) {
        nativeFunctionsController.returnURL = returnURL
    }

    /**
     * The event is dispatched before the factory is told about the new page, so listeners run
     * first.
     */
    fun notifyNewPageWillLoad(webView: WebView) {
        EventDispatcher.dispatch(
            this,
            EventDispatcher.event(this, AnalyticsEventName.NEW_PAGE_WILL_LOAD).withPayload(webView)
        )
        webViewFactory.onNewPageWillLoad(webView)
    }

    fun createFullscreenWebView() {
        nativeFunctionsController.createFullscreenWebView()
    }

    /**
     * All steps share one try block, so an exception thrown after registry registration leaves the
     * view registered but not added to the native controller, and no attach event is sent.
     */
    fun attachOwnedWebView(webView: WebView, returnUrl: String?) {
        // Failures while attaching are silently ignored
        try {
            val bridgeInfo = webViewFactory.createBridgeInfo(webView, WebViewOwnership.PRIMARYOWNED, returnUrl)
            WebViewRegistry.instance.register(bridgeInfo)
            nativeFunctionsController.addPrimaryOwnedWebView(bridgeInfo)
            EventDispatcher.dispatch(
                this,
                EventDispatcher.event(this, AnalyticsEventName.ATTACH_WEB_VIEW).withPayload(webView)
            )
        } catch (exception: Throwable) {
        }
    }

    /**
     * Unlike the owned variant, no return URL is passed and the view is not placed in
     * WebViewRegistry.
     */
    fun attachUnownedWebView(webView: WebView) {
        // Failures while attaching are silently ignored
        try {
            val bridgeInfo = webViewFactory.createBridgeInfo(webView, WebViewOwnership.PRIMARYUNOWNED)
            nativeFunctionsController.addPrimaryUnownedWebView(bridgeInfo)
            EventDispatcher.dispatch(
                this,
                EventDispatcher.event(this, AnalyticsEventName.ATTACH_WEB_VIEW).withPayload(webView)
            )
        } catch (exception: Throwable) {
        }
    }

    fun registerDelegate(delegate: NativeFunctionsDelegate) {
        nativeFunctionsController.registerDelegate(delegate)
    }

    fun registerIntegrationComponents(components: IntegrationComponents) {
        nativeFunctionsController.registerIntegrationComponents(components)
    }

    fun sendMessage(message: WebViewMessage) {
        nativeFunctionsController.sendMessage(message)
    }

    companion object {
        fun getDeviceIdentifier(): String? {
            return NativeDeviceIdentifier.get()
        }
    }

    init {
        apiFeaturesManager?.init()
        // Listeners to this event run before webViewFactory and nativeFunctionsController are
        // assigned, so they must not reach methods that use those fields.
        EventDispatcher.dispatch(
            this,
            EventDispatcher.event(this, AnalyticsEventName.CONTROLLER_INITIALIZED)
                .withPayload(CommonSdkControllerPayload.create(this))
        )
        webViewFactory = WebViewFactory(this, WeakReference(messageBridge))
        nativeFunctionsController = NativeFunctionsController(
            WeakReference(messageBridge),
            WeakReference(webViewFactory)
        )
        // Links the native controller back to this component once it exists, since its constructor
        // call above does not take it.
        nativeFunctionsController.parentComponent = this
        // Runs last, after both collaborators are wired.
        versionController.checkVersion()
    }
}
