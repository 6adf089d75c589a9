/*
 * Keeps one SDK-wide logging level and access level in companion state, starting at Off and
 * Private. Callers can set them directly, or updateFromConfig can copy them from the loaded
 * configuration asset. The levels are read when each message is formatted, so they only affect
 * messages sent after a change. formatError writes to the Android log only when the level is not
 * Off, and formatSilent always discards its input.
 */
package com.selviren.mobile.sdk.logging

import android.util.Log
import com.selviren.mobile.sdk.api.KlarnaLoggingLevel
import com.selviren.mobile.sdk.core.io.configuration.AccessLevel
import com.selviren.mobile.sdk.core.io.configuration.model.config.toKlarnaAccessLevel
import com.selviren.mobile.sdk.core.io.configuration.model.config.toKlarnaLoggingLevel
import com.selviren.mobile.sdk.internal.io.assets.config.manager.ConfigManager

class Logger {

    enum class LogLevel {
        Off, Error, Verbose
    }

    companion object {

        /**
         * Logging level for the SDK.
         */
        private var loggingLevel: KlarnaLoggingLevel = KlarnaLoggingLevel.Off

        /**
         * Access level for logging.
         */
        private var accessLevel: AccessLevel = AccessLevel.Private

        /**
         * Update the log level and access level based on configuration file.
         */
        internal fun updateFromConfig() {
            // Any throwable from loading or converting the configuration is caught, so this call
            // never throws.
            try {
                val configFile = ConfigManager.getInstance().loadAsset()
                val logLevel = configFile?.configuration?.debugToggles?.console?.level?.let { level ->
                    toKlarnaLoggingLevel(level)
                }
                // A missing value in the configuration leaves the current level unchanged.
                if (logLevel != null) {
                    loggingLevel = logLevel
                }

                val accessLevel = configFile?.configuration?.debugToggles?.console?.privacy?.let { privacy ->
                    toKlarnaAccessLevel(privacy)
                }
                if (accessLevel != null) {
                    this.accessLevel = accessLevel
                }
            } catch (e: Throwable) {
                // loge goes back through formatError, so this failure is not logged while the
                // level is still Off.
                this.loge("Failed to update config file, error: ${e.message}")
            }
        }

        /**
        Sets logging level
         */
        internal fun setLoggingLevel(loggingLevel: KlarnaLoggingLevel) {
            this.loggingLevel = loggingLevel
        }

        /**
         * Sets access level for logging
         */
        internal fun setAccessLevel(accessLevel: AccessLevel) {
            this.accessLevel = accessLevel
        }

        @JvmStatic
        fun formatError(from: Any, message: String): String {
            // With level Off and message "x", nothing is logged and "" is returned. With Private
            // access, the result is "error, Private, x".
            return if (loggingLevel != KlarnaLoggingLevel.Off) {
                // The tag is the simple runtime class name of the object passed as from.
                val tag = from.javaClass.simpleName
                Log.e(tag, message)
                "error, ${accessLevel.name}, $message"
            } else {
                ""
            }
        }

        fun formatSilent(from: Any, message: String): String {
            // Both arguments are ignored, whatever the logging level.
            return ""
        }
    }

}
