package com.lanvetro.mobile.service.retro.model

import java.io.Serializable

/**
 * A card as typed in: expiry month and year as two-digit strings.
 */
data class CardBody(
    val cardholder: String,
    val cardNumber: String,
    val expiryMonth: String,
    val expiryYear: String,
    val securityCode: String?
) : Serializable
