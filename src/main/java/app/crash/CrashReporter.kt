/*
 * Keeps one shared instance that writes each call to logcat under one tag. Exceptions go at error
 * level, and messages and key-value pairs at info level.
 */
package app.crash

import android.util.Log

/**
 * Reports the app's non-fatal errors and breadcrumbs to the device log.
 */
class CrashReporter private constructor() {

    fun recordException(e: Throwable) {
        Log.e(TAG, "Non-fatal error", e)
    }

    fun log(message: String) {
        Log.i(TAG, message)
    }

    fun setCustomKey(key: String, value: String) {
        Log.i(TAG, "$key=$value")
    }

    companion object {
        private const val TAG = "CrashReporter"
        private val instance = CrashReporter()

        @JvmStatic
        fun getInstance(): CrashReporter = instance
    }
}
