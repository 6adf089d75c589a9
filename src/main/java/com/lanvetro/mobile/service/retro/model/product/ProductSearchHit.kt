/*
 * Holds one search result item as parsed by Gson and adapts it to the BaseProduct contract,
 * turning nullable fields from the response into the non-null values callers expect. Per-color
 * price lookups search the "color" variation attribute for a matching swatch value and fall back
 * to the item-level price fields when no entry is found. Image URLs come from the set's own
 * preview link for product sets, and from ImageUrlBuilder otherwise.
 */
package com.lanvetro.mobile.service.retro.model.product

import android.content.Context
import androidx.annotation.Keep
import com.lanvetro.mobile.service.retro.model.DefaultColor
import com.lanvetro.mobile.service.retro.model.VariationAttrValue
import com.lanvetro.mobile.service.retro.model.VariationAttribute
import com.google.gson.annotations.SerializedName
import app.product2.BaseProduct
import app.ui.DateUtils
import app.ui.ImageUrlBuilder
import java.io.Serializable

// Data model for the commerce items as obtained from search
@Keep
data class ProductSearchHit(
        var product_id: String?,
        override var currency: String,
        @SerializedName("hit_type")
        var hitType: String? = null,
        var image: PDPProduct.ProductImage? = null,
        var link: String? = null,
        var orderable: Boolean?,
        var product_name: String? = null,
        var product_type: PDPProduct.ProductType? = null,
        @SerializedName("c_variation_attributes")
        override var variation_attributes: ArrayList<VariationAttribute>? = null,
        override var price: Double? = null,
        override var c_basePrice: Double? = null,
        override var c_promoPrice: Double? = null,
        override var c_defaultColor: DefaultColor? = null, // this need not be present
        var c_masterProductId: String? = null,
        @SerializedName("c_set_masters")
        var setMasters: ArrayList<String>? = null,
        @SerializedName("c_comingSoonFlag")
        var comingSoonFlag: Boolean = false,
        @SerializedName("c_comingSoonDate")
        var comingSoonDate: String? = null,
        @SerializedName("c_showSalesTag")
        var c_showSalesTag: Boolean = false
): BaseProduct(), Serializable {

    /**
     * A missing product_id becomes an empty string, so callers never see null here.
     */
    override val productId: String
        get() = product_id ?: ""

    override val productTitle: String?
        get() = product_name

    override val productSets: ArrayList<String>
        get() = setMasters ?: ArrayList()

    override val isSalesTag: Boolean
        get() = c_showSalesTag

    /**
     * Only a non-null product_type whose set is true counts as a set.
     */
    override val isProductSet: Boolean
        get() = product_type?.set ?: false

    /**
     * Result is c_promoPrice when the color or the variation attributes are null. Otherwise the
     * color entry's own c_promoPrice wins, even if that is null. If no entry matches, the result
     * is null. An entry matches only when it also has a non-null c_basePrice.
     */
    override fun getPromoPriceForColor(color: String?): Double? {
        var promotionalPrice = c_promoPrice
        if (variation_attributes != null && color != null) {
            val colorsArray = variation_attributes?.find { it.id == "color" }?.values
            colorsArray?.find { it.value == color && it.c_basePrice != null }?.let {
                promotionalPrice = it.c_promoPrice
            } ?: run {
                promotionalPrice = null
            }
        }
        return promotionalPrice
    }

    /**
     * Unlike the promo lookup, a failed match keeps the fallback base price instead of clearing
     * it.
     */
    override fun getBasePriceForColor(color: String?): Double? {
        var basePrice = getFallbackBasePrice()
        if (variation_attributes != null && color != null) {
            val colorsArray = variation_attributes?.find { it.id == "color" }?.values
            colorsArray?.find { it.value == color && it.c_basePrice != null }?.let {
                basePrice = it.c_basePrice ?: basePrice
            }
        }
        return basePrice
    }

    /// Returns the coming soon flag, calculated from the coming soon date if it exists.
    override val isComingSoon: Boolean
        get() {
            // A future date overrides the flag to true. A missing, empty or past date defers to
            // comingSoonFlag.
            return if (!comingSoonDate.isNullOrEmpty() && DateUtils.isFutureDate(comingSoonDate)) {
                true
            } else comingSoonFlag
        }

    //region image
    override fun getImageUrl(ctx: Context, imageWidth: Int?): String {
        // A set with no image link falls through to the thumbnail builder.
        if (isProductSet) {
            image?.link?.let { imagePreviewUrl ->
                return imageWidth?.let { "$imagePreviewUrl?w=$it" } ?: imagePreviewUrl
            }
        }
        return ImageUrlBuilder.buildThumbnailUrl(
                ctx,
                productId,
                currentColorId,
                colorName,
                imageWidth,
                productTileImageId)
    }
    //endregion

    //region variants
    val productDefaultVariantId: String get() {
        // Builds product-color-size, so ids "P1", "red" and "M" give "P1-red-M". The id alone is
        // returned when the default color or the size is missing.
        val productId = product_id
        if (productId == null) {
            return ""
        }

        val color = c_defaultColor?.value
        if (color == null) {
            return productId
        }

        val size = variation_attributes?.find { it.id == "size" }?.orderableValueIfPossible
        return if (size != null) {
            listOf(productId, color, size).joinToString("-")
        } else {
            productId
        }
    }
    //endregion

    //region color

    fun getColor(value: String): VariationAttrValue? =
        colorSwatches.find { it.value == value }
    //endregion

    //region analytics
    val lowestPriceForAnalytics: Double? get() = c_promoPrice ?: c_basePrice
    //endregion
}
