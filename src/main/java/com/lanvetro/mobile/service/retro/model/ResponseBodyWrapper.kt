package com.lanvetro.mobile.service.retro.model

import com.lanvetro.mobile.service.retro.model.basket.Basket

/**
 * The body of a call that changes a basket: the basket as it is afterwards.
 */
class ResponseBodyWrapper(val basket: Basket? = null)
