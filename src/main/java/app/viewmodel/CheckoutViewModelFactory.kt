package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.checkout.CardRepository
import app.checkout.CheckoutRepository
import app.checkout.MarsRepository
import app.checkout.PaymentViewModel
import com.lanvetro.app.zalmelin.ContentAssetRepo

/**
 * Creates PaymentViewModel for a ViewModelProvider, handing it the four repositories held here in
 * the order its constructor takes them.
 */
class CheckoutViewModelFactory(
    private val marsRepo: MarsRepository,
    private val cardRepo: CardRepository,
    private val contentAssetRepo: ContentAssetRepo,
    private val checkoutRepo: CheckoutRepository
) : ViewModelProvider.NewInstanceFactory() {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The check passes for PaymentViewModel itself or a supertype; requesting an unrelated
        // class reaches the throw below.
        if (modelClass.isAssignableFrom(PaymentViewModel::class.java)) {
            return PaymentViewModel(marsRepo, cardRepo, contentAssetRepo, checkoutRepo) as T
        }
        // The message names the requested class.
        throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.name}")
    }
}
