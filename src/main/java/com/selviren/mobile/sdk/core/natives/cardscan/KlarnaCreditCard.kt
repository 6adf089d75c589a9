/*
 * Holds scanned card details, and each field may be null.
 */
package com.selviren.mobile.sdk.core.natives.cardscan

data class KlarnaCreditCard(
    val cardNumber: String?,
    val expiryMonth: String?,
    val expiryYear: String?,
    val cvv: String?
)
