/*
 * Request body that completes an order with store credits unless another paymentMethodId is
 * passed; amount defaults to 0.0.
 */
package com.lanvetro.mobile.service.retro.model.payload

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class CompleteOrderPayload(@SerializedName("amount")
                                var amount: Double = 0.0,
                           @SerializedName("payment_method_id")
                           var paymentMethodId: String = "STORE_CREDITS"
) : Serializable
