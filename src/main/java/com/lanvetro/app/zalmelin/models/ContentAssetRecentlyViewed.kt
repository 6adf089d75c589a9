/*
 * Configures a recently viewed block: Gson sets the item limit and full-product count, while the
 * price flag, timestamp, title and products are set at runtime.
 */
package com.lanvetro.app.zalmelin.models

import app.product2.BaseProduct
import com.google.gson.annotations.SerializedName
import com.gpshopper.boohooman.R

data class ContentAssetRecentlyViewed(
        @SerializedName("max_item_count") var maxItemCount: Int = 10,
        @SerializedName("full_products_shown") val fullProductsShown: Int = 2
) : ContentAsset() {

    override val defaultBackgroundColorId: Int? get() {
        return null
    }

    override val defaultVerticalPadding: Int get() {
        return 32
    }

    var priceEnabled = false
    var lastUpdated: Long = 0
    var assetTitle = R.string.Recently_Viewed

    /**
     * The list stays null until products are assigned.
     */
    var recentlyViewedItems: ArrayList<BaseProduct>? = null
}
