package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.profile.contacts.ContactPreferencesViewModel
import app.profile.contacts.CustomerRepository

/**
 * Creates ContactPreferencesViewModel for a ViewModelProvider from the customer repository given
 * at construction; any other requested class throws IllegalArgumentException naming that class.
 */
class ContactPreferencesViewModelFactory(
    private val repo: CustomerRepository
) : ViewModelProvider.NewInstanceFactory() {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Matches the exact class or a supertype of it.
        if (modelClass.isAssignableFrom(ContactPreferencesViewModel::class.java)) {
            return ContactPreferencesViewModel(repo) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.name}")
    }
}
