package app.config

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.lanvetro.app.LanvetroApp
import com.lanvetro.app.views.contentslot.ContentAssetCache

/**
 * The app's remote switches. They are read from the remote config content asset that the last
 * startup saved; a switch the asset lacks reads false.
 */
class RemoteConfigManager private constructor() {

    private var fetched = JsonObject()
    private var active = JsonObject()

    fun getBoolean(key: String): Boolean = active.get(key)?.takeIf { it.isJsonPrimitive }?.asBoolean ?: false

    /** Completes on the main thread, once the application has started. */
    fun fetchConfig(): Task<JsonObject> = Tasks.forResult(Unit).continueWith {
        val json = ContentAssetCache.getInstance().getAsset(LanvetroApp.instance, CONFIG_ASSET_ID)?.c_JSONData
        fetched = json?.let { JsonParser.parseString(it) as? JsonObject } ?: JsonObject()
        fetched
    }

    fun activateFetched() {
        active = fetched
    }

    companion object {
        private const val CONFIG_ASSET_ID = "mobile_app_config"
        private val instance = RemoteConfigManager()

        @JvmStatic
        fun getInstance(): RemoteConfigManager = instance
    }
}
