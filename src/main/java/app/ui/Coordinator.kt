package app.ui

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.View
import com.lanvetro.app.home.profile.appsettings.SettingsRepo
import java.util.Locale

class Coordinator {
    companion object {
        /**
         * Throws NullPointerException when no Activity is found in the wrapper chain, e.g. an
         * application context.
         */
        fun getActivity(context: Context) = context as? Activity ?: findActivity(context)!!

        fun getActivityFromView(view: View) = view.context.let {
            it as? Activity ?: findActivity(it)!!
        }

        /**
         * Unwraps ContextWrapper layers recursively until an Activity or a non-wrapper is reached.
         */
        fun findActivity(context: Context): Activity? = when (context) {
            is Activity -> context
            is ContextWrapper -> findActivity(context.baseContext)
            else -> null
        }

        fun isNonEnglish(context: Context): Boolean {
            val storeLocale: Locale = SettingsRepo(context).storeLocale
            // Any language other than "en" counts, whatever the country.
            return storeLocale.language != "en"
        }
    }
}
