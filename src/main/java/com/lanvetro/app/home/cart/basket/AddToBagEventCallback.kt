/*
 * Turns an add-to-bag result into an analytics event. When invoked with the basket and a language
 * string, it copies the dialog's current product into a ProductItem with quantity 1. It then
 * passes that item, the basket and the language to Analytics.logAddToBag.
 */
package com.lanvetro.app.home.cart.basket

import com.lanvetro.app.Analytics
import com.lanvetro.mobile.service.retro.model.basket.Basket
import com.lanvetro.mobile.service.retro.model.product.ProductItem

internal class AddToBagEventCallback(private val dialog: BooProductDialog) : (Basket, String) -> Unit {
    override fun invoke(basket: Basket, language: String) {
        sendAddToBagEvent(basket, language)
    }

    private fun sendAddToBagEvent(basket: Basket, language: String) {
        val p = ProductItem.withProductId(dialog.product.id)
            .apply {
                dialog.product.name?.let { name = it }
                item_id = dialog.product.id
                // Uses fullSku unless it is null or empty, in which case it falls back to
                // productId.
                sku = dialog.product.fullSku.takeUnless { it.isNullOrEmpty() } ?: dialog.product.productId
                dialog.product.selectedColorId?.let { color = it }
                dialog.product.price?.let { price = it.toDouble() }
                dialog.product.promoPrice?.let { price_after_item_discount = it.toDouble() }
                dialog.product.selectedSize?.let { size = it.name }
                quantity = 1
            }

        Analytics.logAddToBag(p, basket, language)
    }
}
