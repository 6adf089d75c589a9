package com.selviren.mobile.sdk.payload

import com.selviren.mobile.sdk.core.webview.BridgeInfo

/**
 * Analytics payload describing a [BridgeInfo].
 */
class WebViewWrapperPayload(
    val instanceId: String?
) : Payload {
    /**
     * The unique type to be used when analytics event is being created from this object.
     */
    override val type: String = "webViewWrapper"

    override fun toMap(): Map<String, String?> =
        mapOf(
            "instanceId" to instanceId
        )

    companion object {
        // A null wrapper gives a payload with a null instance id. The map still always contains
        // the "instanceId" key.
        fun fromWebViewWrapper(webViewWrapper: BridgeInfo?): WebViewWrapperPayload {
            return WebViewWrapperPayload(
                instanceId = webViewWrapper?.instanceId
            )
        }
    }
}
