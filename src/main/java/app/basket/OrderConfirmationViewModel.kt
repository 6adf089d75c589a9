/*
 * Holds order-confirmation screen state: the stored token and the basket are read from the
 * repository at construction, and init records the given order number in the shared
 * OrderNumberHolder. Callers can reload the basket, test the repository's next sequence against
 * the in-progress statuses, wipe stored preferences and session, or set the loading flag exposed
 * through loading.
 */
package app.basket

import androidx.lifecycle.MutableLiveData
import app.checkout.CheckoutRepository
import app.network.rx.BaseViewModel
import com.lanvetro.mobile.service.retro.model.OrderListItem.OrderStatus
import com.lanvetro.mobile.service.retro.model.basket.Basket

class OrderConfirmationViewModel(
    @JvmField val repo: CheckoutRepository,
    @JvmField val orderNumber: String,
) : BaseViewModel() {
    @JvmField val token: String? = repo.getStoredToken()
    @JvmField var basket: Basket = repo.loadBasket()
    private val loadingLiveData = MutableLiveData<Boolean?>()

    init {
        syncOrderNumber()
    }

    fun refreshBasket() {
        basket = repo.loadBasket()
    }

    val loading: MutableLiveData<Boolean?>
        get() = loadingLiveData

    fun syncOrderNumber() {
        // Tracking runs only when the holder has a different number, so repeated syncs for one
        // order report it once.
        if (OrderNumberHolder.getOrderNumber() != orderNumber) {
            OrderNumberHolder.setOrderNumber(orderNumber)
            repo.trackOrderPlaced(orderNumber)
        }
    }

     fun isOrderInProgress(): Boolean {
        return OrderStatus.inProgressStates().contains(repo.nextSequence())
    }

    fun clearBasket() {
        repo.clearSecurePrefs()
        repo.clearSession()
    }

    fun showLoading() {
        loadingLiveData.value = true
    }

}
