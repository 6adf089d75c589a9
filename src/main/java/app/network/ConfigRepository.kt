package app.network

import app.service.boopi.BoopiServiceLocator
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.lanvetro.app.LanvetroApp
import io.reactivex.Observable

/**
 * The stores' region list and the content asset of the mobile override regions, loaded at start
 * before the locales are saved.
 */
class ConfigRepository {

    private val facade get() = BoopiServiceLocator.getFacade(LanvetroApp.instance)

    fun fetchRegionOverview(): Observable<JsonObject> = facade.fetchRegions().toObservable()

    /** The content asset as sent, its c_JSONData holding the override regions. */
    fun fetchStoreConfig(): Observable<JsonObject> =
        facade.getContentAsset(OVERRIDE_REGION_ASSET).map { Gson().toJsonTree(it).asJsonObject }.toObservable()

    companion object {
        private const val OVERRIDE_REGION_ASSET = "mobile_override_region"
    }
}
