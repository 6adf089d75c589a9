/*
 * Carries a success flag, a message and nested account data with email, brand and creation time.
 */
package com.lanvetro.mobile.service.retro.model

data class DeliveryAccountCheckResult (
    val success: Boolean,

    val data: Data,
    val message : String
) {
    data class Data(
            val email: String,
            val brand: String,
            val created_at: String
    )
}
