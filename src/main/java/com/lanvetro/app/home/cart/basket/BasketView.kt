package com.lanvetro.app.home.cart.basket

import com.lanvetro.app.utils.LanvetroClientException

/** The add-to-bag sheet as BasketPresenter drives it. */
interface BasketView {
    fun render(model: BasketRenderModel?)

    /** The basket refused the product; it is most likely in the bag already. */
    fun onLanvetroException()

    fun onClientException(e: LanvetroClientException?)
}
