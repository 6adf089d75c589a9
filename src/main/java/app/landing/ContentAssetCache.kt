/*
 * In-memory, process-wide cache of content assets, kept per id plus one shared list, where each
 * entry goes stale 15 minutes after it was stored.
 */
package app.landing

import com.lanvetro.app.zalmelin.models.ContentAsset
import java.time.format.DateTimeFormatter
import java.util.Date
import java.util.Locale

object ContentAssetCache {
    val formatter = DateTimeFormatter.ofPattern("dd-MM-yyyy HH:mm:ss", Locale.UK)

    // cache for category content assets by asset id
    private val assetsById: HashMap<String, List<ContentAsset>> = HashMap()
    private val timestampsById: HashMap<String, Long> = HashMap()
    // single cached content asset list, only returned while it is fresh
    var assetList: List<ContentAsset>? = null
        get() = if (isFresh(listTimestamp)) field else null
        set(value) {
            listTimestamp = Date().time
            field = value
        }
    private var listTimestamp: Long = 0
    var storedTime: Long = 0

    fun clear(){
        assetsById.clear()
        timestampsById.clear()
        listTimestamp = 0
        assetList = null
    }

    // entries are fresh for 15 minutes
    fun isFresh(timestamp: Long) : Boolean{
        // Example: an entry stored at 0 ms is fresh until 899999 ms and stale at 900000 ms, so a
        // timestamp of 0 counts as stale.
        return (Date().time - timestamp) < 15 * 60000
    }

    fun getCachedAssets(id: String) : List<ContentAsset>? {
        if (isFresh( timestampsById[id] ?: 0)){
            return assetsById[id]
        }
        return null
    }

    fun putAssets(id: String, contentAssetList: List<ContentAsset>){
        assetsById[id] = contentAssetList
        timestampsById[id] = Date().time
    }

}
