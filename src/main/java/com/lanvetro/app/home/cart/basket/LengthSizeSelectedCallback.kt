/*
 * Reacts to a colour id chosen in the product dialog. It resets or keeps the size selection, then
 * refreshes the page and the colour label. Unless the product is coming soon, it finally pushes
 * the colour id into the waist and length adapters, or into the plain size adapter.
 */
package com.lanvetro.app.home.cart.basket

import com.lanvetro.mobile.service.retro.model.product.PDPProduct

internal class LengthSizeSelectedCallback(
    private val product: PDPProduct,
    private val dialog: BooProductDialog
) : (String?) -> Unit {
    override fun invoke(colourId: String?) {
        onLengthSizeSelected(colourId)
    }

    private fun onLengthSizeSelected(colourId: String?) {
        val originalSizes = product.sizeVariants.size

        // With exactly one size variant the selection is kept and only refreshed; otherwise the
        // size is cleared and the quantity is reset to 0.
        if (originalSizes == 1) {
            dialog.refreshSizeSelection()
        } else {
            dialog.setSizeAttributeFrom(null)
            product.selectedSizeValue = null
            dialog.refreshSelectedSize()
            dialog.updateQuantityFrom(0)
        }

        dialog.refreshPage()

        dialog.refreshColourLabel()

        if (product.isComingSoon) return

        if (dialog.hasWaistSizeEnabled()) {
            val legLengthSizeAdapter = dialog.lengthSizeAdapter
            legLengthSizeAdapter.onColorSelected(colourId)

            val waistSizeAdapter = dialog.waistSizeAdapter
            waistSizeAdapter.onColorSelected(colourId)
        } else {
            dialog.sizeAdapter?.updateVariants(colourId)
        }
    }
}
