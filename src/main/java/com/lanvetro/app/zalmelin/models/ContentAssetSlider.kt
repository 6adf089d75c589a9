/*
 * Describes a product slider deserialized with Gson: a category id, an item cap, optional
 * overriding SKUs and how many products show in full. Display defaults and the image width derive
 * from these values.
 */
package com.lanvetro.app.zalmelin.models

import com.google.gson.annotations.SerializedName
import app.product2.BaseProduct

data class ContentAssetSlider(
        @SerializedName("title_prefix") var title: String = "",
        @SerializedName("cgid") val cgid: String = "",
        @SerializedName("max_item_count") val maxItemCount: Int = 15,
        @SerializedName("overriding_skus") val overridingSkuList: List<String>? = emptyList(),
        @SerializedName("full_products_shown") val fullProductsShown: Int = 3,
        @SerializedName("scarcity") val scarcity:Boolean? = null,
    ) : ContentAsset() {

    override val defaultVerticalPadding: Int get() = 32

    override val defaultBackgroundColorId: Int? get() = null

    /**
     * A count of 3 gives each image 0.285 of the width; any other count, such as 2 or 4, gives
     * 0.4.
     */
    fun getImageRelativeWidth():Float = if (fullProductsShown == 3) 0.285F else 0.4F
    /**
     * These body properties are not constructor parameters, so data-class equals, hashCode and
     * copy ignore them.
     */
    var lastUpdated: Long = 0
    var productList: ArrayList<BaseProduct>? = null
}
