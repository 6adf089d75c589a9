/*
 * Gson-mapped description of one image variant; the JSON key "src" fills url, and only opaque is
 * declared nullable.
 */
package com.lanvetro.mobile.service.retro.model.product

import com.google.gson.annotations.SerializedName

data class MultisetImage(
    @SerializedName("type")
    val type: String,

    @SerializedName("src")
    val url: String,

    @SerializedName("width")
    val width: Int,

    @SerializedName("height")
    val height: Int,

    @SerializedName("format")
    val format: String,

    @SerializedName("opaque")
    val opaque: Boolean?
)
