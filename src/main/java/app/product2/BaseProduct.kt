/*
 * Abstract product model: subclasses supply ids, prices, variation attributes and image URLs, and
 * the shared code here derives color, size, SKU and price views from them. Color resolution goes
 * through currentColorId, which falls back from the selected color to the represented or default
 * color and then to the first swatch. The price getters choose between set-level prices and
 * per-color lookups, and booPrice bundles them with a computed discount. Callers set
 * selectedColorId, selectedSizeValue and useRepresentedColorId before reading these derived
 * values, since every getter recomputes from them on each read.
 */
package app.product2

import android.app.Activity
import android.content.Context
import androidx.core.app.ShareCompat
import app.ui.StringUtils
import app.di.AppConstants
import com.lanvetro.app.LanvetroApp
import com.lanvetro.app.home.profile.appsettings.SettingsRepo
import com.lanvetro.mobile.service.retro.model.DefaultColor
import com.lanvetro.mobile.service.retro.model.VariationAttrValue
import com.lanvetro.mobile.service.retro.model.VariationAttribute
import com.lanvetro.mobile.service.retro.model.product.RepresentedProduct
import com.google.gson.annotations.SerializedName
import com.gpshopper.boohooman.R
import java.net.URLEncoder
import java.nio.charset.StandardCharsets
import java.util.HashSet
import java.util.Locale
import kotlin.math.roundToInt

abstract class BaseProduct {

    abstract val productTitle: String?

    abstract val productId: String

    @SerializedName("c_productTileImageIdentificator")
    var productTileImageId: String? = null

    /** URL of the product image */
    abstract fun getImageUrl(context: Context, width: Int?): String

    abstract var c_basePrice: Double?

    abstract var c_promoPrice: Double?

    abstract var price: Double?

    /** Price for specific color @param colorId id of specific color */
    abstract fun getBasePriceForColor(colorId: String?): Double?

    /** Promo price for specific color @param colorId id of specific color */
    abstract fun getPromoPriceForColor(colorId: String?): Double?

    abstract val productSets: ArrayList<String>?

    var selectedColorId: String? = null

    var useRepresentedColorId: Boolean = false

    @SerializedName("represented_product")
    var representedProduct: RepresentedProduct? = null

    abstract var c_defaultColor: DefaultColor?

    abstract val isProductSet: Boolean

    /** Base price without a color: c_basePrice, then price, else 0 */
    fun getFallbackBasePrice(): Double = c_basePrice ?: price ?: 0.0

    /**
     * Returns the value of the swatch at that index; List.get throws IndexOutOfBoundsException
     * when position is outside colorSwatches.
     */
    fun getColorAt(position: Int) = colorSwatches.run { get(position) }.value

    /** Does current product have a sales tag? */
    abstract val isSalesTag: Boolean

    var titleLine: String? = null

    var titleLine2: String? = null

    var c_badgePosition: String? = null

    var c_textBadge: String? = null

    /** Product id joined with the selected color and size, or the product id alone */
    fun getFullSku(): String {
        // Both a size matching selectedSizeValue and an explicit selectedColorId are needed, so
        // with ids "A1", "c2" and size value "10" the result is "A1-c2-10". Unlike
        // productSwatchSelectedVariantId, this does not use currentColorId's fallbacks.
        val chosenSize = getSelectedSize()
        val colorId = selectedColorId
        return if (chosenSize != null && colorId != null) {
            "${productId}-${colorId}-${chosenSize.value}"
        } else {
            productId
        }
    }

    /**
     * Returns null instead of -1 when the id is null or matches no swatch.
     */
    fun getIndexOfColor(colorId: String?): Int? {
        return if (colorId != null) {
            colorSwatches.indexOfFirst { it.value == colorId }.takeIf { it >= 0 }
        } else {
            null
        }
    }

    /**
     * Null when no current color exists or its id is not among the swatches.
     */
    val colorName
        get() = currentColorId?.let { colorId ->
            colorSwatches.firstOrNull { it.value == colorId }?.name
        }

    /**
     * Uses currentColorId with its fallbacks and the size attribute's orderable value, not the
     * selected size, and falls back to the bare product id when either is missing.
     */
    val productSwatchSelectedVariantId: String get() {
        val productId = this.productId
        val colorId = currentColorId
        val sizeId = this.variation_attributes?.firstOrNull { it.id == "size" }?.orderableValueIfPossible
        return if (sizeId != null && colorId != null) {
            listOf(productId, colorId, sizeId).joinToString("-")
        } else {
            this.productId
        }
    }

    /**
     * The order of cases matters: a product set always uses its own c_basePrice, and an explicit
     * color wins over the default color. getBasePriceForColor may still return null.
     */
    val basePrice: Double? get() {
        return when {
            isProductSet -> c_basePrice
            selectedColorId != null -> getBasePriceForColor(selectedColorId!!)
            c_defaultColor != null -> getBasePriceForColor(c_defaultColor!!.value)
            else -> getFallbackBasePrice()
        }
    }

    val promoPrice: Double? get() {
        return when {
            // Without a set, a selected color or a default color, there is no promo price, so the
            // discount works out to 0.
            isProductSet -> c_promoPrice
            selectedColorId != null -> getPromoPriceForColor(selectedColorId!!)
            c_defaultColor != null -> getPromoPriceForColor(c_defaultColor!!.value)
            else -> null
        }
    }

    abstract var variation_attributes: ArrayList<VariationAttribute>?

    /** Size values, without duplicates that differ only in case or whitespace */
    fun getAllSizes() = variation_attributes?.firstOrNull {
            it.id == "size" && it.values != null
        }?.values?.run {
            val res = HashSet<String>()
            filter {
                // HashSet.add returns false for a key already seen, so filter keeps only the first
                // value per lowercased, whitespace-stripped name.
                res.add(StringUtils.removeWhitespace(it.name.toLowerCase(Locale.getDefault())))
            }
        } ?: emptyList()

    /**
     * The first size attribute's orderable value, independent of selectedSizeValue; null if there
     * is no size attribute.
     */
    val size
        get() = variation_attributes?.firstOrNull {
            it.id == "size"
        }?.orderableValueIfPossible

    /**
     * Matched against VariationAttrValue.value of the deduplicated sizes; a null or unknown value
     * means getSelectedSize returns null.
     */
    var selectedSizeValue: String? = null

    fun getSelectedSize(): VariationAttrValue? =
        getAllSizes().firstOrNull { it.value == selectedSizeValue }

    /**
     * Returns a new empty list rather than null when no "color" attribute exists.
     */
    val colorSwatches: List<VariationAttrValue>
        get() = variation_attributes?.firstOrNull { it.id == "color" }?.values ?: ArrayList()

    val currentColorId: String?
        get() {
            var colorId = c_defaultColor?.value
            // When the flag is set and a represented product exists, its id segment replaces the
            // default color even if that segment is missing, so getOrNull can yield null here and
            // the chain falls back to the first swatch.
            if (useRepresentedColorId) {
                val represented = representedProduct
                if (represented != null) {
                    // represented product id has the form productId-colorId-...
                    colorId = represented.id.split("-").getOrNull(1)
                }
            }
            val selected = selectedColorId
            // An empty selectedColorId is treated like null.
            return if (!selected.isNullOrEmpty()) {
                selected
            } else if (colorId != null) {
                colorId
            } else {
                colorSwatches.firstOrNull()?.value
            }
        }

    fun getSelectedSwatch(): VariationAttrValue? {
            // currentColorId is null only when there are no swatches, so this branch then returns
            // null as well.
            val cid = currentColorId ?: return colorSwatches.firstOrNull()
            return colorSwatches.firstOrNull { it.value == cid }
        }

    abstract var currency: String

    abstract val isComingSoon: Boolean

    /**
     * For base 40.0 and promo 30.0: 100 * (1 - 0.75) = 25. With either price missing the result is
     * 0, never null. The base must be non-zero: a zero base makes the ratio non-finite, and
     * roundToInt throws on NaN.
     */
    private val discountPercentage: Int?
        get() {
            val promo = promoPrice
            val base = basePrice
            val percent = if (promo != null && base != null) 100 * (1 - promo / base) else 0.0
            return percent.roundToInt()
        }

    /**
     * Builds a new PriceSummary on each read from the current color-dependent prices.
     */
    val booPrice: PriceSummary
        get() {
            return PriceSummary(
                basePrice,
                promoPrice,
                currency,
                discountPercentage
            )
        }

    /**
     * Case-insensitive comparison of the product id with the brand name.
     */
    val isPremier get() = AppConstants.brandName.equals(productId, true)

    fun shareAction(activity: Activity) {
        val productName = productTitle
        // A new SettingsRepo is built on each call to read the current store for the share URL.
        val link = LanvetroApp.appConfig.resolveShareUrl(activity, SettingsRepo(activity).currentStore)
        // The product id, not the title, forms the link path: store share URL + "/" + URL-encoded
        // id + ".html". A null title shows as "null" in the text.
        val encodedProductName = URLEncoder.encode(productId, StandardCharsets.UTF_8.name())
        val productLink = "$link/$encodedProductName.html"
        val shareBody = "$productName\n$productLink"

        ShareCompat.IntentBuilder.from(activity)
            .setType("text/plain")
            .setChooserTitle(R.string.Share_using)
            .setText(shareBody)
            .startChooser()
    }
}
