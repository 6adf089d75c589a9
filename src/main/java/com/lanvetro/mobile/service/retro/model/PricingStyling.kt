/*
 * Optional pricing style overrides from JSON: price override strings plus colours for the now
 * price and the percentage, each defaulting to null.
 */
package com.lanvetro.mobile.service.retro.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class PricingStyling(
    @SerializedName("price_override") val priceOverride: ArrayList<String>? = null,
    @SerializedName("now_colour_override") val nowPriceColour: String? = null,
    @SerializedName("percentage_colour_override") val percentageColour: String? = null
) : Serializable
