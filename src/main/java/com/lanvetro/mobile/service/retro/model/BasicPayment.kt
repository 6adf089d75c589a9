package com.lanvetro.mobile.service.retro.model

import java.io.Serializable

/**
 * How an order was paid, as the order history shows it.
 */
class BasicPayment(
    var payment_method: String? = null,
    var card_type: String? = null,
    var last4_card_digits: String? = null
) : Serializable
