/*
 * Reports whether the basket already holds a card instrument for the given mode, matched by method
 * id "CREDIT_CARD" for WorldPay or "ADYEN_CREDIT_CARD" for Adyen. A null instrument list gives
 * false.
 */
@file:JvmName("CreditCardPaymentViewKt")

package com.lanvetro.app.checkout.payment.views.payment.option_creditcard

import com.lanvetro.mobile.service.retro.model.basket.Basket

internal fun Basket.isThereACreditCardPaymentAlready(csemode: CreditCardPaymentView.CSEMode) : Boolean {
    val csePayId = when (csemode) {
        CreditCardPaymentView.CSEMode.WORLDPAY -> "CREDIT_CARD"
        CreditCardPaymentView.CSEMode.ADYEN -> "ADYEN_CREDIT_CARD"
    }

    return this.payment_instruments?.firstOrNull { it.payment_method_id ==  csePayId } != null
}
