/*
 * Click handler that asks the fragment to handle the add_new_card action.
 */
package com.lanvetro.app.home.profile.paymentmethods

internal class AddNewCardAction(private val fragment: PaymentMethodsFragment) : () -> Unit {
    override fun invoke() {
        fragment.handleAction("add_new_card")
    }
}
