package com.lanvetro.mobile.service.retro.model

import com.lanvetro.mobile.service.retro.model.product.PDPProduct
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.Date

/**
 * One product on a customer's product list. product is filled in by the app after loading it, and
 * stock from the stock call.
 */
class CustomerProductListItem(
    var id: String? = null,
    var product_id: String = "",
    var quantity: Int = 1,
    @SerializedName("creation_date")
    var addedAt: Date? = null
) : Serializable {

    @Transient
    var product: PDPProduct? = null

    @Transient
    var stock: Int? = null

    companion object {
        @JvmStatic
        fun create(productId: String, quantity: Int) = CustomerProductListItem(product_id = productId, quantity = quantity)
    }
}
