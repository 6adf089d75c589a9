package com.lanvetro.mobile.service.retro.model.results

import com.lanvetro.mobile.service.retro.model.product.PDPProduct
import com.lanvetro.mobile.service.retro.model.product.ProductSearchHit
import com.google.gson.annotations.SerializedName

/**
 * One page of a product search; next is set while more pages follow.
 */
class ProductSearchResult(
    var query: String? = null,
    var count: Int = 0,
    var start: Int = 0,
    var total: Int = 0,
    var hits: ArrayList<ProductSearchHit>? = null,
    var refinements: List<PDPProduct.Refinement>? = null,
    @SerializedName("sorting_options")
    var sortingOptions: List<PDPProduct.SortingOptions>? = null,
    var next: String? = null
) : ApiResult()
