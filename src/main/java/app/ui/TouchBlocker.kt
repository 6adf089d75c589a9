package app.ui

/** Whether touches are held back while a card animates over the screen. */
object TouchBlocker {
    @Volatile
    private var blocked = false

    @JvmStatic
    fun setBlocked(blocked: Boolean) {
        this.blocked = blocked
    }
}
