package com.lanvetro.app.checkout.payment.views.payment.option_creditcard

/** Told whether the card form currently holds details that can be paid with. */
interface CreditCardDetailsListener {
    fun onCreditCardDetailsChanged(enabled: Boolean)
}
