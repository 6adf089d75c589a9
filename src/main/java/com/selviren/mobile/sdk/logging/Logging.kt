package com.selviren.mobile.sdk.logging

/**
 * Component for logging messages
 */

/**
 * Passes a debug message to [Logger.formatSilent], which produces no output.
 * @param message: text.
 */
internal fun Any.logd(message: String) {
    // formatSilent always returns "" and writes nothing, so debug messages are dropped at every
    // logging level.
    Logger.formatSilent(this, message)
}

/**
 * Logs a debug parameter with an explicit tag. Currently a no-op.
 * @param message: text.
 */
internal fun logd(tag: String, message: String) {
}

/**
 * Logs a warning parameter. Currently a no-op.
 * @param message: text.
 */
internal fun Any.logw(message: String) {
}

/**
 * Logs an error parameter
 * @param message: text.
 */
internal fun Any.loge(message: String) {
    // Reaches Logcat only when the logging level is not Off.
    Logger.formatError(this, message)
}
