/*
 * A price as text plus its currency, as BasicItemData.price holds it.
 */
package com.lanvetro.mobile.service.retro.model.forter

data class Amount(val amountLocalCurrency: String = "0", val currency: String = "")
