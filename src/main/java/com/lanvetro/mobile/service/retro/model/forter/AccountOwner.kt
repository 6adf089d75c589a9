package com.lanvetro.mobile.service.retro.model.forter

/**
 * The signed-in customer placing the order; accountCreationTime in epoch seconds.
 */
data class AccountOwner(
    val customerId: String? = null,
    val accountCreationTime: Long? = null,
    val email: String? = null,
    val firstName: String? = null,
    val lastName: String? = null
)
