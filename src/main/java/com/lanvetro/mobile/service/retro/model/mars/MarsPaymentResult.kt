/*
 * Carries a payment outcome read from JSON; action is a plain string that callers can match
 * against the companion codes, redirectUrl and description may be null, and action3ds keeps the
 * "checkoutPaymentsAction" object as a raw JsonObject.
 */
package com.lanvetro.mobile.service.retro.model.mars

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

data class MarsPaymentResult(
        @SerializedName("action") val action: String,
        @SerializedName("redirectUrl") val redirectUrl: String?,
        @SerializedName("checkoutPaymentsAction") val action3ds: JsonObject?,
        @SerializedName("description") val description: String?) {

    companion object {
        const val SUCCESS = "PAYMENT_SUCCESSFUL"
        const val REFUSED = "PAYMENT_REFUSED"
        const val ERROR = "PAYMENT_ERROR"
        const val REDIRECT_3DS = "3DS_REDIRECT"
        const val REDIRECT_3DS1 = "3DS1_REDIRECT"
        const val FINGERPRINT_3DS2 = "3DS2_FINGERPRINT"
        const val CHALLENGE_3DS2 = "3DS2_CHALLENGE"
    }
}
