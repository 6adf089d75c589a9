/*
 * Wraps a list of PDP products returned as an API result, together with the total count. It can
 * also convert that list into a recently viewed content asset.
 */
package com.lanvetro.mobile.service.retro.model.product

import androidx.annotation.Keep
import com.lanvetro.app.zalmelin.models.ContentAsset
import com.lanvetro.app.zalmelin.models.ContentAssetRecentlyViewed
import com.gpshopper.boohooman.R
import com.lanvetro.mobile.service.retro.model.results.ApiResult

@Keep
data class Products(var data: List<PDPProduct>? = null,
                    var total: Int = 0) : ApiResult() {

    /**
     * Gives at most the first six items, as a subList view backed by data. Returns null when data
     * is null.
     */
    fun getRecentlyViewedProductsForThePdp(): List<PDPProduct>? {
        return this.data?.let { it.subList(0, Math.min(it.size, 6)) }
    }
}

/**
 * The products as a product row asset titled with the string resource [titleRes].
 */
fun Products.toContentAsset(titleRes: Int = R.string.Recently_Viewed): ContentAsset =
    ContentAssetRecentlyViewed().apply {
        assetTitle = titleRes
        // Copies data into a new list, so the asset does not share the response's list, and null
        // data becomes an empty list.
        recentlyViewedItems = ArrayList(data.orEmpty())
    }
