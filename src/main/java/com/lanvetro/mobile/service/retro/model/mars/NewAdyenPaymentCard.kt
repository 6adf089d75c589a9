/*
 * Holds new card details that Gson writes under the keys shown; every field is a non-null string,
 * and only holderName lacks the encrypted prefix in its key.
 */
package com.lanvetro.mobile.service.retro.model.mars

import com.google.gson.annotations.SerializedName

data class NewAdyenPaymentCard(
        @SerializedName("encryptedCardNumber") val encryptedCardNumber: String,
        @SerializedName("encryptedExpiryMonth") val encryptedExpiryMonth: String,
        @SerializedName("encryptedExpiryYear") val encryptedExpiryYear: String,
        @SerializedName("encryptedSecurityCode") val encryptedSecurityCode: String,
        @SerializedName("holderName") val holderName: String
)
