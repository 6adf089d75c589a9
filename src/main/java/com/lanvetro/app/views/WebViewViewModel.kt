/*
 * Adds a single product to the basket for a web view screen and reports progress through uiState.
 * addProductToBag sets Loading and fetches the current basket. addItemToBasket then either stops
 * early or posts a one-item add, and the result ends as Idle, ProductAdded or Error. Failures are
 * also stored in lastError. Disposers for the basket fetch subscriptions are collected and run in
 * onCleared.
 */
package com.lanvetro.app.views

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.network.rx.BaseViewModel
import com.lanvetro.app.basket.BasketRepo
import com.lanvetro.mobile.service.retro.model.basket.Basket
import com.lanvetro.mobile.service.retro.model.product.ProductItem
import app.di.AppConstants
import kotlinx.coroutines.launch
import app.logging.AppLogger

class WebViewViewModel(private val basketRepo: BasketRepo) : BaseViewModel() {

    /**
     * For one add, observers see Loading, then Idle, and then possibly ProductAdded or Error.
     */
    val uiState = MutableLiveData<ViewState>()
    var navigationEvents = MutableLiveData<() -> Unit>()

    var lastError: Throwable? = null
    var pendingUrl: String? = null

    /**
     * Gets one disposer for each basket fetch that addProductToBag starts; onCleared invokes them
     * all.
     */
    private val subscriptions = mutableListOf<() -> Unit>()

    fun addProductToBag(productId: String) {
        uiState.value = ViewState.Loading
        viewModelScope.launch {
            // The basket is fetched first so addItemToBasket can check what it already holds.
            val subscription = basketRepo.fetchBasket().subscribe(
                { basket -> addItemToBasket(productId, basket) },
                { error ->
                    AppLogger.d(error)
                    // Stored so callers can still read the failure after the Error state has been
                    // emitted.
                    lastError = error
                    uiState.value = ViewState.Idle

                    uiState.value = ViewState.Error(error)
                }
            )
            subscriptions.add { subscription.dispose() }
        }
    }

    /**
     * Moves the state back to Idle on the view model's scope, for example when the user returns
     * from the video.
     */
    fun notifyBackFromSmartzerVideo() {
        viewModelScope.launch { uiState.value = ViewState.Idle }
    }

    override fun onCleared() {
        // Disposes the recorded subscriptions before the base class clears.
        subscriptions.forEach { it() }
        super.onCleared()
    }

    private fun addItemToBasket(productId: String, basket: Basket) {
        // A productId equal to AppConstants.brandName, compared ignoring case, adds nothing when
        // the basket already has a premier item, and the state simply returns to Idle.
        if (productId.equals(AppConstants.brandName, ignoreCase = true) && basket.hasPremierInBasket()) {
            uiState.value = ViewState.Idle
            return
        }

        // Always sends exactly one line with quantity 1.
        val newItems = arrayListOf<ProductItem>()
        newItems.add(ProductItem().apply {
            product_id = productId
            quantity = 1
        })
        viewModelScope.launch {
            basketRepo.addItemsToBasket(newItems).subscribe(
                { basket ->
                    uiState.value = ViewState.Idle
                    // If product_items is null or has no line with this id, the state stays Idle.
                    basket.product_items?.forEach {
                        // ProductAdded is emitted for each returned line with this id. With no
                        // match, uiState is left Idle.
                        if (it.product_id == productId) {
                            uiState.value = ViewState.ProductAdded(it.product_name)
                        }
                    }
                },
                { error ->
                    uiState.value = ViewState.Idle

                    AppLogger.d(error)
                    lastError = error
                    uiState.value = ViewState.Error(error)
                }
            )
        }
    }

    /**
     * Error's event defaults to null, and this class never supplies one.
     */
    sealed class ViewState {
        object Idle : ViewState()
        object Loading : ViewState()
        class ProductAdded(val productName: String?) : ViewState()
        class Error(val throwable: Throwable, val event: (() -> Unit)? = null) : ViewState()
    }
}
