/*
 * Static helpers that resolve the Activity behind a Context or View and test the store locale's
 * language.
 */
package app.ui

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.View
import com.lanvetro.app.home.profile.appsettings.SettingsRepo
import java.util.Locale

class ContextUtils {
    companion object {
        @JvmStatic
        fun getActivity(context: Context) = context as? Activity ?: findActivity(context)!!

        @JvmStatic
        fun getActivityFromView(view: View) = view.context.let {
            it as? Activity ?: findActivity(it)!!
        }

        @JvmStatic
        fun findActivity(context: Context): Activity? = when (context) {
            is Activity -> context
            is ContextWrapper -> findActivity(context.baseContext)
            else -> null
        }

        /**
         * True for every store locale language except English.
         */
        fun hasColourTheme(context: Context): Boolean {
            val storeLocale: Locale = SettingsRepo(context).storeLocale
            return storeLocale.language != "en"
        }
    }
}
