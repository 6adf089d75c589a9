/*
 * Wraps the remote product-list API for the signed-in customer's default wishlist and publishes
 * results into the shared WishlistManager state. fetchWishlist can enrich items with products and
 * stock. Every edit goes through change, which reloads the list, edits it in memory and patches
 * the whole list back. Fire-and-forget methods return a Disposable and send errors to ErrorLogger.
 */
package com.lanvetro.app.wishlist

import android.content.Context
import app.dalvavex.DalvaVex
import app.di.AppPrefs
import com.lanvetro.mobile.service.retro.BoopiFacade
import com.lanvetro.mobile.service.retro.model.CustomerProductList
import com.lanvetro.mobile.service.retro.model.CustomerProductListItem
import com.lanvetro.mobile.service.retro.model.product.ProductItem
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import timber.log.Timber
import wishlist.WishlistManager

/**
 * The signed-in customer's wishlist: the default product list, its products and stock.
 */
class WishlistRepo(private val context: Context, private val api: BoopiFacade, private val prefs: AppPrefs) {

    /**
     * The wishlist; with [withProducts] each item gets its product, with [withStock] its stock.
     */
    fun fetchWishlist(withProducts: Boolean = false, withStock: Boolean = false): Single<CustomerProductList> {
        // firstOrError uses only the first emitted list, and fails if the source completes without
        // emitting.
        var list = api.getDefaultProductList(prefs.customerId).firstOrError()
        if (withProducts) list = list.flatMap { wishlist ->
            DalvaVex.fetchProductsByIds(context, wishlist.customer_product_list_items.map { it.product_id }).map { products ->
                wishlist.customer_product_list_items.removeAll { item -> products.none { item.product_id.startsWith(it.id) } }
                wishlist.customer_product_list_items.forEach { item -> item.product = products.first { item.product_id.startsWith(it.id) } }
                wishlist
            }
        }
        // The stock loader runs after product enrichment when both flags are set.
        return if (withStock) list.flatMap(DalvaVex.wishListStockLoader(context)) else list
    }

    fun addItem(listId: String, item: CustomerProductListItem): Single<CustomerProductList> =
        change(listId) { it.customer_product_list_items.add(item) }

    fun removeItem(listId: String, itemId: String): Single<CustomerProductList> = deleteItems(listId, listOf(itemId))

    fun deleteItems(listId: String?, itemIds: List<String>): Single<CustomerProductList> =
        change(listId) { list -> list.customer_product_list_items.removeAll { it.id in itemIds } }

    fun addItemsToBasket(listId: String, items: List<ProductItem>): Completable = api.addItemsToBasket(context, items)

    fun addToWishlist(productId: String): Single<CustomerProductList> =
        fetchWishlist().flatMap { addItem(it.id.orEmpty(), CustomerProductListItem.create(productId, 1)) }
            .doOnSuccess {
                // The manager's list is replaced before the product id is recorded as added.
                WishlistManager.currentList = it
                WishlistManager.addTemporalId(productId)
            }

    fun removeFromWishlist(productId: String): Disposable =
        fetchWishlist().flatMap { list ->
            WishlistManager.currentList = list
            // currentList is assigned before the item id is looked up.
            deleteItems(list.id, listOf(WishlistManager.findItemIdByProduct(productId)))
        }.subscribe({ WishlistManager.addRemovedTemporalId(productId) }, ErrorLogger)

    /** Reloads the wishlist into [WishlistManager]. */
    fun refreshWishlist(): Disposable =
        fetchWishlist().subscribe({ WishlistManager.currentList = it }, ErrorLogger)

    /** Drops the cached wishlist and its local changes at once, then loads it again. */
    fun clearWishlist(): Disposable {
        WishlistManager.clearList()
        return refreshWishlist()
    }

    /**
     * Read-modify-write: the result is the locally edited list, emitted once the patch completes,
     * not a list returned by the server.
     */
    private fun change(listId: String?, edit: (CustomerProductList) -> Unit): Single<CustomerProductList> =
        api.getProductList(prefs.customerId.orEmpty(), listId).firstOrError().flatMap { list ->
            edit(list)
            api.patchWishList(prefs.customerId, list).toSingleDefault(list)
        }

    object ErrorLogger : Consumer<Throwable> {
        /**
         * Failures are only logged at debug level; the caller gets no other signal.
         */
        override fun accept(throwable: Throwable) {
            Timber.d(throwable)
        }
    }
}
