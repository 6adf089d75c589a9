package com.selviren.mobile.sdk.payload

import android.webkit.WebView

/**
 * Analytics payload describing a [WebView].
 */
data class WebViewPayload(
    val webViewUrl: String?,
    val webViewInstanceId: String?
) : Payload {

    /**
     * The unique type to be used when analytics event is being created from this object.
     */
    override val type: String = "webView"

    override fun toMap(): Map<String, String?> =
        mapOf(
            "webViewUrl" to webViewUrl,
            "webViewInstanceId" to webViewInstanceId
        )

    companion object {
        /**
         * Removing `file://` prefix from url.
         */
        fun fromWebView(webView: WebView?): WebViewPayload {
            val webViewUrl = webView?.url?.replace("file://", "")

            // The instance id is the hash code as a decimal string, which is not guaranteed
            // unique.
            val hashCode = webView?.hashCode()
            val webViewInstanceId = hashCode?.toString()

            return WebViewPayload(
                webViewUrl = webViewUrl,
                webViewInstanceId = webViewInstanceId
            )
        }
    }
}
