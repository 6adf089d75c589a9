/*
 * Sends a notify-me request for the product captured at construction through the fragment's view
 * model.
 */
package com.lanvetro.app.shop.pdp

import app.product2.BaseProduct

internal class RequestNotifyMeAction(private val fragment: PDPFragment, private val product: BaseProduct) : () -> Unit {
    override fun invoke() {
        fragment.viewModel.notifyMe(product.productId)
    }
}
