/*
 * Supplies two pricing content assets, preferring the local ContentAssetCache and falling back to
 * the service facade when the cached asset is missing or has empty JSON. Network results are not
 * cached here, while saveContentAsset stores an asset with the cache's default expiry. isUsStore
 * compares the customer store preference against the US store code.
 */
package app.ui

import android.content.Context
import app.di.AppPrefs
import app.service.boopi.BoopiServiceLocator
import com.lanvetro.app.home.profile.appsettings.Store
import com.lanvetro.app.views.contentslot.ContentAssetCache
import com.lanvetro.mobile.service.retro.model.ContentAssetResult
import io.reactivex.Single
class ZalmeLin {

    companion object {

        fun isUsStore(context: Context): Boolean {
            return AppPrefs.forContext(context).customerStore == Store.US.storeCode
        }

        fun getProductPricingInfo(context: Context): Single<ContentAssetResult> {
            val asset = getCachedContentAsset(context, "product-pricing-info")
            // A null asset also takes the network path, so Single.just below always receives a
            // non-null asset.
            return if (asset?.c_JSONData.isNullOrEmpty()) {
                BoopiServiceLocator.getFacade(context).getContentAsset("product-pricing-info")
            } else Single.just(asset)
        }

        fun getAppPricingPolicyHeader(context: Context): Single<ContentAssetResult> {
            val asset = getCachedContentAsset(context, "app-pricing-policy-top-header")
            return if (asset?.c_JSONData.isNullOrEmpty()) {
                BoopiServiceLocator.getFacade(context)
                    .getContentAsset("app-pricing-policy-top-header")
            } else Single.just(asset)
        }

        fun getCachedContentAsset(context: Context, assetId: String): ContentAssetResult? {
            return ContentAssetCache.getInstance().getAsset(context, assetId)
        }

        fun saveContentAsset(context: Context, contentAsset: ContentAssetResult) {
            ContentAssetCache.getInstance().storeAsset(
                context, contentAsset, ContentAssetCache.defaultExpiryDate
            )
        }

    }

}
