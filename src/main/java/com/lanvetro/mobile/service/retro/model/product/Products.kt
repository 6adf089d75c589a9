package com.lanvetro.mobile.service.retro.model.product

import androidx.annotation.Keep
import com.lanvetro.mobile.service.retro.model.results.ApiResult

@Keep
data class Products(var data: List<PDPProduct>? = null,
                    var total: Int = 0) : ApiResult() {

    fun getRecentlyViewedProductsForThePdp(): List<PDPProduct>? {
        // At most the first 6 products; null when data is null.
        return this.data?.let { it.subList(0, Math.min(it.size, 6)) }
    }
}
