package com.lanvetro.mobile.service.retro.model.payments.jigsaw

import com.lanvetro.app.LanvetroApp
import com.google.gson.annotations.SerializedName

data class JigsawAddPaymentInstrumentToBasketBody(
    @SerializedName("amount")
    var amount: Double,

    @SerializedName("c_giftCardNumber")
    var cardNumber: String,

    @SerializedName("c_giftCardPinCode")
    var pin: String,

    @SerializedName("c_giftCardReference")
    val reference: String
) {
    @SerializedName("payment_method_id")
    val paymentMethodId = "Jigsaw"

    /**
     * Evaluated once for each instance at construction, so LanvetroApp.instance must already be set.
     * paymentMethodId is fixed and left out of equals and copy.
     */
    @SerializedName("c_channel")
    var channel = LanvetroApp.instance.getChannel()
}
