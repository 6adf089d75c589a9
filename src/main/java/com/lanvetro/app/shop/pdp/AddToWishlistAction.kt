/*
 * Adds the product named by a ProductAction to the wishlist through the fragment's view model, and
 * does nothing when the id is null.
 */
package com.lanvetro.app.shop.pdp

import model.ProductAction

internal class AddToWishlistAction(private val action: ProductAction, private val fragment: PDPFragment) : () -> Unit {
    override fun invoke() {
        action.productId?.let {
            fragment.viewModel.addToWishlist(it)
        }
    }
}
