/*
 * A function object that passes a product id string straight to the view model's addToWishlist.
 */
package com.lanvetro.app.shop.pdp

import com.lanvetro.app.shop.ProductViewModel

internal class AddToWishlistReference(private val receiver: ProductViewModel) : (String) -> Unit {
    override fun invoke(p0: String) {
        return receiver.addToWishlist(p0)
    }
}
