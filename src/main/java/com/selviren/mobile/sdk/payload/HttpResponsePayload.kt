/*
 * Holds the optional status, headers and message strings of an HTTP response under the
 * httpResponse type.
 */
package com.selviren.mobile.sdk.payload

internal class HttpResponsePayload(
    val status: String?,
    val headers: String?,
    val message: String?
) : Payload {

    override val payloadType: String = "httpResponse"

    override fun toMap(): Map<String, String> {
        val map = mutableMapOf<String, String>()
        status?.let { map["status"] = it }
        headers?.let { map["headers"] = it }
        message?.let { map["message"] = it }
        return map
    }

    companion object {

        /**
         * Reads only the status, headers and message keys and ignores all others. Any of these
         * keys that is missing stays out of the map that toMap returns.
         */
        fun create(params: Map<String, String>): HttpResponsePayload {
            return HttpResponsePayload(
                status = params["status"],
                headers = params["headers"],
                message = params["message"]
            )
        }
    }
}
