package app.ui

/** Wraps a LiveData value so that observers act on it once: [take] hands it out the first time only. */
class OneShot<out T>(private val content: T) {
    private var taken = false

    fun take(): T? {
        if (taken) return null
        taken = true
        return content
    }
}
