/*
 * Holds a payment instruction's url and action read from JSON.
 */
package com.lanvetro.mobile.service.retro.model.mars

import com.google.gson.annotations.SerializedName

import java.util.Locale

data class PaymentInstructionResult(
        @SerializedName("url") val url: String,
        @SerializedName("action") val action: String
) {
    companion object {
        const val POST_CC_DETAILS = "POST_CC_DETAILS"
    }

    /**
     * Upper-cases with Locale.ROOT, so "post_cc_details" also matches regardless of device locale.
     */
    fun shouldSendCardInstructions(): Boolean =
        action.toUpperCase(Locale.ROOT) == POST_CC_DETAILS
}
