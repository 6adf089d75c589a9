/*
 * Fetches one product for the wishlist edit sheet and reports progress to the dialog as
 * WishlistAddRenderModel states: refreshing first, then productFetched with the product. A failure
 * is only logged, so the dialog stays on refreshing. Every subscription goes into one
 * CompositeDisposable, which dispose() clears.
 */
package com.lanvetro.app.home.cart.basket

import android.content.Context
import app.logging.AppLogger
import app.service.boopi.BoopiServiceLocator
import com.lanvetro.mobile.service.retro.model.product.PDPProduct
import io.reactivex.disposables.CompositeDisposable

/** Loads the product of a wishlist line being edited in the add-to-bag sheet. */
class WishListPresenter(private val view: BooProductDialog) {

    private val disposables = CompositeDisposable()

    fun fetchProduct(context: Context, productId: String) {
        view.handleWishlistState(WishlistAddRenderModel(WishlistAddRenderModel.State.refreshing))
        // The comma list names the product parts the facade is asked to include.
        disposables.add(BoopiServiceLocator.getFacade(context)
            .fetchProduct(context, productId, "availability,bundled_products,links,promotions,options,images,prices,variations,set_products")
            .subscribe({ view.handleWishlistState(WishlistAddRenderModel(it)) }, { AppLogger.logError(it) }))
    }

    fun dispose() {
        // clear() cancels pending fetches and leaves the container usable for later calls.
        disposables.clear()
    }
}

/** The wishlist edit sheet loading its product, then showing it. */
class WishlistAddRenderModel(val state: State) {

    enum class State { refreshing, productFetched }

    /**
     * Only the productFetched constructor sets this.
     */
    lateinit var product: PDPProduct

    constructor(product: PDPProduct) : this(State.productFetched) {
        this.product = product
    }
}
