/*
 * Keeps process-wide cached data in a companion object: country lists and field info in memory,
 * response headers with a 15-minute expiry, and a timestamp that decides when startup config is
 * refetched. Region lists, app config and the region override are instead persisted through
 * AppPrefs. Reads of those fall back to defaults when no context is given, and writes are skipped.
 */
package app.di

import android.content.Context
import app.ui.DeeplinkResolver
import com.lanvetro.app.zalmelin.AppConfig
import com.lanvetro.app.home.profile.addressbook.models.CountryFieldInfo
import com.lanvetro.app.home.profile.appsettings.SettingsRepo
import com.lanvetro.app.home.profile.appsettings.Store
import com.lanvetro.app.shop.plp.menu.MenuViewModel
import com.lanvetro.app.startup.StartupRepo
import com.lanvetro.app.startup.StartupViewModel
import com.lanvetro.mobile.service.retro.model.Country
import com.lanvetro.mobile.service.retro.service.MobileOverrideRegion
import java.util.concurrent.TimeUnit

class CountryCache {
    companion object accessor {
        var countryFieldInfos: List<CountryFieldInfo>? = null

        var countries: List<Country>? = null

        private var cachedTime: Long = 0

        private var expiryTime: Long = 0

        private var cachedHeaders: HashMap<String, String>? = null

        fun clearCountryCache() {
            setCountriesList(null)
            setCountryFields(null)
        }

        /**
         * Menu data lives in MenuViewModel's companion object, so clearing it here affects every
         * MenuViewModel.
         */
        fun clearMenuState() {
            val companion = MenuViewModel
            companion.setMenuItems(null)
            companion.setMenuSlots(null)
        }       

        fun getAvailableRegions(context: Context?): List<String> {
            // Falls back to a one-item list holding the UK store code when context is null or the
            // stored value is null; the trailing () invokes the lambda immediately.
            return context?.let {
                AppPrefs.forContext(context).availableRegions
            } ?: {
                listOf(Store.UK.storeCode)
            }()
        }

        fun getAppConfig(context: Context?): AppConfig {
            return context?.let {
                AppPrefs.forContext(it).appConfig
            } ?: AppConfig()
        }

        fun getCountriesList(): List<Country>? {
            return countries
        }

        fun getCountryFields(): List<CountryFieldInfo>? {
            return countryFieldInfos
        }

        fun getCachedHeadersIfFresh(): HashMap<String, String>? {
            // expiryTime starts at 0, so nothing is returned before cacheHeaders runs. Headers
            // cached at t stay valid through t + 900000 ms inclusive, because the test is strictly
            // less than.
            if (expiryTime < System.currentTimeMillis()) {
                return null
            }
            return cachedHeaders
        }

        fun getOverrideRegion(context: Context?): MobileOverrideRegion {
            return context?.let {
                AppPrefs.forContext(it).regionOverride
            } ?: MobileOverrideRegion()
        }

        fun getCachedTimeValue(): Long {
            return cachedTime
        }

        fun saveAppConfig(context: Context?, appConfig: AppConfig) {
            context?.let {
                AppPrefs.forContext(context).appConfig = appConfig
            }
        }

        fun saveAvailableRegions(context: Context?, availableRegions: List<String>) {
            context?.let {
                AppPrefs.forContext(context).availableRegions = availableRegions
            }
        }

        fun setCountriesList(list: List<Country>?) {
            countries = list
        }

        fun setCountryFields(list: List<CountryFieldInfo>?) {
            countryFieldInfos = list
        }

        fun cacheHeaders(map: HashMap<String, String>?) {
            // Every call restarts the 15-minute window, even when map is null, in which case
            // getCachedHeadersIfFresh returns null anyway.
            this.expiryTime = System.currentTimeMillis() +
                    TimeUnit.MINUTES.toMillis(15)
            this.cachedHeaders = map
        }
       
        fun saveOverrideRegion(context: Context?, overrideRegion: MobileOverrideRegion) {
            context?.let {
                AppPrefs.forContext(context).regionOverride = overrideRegion
            }
        }

        fun setCachedTimeValue(l: Long) {
            this.cachedTime = l
        }

        fun refreshStartupIfStale(context: Context) {
            // cachedTime starts at 0, so the first call refreshes. With cachedTime 1,000,000 a
            // refresh happens once now exceeds 1,900,000. cachedTime is only changed through
            // setCachedTimeValue.
            if (getCachedTimeValue() + 15 * 60 * 1000 < System.currentTimeMillis()) {
                // Builds a StartupViewModel directly, outside ViewModelProvider, just to call
                // getConfig(true).
                StartupViewModel(StartupRepo(context), SettingsRepo(context), DeeplinkResolver(context)).getConfig(true)
            }
        }
    }
}
