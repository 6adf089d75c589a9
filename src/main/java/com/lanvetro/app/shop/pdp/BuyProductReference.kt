/*
 * A function object that hands a PDPProduct to the given view model's buy method and adds no logic
 * of its own.
 */
package com.lanvetro.app.shop.pdp

import com.lanvetro.app.shop.ProductViewModel
import com.lanvetro.mobile.service.retro.model.product.PDPProduct

internal class BuyProductReference(private val receiver: ProductViewModel) : (PDPProduct) -> Unit {
    override fun invoke(p0: PDPProduct) {
        return receiver.buy(p0)
    }
}
