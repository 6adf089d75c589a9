/*
 * Request body for a Laybuy payment, with a fixed method id from PAYMENT_ID and an amount of 0.0
 * until the caller sets it.
 */
package com.lanvetro.mobile.service.retro.model.payload

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class LaybuyPayload : Serializable {

    @SerializedName("amount")
    var amount : Double = 0.0

    @SerializedName("payment_method_id")
    var paymentMethodId : String = PAYMENT_ID


    companion object {
        const val PAYMENT_ID = "LAYBUY"
    }

}
