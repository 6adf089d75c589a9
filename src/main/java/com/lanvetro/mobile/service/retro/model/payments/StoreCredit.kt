package com.lanvetro.mobile.service.retro.model.payments

import java.math.BigDecimal
import java.math.RoundingMode

/**
 * A customer's store credit in one currency; the balance rounded to two places.
 */
class StoreCredit(val balance: Double = 0.0, val currency: String = "") {
    val formattedBalance: BigDecimal
        get() = BigDecimal(balance.toString()).setScale(2, RoundingMode.HALF_UP)
}
