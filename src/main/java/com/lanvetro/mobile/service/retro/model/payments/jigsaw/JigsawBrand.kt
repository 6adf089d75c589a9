/*
 * Holds one brand record that Gson fills from JSON keys such as ID and MinValue;
 * JigsawBrandResponse.getBrandId reads its name and ID.
 */
package com.lanvetro.mobile.service.retro.model.payments.jigsaw

import com.google.gson.annotations.SerializedName

data class JigsawBrand(
    @SerializedName("ID") val iD: Int,
    @SerializedName("Name") val name: String,
    @SerializedName("MinValue") val minValue: Double,
    @SerializedName("MaxValue") val maxValue: Double,
    @SerializedName("CurrencyISO") val currencyISO: String,
    @SerializedName("balanceCheckAvailable") val balanceCheckAvailable: Boolean
)
