/*
 * Carries the fields of a payment action and flattens them into a string map named payments.
 * Because the constructor is internal, create is the way to build one outside the module, and it
 * defaults every field except action to null.
 */
package com.selviren.mobile.sdk.payload

import com.selviren.mobile.sdk.common.payments.PaymentAction

/**
 * Payload describing a payment action, encoded as a flat string map with the attributes relevant to the action.
 */
data class PaymentActionPayload internal constructor (
    val action: PaymentAction?,
    val sessionId: String?,
    val merchantName: String?,
    val purchaseCountry: String?,
    val sessionData: String?,
    val autoFinalize: Boolean?,
    val authToken: String?,
    val showForm: Boolean?,
    val approved: Boolean?,
    val finalizeRequired: Boolean?
) : Payload {

    override val name: String = "payments"

    /**
     * Every key is always present: action becomes its enum name, booleans become "true" or
     * "false", and unset values stay as null entries. For example, create(action, approved = true)
     * yields approved = "true" and null for the eight other non-action keys.
     */
    override fun toMap(): Map<String, String?> {
        return mapOf(
            "action" to action?.name,
            "sessionId" to sessionId,
            "merchantName" to merchantName,
            "purchaseCountry" to purchaseCountry,
            "sessionData" to sessionData,
            "autoFinalize" to autoFinalize?.toString(),
            "authToken" to authToken,
            "showForm" to showForm?.toString(),
            "approved" to approved?.toString(),
            "finalizeRequired" to finalizeRequired?.toString()
        )
    }

    companion object {
        /**
         * Only action must be given; named arguments let callers set any subset of the rest.
         */
        fun create(
            action: PaymentAction?,
            sessionId: String? = null,
            merchantName: String? = null,
            purchaseCountry: String? = null,
            sessionData: String? = null,
            autoFinalize: Boolean? = null,
            authToken: String? = null,
            showForm: Boolean? = null,
            approved: Boolean? = null,
            finalizeRequired: Boolean? = null
        ): PaymentActionPayload {
            return PaymentActionPayload(
                action = action,
                sessionId = sessionId,
                merchantName = merchantName,
                purchaseCountry = purchaseCountry,
                sessionData = sessionData,
                autoFinalize = autoFinalize,
                authToken = authToken,
                showForm = showForm,
                approved = approved,
                finalizeRequired = finalizeRequired
            )
        }
    }
}
