/*
 * Backs the wishlist screen: it loads the customer's wishlist, moves items into the basket one at
 * a time or all together, removes or replaces items, and fetches a content slot, the pricing
 * policy and visual-search results. Most operations set state to LOADING_ON, launch in
 * viewModelScope, subscribe to an Rx Single from a repo, and then post results or errors to the
 * LiveData fields. One-off events are wrapped in OneShot. WishlistManager's listId and currentList
 * are shared with other code. Changes to the list end by calling getWishlist, which refetches the
 * list, sets the final state and posts a wishListUpdate navigation event.
 */
package com.lanvetro.app.wishlist

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.lanvetro.app.basket.BasketRepo
import com.lanvetro.app.zalmelin.ContentAssetRepo
import com.lanvetro.app.home.HomeNav
import com.lanvetro.app.home.profile.appsettings.SettingsRepo
import com.lanvetro.app.views.contentslot.ContentSlot
import com.lanvetro.app.wishlist.WishlistViewModel.Popup.*
import com.lanvetro.app.wishlist.WishlistViewModel.State.*
import com.lanvetro.mobile.service.retro.model.ContentAssetResult
import com.lanvetro.mobile.service.retro.model.CustomerProductList
import com.lanvetro.mobile.service.retro.model.CustomerProductListItem
import com.lanvetro.mobile.service.retro.model.product.ProductItem
import com.lanvetro.mobile.service.retro.model.visual_search.VeldeNixPLPModel
import timber.log.Timber
import com.lanvetro.app.wishlist.WishlistRepo
import kotlinx.coroutines.launch
import app.navigation.HomeNavigator
import app.product2.ProductRepo
import io.reactivex.Single
import app.ui.OneShot
import app.ui.ifAllNotNull
import app.ui.ifAllNotNull3
import app.network.rx.BaseViewModel
import wishlist.WishlistManager

class WishlistViewModel(
    val contentAssetRepo: ContentAssetRepo,
    private val wishlistRepo: WishlistRepo,
    private val basketRepo: BasketRepo,
    val productRepo: ProductRepo,
    private val settingsRepo: SettingsRepo

) : BaseViewModel() {
    /**
     * getWishlist sets EMPTY_WISHLIST instead of LOADING_OFF when the fetched list has no items.
     */
    enum class State { LOADING_ON, LOADING_OFF, EMPTY_WISHLIST }
    /**
     * Each value names the reason addAllToBasket or addItemToBasket stopped without adding
     * anything.
     */
    enum class Popup {
        GENERAL_ERROR, SOME_ITEMS_SIZE_ARE_NOT_CURRENTLY_SET,
        SOME_ITEMS_NO_LONGER_AVAILABLE, PREMIER_IS_IN_BASKET
    }

    /**
     * Holds the first slot id found by loadContentSlot, or null when the slot is missing or empty
     * or its fetch failed.
     */
    val contentSlotItem = MutableLiveData<String?>()
    val wishlist = MutableLiveData<CustomerProductList?>()
    /**
     * Carries getWishlist's argument, which is true when the refresh follows a removal.
     */
    val afterDeleteFlag = MutableLiveData<Boolean>()
    val state = MutableLiveData<State>()
    val popup = MutableLiveData<OneShot<Popup>>()
    /**
     * Holds the number of ids passed to deleteItemsFromWishlist, or 1 after a single removal that
     * asks for it to be shown.
     */
    val itemsRemovedCount = MutableLiveData<Int?>()
    /**
     * Holds the items that were just moved to the basket.
     */
    val wishlistItems = MutableLiveData<OneShot<List<CustomerProductListItem>>>()
    val veldeNixResults = MutableLiveData<OneShot<ArrayList<VeldeNixPLPModel>>>()
    val error = MutableLiveData<OneShot<Throwable?>>()
    val contentAssetResult = MutableLiveData<OneShot<ContentAssetResult>>()

    /**
     * Does nothing while WishlistManager.listId is null. The basket is fetched first so the
     * premier check can read it. Every item is checked before any item is sent, in this order:
     * price, size, then premier or orderable. The first failing item posts its popup and returns
     * from the lambda, so none of the items are added.
     */
    fun addAllToBasket(allProducts: List<CustomerProductListItem>) {
        WishlistManager.listId?.let { listId ->
            state.value = LOADING_ON
            viewModelScope.launch {
                basketRepo.fetchBasket().subscribe({ basket ->
                    val minQuantity = 1
                    val productItems: ArrayList<ProductItem> = arrayListOf()
                    for (item in allProducts) {
                        // A base price of zero, below zero or NaN fails this test and stops the
                        // whole batch with a general error.
                        if (!(item.product.c_basePrice!! > 0.0)) {
                            popup.postValue(OneShot(GENERAL_ERROR))
                            state.value = LOADING_OFF ; return@subscribe
                        }
                        // A product with a single size gets that size selected automatically
                        if (item.product.getSizeVariants().size == minQuantity) {
                            // The color is the selected color id when it is non-empty, otherwise
                            // the default color value. The rebuilt id overwrites product_id on the
                            // wishlist item itself.
                            item.product.let { product ->
                                product.getSizeVariants().first().value.let { sizeValue ->
                                    ifAllNotNull(
                                        if (product.selectedColorId.isNullOrEmpty()) product.c_defaultColor?.value
                                        else product.selectedColorId, sizeValue
                                    ) { color, size ->
                                        item.product_id = product.buildId(size, color)
                                    }
                                }
                            }
                        }
                        // This runs after the auto-selection above, so single-size items are
                        // checked with their rebuilt id.
                        if (!item.isSizeSelected()) {
                            popup.postValue(OneShot(SOME_ITEMS_SIZE_ARE_NOT_CURRENTLY_SET))
                            state.value = LOADING_OFF ; return@subscribe
                        }
                        // A premier item is refused only when the basket already holds one. Only
                        // non-premier items are checked for orderability.
                        if (item.isPremier()) {
                            if (basket.hasPremierInBasket()) {
                                popup.postValue(OneShot(PREMIER_IS_IN_BASKET))
                                state.value = LOADING_OFF ; return@subscribe
                            }
                        } else {
                            if (!item.isOrderable()) {
                                popup.postValue(OneShot(SOME_ITEMS_NO_LONGER_AVAILABLE))
                                state.value = LOADING_OFF ; return@subscribe
                            }
                        }
                        // Only items that passed every check reach this point; their id, name and
                        // quantity are copied.
                        ProductItem().also {
                            it.product_id = item.product_id
                            it.visibleProductName = item.product.name
                            it.quantity = item.quantity
                            productItems.add(it)
                        }
                    }
                    // The whole batch goes in one call under the wishlist's listId.
                    viewModelScope.launch {
                        wishlistRepo.addItemsToBasket(
                            listId,
                            productItems
                        )
                            .subscribe({
                                // Analytics receives the order total of the basket fetched before
                                // the add.
                                validateAddAllComplete(allProducts)
                                basketRepo.sendAddToCartToAnalytics(
                                    productItems,
                                    basket.order_total
                                )
                            }) {
                                error.postValue(OneShot(it))
                                state.value = LOADING_OFF
                            }
                    }
                }) {
                    error.postValue(OneShot(it))
                    state.value = LOADING_OFF
                }
            }
        }
    }

    /**
     * Checks only the premier rule, with no price, size or orderable checks. After a successful
     * add, the item is removed from the wishlist without showing a removed count. The wishlist and
     * basket update events are posted whether the add succeeds or fails.
     */
    fun addItemToBasket(customerProductListItem: CustomerProductListItem) {
        state.value = LOADING_ON
        val item = ProductItem().apply {
            item_id = customerProductListItem.id
            product_id = customerProductListItem.product_id
            visibleProductName = customerProductListItem.product.name
            quantity = customerProductListItem.quantity
        }
        val newItems = arrayListOf(item)

        viewModelScope.launch {
            basketRepo.fetchBasket()
                .subscribe({ basket ->
                    if (newItems[0].isPremier() && basket.hasPremierInBasket()) {
                        popup.postValue(OneShot(PREMIER_IS_IN_BASKET))
                        state.value = LOADING_OFF
                    } else {
                        basketRepo.addItemsToBasket(newItems).subscribe({
                            // The removal starts its own refresh through getWishlist.
                            removeFromWishList(newItems[0].item_id, false)
                            wishlistItems.postValue(OneShot(listOf(customerProductListItem)))
                            HomeNavigator.getInstance().postNavigation(HomeNav(HomeNav.Type.wishListUpdate))
                            HomeNavigator.getInstance().postNavigation(HomeNav(HomeNav.Type.basketUpdate))
                            basketRepo.refreshBasket()
                            state.value = LOADING_OFF
                        }) {
                            state.value = LOADING_OFF
                            error.postValue(OneShot(it))
                            HomeNavigator.getInstance().postNavigation(HomeNav(HomeNav.Type.wishListUpdate))
                            HomeNavigator.getInstance().postNavigation(HomeNav(HomeNav.Type.basketUpdate))

                        }.also { disposables.add(it) }
                    }
                }) {
                    state.value = LOADING_OFF
                    error.postValue(OneShot(it))
                }
        }
    }

    /**
     * Reads the id from wishlist.value, so getWishlist must have posted a list first. The count
     * posted on success is the number of ids requested.
     */
    fun deleteItemsFromWishlist(productListItemsIds: List<String>) {
        state.value = LOADING_ON
        viewModelScope.launch {
            wishlistRepo.deleteItems(
                wishlist.value!!.id,
                productListItemsIds
            ).ignoreElement().subscribe({
                itemsRemovedCount.postValue(productListItemsIds.size)
                getWishlist(true)
            }) {
                state.value = LOADING_OFF
                error.postValue(OneShot(it))
            }
        }
    }

    /**
     * A result with null or empty c_JSONData is dropped without notice. A result not read from
     * disk (dateToExpireFromDisk is null) is cached before it is posted. Errors are only logged.
     */
    fun loadPricingPolicy() {
        viewModelScope.launch {
            contentAssetRepo.fetchPricingPolicy().subscribe({
                if (!it.c_JSONData.isNullOrEmpty()) {
                    if (it.dateToExpireFromDisk == null) {
                        contentAssetRepo.cacheContentAsset(it)
                    }
                    contentAssetResult.postValue(OneShot(it))
                }
            }) {
                Timber.d(it)
            }
        }
    }

    /**
     * Does nothing unless settingsRepo.hasSavedString() is true. The fetched list is stored in
     * WishlistManager.currentList before it is posted.
     */
    fun getWishlist(isAfterDeletedProduct: Boolean = false) {
        if (settingsRepo.hasSavedString()) {
            state.value = LOADING_ON
            viewModelScope.launch {
                wishlistRepo.fetchWishlist(true, true).subscribe({
                    WishlistManager.currentList = it
                    afterDeleteFlag.postValue(isAfterDeletedProduct)
                    wishlist.postValue(it)
                    // A null list counts as empty too.
                    if (it?.customer_product_list_items.isNullOrEmpty()) {
                        state.value = EMPTY_WISHLIST
                    } else {
                        state.value = LOADING_OFF
                    }
                    HomeNavigator.getInstance().postNavigation(HomeNav(HomeNav.Type.wishListUpdate))
                }) {
                    error.postValue(OneShot(it))
                    state.value = LOADING_OFF
                }.also { disposables.add(it) }
            }
        }
    }

    /**
     * Type 1 selects the thumbnail slot id and type 2 the full slot id. Any other value fetches
     * nothing and leaves contentSlotItem unchanged. An error becomes an empty ContentSlot, so it
     * posts null just like an empty result. For example, type 2 with slotIds ["a","b"] posts "a".
     */
    fun loadContentSlot(thumbnailType: Int) {
        when (thumbnailType) {
            1 -> CONTENT_SLOT_MIN
            2 -> CONTENT_SLOT_MAX
            else -> null
        }?.let {
            viewModelScope.launch {
                contentAssetRepo.fetchContentSlot(it, true, true).onErrorReturnItem(ContentSlot())
                    .subscribe {
                        val contentAsset = it?.slotIds
                        if (it == null || contentAsset.isNullOrEmpty()) {
                            contentSlotItem.postValue(null)
                        } else {
                            contentSlotItem.postValue(contentAsset[0])

                        }
                    }
            }
        }
    }

    /**
     * WishlistManager.listId must be set. Passing false for showItemRemoved suppresses the count.
     * The refresh passes true, so afterDeleteFlag is posted as true.
     */
    fun removeFromWishList(wishlistItemId: String, showItemRemoved: Boolean = true) {
        state.value = LOADING_ON
        viewModelScope.launch {
            wishlistRepo.removeItem(WishlistManager.listId!!, wishlistItemId)
                .ignoreElement()
                .subscribe({
                    if (showItemRemoved) {
                        itemsRemovedCount.postValue(1)
                    }
                    getWishlist(true)
                }) {
                    error.postValue(OneShot(it))
                    state.value = LOADING_OFF
                }

        }
    }

    /**
     * Replaces one wishlist item by removing the old one and adding the new one. It is skipped
     * entirely if any of the three values is null. Both Singles are built here but only run when
     * subscribed below.
     */
    fun updateItemInWishList(oldWishListItemId: String?, item: CustomerProductListItem?) {
        ifAllNotNull3(oldWishListItemId, item, WishlistManager.listId)
        { oldWishListItemId, newProductListItem, wishlistId ->
            state.value = LOADING_ON
            val removeFromWishList = wishlistRepo.removeItem(
                wishlistId,
                oldWishListItemId
            )
            val addToWishList = wishlistRepo.addItem(
                wishlistId, newProductListItem
            )
            viewModelScope.launch {
                // One after the other: each reads the list and writes it back whole.
                removeFromWishList.flatMap { addToWishList }.map()
                { _ ->
                    wishlistRepo.fetchWishlist(true, true)
                    Unit
                }.subscribe({
                    // The refresh uses the default false, so afterDeleteFlag is posted as false.
                    getWishlist()
                }) {
                    Timber.e(it)
                    state.value = LOADING_OFF
                    error.postValue(OneShot(it))
                }
            }
        }
    }

    /**
     * Posts the moved items and a basket update, then clears WishlistManager's list before
     * fetching. A successful fetch posts a second basket update and calls getWishlist, which
     * fetches again and sets the final state. A failure is logged and only turns loading off; no
     * error is posted.
     */
    private fun validateAddAllComplete(list: List<CustomerProductListItem>) {
        wishlistItems.postValue(OneShot(list))
        HomeNavigator.getInstance().postNavigation(HomeNav(HomeNav.Type.basketUpdate))
        WishlistManager.clearList()
        viewModelScope.launch {
            wishlistRepo.fetchWishlist(true, true).subscribe({
                HomeNavigator.getInstance()
                    .postNavigation(HomeNav(HomeNav.Type.basketUpdate))
                getWishlist()
            }) {
                Timber.e(it)
                state.value = LOADING_OFF
            }
        }
    }

    /**
     * The sku goes first and the image url second. A successful result is posted once as a OneShot
     * list.
     */
    fun veldeNixForItem(imageUrl: String?, productSku: String?) {
        state.value = LOADING_ON
        viewModelScope.launch {
            productRepo.fetchVeldeNixModels(
                productSku,
                imageUrl
            ).subscribe({
                veldeNixResults.postValue(OneShot(it))
                state.value = LOADING_OFF
            }) {
                state.value = LOADING_OFF
                error.postValue(OneShot(it))
            }
        }
    }

    /**
     * These slot ids are the two choices made in loadContentSlot.
     */
    companion object {

        private const val CONTENT_SLOT_MIN = "app-wishlist-thumbnail-global"
        private const val CONTENT_SLOT_MAX = "app-wishlist-global"
    }
}
