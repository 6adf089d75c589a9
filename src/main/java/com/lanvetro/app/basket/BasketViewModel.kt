/*
 * Backs the basket screen: each action launches in viewModelScope, subscribes to an Rx call on a
 * repository, and reports through LiveData, with the resulting basket in basketLiveData, one-shot
 * errors in errorLiveData and a State in stateLiveData. Basket-changing calls set LOADING_ON
 * first, then choose EMPTY or LOADING_OFF from the returned basket's product_items and send a
 * basketUpdate navigation through HomeNavigator. editItem reads the last posted basket to find a
 * line to merge with. Failed basket calls store a closure in retryAction that repeats the call
 * with the same arguments.
 */
package com.lanvetro.app.basket

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.network.rx.BaseViewModel
import com.lanvetro.app.Analytics
import com.lanvetro.app.zalmelin.ContentAssetRepo
import com.lanvetro.app.home.HomeNav
import com.lanvetro.app.home.profile.appsettings.SettingsRepo
import com.lanvetro.app.views.contentslot.ContentSlot
import com.lanvetro.mobile.service.retro.model.ContentAssetResult
import com.lanvetro.mobile.service.retro.model.basket.Basket
import com.lanvetro.mobile.service.retro.model.product.ProductItem
import kotlinx.coroutines.launch
import app.logging.AppLogger
import app.navigation.HomeNavigator
import wishlist.WishlistManager
import app.ui.OneShot
import app.ui.ifAllNotNull
import com.lanvetro.app.wishlist.WishlistRepo

class BasketViewModel(
        private val contentAssetRepo: ContentAssetRepo,
        private val basketRepo: BasketRepo,
        private val wishlistRepo: WishlistRepo,
        private val settingsRepo: SettingsRepo
) : BaseViewModel() {
    /**
     * Assigned only in failure handlers here; a later success does not clear it, so it keeps the
     * most recent failed call.
     */
    var retryAction: (() -> Unit)? = null
    val slotIdLiveData = MutableLiveData<String>()
    val basketLiveData = MutableLiveData<Basket>()
    val stateLiveData = MutableLiveData<State>()
    val errorLiveData = MutableLiveData<OneShot<Throwable>>()
    val contentAssetLiveData = MutableLiveData<OneShot<ContentAssetResult>>()
    /**
     * True while getBasket has a request in flight; both callbacks reset it, so a call made
     * meanwhile is dropped, not queued.
     */
    var fetching = false

    fun deleteProduct(productItem: ProductItem) {
        viewModelScope.launch {
            stateLiveData.value = State.LOADING_ON
            basketRepo.removeItem(productItem).subscribe({ basket ->
                basketLiveData.postValue(basket)

                HomeNavigator.getInstance()
                        .navigate(HomeNav(HomeNav.Type.basketUpdate))

                basketRepo.trackView(productItem)

                // A null basket or null or empty product_items counts as EMPTY.
                stateLiveData.value = if (basket?.product_items.isNullOrEmpty()) State.EMPTY
                else State.LOADING_OFF

                // Purchase analytics are logged only when both the basket and the stored token are
                // non-null; the token is passed as the language argument.
                ifAllNotNull(basket, settingsRepo.getStoredToken()) { currentBasket, language -> Analytics.logPurchaseWithBasket(productItem, currentBasket, language) }
            }, {
                errorLiveData.postValue(OneShot(it))
                stateLiveData.value = State.LOADING_OFF
                retryAction = { deleteProduct(productItem) }
            })
        }
    }

    /**
     * Replaces the line productItemIdToRemove with a fresh item of newProductId and newQuantity;
     * if the variant changes to one already in the bag, that line is folded into the new one and
     * then deleted separately.
     */
    fun editItem(
            productItemIdToRemove: String,
            oldProductId: String,
            newProductId: String,
            previousQuantity: Int,
            newQuantity: Int
    ) {
        viewModelScope.launch {
            stateLiveData.value = State.LOADING_ON
            var refItem: ProductItem? = null
            val item = ProductItem().apply {
                product_id = newProductId
                quantity = newQuantity
            }
            val list = basketLiveData.value?.product_items
            // A variant already in the bag is merged into the new line, within the item and bag limits
            if (oldProductId != newProductId) {
                // return@outer ends only the current lambda call, so iteration goes on over the
                // remaining lines.
                if (list != null && list.isNotEmpty()) list.forEach outer@{ productItem ->
                    if (productItem.product_id == item.product_id) {
                        refItem = productItem
                        // Example with item limit 10: an existing line of 4 plus a new quantity of
                        // 7 gives 11, which is over the limit; with bag limit 25, a bag sum of 20
                        // plus 7 gives 27, which is also too many.
                        if (productItem.quantity + item.quantity > basketRepo.getMaxSingleItemQuantity()
                                || list.sumOf { it.quantity } + item.quantity > basketRepo.getMaxBagQuantity()) {
                            // ITEM is tested first, so when both limits are exceeded the item
                            // error is reported.
                            val maxError = when {
                                productItem.quantity + item.quantity > basketRepo.getMaxSingleItemQuantity() -> BasketRepo.MaxQuantityError.ITEM
                                list.sumOf { it.quantity } + item.quantity > basketRepo.getMaxBagQuantity() -> BasketRepo.MaxQuantityError.BAG
                                else -> BasketRepo.MaxQuantityError.ITEM
                            }
                            // Nothing is sent to the repository on this path.
                            errorLiveData.postValue(OneShot(basketRepo.buildQuantityError(maxError)))
                            stateLiveData.value = State.LOADING_OFF
                            return@launch
                        }
                        // Example: existing 3 and new 2 make the request quantity 5; the existing
                        // line, an object inside basketLiveData's list, is set to 0 in place.
                        item.quantity += productItem.quantity
                        productItem.quantity = 0
                        return@outer
                    }
                }
            }

            basketRepo.removeItemFromBasket(productItemIdToRemove, item)
                    .doFinally {
                        val basket = basketLiveData.value
                        stateLiveData.value =
                                if (basket?.product_items.isNullOrEmpty()) State.EMPTY
                                else State.LOADING_OFF

                        HomeNavigator.getInstance()
                                .navigate(HomeNav(HomeNav.Type.basketUpdate))
                    }
                    .doOnSuccess {
                        val removeProduct = refItem
                        if (removeProduct != null) {
                            basketRepo.removeItem(removeProduct)
                                    .subscribe({ basket ->
                                        basketLiveData.postValue(basket)
                                        refItem = null
                                    }, {
                                        errorLiveData.postValue(OneShot(it))
                                        // The retry deletes only the merged line, because the edit
                                        // itself already succeeded.
                                        retryAction = { deleteProduct(removeProduct) }
                                    })
                        }
                    }
                    .subscribe({ basket ->
                        basketLiveData.postValue(basket)
                        // An unchanged product id is tracked as a quantity change; a variant
                        // switch is tracked as a view of the old product plus an add-to-cart at
                        // the new order total.
                        if (oldProductId == newProductId) basketRepo.trackQuantityChange(
                                item,
                                previousQuantity,
                                newQuantity,
                                basket.order_total
                        ) else {
                            basketRepo.trackViewById(oldProductId)
                            basketRepo.trackAddToCart(item, basket.order_total)
                        }
                    }, {
                        retryAction = {
                            editItem(
                                    productItemIdToRemove,
                                    oldProductId,
                                    newProductId,
                                    previousQuantity,
                                    newQuantity
                            )
                        }

                        errorLiveData.postValue(OneShot(it))
                        stateLiveData.value = State.LOADING_OFF
                    })
        }
    }

    /**
     * Does nothing unless settingsRepo reports a saved string and no fetch is already running.
     */
    fun getBasket(fullscreenLoading: Boolean = true) {
        viewModelScope.launch {
            if (settingsRepo.hasSavedString()) {
                if (!fetching) {
                    fetching = true
                    // fullscreenLoading picks between LOADING_ON and REFRESHING; both end in EMPTY
                    // or LOADING_OFF.
                    stateLiveData.value = if (fullscreenLoading) State.LOADING_ON else State.REFRESHING
                    basketRepo.getBasket().subscribe(
                            { it ->
                                fetching = false
                                basketLiveData.postValue(it)

                                basketRepo.trackBasket(it)

                                stateLiveData.value =
                                        if (it?.product_items.isNullOrEmpty()) State.EMPTY else State.LOADING_OFF
                            },
                            {
                                AppLogger.d(it)
                                // The retry keeps the same loading style.
                                retryAction = { getBasket(fullscreenLoading) }
                                errorLiveData.postValue(OneShot(it))
                                fetching = false
                                stateLiveData.value = State.LOADING_OFF
                            }
                    )
                }
            }
        }
    }

    /**
     * Uses REFRESHING instead of the full-screen loading state.
     */
    fun refresh() {
        getBasket(false)
    }

    /**
     * Leaves stateLiveData untouched; errors are only logged.
     */
    fun loadPricingPolicy() {
        viewModelScope.launch {
            contentAssetRepo.fetchPricingPolicy().subscribe({
                val jsonData = it.c_JSONData
                if (!jsonData.isNullOrEmpty()) {
                    // Only results whose dateToExpireFromDisk is null are written to the cache;
                    // all non-empty results are posted.
                    if (it.dateToExpireFromDisk == null) contentAssetRepo.cacheContentAsset(it)
                    contentAssetLiveData.postValue(OneShot(it))
                }
            }, {
                AppLogger.d(it)
            })
        }
    }

    fun loadAssets() {
        viewModelScope.launch {
            // Errors are replaced by an empty ContentSlot, so a failed fetch posts null, the same
            // as a slot with no ids; otherwise the first slot id is posted.
            contentAssetRepo.fetchContentSlot("app-bag-global")
                    .onErrorReturnItem(ContentSlot())
                    .subscribe({
                        if (it.slotIds.isNotEmpty())
                            slotIdLiveData.postValue(it.slotIds[0])
                        else slotIdLiveData.postValue(null)
                    })
                    { AppLogger.d(it) }
        }
    }

    /**
     * Sends the item through basketRepo.addItem and handles the result like deleteProduct, without
     * analytics.
     */
    fun moveFromCartToWishlist(productItem: ProductItem) {
        viewModelScope.launch {
            stateLiveData.value = State.LOADING_ON
            basketRepo.addItem(productItem)
                    .subscribe({ basket ->
                        basketLiveData.postValue(basket)

                        HomeNavigator.getInstance()
                                .navigate(HomeNav(HomeNav.Type.basketUpdate))

                        stateLiveData.value = if (basket.product_items.isNullOrEmpty()) State.EMPTY
                        else State.LOADING_OFF
                    }, {
                        stateLiveData.value = State.LOADING_OFF
                        retryAction = { moveFromCartToWishlist(productItem) }
                        errorLiveData.postValue(OneShot(it))
                    })
        }
    }

    /**
     * Stores the fetched wishlist in WishlistManager.currentList and sends a wishListUpdate
     * navigation; onErrorComplete swallows failures, so no error or state is posted.
     */
    fun onBasketRendered() {
        viewModelScope.launch {
            wishlistRepo.fetchWishlist().doOnSuccess {
                WishlistManager.currentList = it

                HomeNavigator.getInstance().navigate(HomeNav(HomeNav.Type.wishListUpdate))
            }
                    .ignoreElement()
                    .onErrorComplete()
                    .subscribe()
        }
    }

    /**
     * EMPTY is chosen whenever a finished call leaves no product items; LOADING_OFF otherwise, and
     * also after every basket-call failure.
     */
    enum class State {
        LOADING_ON,
        LOADING_OFF,
        REFRESHING,
        EMPTY
    }
}
