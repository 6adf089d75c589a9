package com.lanvetro.mobile.service.retro.model

import app.di.AppConstants
import com.lanvetro.mobile.service.retro.model.product.PDPProduct
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.Date

/**
 * One product on a customer's product list. product is filled in by the app after loading it, and
 * stock from the stock call.
 */
class CustomerProductListItem(
    var id: String = "",
    var product_id: String = "",
    var quantity: Int = 1,
    @SerializedName("creation_date")
    var addedAt: Date? = null
) : Serializable {

    @Transient
    lateinit var product: PDPProduct

    @Transient
    var stock: Int? = null

    /** The product id names a size of the product. */
    fun isSizeSelected(): Boolean = product.getSizeFromProductId(product_id) != null

    fun isPremier(): Boolean = AppConstants.brandName.equals(product_id, ignoreCase = true)

    fun isOrderable(): Boolean = product.isVariantInStock(product_id)

    companion object {
        @JvmStatic
        fun create(productId: String, quantity: Int) = CustomerProductListItem(product_id = productId, quantity = quantity)
    }
}
