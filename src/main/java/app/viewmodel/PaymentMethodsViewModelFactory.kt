package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.payment.PaymentInstrumentRepo
import com.lanvetro.app.home.profile.paymentmethods.PaymentMethodsViewModel

/**
 * Creates PaymentMethodsViewModel for a ViewModelProvider from the payment instrument repository
 * given at construction.
 */
class PaymentMethodsViewModelFactory(
    private val repo: PaymentInstrumentRepo
) : ViewModelProvider.NewInstanceFactory() {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(PaymentMethodsViewModel::class.java)) {
            return PaymentMethodsViewModel(repo) as T
        }
        // Thrown for any class that is neither PaymentMethodsViewModel nor a supertype of it,
        // naming that class.
        throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.name}")
    }
}
