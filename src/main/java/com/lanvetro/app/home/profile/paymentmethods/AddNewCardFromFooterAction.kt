/*
 * Footer click handler that sends the fragment the same add_new_card action as AddNewCardAction.
 */
package com.lanvetro.app.home.profile.paymentmethods

internal class AddNewCardFromFooterAction(private val fragment: PaymentMethodsFragment) : () -> Unit {
    override fun invoke() {
        fragment.handleAction("add_new_card")
    }
}
