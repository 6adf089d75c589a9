package app.ui

/** Wraps a LiveData value so that observers act on it once: [take] hands it out the first time only, [value] reads it without taking it. */
class OneShot<out T>(val value: T) {
    private var taken = false

    fun take(): T? {
        if (taken) return null
        taken = true
        return value
    }
}
