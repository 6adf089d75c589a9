/*
 * A payment amount with its method id, which defaults to ZipPay.
 */
package com.lanvetro.mobile.service.retro.model.payload

import java.io.Serializable

data class ZipPayPayload(var amount: Double = 0.0, var payment_method_id: String = "ZipPay") : Serializable
