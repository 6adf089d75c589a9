package com.selviren.mobile.sdk.payload

/**
 * Analytics payload carrying a class name for debugging.
 */
data class DebugClassPayload(
    val className: String?
) : Payload {
    /**
     * The unique type to be used when analytics event is being created from this object.
     */
    override val type: String = "debugClass"

    /**
     * The "className" key is always present, even when the name is null.
     */
    override fun toMap(): Map<String, String?> =
        mapOf(
            "className" to className
        )

    companion object {
        // Passes the name through unchanged.
        fun create(className: String?): DebugClassPayload {
            return DebugClassPayload(
                className = className
            )
        }
    }
}
