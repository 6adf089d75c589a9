/*
 * Describes a payment view abstraction by its category, availability, loaded state and whether it
 * is a PaymentView, and reports these as a string map under the view type "paymentView".
 */
package com.selviren.mobile.sdk.payload

import com.selviren.mobile.sdk.bridge.PaymentViewAbstraction
import com.selviren.mobile.sdk.payments.PaymentView

/**
 * Responsible for providing all the notable descriptive keys regarding [PaymentViewAbstraction] and its implementation.
 */
internal data class PaymentViewPayload(
    val category: String?,
    val isAvailable: Boolean?,
    val isLoaded: Boolean?,
    val deprecated: Boolean?
) : Payload {

    companion object {
        /**
         * A factory method to create [PaymentViewPayload] using [PaymentViewAbstraction] object.
         */
        fun fromAbstraction(abstraction: PaymentViewAbstraction?): PaymentViewPayload {
            // deprecated comes from an is-check, so the factory never leaves it null. A null
            // abstraction gives false there, while the other three fields become null.
            return PaymentViewPayload(
                category = abstraction?.category,
                isAvailable = abstraction?.isAvailable,
                isLoaded = abstraction?.isLoaded,
                deprecated = abstraction is PaymentView
            )
        }
    }

    override val viewType = "paymentView"

    /**
     * @inheritdoc
     */
    override fun toMap(): Map<String, String?> {
        // Booleans become "true" or "false". A null field keeps its key with a null value.
        return mapOf(
            "category" to category,
            "isAvailable" to isAvailable?.toString(),
            "isLoaded" to isLoaded?.toString(),
            "deprecated" to deprecated?.toString()
        )
    }
}
