/*
 * Holds a customer record read by Gson from JSON, with every field nullable, and derives a
 * customer type string from the order count.
 */
package com.lanvetro.mobile.service.retro.model

import com.google.gson.annotations.SerializedName

data class CustomerInfo(
        @SerializedName("id")
        val id: Int?,
        @SerializedName("email")
        val email: String?,
        @SerializedName("firstname")
        val firstName: String?,
        @SerializedName("gender")
        val gender: String?,
        @SerializedName("htmlEmail")
        val htmlEmail: String?,
        @SerializedName("brandId")
        val brandId: Int?,
        @SerializedName("lastname")
        val lastName: String?,
        @SerializedName("orders_count")
        val orderCount: Int?
) {
    /**
     * Null when the order count is absent; otherwise 0 or 1 orders gives "new" and any other
     * count, such as 2, gives "existing".
     */
    val customerType: String? get() = orderCount?.let {
        when(orderCount) {
            0, 1 -> "new"
            else ->  "existing"
        }
    }
}
