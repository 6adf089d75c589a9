/*
 * Holds a customer's SKU and category lists, either of which may be null.
 */
package com.lanvetro.mobile.service.retro.model

data class ScarcitySubscriptionsResult(
    var customer_id: String,
    var skus: List<String>?,
    var categories: List<String>?
)
