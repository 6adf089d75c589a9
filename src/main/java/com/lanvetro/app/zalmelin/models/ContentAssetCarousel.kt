/*
 * Describes a product carousel read from JSON, with a category id, an item cap that defaults to 30
 * and optional overriding SKUs. Its productList is null and lastUpdated is 0 until something
 * assigns them.
 */
package com.lanvetro.app.zalmelin.models

import com.google.gson.annotations.SerializedName
import app.product2.BaseProduct

data class ContentAssetCarousel(
    @SerializedName("title_prefix")
    var title: String = "",
    @SerializedName("cgid")
    val cgid: String = "",
    @SerializedName("max_item_count")
    val maxItemCount: Int = 30,
    @SerializedName("overriding_skus")
    val overridingSkuList: List<String>? = emptyList(),
    @SerializedName("scarcity")
    val scarcity: Boolean? = null
) : ContentAsset() {

    var lastUpdated = 0L
    var productList: ArrayList<BaseProduct>? = null

    override val defaultBackgroundColorId: Int?
        get() = null

    /**
     * Same 32 as the basket asset; banners return 0.
     */
    override val defaultVerticalPadding: Int
        get() = 32
}
