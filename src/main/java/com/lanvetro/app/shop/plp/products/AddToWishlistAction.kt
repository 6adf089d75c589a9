/*
 * Callback that flags WishlistManager as updating, then asks the fragment's view model to add the
 * product's id to the wishlist.
 */
package com.lanvetro.app.shop.plp.products

import app.product2.BaseProduct
import wishlist.WishlistManager

internal class AddToWishlistAction(
    private val fragment: ProductsFragment,
    private val product: BaseProduct
) : () -> Unit {

    override fun invoke() {
        WishlistManager.updating = true
        fragment.viewModel.addToWishList(product.productId)
    }
}
