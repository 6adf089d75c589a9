/*
 * Exposes logging hooks for WebView requests, responses, bridge messages and page loads, plus a
 * debug callback setter and an info collector, but every hook here has an empty body, so calling
 * any of them in any order has no effect.
 */
package com.selviren.mobile

import android.content.Context
import android.webkit.WebResourceRequest
import android.webkit.WebView
import com.selviren.mobile.sdk.common.CommonSdkController
import com.selviren.mobile.sdk.common.component.SdkComponent
import com.selviren.mobile.sdk.core.communication.WebViewMessage
import java.util.HashMap

/**
 * Handles Debug operations.
 * In this build debugging is disabled, so every operation is a no-op.
 */
@Suppress("DEPRECATION")
class DebugManager(sdkComponent: SdkComponent?) {

    fun logResourceRequest(request: WebResourceRequest?) {}
    fun logResourceResponse(request: WebResourceRequest?) {}
    fun logMessage(message: WebViewMessage?) {}
    fun logMessageReceived(message: WebViewMessage?) {}
    fun logWebViewLoad(commonSdkController: CommonSdkController, webView: WebView, url: String) {}
    fun setDebugCallback(callback: (String) -> Unit) {}
    fun logPageStarted(commonSdkController: CommonSdkController, webView: WebView, url: String) {}
    fun logPageFinished(commonSdkController: CommonSdkController, webView: WebView, url: String) {}
    /**
     * Returns null rather than an empty map, so callers must treat the result as absent.
     */
    fun collectDebugInfo(context: Context): HashMap<String, String>? { return null }

    companion object {
        /**
         * A getter with a constant false result, so every read reports debugging off.
         */
        val isDebugEnabled: Boolean
            get() = false
    }
}
