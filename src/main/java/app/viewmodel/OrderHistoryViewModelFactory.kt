package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.order.OrderRepository
import com.lanvetro.app.home.profile.orders.history.OrderHistoryViewModel
import orderhistory.OrderHistoryArgs

/**
 * Creates OrderHistoryViewModel for a ViewModelProvider from the order repository and the order
 * history arguments given at construction.
 */
class OrderHistoryViewModelFactory(
    private val repo: OrderRepository,
    private val args: OrderHistoryArgs
) : ViewModelProvider.NewInstanceFactory() {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Passes for OrderHistoryViewModel or any supertype; an unrelated class reaches the throw
        // below.
        if (modelClass.isAssignableFrom(OrderHistoryViewModel::class.java)) {
            return OrderHistoryViewModel(repo, args) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.name}")
    }
}
