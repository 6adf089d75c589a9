package com.lanvetro.app.checkout

/** What the checkout screen shows next; built by CheckoutPresenter. */
class CheckoutRenderModel @JvmOverloads constructor(
    val state: State,
    val errorMessage: String? = null,
    val orderNumber: String? = null
) {
    constructor(errorMessage: String?) : this(State.error, errorMessage)

    /** A payment outcome for order [orderNumber]; an unpaid one recovers the basket. */
    constructor(paid: Boolean, orderNumber: String?) :
            this(if (paid) State.paymentCompleteWith3ds else State.paymentErrorToRecoverBasket, null, orderNumber)

    enum class State { gotInfoForCheckout, error, paymentCompleteWith3ds, paymentErrorToRecoverBasket, refreshing, refreshingComplete }
}
