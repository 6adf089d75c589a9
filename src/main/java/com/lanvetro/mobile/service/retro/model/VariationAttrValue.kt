/*
 * Models one value of a variation attribute as Gson reads it, each field under its JSON key; both
 * prices are optional and orderable defaults to false when built in code.
 */
package com.lanvetro.mobile.service.retro.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class VariationAttrValue(
    @SerializedName("_type")
    val _type: String,
    @SerializedName("name")
    var name: String,
    @SerializedName("orderable")
    var orderable: Boolean = false,
    @SerializedName("value")
    val value: String,
    @SerializedName("c_basePrice")
    var c_basePrice : Double? = null,
    @SerializedName("c_promoPrice")
    var c_promoPrice : Double? = null
) : Serializable
