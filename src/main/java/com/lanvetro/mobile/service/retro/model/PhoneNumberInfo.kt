/*
 * Phone number rules for one country; nnSize has no @SerializedName, so Gson matches it by its
 * field name.
 */
package com.lanvetro.mobile.service.retro.model

import com.google.gson.annotations.SerializedName

data class PhoneNumberInfo(
    @SerializedName("country")
    val countryLocaleCode: String,
    @SerializedName("country_code")
    val countryCode: String,
    @SerializedName("carrier_codes")
    val carrierCodesList: List<String>,
    var nnSize: Int,
)
