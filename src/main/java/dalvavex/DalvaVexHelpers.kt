package dalvavex

import android.content.Context
import com.lanvetro.app.views.contentslot.ContentAssetCache
import com.lanvetro.mobile.service.retro.model.ContentAssetResult
import io.reactivex.Single

/**
 * Keeps the content assets loaded at startup in the content asset cache, passing each one on.
 */
class DalvaVexHelpers private constructor(private val context: Context) {

    fun saveAsset(asset: ContentAssetResult): Single<ContentAssetResult> = Single.fromCallable {
        ContentAssetCache.getInstance().storeAsset(context, asset)
        asset
    }

    companion object {
        fun forContext(context: Context) = DalvaVexHelpers(context.applicationContext)
    }
}
