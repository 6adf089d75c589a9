/*
 * Describes one card to redeem as Gson serializes it, and exposes it through GiftVoucher by
 * mapping the code and PIN to number and pin.
 */
package com.lanvetro.mobile.service.retro.model.payments.jigsaw

import com.google.gson.annotations.SerializedName
import app.payment3.GiftVoucher

data class JigsawCardData(
    @SerializedName("brand_id") val brand_id: Int,
    @SerializedName("number") val number: String,
    @SerializedName("pin") val pin: String
) : GiftVoucher {
    @SerializedName("transaction_value") var value: Double? = null
    @SerializedName("customer_card_ref") val customer_card_ref = "Android-UUID"

    /**
     * Reads 0.0 until it is set; setting it fills transaction_value.
     */
    override var cardAmount: Double
        get() = value ?: 0.0
        set(d) { value = d }
    override val cardCode: String get() = number
    override val cardPin: String get() = pin
}
