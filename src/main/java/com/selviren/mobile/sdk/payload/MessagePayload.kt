package com.selviren.mobile.sdk.payload

import com.selviren.mobile.sdk.internal.message.WebViewMessage

/**
 * MessagePayload encapsulates the data necessary for tracking events associated with messages.
 *
 * @property action The specific message event or action that triggered this payload.
 * @property payload Additional data associated with the message, stored as a Map where keys and values are strings.
 *                   This can be `null` if there is no extra data.
 */
internal data class MessagePayload(
    val action: String?,
    val payload: Map<String, String>?
) : Payload {

    companion object {
        /**
         * Creates a MessagePayload from a WebViewMessage.
         *
         * @param message The WebViewMessage to extract data from.
         * @return A MessagePayload instance containing the information from the WebViewMessage.
         */
        fun fromMessageData(message: WebViewMessage?): MessagePayload = MessagePayload(
            action = message?.getAction(),
            payload = message?.getPayload()
        )
    }

    /**
     * The type of the payload, which is "message".
     */
    override val type: String = "message"

    /**
     * Converts the MessagePayload instance into a map of String keys and optional String values.
     * Useful for serializing the payload into formats such as JSON or for logging.
     *
     * @return A map representation of the MessagePayload with the properties as keys and their corresponding values.
     */
    override fun toMap(): Map<String, String?> = mutableMapOf<String, String?>().apply {
        // "action" is always present as a key, even when its value is null.
        put("action", action)

        // Each entry is flattened to its own key, e.g. {"id": "7"} becomes "payload_id" -> "7".
        // The prefix keeps entries from overwriting "action".
        if (!payload.isNullOrEmpty()) {
            payload.forEach { (key, value) ->
                put("payload_$key", value)
            }
        } else {
            // A null or empty payload gives one "payload" key with a null value, so the flattened
            // keys and this key never appear together.
            put("payload", null)
        }
    }
}
