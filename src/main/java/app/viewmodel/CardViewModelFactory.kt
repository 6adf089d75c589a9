package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.payment.CardPaymentRepo
import app.payment.CardPaymentViewModel

/**
 * Builds CardPaymentViewModel for a ViewModelProvider from the one card payment repository given
 * to the factory.
 */
class CardViewModelFactory(
    private val repo: CardPaymentRepo
) : ViewModelProvider.NewInstanceFactory() {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(CardPaymentViewModel::class.java)) {
            return CardPaymentViewModel(repo) as T
        }
        // Any other requested class is rejected with its name in the message.
        throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.name}")
    }
}
