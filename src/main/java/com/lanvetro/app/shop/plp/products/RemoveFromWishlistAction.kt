/*
 * Callback that asks the fragment's view model, read at invoke time, to remove the product's id
 * from the wishlist.
 */
package com.lanvetro.app.shop.plp.products

import app.product2.BaseProduct

internal class RemoveFromWishlistAction(
    private val fragment: ProductsFragment,
    private val product: BaseProduct
) : () -> Unit {

    override fun invoke() {
        fragment.viewModel.removeFromWishList(product.productId)
    }
}
