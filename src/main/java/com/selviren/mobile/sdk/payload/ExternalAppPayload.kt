/*
 * Carries one optional URL under the externalApp payload type, and toMap keeps the url key even
 * when the URL is null.
 */
package com.selviren.mobile.sdk.payload

internal data class ExternalAppPayload(val url: String?) : Payload {

    override val payloadType: String = "externalApp"

    override fun toMap(): Map<String, String?> = mapOf(
        "url" to url
    )

    companion object {

        fun create(url: String?): ExternalAppPayload {
            return ExternalAppPayload(url = url)
        }
    }
}
