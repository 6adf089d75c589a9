/*
 * One payment entry; the builder sets at most one card field.
 */
package com.lanvetro.mobile.service.retro.model.forter

data class Payment(
    val amount: Amount,
    val billingDetails: BillingDetails,
    var creditCard: CreditCard?=null,
    var tokenizedCard: CreditCard?=null
)
