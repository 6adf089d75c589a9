/*
 * Screen states for the contact preferences flow; only Loaded carries data, the customer that was
 * fetched.
 */
package app.profile.contacts

import com.lanvetro.mobile.service.retro.model.Customer

sealed class ContactState {
    object InitialState : ContactState()
    object LoadingState : ContactState()
    data class Loaded(val customer: Customer) : ContactState()
    object ErrorState : ContactState()
    object SavedState : ContactState()
}
