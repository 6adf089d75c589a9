/*
 * Holds a product-detail record read from JSON (the Gson @SerializedName keys map API fields) and
 * answers questions about its colour, size, price and image variants on top of the shared
 * BaseProduct members. Variant ids are three dash-separated parts, master, colour code and size
 * code, and most lookups split an id and match a part against the "color" or "size" entry in
 * variation_attributes. The selection helpers combine the inherited selected swatch and size with
 * the variants list to find orderable combinations. legLengthMap is filled only by hasLegLength,
 * so that call must come before waistSizeList or lengthSizeList.
 */
package com.lanvetro.mobile.service.retro.model.product

import android.content.Context
import android.text.TextUtils
import app.product2.BaseProduct
import app.ui.DateUtils
import app.ui.ImageUrlBuilder
import app.ui.BrandUtils.isBoohoomanBrand
import com.lanvetro.mobile.service.retro.model.ContentAssetResult
import com.lanvetro.mobile.service.retro.model.DefaultColor
import com.lanvetro.mobile.service.retro.model.VariationAttrValue
import com.lanvetro.mobile.service.retro.model.VariationAttribute
import com.google.gson.annotations.SerializedName
import com.gpshopper.boohooman.R
import app.logging.AppLogger
import java.io.Serializable
import java.io.UnsupportedEncodingException
import java.net.URLDecoder
import java.nio.charset.StandardCharsets
import unnamed.ColourRepository

/**
 * Only constructor parameters take part in the generated equals, hashCode and copy, so
 * legLengthMap and the selected waist and length values are ignored by them.
 */
data class PDPProduct(
    val _v: String,
    val _type: String,
    override var currency: String,
    var id: String,
    var image_groups: ArrayList<ImageGroup>?,
    var master: Master? = null,
    var image: ProductImage? = null,
    var name: String? = null,
    var short_description: String? = null,
    var long_description: String? = null,
    var product_promotions: List<ProductPromotion>? = null,
    var type: ProductType? = null,
    var variants: ArrayList<Variant>? = null,
    override var variation_attributes: ArrayList<VariationAttribute>? = null,
    var c_lanvetroBrand: String? = null,
    var c_category: String? = null,
    var c_gender: String? = null,
    var c_composition: String? = null,
    var c_default_variant_id: String? = null,
    override var c_defaultColor: DefaultColor? = null,
    var c_variation_prices: List<VariationPrices>? = null,
    override var price: Double? = null,
    override var c_basePrice: Double? = null,
    override var c_promoPrice: Double? = null,
    var c_comingSoonFlag: Boolean = false,
    var c_comingSoonDate: String? = null,
    @SerializedName("c_set_masters")
    var setMasters: ArrayList<String>? = null,
    @SerializedName("c_showSalesTag")
    var c_showSalesTag: Boolean = false
) : BaseProduct(), Serializable {

    /**
     * Reading this before hasLegLength has run throws UninitializedPropertyAccessException, which
     * affects waistSizeList and lengthSizeList.
     */
    lateinit var legLengthMap: ArrayList<Pair<String, String>>

    var selectedWaistSizeValue: String? = null
    var selectedLengthSizeValue: String? = null
    var showProductSetDetails = false

    /**
     * The parameters are non-null, so the result always has three parts, e.g. master "ABC12",
     * colour "BLK", size "10" gives "ABC12-BLK-10".
     */
    fun buildId(size: String, color: String): String {
        return listOfNotNull(getMasterId(), color, size).joinToString("-")
    }

    /**
     * listOfNotNull drops a missing selection, so with only a colour selected this gives
     * "ABC12-BLK", which isValidProductVariantId rejects.
     */
    fun buildId(): String {
        return listOfNotNull(getMasterId(), getSelectedSwatch()?.value, getSelectedSize()?.value)
            .joinToString("-")
    }

    fun buildId(size: VariationAttrValue, color: VariationAttrValue): String {
        return listOfNotNull(getMasterId(), color.value, size.value).joinToString("-")
    }

    /**
     * A missing type counts as not being a product set.
     */
    override val isProductSet: Boolean get() {
        return type?.set ?: false
    }

    fun getImageGroup(): ArrayList<ImageGroup>? {
        return image_groups
    }

    /**
     * The full product id is passed along with the current colour id, colour name and tile image
     * id inherited from BaseProduct.
     */
    override fun getImageUrl(ctx: Context, width: Int?): String {
        val currentColor = currentColorId
        return ImageUrlBuilder.buildThumbnailUrl(
            ctx,
            productId,
            currentColor,
            colorName,
            width,
            productTileImageId
        )
    }

    override val productTitle: String get() {
        return name ?: ""
    }

    /**
     * For example, "Slim Jeans" with colour "Blue" gives "Slim Jeans (Blue)", and a null or empty
     * colour leaves the title alone; despite the nullable type it never returns null.
     */
    fun getNameAndColorLabel(): String? {
        var nameWithColor = productTitle
        val color = colorName
        if (!color.isNullOrEmpty()) {
            nameWithColor += " (" + color + ")"
        }
        return nameWithColor
    }

    override val productId: String get() {
        return id
    }

    override val productSets: ArrayList<String> get() {
        return setMasters ?: ArrayList()
    }

    /**
     * Gender is compared case-insensitively with the localized Female and Male strings, giving 0,
     * 1, or -1 for a null or unmatched value.
     */
    fun getGenderInt(context: Context): Int {
        c_gender?.let {
            if (it.equals(context.getString(R.string.Female), ignoreCase = true))
                return 0
            else if (c_gender.equals(context.getString(R.string.Male), ignoreCase = true))
                return 1
        }
        return -1
    }

    /**
     * Takes the text before the first dash, e.g. "ABC12-BLK-10" gives "ABC12"; an id with no dash
     * is returned whole.
     */
    fun getMasterId(): String {
        return productId.split("-").first()
    }

    object VariantAttributeValues {
        const val COLOR = "color"
        const val SIZE = "size"
    }

    /**
     * Returns the second segment of a three-part id; if productId is not one, it falls back to
     * defaultProductId, and the recursive call passes the same id twice so it cannot recurse
     * again. For example, ("ABC12", "ABC12-BLK-10") gives "BLK". Null input gives "" rather than
     * null.
     */
    fun getColorIdFromProductId(productId: String?, defaultProductId: String?): String? {
        if (productId == null || defaultProductId == null) return ""
        val configDefaultColor = if (isValidProductVariantId(productId)) {
            productId.split("-").getOrNull(1) ?: ""
        } else if (productId != defaultProductId && isValidProductVariantId(defaultProductId)) {
            getColorIdFromProductId(defaultProductId, defaultProductId)
        } else {
            ""
        }
        return configDefaultColor
    }

    /**
     * Same fallback as getColorIdFromProductId, but the colour code is mapped to its display name;
     * an unmatched code gives "". When neither id has three parts, the first colour value's name
     * is used, and null input gives null.
     */
    fun getColorNameFromProductId(productId: String?, defaultProductId: String?): String? {
        if (productId == null || defaultProductId == null) return null
        val colorName = if (isValidProductVariantId(productId)) {
            val colorId = productId.split("-").getOrNull(1)
            variation_attributes?.firstOrNull { it.id == VariantAttributeValues.COLOR }
                ?.values?.firstOrNull { it.value == colorId }?.name ?: ""
        } else if (productId != defaultProductId && isValidProductVariantId(defaultProductId)) {
            getColorNameFromProductId(defaultProductId, defaultProductId)
        } else {
            getFirstColor()?.name ?: ""
        }
        return colorName
    }

    /**
     * Any other number of dash-separated parts is rejected, so a size or colour code that itself
     * contains a dash fails this check.
     */
    fun isValidProductVariantId(id: String?): Boolean {
        return id != null && id.split("-").size == 3
    }

    /**
     * A name found by ColourRepository takes priority, and the swatch name is only the fallback. A
     * null currentColorId matches no swatch.
     */
    fun getColorNameFromId(context: Context): String? {
        val currentColorId = currentColorId
        val attributeName = colorSwatches.firstOrNull {
            return@firstOrNull currentColorId != null && it.value == currentColorId
        }?.name
        return ColourRepository.findColourName(context, currentColorId) ?: attributeName
    }

    /**
     * True only when a variant has exactly this product_id and is orderable; a null variants list
     * gives false.
     */
    fun isVariantInStock(variantId: String): Boolean {
        return variants?.any { return@any it.product_id == variantId && it.orderable } ?: false
    }

    /**
     * Copies the colour segment of this product's own id into selectedColorId, and leaves the
     * selection unchanged when the id has no second segment.
     */
    fun selectColor() {
        id.split("-").getOrNull(1)?.let { selectedColorId = it }
    }

    /**
     * Sizes are matched by name against the name resolved from this product's own id; for an id
     * without three parts that name is "", so only a size named "" could match.
     */
    fun getSizeAttributeFromSelf(): VariationAttrValue? {
        variation_attributes?.forEach {
            if (it.id == VariantAttributeValues.SIZE && it.values != null) {
                it.values?.forEach { size ->
                    if (size.name == getSizeFromProducyId(id)) {
                        return size
                    }
                }
            }
        }
        return null
    }

    /**
     * Unlike the size lookup, the colour segment is matched against the value code, not the
     * display name; an id that is not three parts gives null.
     */
    fun getColorAttributeFromSelf(): VariationAttrValue? {
        if (isValidProductVarientId(id)) {
            val color = id.split("-")[1]
            variation_attributes?.forEach {
                if (it.id == VariantAttributeValues.COLOR && it.values != null) {
                    it.values?.forEach { colors ->
                        if (colors.value == color) {
                            return colors
                        }
                    }
                }
            }
        }
        return null
    }

    /**
     * getSizeFromProductId already turns the size code into a name, so the attribute is found by
     * name, e.g. "ABC12-BLK-10" finds the size whose value is "10" and returns that same entry.
     */
    fun getSizeAttributeFromFullId(fullId: String): VariationAttrValue? {
        val sizeAttrValue = variation_attributes?.firstOrNull { it.id == VariantAttributeValues.SIZE }
            ?.values?.firstOrNull { it.name == this.getSizeFromProductId(fullId) }
        return sizeAttrValue
    }

    /**
     * Never returns null: a null id, a missing size attribute or an unmatched code all give "".
     */
    fun getSizeFromProductId(productId: String?): String? {
        val configDefaultSize = productId?.split("-")?.getOrNull(2)
        val sizeName = variation_attributes?.firstOrNull { it.id == VariantAttributeValues.SIZE }?.values?.firstOrNull { it.value == configDefaultSize }?.name
        return sizeName ?: ""
    }

    /**
     * The three-part check guards the [2] index, and any failure to match gives "".
     */
    fun getSizeFromProducyId(productId: String): String? {
        if (isValidProductVarientId(productId)) {
            val size = productId.split("-")[2]
            variation_attributes?.forEach {
                if (it.id == VariantAttributeValues.SIZE && it.values != null) {
                    it.values?.forEach { sizes ->
                        if (sizes.value == size) {
                            return sizes.name
                        }
                    }
                }
            }
        }
        return ""
    }

    fun isValidProductVarientId(productId: String): Boolean {
        return productId.split("-").size == 3
    }

    /**
     * Builds an HTML body with an optional Style Notes section followed by an optional Details &
     * Care section, each under a <big> header. An extra <br> is added when the text has no <p>
     * tag, so plain text starts on its own line below the header.
     */
    fun generateProductDetailContentAsset(context: Context): ContentAssetResult {
        val contentAssetResult = ContentAssetResult()

        val contentAssetContent = StringBuilder()
        val isEmpty = TextUtils.isEmpty(this.short_description)
        if (!isEmpty) {
            val descriptionHeader = String.format("<big>%s</big>", context.getString(R.string.StyleNotes) + "<br>")
            contentAssetContent.append(descriptionHeader)
            var description = this.short_description
            if (description != null && !description.contains("<p>")) contentAssetContent.append("<br>")
            // For this brand the list markup is removed case-insensitively, e.g.
            // "<ul><li>Soft</li><li>Stretch</li></ul>" becomes "Soft<br>Stretch<br>".
            if (isBoohoomanBrand()) {
                description?.let { description = description!!.replace("<li>", "", true) }
                description?.let { description = description!!.replace("</li>", "<br>", true) }
                description?.let { description = description!!.replace("<ul>", "", true) }
                description?.let { description = description!!.replace("</ul>", "", true) }
            }
            contentAssetContent.append(description)
            contentAssetContent.append("<br><br>")
        }
        if (!TextUtils.isEmpty(this.c_composition)) {
            val productCompositionHeader = String.format("<big>%s</big>", context.getString(R.string.Detailsamp_Care) + "<br>")
            contentAssetContent.append(productCompositionHeader)
            var composition = this.c_composition
            // For other brands every period becomes a line break, e.g. "Cotton 98%. Elastane 2%."
            // becomes "Cotton 98%<br> Elastane 2%<br>".
            if (!isBoohoomanBrand()) {
                composition = composition?.replace(".", "<br>")
            }
            if (composition != null && !composition!!.contains("<p>")) contentAssetContent.append("<br>")
            contentAssetContent.append(composition)
            contentAssetContent.append("<br>")
        }
        contentAssetResult.c_body = contentAssetContent.toString()
        return contentAssetResult
    }

    /**
     * Keeps only images whose decoded link contains "_<colour name>_xl", e.g. "_Black_xl". With no
     * colour name the suffix is "_xl", which matches every xl image. Groups with null image lists
     * count as empty, duplicates by link are removed before filtering, and null image_groups gives
     * an empty list.
     */
    fun getImages(context: Context): List<ProductImage> {
        val suffix = if (getColorNameFromId(context) != null) {
            String.format("_%s_xl", getColorNameFromId(context))
        } else {
            "_xl"
        }
        return image_groups?.map { it.images ?: ArrayList() }?.flatten()?.distinctBy { it.link }?.filter {
            // links may be URL-encoded, so the suffix is matched against the decoded link
            val decodedLink = try {
                URLDecoder.decode(it.link, StandardCharsets.UTF_8.name())
            } catch (e: UnsupportedEncodingException) {
                AppLogger.d(e)
                it.link
            }
            decodedLink != null && decodedLink.contains(suffix)
        } ?: emptyList()
    }

    /**
     * The set flag is what isProductSet reports.
     */
    data class ProductType(val _type: String, var master: Boolean = false, val set: Boolean = false) : Serializable

    /**
     * As inner classes, ImageGroup and the other inner classes below keep a reference to their
     * enclosing PDPProduct.
     */
    inner class ImageGroup : Serializable {
        var view_type: String? = null
        var _type: String? = null
        var images: ArrayList<ProductImage>? = null
    }

    class ProductImage : Serializable {
        var link: String? = null
        var title: String? = null
        var alt: String? = null
        var _type: String? = null
    }

    data class Master(
        val _type: String,
        var link: String? = null,
        val master_id: String?,
        var orderable: Boolean = false,
        var price: Double? = null
    ) : Serializable

    /**
     * getBasePriceForColor and getPromoPriceForColor read only the entry whose id is "color",
     * matching each VariantPrice by its value against a colour id.
     */
    inner class VariationPrices : Serializable {
        var _type: String? = null
        var id: String? = null
        var name: String? = null
        var values: List<VariantPrice>? = null
    }

    inner class VariantValue : Serializable {
        var color: String? = null
        var size: String? = null
    }

    inner class VariantPrice : Serializable {
        var c_basePrice: Double? = null
        var c_promoPrice: Double? = null
        var value: String? = null
    }

    /**
     * variation_values holds the colour and size codes that the selection helpers compare with
     * swatch and size values.
     */
    inner class Variant : Serializable {
        var _type: String? = null
        var link: String? = null
        var orderable: Boolean = false
        var product_id: String? = null
        var price: Double? = null
        var variation_values: VariantValue? = null
    }

    data class Refinement(
        var _type: String? = null,
        var attribute_id: String,
        var label: String,
        var hit_count: Int = 0,
        var values: ArrayList<RefinementValue>? = null
    ) : Serializable {
        /**
         * Case-insensitive, so "Price" and "PRICE" also count.
         */
        fun isPrice(): Boolean {
            return attribute_id.equals("price", ignoreCase = true)
        }
    }

    data class SortingOptions(
        val _type: String,
        val id: String,
        val label: String
    ) : Serializable

    data class RefinementValue(
        val _type: String,
        var hit_count: Int = 0,
        var label: String,
        var value: String? = null
    ) : Serializable

    /**
     * Lowest of whichever prices are present, e.g. base 40.0, promo 25.0 and no price gives 25.0;
     * null when all three are null.
     */
    fun getLowestPrice(): Double? {
        return listOfNotNull(this.basePrice, this.promoPrice, this.price).minOrNull()
    }

    /**
     * Both a swatch and a size must be selected, otherwise the result is null; the variant is
     * matched on both codes.
     */
    fun getSelectedVariant(): Variant? {
        val selectedSwatch = this.getSelectedSwatch() ?: return null
        val selectedSize = this.getSelectedSize() ?: return null
        return variants?.firstOrNull { it ->
            it.variation_values?.size == selectedSize.value
                    && it.variation_values?.color == selectedSwatch.value
        }
    }

    /**
     * String concatenation writes a null colour id as the text "null".
     */
    val skuWithColor: String get() {
        return getMasterId() + "-" + currentColorId
    }

    /**
     * Looks for a size whose name is the waist and length joined together, e.g. "32" and "L" give
     * "32L", and that has a variant in the selected colour. That variant's orderable flag is
     * written onto the shared size value before it is returned; with no swatch selected the result
     * is null.
     */
    fun getSizeVariantForWaistAndLength(waist: String, length: String): VariationAttrValue? {
        val selectedColor = getSelectedSwatch() ?: return null

        getAllSizes().forEach { sizeVariant ->
            val filteredItem = variants?.filter {
                it.variation_values?.color == selectedColor.value
                        && it.variation_values?.size == sizeVariant.value
                        && sizeVariant.name == waist + length
            }
            if (filteredItem?.firstOrNull() != null) {
                sizeVariant.orderable = filteredItem.first().orderable
                return sizeVariant
            }
        }
        return null;
    }

    /**
     * Each size with a variant in the selected colour is added once per matching variant, with
     * that variant's orderable flag copied onto it.
     */
    fun getSizeVariants(): ArrayList<VariationAttrValue> {
        val availableSizes = arrayListOf<VariationAttrValue>()
        this.getSelectedSwatch()?.let { selectedColor ->
            getAllSizes().forEach { sizeVariant ->
                variants?.filter {
                    it.variation_values?.color == selectedColor.value
                            && it.variation_values?.size == sizeVariant.value
                }?.forEach {
                    sizeVariant.orderable = it.orderable
                    // When every entry added so far has the value "35", no further sizes are
                    // added; e.g. if "35" is added first, the result stays at that single entry.
                    if (availableSizes.filter { it.value != "35" }.isEmpty() && availableSizes.isNotEmpty()) {
                        return@forEach
                    } else {
                        availableSizes.add(sizeVariant)
                    }
                }

            }
        }

        return availableSizes
    }

    /**
     * Returns the per-colour base price when the "color" entry has a non-null one for colorId;
     * otherwise it uses the inherited fallback.
     */
    override fun getBasePriceForColor(colorId: String?): Double? {
        val color = c_variation_prices?.find { it.id == "color" }
        color?.values?.firstOrNull { it.value == colorId && it.c_basePrice != null }?.let {
            return it.c_basePrice
        } ?: run {
            return getFallbackBasePrice()
        }
    }


    /**
     * The match also requires a non-null base price. When no entry matches or its promo price is
     * null, the product-level c_promoPrice is used.
     */
    override fun getPromoPriceForColor(colorId: String?): Double? {
        val color = c_variation_prices?.find { it.id == "color" }
        return color?.values?.firstOrNull { it.value == colorId && it.c_basePrice != null }?.c_promoPrice
            ?: this.c_promoPrice
    }

    fun hasProductPromotions(): Boolean {
        return product_promotions?.isNotEmpty() == true
    }


    /**
     * Promotions without a promotional price rank last through Double.MAX_VALUE; a null or empty
     * list gives null.
     */
    val cheapestPromotion: ProductPromotion? get() {
        return product_promotions?.minByOrNull {
            it.promotionalPrice ?: Double.MAX_VALUE
        }
    }

    /**
     * Takes the first value of the first colour attribute that has any values.
     */
    private fun getFirstColor(): VariationAttrValue? {
        return variation_attributes?.firstOrNull { it.id == VariantAttributeValues.COLOR && !it.values.isNullOrEmpty() }?.values?.first()
    }

    /**
     * Distinct lengths in the order first seen in legLengthMap.
     */
    val lengthSizeList: ArrayList<String> get() {
        return ArrayList(legLengthMap.map { it.second }.distinct())
    }

    val waistSizeList: ArrayList<String> get() {
        return ArrayList(legLengthMap.map { it.first }.distinct())
    }

    /**
     * The map is filled only when it is empty at the start, so repeated calls add no duplicates.
     * Each size name must be digits followed by S, L or R, e.g. "32L" is stored as ("32", "L").
     * The first name that does not match returns false, and entries added before it stay in the
     * map. With no sizes the result is true.
     */
    fun hasLegLength(): Boolean {
        if (!::legLengthMap.isInitialized) {
            legLengthMap = arrayListOf()
        }
        val isInit = legLengthMap.size == 0
        getAllSizes().forEach {
            val legRegex = Regex("([0-9]+)([S]|[L]|[R])")
            val regexMatch = legRegex.matches(it.name!!)
            if (isInit && regexMatch) {
                // size names are the waist followed by a one-letter leg length
                legLengthMap.add(
                    Pair(
                        it.name!!.dropLast(1),
                        it.name!!.takeLast(1)
                    )
                )
            }
            if (!regexMatch) return false
        }
        return true
    }

    override val isSalesTag: Boolean get() {
        return c_showSalesTag
    }

    /**
     * A non-empty future date makes the product coming soon; otherwise the flag decides, so a past
     * date with the flag set still gives true.
     */
    override val isComingSoon: Boolean get() {
        return if (!c_comingSoonDate.isNullOrEmpty() && DateUtils.isFutureDate(
                c_comingSoonDate
            )
        ) {
            true
        } else c_comingSoonFlag
    }
}
