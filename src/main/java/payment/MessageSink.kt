package payment

/**
 * Callback interface to show a message.
 */
interface MessageSink {
    /**
     * Shows the given non-null message.
     */
    fun showMessage(message: String)
}
