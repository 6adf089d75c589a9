/*
 * Void-redeem payload that Gson reads from the data key of JigsawVoidRedeemResponse.
 */
package com.lanvetro.mobile.service.retro.model.payments.jigsaw

import com.google.gson.annotations.SerializedName

/**
 * The reference returns under void_redeem_reference, not the redeem_reference key that the request
 * body sends.
 */
data class JigsawVoidRedeemData(
    @SerializedName("__type")
    val __type: String,
    @SerializedName("customer_transaction_ref")
    val customer_transaction_ref: String,
    @SerializedName("void_redeem_reference")
    val void_redeem_reference: Int,
    @SerializedName("total_transaction_value")
    val total_transaction_value: Double
)
