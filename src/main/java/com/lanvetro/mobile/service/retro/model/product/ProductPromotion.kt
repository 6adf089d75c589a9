/*
 * Gson-mapped promotion data, Serializable for Java serialization; both fields are mutable and
 * default to null.
 */
package com.lanvetro.mobile.service.retro.model.product

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ProductPromotion(
    @SerializedName("promotional_price")
    var promotionalPrice: Double? = null,

    @SerializedName("callout_msg")
    var calloutMessage: String? = null
): Serializable
