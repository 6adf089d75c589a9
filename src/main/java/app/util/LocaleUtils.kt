/*
 * Reads the device's primary locale and checks whether a locale has ISO three-letter codes.
 */
package app.util

import android.content.Context
import android.os.Build
import java.util.Locale
import java.util.MissingResourceException

object LocaleUtils {

    @JvmStatic
    @Suppress("deprecation")
    fun getDeviceLocale(context: Context): Locale {
        // From API 24 the first entry of the locale list is used; older versions read the single
        // deprecated locale field.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            context.resources.configuration.locales[0]
        } else
            context.resources.configuration.locale
    }

    @JvmStatic
    fun isLocaleValid(locale: Locale): Boolean {
        // A locale with no country passes on its language alone; a code with no three-letter form
        // throws MissingResourceException, which counts as invalid.
        return try {
            locale.iso3Language.isNotEmpty()
          && (locale.country.isEmpty()
          || locale.iso3Country.isNotEmpty())
        }
        catch (e: MissingResourceException) {
            false
        }
    }

}
