/*
 * Holds one render state for the payment screen. The single-argument constructor leaves error and
 * retryAction null, while the two-argument one always sets state to error and keeps the given
 * cause and retry callback.
 */
package com.lanvetro.app.checkout.payment

class PaymentRenderModel {
    enum class State {
        refreshing,
        refreshingDone,
        gotBasket,
        gotCustomer,
        gotShippingMethods,
        error,
        generalPaymentError,
        gotCashOnDeliveryFee,
        gotStoreCredit
    }

    val state: State

    val error: Throwable?

    val retryAction: (() -> Unit)?

    constructor(state: State) {
        this.state = state
        error = null
        retryAction = null
    }

    constructor(e: Throwable?, r: (() -> Unit)?) {
        state = State.error
        error = e
        retryAction = r
    }

}
