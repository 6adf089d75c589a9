/*
 * Holds one page of content asset results with a count and total, as an ApiResult.
 */
package com.lanvetro.mobile.service.retro.model

import com.lanvetro.mobile.service.retro.model.results.ApiResult

open class MultiContentAssetResult(
    var count: Int? = null,
    var data: Array<ContentAssetResult>? = null,
    var total: Int? = null
) : ApiResult()
