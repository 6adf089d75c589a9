package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.inbox.InboxRepository
import app.inbox.InboxViewModel

/**
 * Creates InboxViewModel for a ViewModelProvider from the inbox repository given at construction.
 */
class InboxViewModelFactory(
    private val repo: InboxRepository
) : ViewModelProvider.NewInstanceFactory() {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(InboxViewModel::class.java)) {
            return InboxViewModel(repo) as T
        }
        // Thrown for any class that is not InboxViewModel or a supertype of it, naming the
        // requested class.
        throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.name}")
    }
}
