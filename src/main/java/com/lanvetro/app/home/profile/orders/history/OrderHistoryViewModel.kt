/*
 * Drives an order-history screen: on creation it either jumps straight to one order or loads the
 * order list from the repository. Load results reach uiState or orders through postValue, and
 * clicks on orders emit navigation events carrying the order number.
 */
package com.lanvetro.app.home.profile.orders.history

import androidx.lifecycle.MutableLiveData
import app.network.rx.BaseViewModel
import app.order.OrderRepository
import app.ui.OneShot
import com.lanvetro.mobile.service.retro.model.OrderListItem
import orderhistory.OrderHistoryArgs

class OrderHistoryViewModel(private val repo: OrderRepository, private val args: OrderHistoryArgs) : BaseViewModel() {

    private val stateMutable = MutableLiveData<OrderHistoryState>(OrderHistoryState.Initial)
    val navigation: MutableLiveData<OneShot<String>> = MutableLiveData()
    val uiState: MutableLiveData<OrderHistoryState> = stateMutable
    val orders: MutableLiveData<Array<OrderListItem>> = MutableLiveData()

    init {
        // A passed order number, such as "A1", skips the list fetch entirely; null or "" starts
        // the first load instead.
        if (args.orderNumber.isNullOrEmpty()) {
            retry()
        } else {
            navigation.value = OneShot(args.orderNumber.orEmpty())
        }
    }

    fun retry() {
        stateMutable.postValue(OrderHistoryState.Loading)
        disposables.add(repo.fetchOrderList().subscribe({
            if (it.isEmpty()) stateMutable.postValue(OrderHistoryState.Empty)
            else orders.postValue(it)
        }, {
            // The Error state carries a callback that calls retry again, so the screen can restart
            // the load from the state alone.
            stateMutable.postValue(OrderHistoryState.Error(it) { retry() })
            it.printStackTrace()
        }))
    }

    fun onOrderClicked(order: OrderListItem) {
        // Orders still updating are not opened; a null order number is sent on as an empty string.
        if (!order.isOrderUpdating) {
            navigation.value = OneShot(order.orderNumber.orEmpty())
        }
    }

    sealed class OrderHistoryState {
        object Initial : OrderHistoryState()
        object Loading : OrderHistoryState()
        object Empty : OrderHistoryState()
        data class Error(
            val throwable: Throwable?,
            val onRetry: () -> Unit
        ) : OrderHistoryState()
    }
}
