/*
 * Writes one fixed message at error level under a tag from TagUtils.
 */
package app.util

import app.logging.Logger
import app.logging.TagUtils

object KotlinRuntimeLogger {

    private val TAG: String = TagUtils.getTag()

    @JvmStatic
    fun logRunning() {
        Logger.e( TAG,"Running Kotlin")
    }
}
