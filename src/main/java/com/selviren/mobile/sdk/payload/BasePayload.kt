/*
 * Wraps a fixed string map; toMap returns a separate copy of it.
 */
package com.selviren.mobile.sdk.payload

internal abstract class BasePayload(val params: Map<String, String>) : Payload {

    override fun toMap(): Map<String, String> = params.toMap()
}
