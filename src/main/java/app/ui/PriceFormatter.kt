/*
 * Formats prices for the current store. Plain amounts use the store locale's currency format,
 * while amounts with an explicit currency in MENA stores are formatted in English with the store's
 * country and then reshaped by formatDigitsForLocale and StringUtils.normalizePrice. Currency
 * codes come from the app currency preference, falling back to the store's first listed code.
 */
package app.ui

import android.content.Context
import app.di.AppPrefs
import app.logging.AppLogger
import com.lanvetro.app.home.profile.appsettings.SettingsRepo
import com.lanvetro.app.home.profile.appsettings.Store
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale

object PriceFormatter {
    // Splits the currency code from the amount and keeps two decimals with the store's separator
    fun formatDigitsForLocale(context: Context, value: String): String {
        try {
            val storeLocale = SettingsRepo(context).storeLocale
            // A leading minus stays with the code; e.g. "AED1234.567" gives "AED 1234.56" in an
            // English store and "AED 1234,56" otherwise.
            val index = if (value.startsWith("-")) 4 else 3
            val currency = value.substring(0, index)
            val amount = value.substring(index, value.length)
            val spaced = String.format("%s %s", currency, amount)
            val res = spaced.split(".").toTypedArray()
            val format = "%s" + (if (storeLocale.language != "en") "," else ".") + "%s"
            // Extra fractional digits are truncated, not rounded; with no '.', res[1] throws, the
            // exception is logged, and the input is returned unchanged.
            return String.format(format, res[0], res[1].substring(0, 2))
        } catch (th: Exception) {
            AppLogger.d(th)
        }
        return value
    }

    fun getCurrencyCode(context: Context): String {
        return AppPrefs.forContext(context).appCurrency?.takeIf { it.isNotEmpty() }
            ?: SettingsRepo(context).getCurrencyCodes().first()
    }

    fun getCurrencyCodeIfSupported(context: Context): String? {
        val repo = SettingsRepo(context)
        val supported = repo.currentStore == Store.IL || repo.currentStore.isMENA() || repo.currentStore == Store.AU
        return if (!supported) null else getCurrencyCode(context)
    }

    fun formatPrice(context: Context, price: Double): String {
        var formattedCurrency = NumberFormat.getCurrencyInstance(SettingsRepo(context).storeLocale).format(price)
        if (formattedCurrency.contains("US")) {
            formattedCurrency = formattedCurrency.replace("US", "")
        }
        return formattedCurrency
    }

    fun formatPriceWithCurrency(context: Context?, price: Double?, currency: String?): String {
        if (price == null || context == null) return "0.00"
        if (currency == null) return formatPrice(context, price)
        var locale = SettingsRepo(context).storeLocale
        val isMENA = SettingsRepo(context).currentStore.isMENA()
        if (isMENA) {
            // Only the formatter's locale changes; formatDigitsForLocale and normalizePrice below
            // still read the store locale's own language for the separator.
            locale = Locale("en", locale.country)
        }
        val formatter = NumberFormat.getCurrencyInstance(locale)
        // Currency.getInstance throws IllegalArgumentException for an unknown code, and nothing
        // here catches it.
        formatter.currency = Currency.getInstance(currency.uppercase(locale))

        var str = formatter.format(price)
        // strip the "US" prefix, e.g. "US$1.00" becomes "$1.00"
        if (str.contains("US")) {
            str = str.replace("US", "")
        }
        if (isMENA) {
            str = formatDigitsForLocale(context, str)
            str = StringUtils
                .normalizePrice(str, SettingsRepo(context).storeLocale.language != "en")
        }
        return str
    }
}
