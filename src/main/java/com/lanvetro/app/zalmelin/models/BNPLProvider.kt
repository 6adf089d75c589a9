/*
 * Maps a provider's installment terms and info URL from JSON by Gson field names.
 */
package com.lanvetro.app.zalmelin.models

import com.google.gson.annotations.SerializedName

data class BNPLProvider(
    @SerializedName("id") val id: String,
    @SerializedName("installment_count")  val installmentCount: Int,
    @SerializedName("installment_interval") val installmentInterval: Int,
    @SerializedName("info_url") val infoUrl: String?
) {

    /**
     * Because it is declared in the body, it starts at 0.0 and is left out of equals, hashCode and
     * copy.
     */
    var price: Double = 0.0
}
