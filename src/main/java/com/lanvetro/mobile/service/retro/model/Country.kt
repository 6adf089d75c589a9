package com.lanvetro.mobile.service.retro.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A country the shop delivers to.
 */
class Country(
    @SerializedName("country_code") val countryCode: String = "",
    @SerializedName("country_name") val countryName: String = ""
) : Serializable
