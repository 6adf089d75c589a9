/*
 * Carries a Klarna client token, session id and payment method categories, and joins the category
 * identifiers into one string.
 */
package com.lanvetro.mobile.service.retro.model

import com.google.gson.annotations.SerializedName

data class KlarnaDetails(
    @SerializedName("client_token") val clientToken: String = "",
    @SerializedName("payment_method_categories") val paymentMethodCategories: Array<PaymentMethodCategoriesItem>,
    @SerializedName("session_id") val sessionId: String = ""
) {
    /**
     * Example: identifiers a and b give "a, b". The array must hold at least one item, because the
     * first next() call runs before any hasNext() check.
     */
    fun getCategoriesFormatted(): String {
        val iterator: Iterator<PaymentMethodCategoriesItem> = paymentMethodCategories.iterator()
        val sb = StringBuilder()
        sb.append(iterator.next().identifier)
        while (iterator.hasNext()) {
            sb.append(", ")
            sb.append(iterator.next().identifier)
        }
        return sb.toString()
    }
}
