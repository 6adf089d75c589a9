/*
 * Gson model of one card's entry in a Jigsaw balance breakdown: its reference, value and numeric
 * status.
 */
package com.lanvetro.mobile.service.retro.model.payments.jigsaw

import com.google.gson.annotations.SerializedName

data class JigsawBalanceDetails(
    @SerializedName("customer_card_ref")
    val customer_card_ref: String,

    @SerializedName("value")
    val value: Double,

    @SerializedName("card_status")
    val card_status: Int
)
