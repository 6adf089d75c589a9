/*
 * A page of customer product lists: count defaults to zero, data to null.
 */
package com.lanvetro.mobile.service.retro.model

import com.lanvetro.mobile.service.retro.model.results.ApiResult

class CustomerProductListResult(var count: Int = 0, @JvmField var data: List<CustomerProductList>? = null) : ApiResult()
