/*
 * Gson model of a Jigsaw balance payload: a transaction reference, an overall balance total and a
 * breakdown by card.
 */
package com.lanvetro.mobile.service.retro.model.payments.jigsaw

import com.google.gson.annotations.SerializedName

data class JigsawBalanceData(
    @SerializedName("__type")
    val __type: String,

    @SerializedName("customer_transaction_ref")
    val customer_transaction_ref: String,

    @SerializedName("balance_total")
    val balance_total: Double,

    @SerializedName("balance_details")
    val balance_details: List<JigsawBalanceDetails>
)
