package com.selviren.mobile.sdk.fullscreen

import android.view.View
import android.webkit.WebView
import com.selviren.mobile.sdk.KlarnaMobileSDKError
import com.selviren.mobile.sdk.api.callback.KlarnaEventCallback
import com.selviren.mobile.sdk.api.hybrid.KlarnaHybridSDKCallback

/**
 * A [KlarnaEventCallback] adapter that routes errors to a [KlarnaHybridSDKCallback].
 *
 * This adapter is used in the [HybridSdkComponent] to forward errors that occur in a WebView
 * to the hybrid SDK's callback.
 *
 * @property hybridCallback The hybrid SDK's callback implementation.
 */
internal class HybridEventCallbackAdapter(private val hybridCallback: KlarnaHybridSDKCallback?) : KlarnaEventCallback {

    /**
     * The hybrid callback only takes a WebView, so errors from other views are dropped, as are all
     * errors when no hybrid callback was given.
     */
    override fun onErrorOccurred(view: View, error: KlarnaMobileSDKError) {
        if (view is WebView) {
            hybridCallback?.onErrorOccurred(view, error)
        }
    }

    // Events are not forwarded to the hybrid callback.
    override fun onEvent(view: View, eventName: String, params: Map<String, Any>) {
    }
}
