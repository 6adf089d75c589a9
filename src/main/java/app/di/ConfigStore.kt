package app.di

import android.content.Context
import com.gpshopper.boohooman.R
import com.lanvetro.app.home.profile.appsettings.SettingsRepo
import com.lanvetro.mobile.service.retro.model.PricingStyling

/**
 * Values of the current store and of the remote app config, read from AppPrefs and CountryCache.
 */
class ConfigStore private constructor(private val context: Context) {

    /** The site id saved with the current store's details at startup; empty until then. */
    fun getSiteId(): String =
        AppPrefs.forContext(context).getStoreDetails(SettingsRepo(context).currentStore.storeCode).siteId

    /** True when the app config turns off fetching the home assets in one call. */
    fun isStartCodeLive(): Boolean = CountryCache.getAppConfig(context).multiAssetDownloadDisabled

    fun isAdyenEnabled(): Boolean = CountryCache.getAppConfig(context).useAdyen

    fun isJigsawEnabled(): Boolean = CountryCache.getAppConfig(context).isJigsawEnabled

    /** -1 when the app config sets no limit. */
    fun getJigsawCardLimit(): Int = CountryCache.getAppConfig(context).jigsawMaxCardCount

    fun enableCustomerAccountClosure(): Boolean = CountryCache.getAppConfig(context).isAccountDeletionEnabled

    /** The warehouse whose stock the app shows. */
    fun getStoreId(): String = CountryCache.getAppConfig(context).stock_warehouse_id

    fun pricingStyling(): PricingStyling? = CountryCache.getAppConfig(context).priceStyling

    fun isPercentageOffEnabled(): Boolean = CountryCache.getAppConfig(context).hasPercentageOffPricing

    /** The brand name reported to analytics. */
    fun getBrand(): String = context.getString(R.string.app_name)

    companion object {
        @JvmStatic
        fun getInstance(context: Context): ConfigStore = ConfigStore(context)
    }
}
