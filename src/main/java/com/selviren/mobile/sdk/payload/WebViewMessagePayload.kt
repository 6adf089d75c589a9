package com.selviren.mobile.sdk.payload

import com.selviren.mobile.sdk.core.communication.WebViewMessage

/**
 * Analytics payload describing a [WebViewMessage].
 */
data class WebViewMessagePayload(
    val action: String?,
    val sender: String?,
    val receiver: String?,
    val params: Map<String, String>?,
    val id: String?
) : Payload {

    /**
     * The unique type to be used when analytics event is being created from this object.
     */
    override val type: String = "webViewMessage"

    override fun toMap(): Map<String, String?> {
        val output = mutableMapOf<String, String?>(
            "action" to action,
            "sender" to sender,
            "id" to id,
            "receiver" to receiver
        )

        // Null and empty params both produce a single "params" entry set to null, so a non-empty
        // map never yields a "params" key.
        if (!params.isNullOrEmpty()) {
            // Each parameter is stored under its own "param-<key>" entry.
            for (entry in params.entries) {
                val key = entry.key
                val value = entry.value
                // Every key gains a hyphenated "param-" prefix, so it cannot overwrite "params" or
                // the four fixed entries.
                output["param-$key"] = value
            }
        } else {
            // No parameters: store params as null.
            output["params"] = null
        }

        return output
    }

    companion object {
        /**
         * A null message gives a payload whose fields are all null.
         */
        fun fromWebViewMessage(webViewMessage: WebViewMessage?): WebViewMessagePayload =
            WebViewMessagePayload(
                action = webViewMessage?.action,
                sender = webViewMessage?.sender,
                params = webViewMessage?.params,
                id = webViewMessage?.messageId,
                receiver = webViewMessage?.receiver
            )
    }
}
