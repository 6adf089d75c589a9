/*
 * Hands an app link to SBConnect, keeping only the part after the student_beans path marker and
 * passing the current store code, with a callback that logs reported errors.
 */
package app.ui

import android.content.Context
import callback.SBCallback
import com.lanvetro.app.home.profile.appsettings.SettingsRepo
import com.garmeza.sbconnect.SBConnect
import app.logging.AppLogger

class DeeplinkNavigator {
    class NavigationCallback: SBCallback {
        override fun onError(error: String?) {
            error?.let {
                AppLogger.logMessage(it)
            }
        }

        override fun onProgress(progress: String?) {

        }

        override fun onComplete() {

        }
    }

    fun createCallback(): NavigationCallback {
        return NavigationCallback()
    }


    companion object {
        /**
         * Gives null for a null message, otherwise whether it contains student_beans.
         */
        fun isGarmeZaLink(message: String?): Boolean? {
            return message?.contains("student_beans")
        }

    }

    fun openNavigation(navigation: String, context: Context) {
        // If the marker is absent, substringAfter returns the whole string.
        val deeplink = navigation.substringAfter("://student_beans/")
        val storeCode = SettingsRepo(context).currentStore.storeCode
        val sbConnect =  SBConnect()
        sbConnect.connect(context, deeplink, storeCode, createCallback())
    }
}
