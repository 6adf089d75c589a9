/*
 * Holds one address record read by Gson, mapping capitalised JSON keys such as "PostalCode"
 * (stored in postCode) onto nullable strings, so any absent key leaves its property null.
 */
package com.lanvetro.mobile.service.retro.model.magic_address

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class MagicAddress : Serializable {
    @SerializedName("City")
    var city: String? = null

    @SerializedName("Company")
    var company: String? = null

    @SerializedName("Line1")
    var line1: String? = null

    @SerializedName("Line2")
    var line2: String? = null

    @SerializedName("Line3")
    var line3: String? = null

    @SerializedName("PostalCode")
    var postCode: String? = null

    @SerializedName("Province")
    var province: String? = null
}
