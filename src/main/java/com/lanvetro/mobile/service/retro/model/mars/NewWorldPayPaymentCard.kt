/*
 * Wraps one card-details string, sent under the JSON key "encryptedCardDetails".
 */
package com.lanvetro.mobile.service.retro.model.mars

import com.google.gson.annotations.SerializedName

class NewWorldPayPaymentCard(
        @SerializedName("encryptedCardDetails") val encryptedCardDetails: String
)
