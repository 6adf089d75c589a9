package com.lanvetro.mobile.service.retro.model.results

import com.lanvetro.mobile.service.retro.model.basket.Basket

/**
 * The open baskets of a customer, the current one first.
 */
class CustomerBasketsResult(var total: Int = 0, var baskets: List<Basket>? = null) : ApiResult()
