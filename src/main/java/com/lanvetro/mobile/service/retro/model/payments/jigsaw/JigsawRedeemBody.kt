/*
 * Builds the redeem request body: a transaction reference plus the cards being redeemed.
 */
package com.lanvetro.mobile.service.retro.model.payments.jigsaw

import com.google.gson.annotations.SerializedName
import java.util.Date

data class JigsawRedeemBody(
    @SerializedName("customer_transaction_ref") val customerTransactionRef: String,
    @SerializedName("cardData") val cardData: List<JigsawCardData>) {
    companion object {
        /**
         * Joins epoch milliseconds with userName; for example, 123 and "anna" give "123anna".
         */
        fun generateCustomerTransactionId(userName: String) : String = Date().time.toString() + userName
    }
}
