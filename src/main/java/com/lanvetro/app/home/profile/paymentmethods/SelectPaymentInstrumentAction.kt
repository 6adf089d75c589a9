/*
 * Selection handler that checks the instrument with PaymentInstrument.isValid, wraps it in a
 * CheckoutPaymentInstrumentWrapper and passes it to the fragment's shared actionHandler.
 */
package com.lanvetro.app.home.profile.paymentmethods

import app.checkout.CheckoutPaymentInstrumentWrapper

import com.lanvetro.mobile.service.retro.model.payments.PaymentInstrument

internal class SelectPaymentInstrumentAction(private val paymentInstrument: PaymentInstrument) : () -> Unit {
    override fun invoke() {
        // An invalid instrument or a null actionHandler makes the click a no-op.
        if (PaymentInstrument.isValid(paymentInstrument)) {
            PaymentMethodsFragment.actionHandler?.invoke(CheckoutPaymentInstrumentWrapper(paymentInstrument))
        }
    }
}
