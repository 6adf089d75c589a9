/*
 * Request body that completes an order with Google Pay. Amount has no SerializedName, so Gson
 * names it after its field.
 */
package com.lanvetro.mobile.service.retro.model.payload

import com.google.gson.annotations.SerializedName

data class GooglePayCompleteOrderPayload(
        private val amount              : Double,
        @SerializedName("c_googlePayPaymentAuthorizedEvent")
        private val gPayEvent           : String,
        @SerializedName("payment_method_id")
        private val paymentMethodId     : String = "DW_ANDROID_PAY")
