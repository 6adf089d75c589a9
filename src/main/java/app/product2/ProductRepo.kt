/*
 * Repository giving product screens one entry point to preferences, analytics and the product API.
 * Most methods return RxJava Singles straight from the facade, sometimes the injected api and
 * sometimes the one from BoopiServiceLocator.getFacade(context). Paged searches turn a page index
 * into an offset using the country app config's request count and send the supported currency
 * code. Preferences store viewed-product history, saved ids and the list layout mode, which
 * getRowType and setRowType translate to and from RowType.
 */
package app.product2

import android.content.Context
import app.di.AppPrefs
import app.di.CountryCache
import app.service.boopi.BoopiServiceLocator
import app.ui.ImageUrlBuilder
import app.ui.PriceFormatter
import com.lanvetro.app.Analytics
import com.lanvetro.app.NotifyMeHelper
import com.lanvetro.app.shop.plp.products.RowType
import com.lanvetro.mobile.service.retro.BoopiFacade
import com.lanvetro.mobile.service.retro.model.ContentAssetResult
import com.lanvetro.mobile.service.retro.model.payload.ScarcityProductSubscriptionsBody
import com.lanvetro.mobile.service.retro.model.payload.SubscriptionLocation
import com.lanvetro.mobile.service.retro.model.product.PDPImageMultiset
import com.lanvetro.mobile.service.retro.model.product.PDPProduct
import com.lanvetro.mobile.service.retro.model.product.ProductSearchHit
import com.lanvetro.mobile.service.retro.model.product.Products
import com.lanvetro.mobile.service.retro.model.results.ProductSearchResult
import com.lanvetro.mobile.service.retro.model.visual_search.VeldeNixPLPModel
import io.reactivex.Single
import java.util.ArrayList
import java.util.Locale

class ProductRepo(
    private val context: Context,
    private val api: BoopiFacade,
    private val prefs: AppPrefs,
    private val analytics: Analytics
) {
    fun rememberProduct(productId: String) {
        prefs.addProductToHistory(productId)
    }

    fun createProductImage(product: PDPProduct): PDPProduct.ProductImage {
        val imgItem = PDPProduct.ProductImage()
        // Locale.ROOT keeps lowercasing independent of the device locale, so the same id always
        // yields the same URL.
        val productId = product.id.toLowerCase(Locale.ROOT)
        val colorId = product.getColorIdFromProductId(product.id, product.productId)
        imgItem.link = ImageUrlBuilder.buildThumbnailUrl(context, productId, colorId, product.colorName, productTileImageId = product.productTileImageId)
        return imgItem
    }

    fun fetchProductImages(productMasterId: String): Single<List<PDPImageMultiset>> {
        return api.fetchPdpImages(productMasterId)
    }

    /**
     * Only builds the request body; no network call happens here.
     */
    fun createScarcitySubscription(productId: String, type: NotifyMeHelper.TYPE, location: SubscriptionLocation): ScarcityProductSubscriptionsBody {
        return ScarcityProductSubscriptionsBody(productId, context, type, location)
    }

    fun fetchProduct(productId: String): Single<PDPProduct> {
        return api.fetchProduct(
            context, productId,
            "availability,bundled_products,links,promotions,options,images,prices,variations,set_products",
            null,
            true
        )
    }

    fun getProductUrl(menaUrl: String?) = ImageUrlBuilder.getMenaSuffix(context, menaUrl)

    fun searchProducts(apiParams: Map<String, String?>?, sort: String?, pageOffset: Int): Single<ProductSearchResult> {
        // The page size comes from the country app config; with 40 per page, page 2 asks for
        // offset 80 and limit 40.
        val pageSize = CountryCache.getAppConfig(context).plpRequestCount
        val offset = pageOffset * pageSize
        val currency = PriceFormatter.getCurrencyCodeIfSupported(context)

        return BoopiServiceLocator.getFacade(context).fetchPlp(
            expand = "availability,images,prices,variations,represented_products",
            params = apiParams,
            sort = sort,
            offset = offset,
            limit = pageSize,
            currency = currency
        )
    }

    fun fetchContentAsset(productCalculatorId: String, price: Double?): Single<ContentAssetResult> {
        return BoopiServiceLocator.getFacade(context).getContentAsset(productCalculatorId)
    }

    /**
     * Requests the same expanded fields as fetchProduct, so these products carry the same detail
     * data.
     */
    fun fetchProductsByIds(productIdList: List<String?>): Single<Products> {
        return api.getProducts(context, productIdList, "availability,bundled_products,links,promotions,options,images,prices,variations,set_products", true)
    }

    fun fetchProductsBySkus(skus: List<String?>, expand: String, expandFacets: Boolean): Single<Products> {
        return api.getProducts(context, skus, expand, expandFacets)
    }

    fun fetchSavedProducts(): Single<Products> {
        // Saved ids are read from preferences at call time, so the request reflects the list as it
        // stands when subscribed.
        val savedIds = prefs.savedProductIds
        return api.getProducts(context, savedIds,
            "availability,promotions,options,images,prices,variations",
            true)
    }

    fun fetchVeldeNixModels(
        bearer: String?,
        visSearchUrl: String?
    ): Single<ArrayList<VeldeNixPLPModel>> {
        // Both visual search methods call the same api.veldeNix, and only the parameter name
        // differs.
        return api.veldeNix(bearer, visSearchUrl).map { ArrayList(it.filterNotNull()) }
    }

    fun veldeNix(
        bearer: String?,
        veldeNixImage: String?
    ): Single<ArrayList<VeldeNixPLPModel>> {
        // Null entries from the API are dropped and the rest copied into a new ArrayList.
        return api.veldeNix(bearer, veldeNixImage).map { ArrayList(it.filterNotNull()) }
    }

    /**
     * Forwards the hits and list position to analytics as product impressions.
     */
    fun trackSearchResults(hits: List<ProductSearchHit>, listPosition: Int) {
        analytics.trackProductImpressions(hits, listPosition)
    }

    fun trackSearch(branchAnalyticsSearchQuery: String, probableSearchResults: ArrayList<ProductSearchHit>?) {
        analytics.trackSearchImpressions(branchAnalyticsSearchQuery, probableSearchResults)
    }

    /**
     * Any stored mode other than 1 to 3, such as 0, falls back to the 2x2 layout.
     */
    fun getRowType() = when (prefs.plpMode) {
        1 -> RowType.ROW_1x1
        2 -> RowType.ROW_2x2
        3 -> RowType.ROW_3x4
        else ->
            RowType.ROW_2x2
    }

    fun setRowType(rowType: RowType) {
        // Inverse of getRowType; the when is exhaustive, so a new RowType must also get a mode
        // number here.
        prefs.plpMode = when (rowType) {
            RowType.ROW_1x1 -> 1
            RowType.ROW_2x2 -> 2
            RowType.ROW_3x4 -> 3
        }
    }

    /**
     * refinedQuery must be non-null, since the !! throws NullPointerException. position is a page
     * index, turned into an offset the same way as in searchProducts.
     */
    fun searchProductsRefined(refinedQuery: String?, refineMap: Map<String, String?>, sort: String?, position: Int): Single<ProductSearchResult> {
        val currency = PriceFormatter.getCurrencyCodeIfSupported(context)
        val pageSize = CountryCache.getAppConfig(context).plpRequestCount
        val offset = position * pageSize
        val expand = "availability,images,prices,variations,represented_products"
        val facade = BoopiServiceLocator.getFacade(context)
        return facade.searchProductsRefined(refinedQuery!!, expand, refineMap, sort, offset, pageSize, currency)
    }
}
