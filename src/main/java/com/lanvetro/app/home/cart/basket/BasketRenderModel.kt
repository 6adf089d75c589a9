package com.lanvetro.app.home.cart.basket

import com.lanvetro.mobile.service.retro.model.Customer
import com.lanvetro.mobile.service.retro.model.basket.Basket
import com.lanvetro.mobile.service.retro.model.product.PDPProduct
import com.lanvetro.mobile.service.retro.model.product.ProductItem

/**
 * One step of the add-to-bag sheet. Each constructor sets the state it stands for and the data
 * that state shows.
 */
class BasketRenderModel(val state: State) {

    enum class State { refreshing, loginRequired, productFetched, addSuccess, getNotifyMe, error }

    lateinit var product: PDPProduct
    lateinit var customer: Customer
    lateinit var basket: Basket
    var itemsAdded: List<ProductItem> = emptyList()
    var error: Throwable? = null
    var retryAction: Runnable? = null

    constructor(product: PDPProduct) : this(State.productFetched) {
        this.product = product
    }

    constructor(itemsAdded: List<ProductItem>, basket: Basket) : this(State.addSuccess) {
        this.itemsAdded = itemsAdded
        this.basket = basket
    }

    /** Notify-me for [product], for [customer]'s email. */
    constructor(product: PDPProduct, customer: Customer) : this(State.getNotifyMe) {
        this.product = product
        this.customer = customer
    }

    constructor(error: Throwable, retryAction: Runnable) : this(State.error) {
        this.error = error
        this.retryAction = retryAction
    }
}
