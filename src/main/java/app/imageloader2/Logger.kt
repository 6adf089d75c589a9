package app.imageloader2

/** Receives log output made of a tag, a priority, a message and an optional error. */
interface Logger {

    val level: Int

    /**
     * throwable is null when no error goes with the message.
     */
    fun log(tag: String, priority: Int, message: String, throwable: Throwable?)
}
