/*
 * Holds the redeem reply payload that Gson fills: the transaction reference, a numeric redeem
 * reference, the total transaction value and a list of JigsawRedeemDetails entries.
 */
package com.lanvetro.mobile.service.retro.model.payments.jigsaw

import com.google.gson.annotations.SerializedName

data class JigsawRedeemData(
    @SerializedName("__type") val __type: String,
    @SerializedName("customer_transaction_ref") val customer_transaction_ref: String,
    @SerializedName("redeem_reference") val redeem_reference: Int,
    @SerializedName("total_transaction_value") val total_transaction_value: Double,
    @SerializedName("redeem_details") val redeem_details: List<JigsawRedeemDetails>
)
