/*
 * Click handler that asks the fragment to show its delete dialog for the one payment instrument
 * captured at construction.
 */
package com.lanvetro.app.home.profile.paymentmethods

import com.lanvetro.mobile.service.retro.model.payments.PaymentInstrument

internal class DeleteCardAction(private val fragment: PaymentMethodsFragment, private val paymentInstrument: PaymentInstrument) : () -> Unit {
    override fun invoke() {
        fragment.showDeleteDialog(paymentInstrument)
    }
}
