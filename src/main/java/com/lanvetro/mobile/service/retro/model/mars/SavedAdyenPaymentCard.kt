package com.lanvetro.mobile.service.retro.model.mars

import com.google.gson.annotations.SerializedName

/**
 * Model class for saved cards
 */
data class SavedAdyenPaymentCard(
        @SerializedName("cardToken") val cardToken: String,
        @SerializedName("encryptedCVC") val cvc: String
)
