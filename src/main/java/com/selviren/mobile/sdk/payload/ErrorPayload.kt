package com.selviren.mobile.sdk.payload

/**
 * Analytics payload describing an error.
 */
data class ErrorPayload(
    val name: String?,
    val message: String?
) : Payload {
    /**
     * The unique type to be used when analytics event is being created from this object.
     */
    override val type: String = "error"

    /**
     * Both keys are always written, and null values are kept rather than dropped.
     */
    override fun toMap(): Map<String, String?> =
        mapOf(
            "name" to name,
            "message" to message
        )

    companion object {
        // Passes the name and message through unchanged.
        fun create(name: String?, message: String?): ErrorPayload {
            return ErrorPayload(
                name = name,
                message = message
            )
        }
    }
}
