/*
 * Gson body for a gift certificate payment; the channel default is read from LanvetroApp.instance
 * whenever none is passed.
 */
package com.lanvetro.mobile.service.retro.model.basket

import com.lanvetro.app.LanvetroApp
import com.google.gson.annotations.SerializedName

data class GiftVoucherBody(
    @SerializedName("amount")
    var amount: Double = 0.0,
    @SerializedName("payment_method_id")
    val paymentMethodId : String = "GIFT_CERTIFICATE",
    @SerializedName("c_channel")
    val cChannel : String = LanvetroApp.instance.getChannel(),
    @SerializedName("c_email")
    val cEmail : String = "",
    @SerializedName("gift_certificate_code")
    val giftCertificateCode : String = ""
)
