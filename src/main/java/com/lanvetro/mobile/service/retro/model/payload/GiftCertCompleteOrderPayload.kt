/*
 * Builds the request body for paying with a gift certificate or, when isJigsaw is set, with the
 * Jigsaw method id, filling the email and redeem reference from SecurePrefs.
 */
package com.lanvetro.mobile.service.retro.model.payload

import android.content.Context
import com.lanvetro.app.SecurePrefs
import com.google.gson.annotations.SerializedName

data class GiftCertCompleteOrderPayload(
        @SerializedName("amount")
        val amount      : Double = 0.0,
        @SerializedName("payment_method_id")
        val paymentMethodId : String = "GIFT_CERTIFICATE",
        @SerializedName("c_email")
        val email       : String = "",
        @SerializedName("c_transactionID")
        val jigsawTransactionId : Int? = null
){

        companion object {

                fun createPayLoad(amount : Double, context : Context, isJigsaw : Boolean) : GiftCertCompleteOrderPayload {
                        val email : String = SecurePrefs.getOrCreate(context).getEmail()
                        // A stored reference of -1 is treated as absent and sent as a null
                        // transaction id; any other value, such as 12345, is sent as is.
                        val transactionID : Int = SecurePrefs.getOrCreate(context).getRedeemRef()
                        val payload = GiftCertCompleteOrderPayload(amount = amount,
                                paymentMethodId = if (isJigsaw) "Jigsaw" else "GIFT_CERTIFICATE",
                                email = email,
                                jigsawTransactionId = if (transactionID == -1) null else transactionID)
                        return payload
                }

        }

}
