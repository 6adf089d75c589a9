/*
 * Adapts the SDK's fullscreen event interface to the hybrid framework's callback by passing each
 * show and hide notification, with the same web view and completion, straight to it. When the
 * wrapped callback is null, every method does nothing and the completion is never invoked here.
 */
package com.selviren.mobile.sdk.fullscreen

import android.webkit.WebView
import com.selviren.mobile.sdk.api.OnCompletion
import com.selviren.mobile.sdk.api.hybrid.KlarnaFullscreenEventCallback
import com.selviren.mobile.sdk.api.hybrid.KlarnaHybridSDKCallback

/**
 * Forwards fullscreen content events to a [KlarnaHybridSDKCallback].
 *
 * @property hybridCallback The callback implementation from the hybrid framework.
 */
internal class HybridFullscreenCallbackAdapter(private val hybridCallback: KlarnaHybridSDKCallback?) : KlarnaFullscreenEventCallback {
    /**
     * The completion is handed over, not invoked, so the hybrid callback is the one that has to
     * call it.
     */
    override fun didHideFullscreenContent(webView: WebView, completion: OnCompletion) {
        hybridCallback?.didHideFullscreenContent(webView = webView, completion = completion)
    }

    override fun didShowFullscreenContent(webView: WebView, completion: OnCompletion) {
        hybridCallback?.didShowFullscreenContent(
            webView = webView,
            completion = completion
        )
    }

    override fun willHideFullscreenContent(webView: WebView, completion: OnCompletion) {
        hybridCallback?.willHideFullscreenContent(webView = webView, completion = completion)
    }

    override fun willShowFullscreenContent(webView: WebView, completion: OnCompletion) {
        hybridCallback?.willShowFullscreenContent(
            webView = webView,
            completion = completion
        )
    }
}
