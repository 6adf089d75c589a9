/*
 * Request body for a cash on delivery payment whose method id is passed in by the caller, for
 * example one of the two constants below.
 */
package com.lanvetro.mobile.service.retro.model.payload

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class CashOnDeliveryPayload(paymentMethodIdForCountry : String) : Serializable {

    @SerializedName("amount")
    var amount : Double = 0.0

    @SerializedName("payment_method_id")
    var paymentMethodId : String = paymentMethodIdForCountry


    companion object {
        const val APG_PAYMENT_ID = "APG"
        const val NAQEL_PAYMENT_ID = "NAQEL"
    }

}
