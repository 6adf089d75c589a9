/*
 * Request body for attaching a payment instrument to a basket, written by Gson under the keys
 * shown.
 */
package com.lanvetro.mobile.service.retro.model.basket

import com.lanvetro.mobile.service.retro.model.payments.PaymentInstrument
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

import java.io.Serializable

class BasketPaymentInstrumentRequest @JvmOverloads constructor(
    @SerializedName("amount")
    var amount: Double? = null,
    @SerializedName("payment_card")
    val paymentCard: PaymentInstrument.PaymentCard? = null,
    @SerializedName("payment_method_id")
    var paymentMethodId: String? = null
) : Serializable {
    /**
     * Sent as c_channel and empty until set after construction.
     */
    @SerializedName("c_channel")
    var channel: String = ""


    companion object {
        /**
         * Copies by round-tripping through JSON: the result of withBasicDataAboutCard is written
         * with PaymentInstrument's mapping and read back into this class, so only fields whose
         * JSON keys match here carry over and the rest keep their defaults.
         */
        fun fromPaymentInstrument(paymentInstrument: PaymentInstrument): BasketPaymentInstrumentRequest {
            return Gson().fromJson(
                Gson().toJson(
                    paymentInstrument.withBasicDataAboutCard(),
                    PaymentInstrument::class.java
                ),
                BasketPaymentInstrumentRequest::class.java
            )
        }
    }
}
