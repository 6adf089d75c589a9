/*
 * Holds the optional url, method, followRedirects, headers and timeout strings of an HTTP request
 * under the httpRequest type. The create factory builds it from a parameter map, and toMap turns
 * it back into a map.
 */
package com.selviren.mobile.sdk.payload

internal class HttpRequestPayload(
    val url: String?,
    val method: String?,
    val followRedirects: String?,
    val headers: String?,
    val timeout: String?
) : Payload {

    override val payloadType: String = "httpRequest"

    /**
     * A key whose value is null is left out instead of being mapped to null. So create followed by
     * toMap returns only those of the five keys that were in the input, and any other input keys
     * are lost.
     */
    override fun toMap(): Map<String, String> {
        val map = mutableMapOf<String, String>()
        url?.let { map["url"] = it }
        method?.let { map["method"] = it }
        followRedirects?.let { map["followRedirects"] = it }
        headers?.let { map["headers"] = it }
        timeout?.let { map["timeout"] = it }
        return map
    }

    companion object {

        fun create(params: Map<String, String>): HttpRequestPayload {
            return HttpRequestPayload(
                url = params["url"],
                method = params["method"],
                followRedirects = params["followRedirects"],
                headers = params["headers"],
                timeout = params["timeout"]
            )
        }
    }
}
