package com.selviren.mobile.sdk.payload

/**
 * Payload consumed for Component status events.
 */
internal class ComponentStatusPayload(params: Map<String, String>) : BasePayload(params) {

    /**
     * Only the type is defined here. The entries come from BasePayload.
     */
    override val type: String = "componentStatus"
}
