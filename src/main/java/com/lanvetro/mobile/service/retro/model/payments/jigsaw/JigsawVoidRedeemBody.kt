/*
 * Request body that Gson serialises to JSON to void an earlier redeem.
 */
package com.lanvetro.mobile.service.retro.model.payments.jigsaw

import com.google.gson.annotations.SerializedName

/**
 * void_redeem_reference is sent under the key redeem_reference, not its property name.
 */
data class JigsawVoidRedeemBody(
    @SerializedName("customer_transaction_ref")
    val customer_transaction_ref: String,
    @SerializedName("redeem_reference")
    val void_redeem_reference: Int
)
