/*
 * Tells the fragment's multi-product adapter which colour was picked for the product at an index.
 * Both values must be non-null.
 */
package com.lanvetro.app.shop.pdp

internal class SimilarItemSwatchListener(private val fragment: PDPFragment, private val productIndex: Int?) : (String?) -> Unit {
    override fun invoke(colorId: String?) {
        fragment.multiProductsAdapter.onSwatchSelected(productIndex!!, colorId!!)
    }
}
