package app.logging

import timber.log.Timber

/** The app's log front door; messages go to Timber, so they show only where a tree is planted. */
object AppLogger {
    @JvmStatic fun d(t: Throwable?) = Timber.d(t)
    @JvmStatic fun log(message: String?) = Timber.d(message)
    @JvmStatic fun log(t: Throwable?) = Timber.d(t)
    @JvmStatic fun log(tag: String, message: String?) = Timber.tag(tag).d(message)
    @JvmStatic fun logMessage(message: String?) = Timber.i(message)
    @JvmStatic fun info(message: String?, vararg args: Any?) = Timber.i(message, *args)
    @JvmStatic fun warn(message: String?) = Timber.w(message)
    @JvmStatic fun logError(message: String?, vararg args: Any?) = Timber.e(message, *args)
    @JvmStatic fun logError(t: Throwable?) = Timber.e(t)
    @JvmStatic fun logException(t: Throwable?) = Timber.e(t)
    @JvmStatic fun error(t: Throwable?) = Timber.e(t)
    @JvmStatic fun error(message: String?, vararg args: Any?) = Timber.e(message, *args)
}
