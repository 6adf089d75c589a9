/*
 * Describes delivery method, type and price; every field has a default.
 */
package com.lanvetro.mobile.service.retro.model.forter

data class PrimaryDeliveryDetails (
    val deliveryMethod: String = "",
    val deliveryPrice: Amount = Amount(),
    val deliveryType: String = ""
)
