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

    companion object {
        private const val TAG = "CrashReporter"
        private val instance = CrashReporter()

        @JvmStatic
        fun getInstance(): CrashReporter = instance
    }
}
