/*
 * Carries a payment error and flattens it into a string map named paymentsError, built through
 * create because the constructor is internal.
 */
package com.selviren.mobile.sdk.payload

import com.selviren.mobile.sdk.common.payments.PaymentAction
import com.selviren.mobile.sdk.internal.util.JsonArrays

/**
 * Payload describing a payment error, encoded as a flat string map.
 */
data class PaymentErrorPayload internal constructor (
    val action: PaymentAction?,
    val invalidFields: List<String>?,
    val isFatal: Boolean?,
    val isPublic: Boolean?
) : Payload {

    override val name: String = "paymentsError"

    override fun toMap(): Map<String, String?> {
        // invalidFields is rendered as a JSON array string via JsonArrays, and a null list stays
        // null; all four keys are always present, with booleans as "true" or "false".
        val invalidFieldsStr = invalidFields?.let { JsonArrays.toJsonArray(it) }?.toString()
        return mapOf(
            "action" to action?.name,
            "invalidFields" to invalidFieldsStr,
            "isFatal" to isFatal?.toString(),
            "isPublic" to isPublic?.toString()
        )
    }

    companion object {
        /**
         * Unlike the action payload's factory, every argument here is required, though each may be
         * null.
         */
        fun create(
            action: PaymentAction?,
            invalidFields: List<String>?,
            isFatal: Boolean?,
            isPublic: Boolean?
        ): PaymentErrorPayload {
            return PaymentErrorPayload(
                action = action,
                invalidFields = invalidFields,
                isFatal = isFatal,
                isPublic = isPublic
            )
        }
    }
}
