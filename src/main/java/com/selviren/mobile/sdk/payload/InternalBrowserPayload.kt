/*
 * Records a type and an optional close reason for the internal browser under the internalBrowser
 * payload type.
 */
package com.selviren.mobile.sdk.payload

data class InternalBrowserPayload(
    val type: String?,
    val closeReason: String?
) : Payload {

    override val payloadType: String = "internalBrowser"

    override fun toMap(): Map<String, String?> = mapOf(
        "type" to type,
        "closeReason" to closeReason
    )

    companion object {

        // closeReason defaults to null, and toMap still emits its key with a null value.
        fun create(type: String?, closeReason: String? = null): InternalBrowserPayload {
            return InternalBrowserPayload(
                type = type,
                closeReason = closeReason
            )
        }
    }
}
