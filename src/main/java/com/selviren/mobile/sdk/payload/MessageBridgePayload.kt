package com.selviren.mobile.sdk.payload

import com.selviren.mobile.sdk.core.webview.BridgeInfo
import com.selviren.mobile.sdk.core.webview.WebViewBridgeMessage

/**
 * MessageBridgePayload encapsulates the data necessary for tracking
 * events associated with a version of the message bridge.
 *
 */
internal data class MessageBridgePayload(
    val version: String?
) : Payload {

    companion object {
        /**
         * A null message or missing bridge data gives a null version instead of failing.
         */
        fun fromBridgeMessage(message: WebViewBridgeMessage?): MessageBridgePayload =
            MessageBridgePayload(message?.getBridgeData()?.getVersion())

        /**
         * Same null handling as fromBridgeMessage; both factories feed the single "version" key.
         */
        fun fromBridgeInfo(info: BridgeInfo?): MessageBridgePayload = MessageBridgePayload(info?.getVersion())
    }

    /**
     * The type of the payload, which is "messageBridge".
     */
    override val type: String = "messageBridge"

    /**
     * Converts the [MessageBridgePayload] instance into a map of String keys and optional String values.
     *
     * @return A map representation of the [MessageBridgePayload], with the version as the key and its value as the map value.
     */
    override fun toMap(): Map<String, String?> = mutableMapOf("version" to version)
}
