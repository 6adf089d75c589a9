/*
 * Opens a swatch bottom sheet for a product and routes the chosen colour to a
 * SimilarItemSwatchListener that keeps the same index.
 */
package com.lanvetro.app.shop.pdp

import android.content.Context
import com.lanvetro.app.shop.swatches.SwatchBottomSheetDialog
import app.product2.BaseProduct

internal class OpenSwatchSheetListener(
    private val context: Context,
    private val fragment: PDPFragment
) : (BaseProduct?, Int?) -> Unit {
    override fun invoke(product: BaseProduct?, index: Int?) {
        // The product must be non-null here; the !! throws NullPointerException otherwise.
        SwatchBottomSheetDialog(context, product!!).apply {
            onColorSelected = SimilarItemSwatchListener(fragment, index)
        }.show()
    }
}
