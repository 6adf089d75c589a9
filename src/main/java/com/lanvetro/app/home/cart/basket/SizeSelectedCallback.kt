/*
 * Stores a chosen size value, which may be null, on the shared product, then refreshes the
 * dialog's page and its selected-size display in that order.
 */
package com.lanvetro.app.home.cart.basket

import com.lanvetro.mobile.service.retro.model.product.PDPProduct

internal class SizeSelectedCallback(
    private val product: PDPProduct,
    private val dialog: BooProductDialog
) : (String?) -> Unit {
    override fun invoke(sizeValue: String?) {
        onSizeSelected(sizeValue)
    }

    private fun onSizeSelected(sizeValue: String?) {
        product.selectedSizeValue = sizeValue
        dialog.refreshPage()
        dialog.refreshSelectedSize()
    }
}
