package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.basket.OrderConfirmationViewModel
import app.checkout.CheckoutRepository

/**
 * Creates OrderConfirmationViewModel for a ViewModelProvider from the checkout repository and the
 * order number fixed when this factory is built.
 */
class OrderConfirmationViewModelFactory(
    private val repo: CheckoutRepository,
    private val orderNumber: String
) : ViewModelProvider.NewInstanceFactory() {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(OrderConfirmationViewModel::class.java)) {
            return OrderConfirmationViewModel(repo, orderNumber) as T
        }
        // Any other requested class fails here with its name in the message.
        throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.name}")
    }
}
