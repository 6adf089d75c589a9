package com.lanvetro.mobile.service.retro.model

import com.lanvetro.mobile.service.retro.model.results.ApiResult
import com.google.gson.annotations.SerializedName

/**
 * A customer's product list (the wishlist); _public makes it shareable.
 */
class CustomerProductList(
    @JvmField var id: String? = null,
    var type: String? = null,
    @SerializedName("public")
    var _public: Boolean = false,
    var customer_product_list_items: MutableList<CustomerProductListItem> = ArrayList()
) : ApiResult()
