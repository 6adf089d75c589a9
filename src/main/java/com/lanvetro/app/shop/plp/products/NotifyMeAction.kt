/*
 * Callback that reports a notify-me click for the captured product to the fragment's view model.
 */
package com.lanvetro.app.shop.plp.products

import app.product2.BaseProduct

internal class NotifyMeAction(
    private val fragment: ProductsFragment,
    private val product: BaseProduct
) : () -> Unit {

    override fun invoke() {
        fragment.viewModel.notifyMeClicked(product)
    }
}
