package com.lanvetro.mobile.service.retro.model.payments

import java.io.Serializable

/**
 * A payment method offered at checkout, with the order totals it is offered for.
 */
class PaymentOption(
    val method: String = "",
    val name: String = "",
    val enabled: Boolean = false,
    val minimum: Double? = null,
    val maximum: Double? = null
) : Serializable
