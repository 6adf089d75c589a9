/*
 * Manages the customer's store (country) and the settings derived from it: currency codes, locale,
 * supported languages, time zone, flag and name resources. It also reads and writes video
 * autoplay, dark mode, permission, notification, currency and several boolean preferences. Almost
 * every value lives in AppPrefs, reached through the lazy prefs field or a fresh
 * AppPrefs.forContext call. currentStore is the hub that storeLocale, getCurrencyCodes,
 * getSupportedLanguages, getTimeZoneId and getUriPrefix all read, and reading it saves a fallback
 * store when none is stored. setStore must save the store code before reading storeLocale, because
 * that getter derives the locale from the saved store.
 */
package com.lanvetro.app.home.profile.appsettings

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.net.ConnectivityManager
import android.util.Base64
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.ContextCompat
import androidx.core.os.ConfigurationCompat
import androidx.core.os.LocaleListCompat
import com.lanvetro.app.Analytics
import com.lanvetro.app.zalmelin.models.VideoType
import com.lanvetro.app.push.LanvetroNotificationManager
import com.lanvetro.app.utils.isLocationPermissionMissing
import com.lanvetro.app.utils.isLocationPromptNeeded
import com.lanvetro.app.utils.requestNotificationPermission
import com.lanvetro.app.utils.setGeolocationConsent
import com.lanvetro.app.utils.setNotificationsEnabled
import com.lanvetro.app.utils.shouldShowPermissionPrompt
import com.gpshopper.boohooman.R
import com.yariksoffice.lingver.Lingver
import app.ui.BooleanCallback
import app.ui.PriceFormatter
import app.service.boopi.BoopiServiceLocator
import app.di.AppPrefs
import app.di.CountryCache
import java.util.Currency
import java.util.Locale

class SettingsRepo(val context: Context) {

    /**
     * Renames the JVM getter of this private delegated property so it doesn't clash with the
     * public getPrefs() method declared below.
     */
    @get:JvmName("prefsLazy")
    private val prefs by lazy { AppPrefs.forContext(context) }
    /**
     * Read once at construction, which also forces the lazy prefs; later setOptInFlag writes are
     * not reflected by getStartupFlag on this instance.
     */
    private val startupFlag: Boolean = prefs.isPinpoint

    /**
     * Returns the stored appLanguage preference, read through a fresh AppPrefs lookup.
     */
    fun getStoredToken(): String? {
        return AppPrefs.forContext(context).appLanguage
    }

    /**
     * Gulf, AU and IL stores use fixed lists. Every other store derives its single code from
     * storeLocale's country, e.g. DE gives Locale.GERMANY and then "EUR", and US gives "USD".
     */
    fun getCurrencyCodes(): List<String> {
        return when (currentStore) {
            Store.AE -> listOf("AED")
            Store.BH -> listOf("BHD")
            Store.JO -> listOf("JOD")
            Store.KW -> listOf("KWD")
            Store.OM -> listOf("OMR")
            Store.QA -> listOf("QAR")
            Store.SA -> listOf("SAR")
            // The two literals differ, so this comparison is false and AU yields only "AUD".
            Store.AU -> if ("boohooman" == "nastygal") listOf("AUD", "NZD") else listOf(
                "AUD"
            )
            Store.IL -> listOf("ILS", "USD")
            else -> listOf(Currency.getInstance(storeLocale).currencyCode)
        }
    }

    fun getAvailableStores(): List<Store> {
        // Region codes with no matching Store are dropped and list order is kept, so indices here
        // match those from getStoreIndex.
        return CountryCache.getAvailableRegions(context).mapNotNull { Store.fromStoreCode(it) }
    }

    fun getStartupFlag(): Boolean {
        return startupFlag
    }

    fun setStore(store: Store) {
        AppPrefs.forContext(context).appCurrency = null
        AppPrefs.forContext(context).setCustomerStore(store.storeCode)
        val locale = storeLocale
        Lingver.getInstance().setLocale(context, locale)
        BoopiServiceLocator.reset()
    }

    fun trackStoreChange(store: Store) {
        Analytics.sendCountrySelected(store.toString())
    }

    fun getStoreIndex(): Int {
        // Read once, because each currentStore read goes to prefs and may write a fallback.
        val currentStore = this.currentStore
        getAvailableStores().forEachIndexed { index, store ->
            if (currentStore == store) {
                return index
            }
        }
        // Returned both when the current store is not available and when the list is empty.
        return 0
    }

    fun isAutoSyncEnabled(): Boolean {
        return prefs.isClose
    }

    fun isUsOrAustralia(): Boolean {
        return currentStore == Store.AU || currentStore == Store.US
    }

    /**
     * A saved code takes precedence, and !! throws if that code maps to no Store. Otherwise the
     * default is UK.
     */
    val currentStore: Store get() {
        val storeCode: String? = prefs.customerStore

        if (storeCode != null) {
            return Store.fromStoreCode(storeCode)!!
        }

        // Fall back to the last device locale that maps to an available store
        var store: Store = Store.UK
        val list: LocaleListCompat = LocaleListCompat.getAdjustedDefault()
        // The loop never breaks, so a later matching locale overrides an earlier one: with device
        // locales [de-DE, fr-FR] both available, FR wins.
        for (index in 0 until list.size()) {
            val locale: Locale = list.get(index)!!
            val foundStore = Store.fromLocale(locale)
            // Store codes are uppercased before the lookup, so available regions must be listed in
            // upper case to match.
            if (foundStore != null && CountryCache.getAvailableRegions(context)
                    .contains(foundStore.storeCode.uppercase())
            ) {
                store = foundStore
            }
        }
        // Saving the fallback means the next read takes the saved-code path and no longer follows
        // device locale changes.
        AppPrefs.forContext(context).setCustomerStore(store.storeCode)
        return Store.fromStoreCode(store.storeCode)!!
    }

    fun setVideoAutoPlayIndex(index: Int) {
        // index is a position in VideoAutoPlayOption.values(); getAutoPlayOptionIndex reads back
        // the same ordinal. An out-of-range index throws.
        AppPrefs.forContext(context.applicationContext).autoplay = VideoAutoPlayOption.values()[index].name
    }

    fun isOnMeteredNetwork(): Boolean {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Metered status stands in for "not on Wi-Fi" in the WIFI_ONLY case below.
        return connectivityManager.isActiveNetworkMetered
    }

    fun shouldAutoPlayVideo(videoType: VideoType, skipAutoPlay: Boolean): Boolean {
        // skipAutoPlay overrides the saved option, and MANUAL_PLAY videos never autoplay under any
        // option.
        return when {
            skipAutoPlay -> false
            else -> when (getAutoPlayOption()) {
                VideoAutoPlayOption.WIFI_ONLY -> !isOnMeteredNetwork() && videoType != VideoType.MANUAL_PLAY
                VideoAutoPlayOption.WIFI_AND_DATA -> videoType != VideoType.MANUAL_PLAY
                VideoAutoPlayOption.NEVER -> false
            }
        }
    }

    fun getAutoPlayLabels(): List<String> {
        return listOf(
            context.resources.getString(VideoAutoPlayOption.WIFI_AND_DATA.stringId),
            context.resources.getString(VideoAutoPlayOption.WIFI_ONLY.stringId),
            context.resources.getString(VideoAutoPlayOption.NEVER.stringId)
        )
    }

    /**
     * An unset or unrecognised saved name falls back to WIFI_AND_DATA.
     */
    fun getAutoPlayOption() = VideoAutoPlayOption.values().find { it.name == AppPrefs.forContext(context.applicationContext).autoplay }
        ?: VideoAutoPlayOption.WIFI_AND_DATA

    /**
     * An unset or unrecognised saved name gives ordinal 0.
     */
    fun getAutoPlayOptionIndex() =
        VideoAutoPlayOption.values().find { it.name == AppPrefs.forContext(context.applicationContext).autoplay }?.ordinal ?: 0

    fun setAutoFlag(enabled: Boolean) {
        // Shares the isClose preference read by isAutoSyncEnabled.
        prefs.isClose = enabled
    }

    fun setPreferredIndex(index: Int) {
        // index is passed straight through as an AppCompatDelegate night-mode constant, then
        // persisted for getPrefInt.
        AppCompatDelegate.setDefaultNightMode(index)
        AppPrefs.forContext(context.applicationContext).darkMode = index
    }

    fun getPrefInt(): Int {
        return AppPrefs.forContext(context.applicationContext).darkMode
    }

    fun getPrefs(): AppPrefs {
        return prefs
    }

    fun isLocationDisabled(): Boolean {
        // Negates shouldShowPermissionPrompt.
        return !shouldShowPermissionPrompt(context)
    }

    fun isPermissionDenied(): Boolean {
        return !isLocationPromptNeeded(context)
    }

    fun hasLocationPermission(): Boolean {
        // Returns the helper's result as is, without negation.
        return isLocationPermissionMissing(context)
    }

    fun setBooleanPref(enabled: Boolean) {
        // Writes the isDelete preference, which isFirstRunDone reads back.
        prefs.isDelete = enabled
    }

    fun getPrefBoolean(): Boolean {
        // Reads isFilteredPlp, written by setBooleanPrefOnContext.
        return AppPrefs.forContext(context.applicationContext).isFilteredPlp
    }

    fun isFirstRunDone(): Boolean {
        return prefs.isDelete
    }

    fun getTrackingConfig() = BoopiServiceLocator.getFacade(context).getTrackingConfig()

    fun setBasicAuthCredentials(userName: String, password: String) {
        val apiKey = "$userName:$password"
        // Builds "user:password" as UTF-8 bytes. Base64.DEFAULT adds a line break at the end, so
        // "a:b" is stored as "YTpi" followed by a newline.
        val bytes = apiKey.toByteArray(Charsets.UTF_8)
        val basic: String = Base64.encodeToString(bytes, Base64.DEFAULT)
        AppPrefs.forContext(context).setThreeDsHash(basic)
    }

    fun setBooleanPrefOnContext(enabled: Boolean) {
        AppPrefs.forContext(context.applicationContext).isFilteredPlp = enabled
    }

    fun setPermissionEnabled(enabled: Boolean) {
        setGeolocationConsent(context, enabled)
    }

    /** Keeps the in-app review outcome; a rating below zero reads back as none. */
    fun setReviewPromptResult(state: Boolean) {
        // true stores 5 and false stores -1.
        prefs.setAppRating(if (state) 5 else -1)
    }

    fun setOptInFlag(enabled: Boolean) {
        prefs.isPinpoint = enabled
    }

    fun setCurrency(currency: String) {
        // Only writes the preference and notifies the facade when the code differs from the one
        // PriceFormatter currently reports.
        if (PriceFormatter.getCurrencyCode(context) != currency) {
            prefs.appCurrency = currency
            BoopiServiceLocator.getFacade(context).updateCurrency(currency, context)
        }
    }

    fun updateNotificationState() {
        // Passes whether a non-empty customerId is saved.
        LanvetroNotificationManager(context).updateEndpoint(hasSavedString())
    }

    fun hasSavedString(): Boolean {
        return !prefs.customerId.isNullOrEmpty()
    }

    fun updatePermissions(userAccepted: Boolean, callback: BooleanCallback) {
        // The choice is persisted first. On decline, no permission request is made and the
        // callback is not invoked here.
        setNotificationsEnabled(userAccepted, context)
        if (userAccepted) {
            requestNotificationPermission(context, callback)
        }
    }

    fun getCurrencyCode(): String? {
        return PriceFormatter.getCurrencyCode(context)
    }

    fun getFlagDrawable(store: Store): Drawable? {
        // This has no else branch, so a new Store constant stops compilation until it gets a
        // branch here. The same holds for getCountryName, storeLocale and getTimeZoneId.
        return when (store) {
            Store.UK -> ContextCompat.getDrawable(context, R.drawable.ic_region_flag_uk)
            Store.US -> ContextCompat.getDrawable(context, R.drawable.ic_region_flag_us)
            Store.DE -> ContextCompat.getDrawable(context, R.drawable.ic_region_flag_de)
            Store.FR -> ContextCompat.getDrawable(context, R.drawable.ic_region_flag_fr)
            Store.AU -> ContextCompat.getDrawable(context, R.drawable.ic_region_flag_au)
            Store.IE -> ContextCompat.getDrawable(context, R.drawable.ic_region_flag_ie)
            Store.SE -> ContextCompat.getDrawable(context, R.drawable.ic_region_flag_se)
            Store.IL -> ContextCompat.getDrawable(context, R.drawable.ic_region_flag_il)
            Store.AE -> ContextCompat.getDrawable(context, R.drawable.ic_region_flag_ae)
            Store.BH -> ContextCompat.getDrawable(context, R.drawable.ic_region_flag_bh)
            Store.JO -> ContextCompat.getDrawable(context, R.drawable.ic_region_flag_jo)
            Store.KW -> ContextCompat.getDrawable(context, R.drawable.ic_region_flag_kw)
            Store.OM -> ContextCompat.getDrawable(context, R.drawable.ic_region_flag_om)
            Store.QA -> ContextCompat.getDrawable(context, R.drawable.ic_region_flag_qa)
            Store.SA -> ContextCompat.getDrawable(context, R.drawable.ic_region_flag_sa)
            Store.AT -> ContextCompat.getDrawable(context, R.drawable.ic_region_flag_at)
            Store.BE -> ContextCompat.getDrawable(context, R.drawable.ic_region_flag_be)
            Store.NL -> ContextCompat.getDrawable(context, R.drawable.ic_region_flag_nl)
        }
    }

    fun getCountryName(store: Store): String {
        return when (store) {
            Store.UK -> context.getString(R.string.country_select_uk)
            Store.US -> context.getString(R.string.country_select_us)
            Store.DE -> context.getString(R.string.country_select_de)
            Store.FR -> context.getString(R.string.country_select_fr)
            Store.AU -> context.getString(R.string.country_select_au)
            Store.IE -> context.getString(R.string.country_select_ie)
            Store.SE -> context.getString(R.string.country_select_se)
            Store.IL -> context.getString(R.string.country_select_il)
            Store.AE -> context.getString(R.string.country_select_ae)
            Store.BH -> context.getString(R.string.country_select_bh)
            Store.JO -> context.getString(R.string.country_select_jo)
            Store.KW -> context.getString(R.string.country_select_kw)
            Store.OM -> context.getString(R.string.country_select_om)
            Store.QA -> context.getString(R.string.country_select_qa)
            Store.SA -> context.getString(R.string.country_select_sa)
            Store.AT -> context.getString(R.string.country_select_aut)
            Store.BE -> context.getString(R.string.country_select_bel)
            Store.NL -> context.getString(R.string.country_select_nld)
        }
    }

    fun getUriPrefix(): String? {
        // Store details are looked up by the current store's code.
        return prefs.getStoreDetails(currentStore.storeCode).uriPrefix
    }

    val storeLocale: Locale get() {
        return when (currentStore) {
            Store.UK -> Locale.UK
            Store.US -> Locale.US
            Store.DE -> Locale.GERMANY
            Store.FR -> Locale.FRANCE
            Store.AU -> Locale("en", "AU")
            Store.IE -> Locale("en", "IE")
            Store.SE -> Locale("sv", "SE")
            Store.IL -> Locale("en", "IL")
            // Gulf stores take the first device language the store supports, falling back to the
            // first supported language.
            Store.AE -> Locale(getDeviceLanguage(), "AE")
            Store.BH -> Locale(getDeviceLanguage(), "BH")
            Store.JO -> Locale(getDeviceLanguage(), "JO")
            Store.KW -> Locale(getDeviceLanguage(), "KW")
            Store.OM -> Locale(getDeviceLanguage(), "OM")
            Store.QA -> Locale(getDeviceLanguage(), "QA")
            Store.SA -> Locale(getDeviceLanguage(), "SA")
            // Language and region come from the CountryCache override whose locale matches the
            // enum name, ignoring case. With no override for "AT", this becomes
            // Locale(deviceLanguage, ""), e.g. "de".
            Store.AT -> Locale(getLanguageForLocale(currentStore.name), getRegionCodeForLocale(currentStore.name))
            Store.BE -> Locale(getLanguageForLocale(currentStore.name), getRegionCodeForLocale(currentStore.name))
            Store.NL -> Locale ("nl", "NL")
        }
    }

    fun getTimeZoneId(): String {
        return when (currentStore) {
            Store.UK -> "Europe/London"
            Store.US -> "America/New_York"
            Store.DE -> "Europe/Berlin"
            Store.FR -> "Europe/Paris"
            Store.AU -> "Australia/Canberra"
            Store.IE -> "Europe/Dublin"
            Store.SE -> "Europe/Stockholm"
            Store.IL -> "Asia/Jerusalem"
            Store.AE -> "Asia/Dubai"
            Store.BH -> "Asia/Bahrain"
            Store.JO -> "Asia/Amman"
            Store.KW -> "Asia/Kuwait"
            Store.OM -> "Asia/Muscat"
            Store.QA -> "Asia/Qatar"
            Store.SA -> "Asia/Riyadh"
            Store.AT -> "Europe/Vienna"
            Store.BE -> "Europe/Brussels"
            Store.NL -> "Europe/Amsterdam"
        }
    }

    fun getSupportedLanguages(): List<String> {
        val currentStore = this.currentStore
        return when {
            // For MENA stores "ar" comes first, so getDeviceLanguage falls back to "ar" when no
            // device language is supported.
            currentStore.isMENA() -> listOf("ar", "en").toList()
            else -> when (currentStore) {
                Store.UK, Store.US, Store.AU, Store.IE, Store.IL -> listOf(Locale.ENGLISH.language).toList()
                Store.DE, Store.AT -> listOf(Locale.GERMAN.language).toList()
                Store.FR, Store.BE -> listOf(Locale.FRENCH.language).toList()
                Store.SE -> listOf("sv").toList()
                Store.NL -> listOf("nl").toList()
                else -> listOf(Locale.ENGLISH.language).toList()
            }
        }
    }

    fun getRegionCodeForLocale(name: String): String {
        return CountryCache.getOverrideRegion(context).regionOverride.firstOrNull { it.locale.equals(name, ignoreCase = true) }?.region ?: ""
    }

    fun getLanguageForLocale(name: String): String {
        return CountryCache.getOverrideRegion(context).regionOverride.firstOrNull { it.locale.equals(name, ignoreCase = true) }?.language ?: getDeviceLanguage()
    }

    // First device language, in device order, that the store supports
    fun getDeviceLanguage(): String {
        // Uses the system configuration, so the device's locale list is used and not a locale
        // applied to the app's own context.
        val deviceLocales = ConfigurationCompat.getLocales(Resources.getSystem().configuration)
        // This goes through currentStore only, not storeLocale, so calling it from storeLocale
        // does not recurse.
        val supportedLanguages = getSupportedLanguages()
        for (i in 0 until deviceLocales.size()) {
            val language = deviceLocales.get(i)!!.language
            if (supportedLanguages.contains(language)) {
                return language
            }
        }
        // Every branch of getSupportedLanguages returns at least one entry, so index 0 exists.
        return supportedLanguages[0]
    }

    fun getStoreCodePadding(store: Store) : String {
        // Fixed strings of zeros per store; stores not listed get an empty string.
        when(store) {
            Store.AE -> return "0000"
            Store.JO, Store.SA -> return "00000"
            Store.BH, Store.QA, Store.KW -> return "0000"
            Store.OM -> return "000"
            else -> return  ""
        }
    }

    fun getLocaleTag(): String? {
        val locale = storeLocale
        // Locale.toString joins language and country with an underscore, so en_GB becomes "en-GB".
        // A locale with no country, such as "de", gives null.
        return if (locale.toString().contains("_")) {
            locale.toString().replace("_", "-")
        } else {
            null
        }
    }
}
