package com.selviren.mobile.sdk.payload

/**
 * MovingFullscreenPayload encapsulates the data necessary for tracking
 * the movement of a fullscreen state.
 *
 * @property oldState The previous state before moving in fullscreen.
 * @property newState The new state after moving in fullscreen.
 */
internal data class MovingFullscreenPayload(
    val oldState: String?,
    val newState: String?
) : Payload {

    /**
     * Both states are stored unchanged, with no check that they differ. A null state still appears
     * in toMap as a null value under "oldState" or "newState".
     */
    companion object {
        /**
         * Creates a MovingFullscreenPayload instance with the specified old and new states.
         *
         * @param oldState The previous fullscreen state.
         * @param newState The new fullscreen state.
         * @return A MovingFullscreenPayload instance containing the old and new states.
         */
        fun create(oldState: String?, newState: String?): MovingFullscreenPayload = MovingFullscreenPayload(
            oldState = oldState,
            newState = newState
        )
    }

    /**
     * The type of the payload, which is "movingFullscreen".
     */
    override val type: String = "movingFullscreen"

    /**
     * Converts the MovingFullscreenPayload instance into a map of String keys and optional String values.
     * Useful for serializing the payload into formats such as JSON or for logging.
     *
     * @return A map representation of the MovingFullscreenPayload with the old and new states as keys.
     */
    override fun toMap(): Map<String, String?> = mutableMapOf(
        "oldState" to oldState,
        "newState" to newState
    )
}
