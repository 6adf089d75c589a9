/*
 * Derives the product id and colour id from a variant id, or from the product's default variant
 * id, and resolves the matching colour attribute value. Colour and size values come from the
 * variation attributes with ids "color" and "size", and are empty when either is absent.
 */
package app.ui

import com.lanvetro.mobile.service.retro.model.VariationAttrValue
import com.lanvetro.mobile.service.retro.model.product.PDPProduct

class VariationSelector(val product: PDPProduct, variantId: String?) {

    var productId: String = ""
    var colorId: String = ""
    var variantId: String = variantId ?: ""
    var selectedValue : VariationAttrValue?

    init {
        // Splits on '-', e.g. "123-BLK-M" gives productId "123" and colorId "BLK"; variantId stays
        // empty when only the default id was used.
        val pieces = (variantId ?: product.c_default_variant_id)?.split("-")
        productId = pieces?.firstOrNull() ?: ""
        colorId = if (pieces != null && pieces.size > 1) pieces[1] else ""
        selectedValue = findValueByName(colorId)
    }

    fun findValueByName(value: String): VariationAttrValue? {
        val values = getColorValues()
        return values.firstOrNull { attr -> attr.value == value } ?: values.getOrNull(0)
    }

    fun getColorValues(): List<VariationAttrValue> {
        val colorVariations = product.variation_attributes?.firstOrNull { it.id == "color" } ?: return arrayListOf()
        return colorVariations.getValues(this.product.c_defaultColor) ?: arrayListOf()
    }

    fun getSizeValues(): ArrayList<VariationAttrValue> {
        val sizeVariations = product.variation_attributes?.firstOrNull { it.id == "size" } ?: return arrayListOf()
        return sizeVariations.values ?: arrayListOf()
    }

    companion object

}
