/*
 * Holds app-wide constants: locale sets, the brand-specific code in brandName, the
 * bottom-navigation item ids, a fixed quantity list and two brand flags, all evaluated once from
 * BuildConfig.BRAND and stored preferences.
 */
package app.di

import com.gpshopper.boohooman.BuildConfig
import com.gpshopper.boohooman.R
import java.util.Locale

object AppConstants {
    val supportedLocales = arrayOf(
            Locale.UK, Locale.US, Locale.GERMANY, Locale("sv", "SE"), Locale("en", "AU"), Locale.FRANCE
    )
    /**
     * swedenLocales repeats the Swedish entry of supportedLocales.
     */
    val swedenLocales = arrayOf(Locale("sv", "SE"))

    val defaultLocales = arrayOf(Locale.UK, Locale.US, Locale("en", "AU"))

    // A stored value takes precedence over the brand's default code
    @JvmStatic
    val brandName : String = if (!AppPrefs.sessionKey.isNullOrEmpty()) {
        // brandName is computed once, when AppConstants is first touched, so a sessionKey saved
        // afterwards is not picked up until the process restarts.
        AppPrefs.sessionKey.orEmpty()
    } else {
        // A BRAND with no entry, meaning any value not listed here, yields an empty string.
        when (BuildConfig.BRAND) {
            "burton" -> "BUDELIVERYPASS"
            "dorothy" -> "DPDELIVERYPASS"
            "wallis" -> "WADELIVERYPASS"
            "nastygal" -> "NGVIP"
            "lanvetro" -> "PREMIER"
            "boohooman" -> "PREMIERMAN"
            "karenmillen" -> "KARENMILLENGOLD"
            "coast" -> "coastvip"
            "pap" -> "VIP"
            "oasis" -> "oasisunlimited"
            "warehouse" -> "warehouselimitless"
            else -> ""
        }
    }

    val navItemIds = setOf(
            R.id.nav_item_home,
            R.id.nav_item_shop,
            R.id.nav_item_bag,
            R.id.nav_item_wishlist,
            R.id.nav_item_profile)
    val quantities : IntArray = intArrayOf(1, 3, 5, 10)

    /**
     * Legacy brands are the sub-brands plus "lanvetro", so every sub-brand is also a legacy brand.
     */
    val isSubBrand: Boolean = setOf("burton", "dorothy", "wallis", "nastygal").contains(BuildConfig.BRAND)
    val isLegacyBrand: Boolean = setOf("burton", "dorothy", "wallis", "nastygal", "lanvetro").contains(BuildConfig.BRAND)
}
