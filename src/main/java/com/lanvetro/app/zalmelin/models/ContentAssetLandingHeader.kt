/*
 * Maps the JSON keys title, plp_title and cgid onto tabTitle, plpTitle and tabCgid, with a null
 * default background colour id and zero vertical padding.
 */
package com.lanvetro.app.zalmelin.models

import androidx.annotation.ColorRes
import com.google.gson.annotations.SerializedName

data class ContentAssetLandingHeader(
    @SerializedName("title") val tabTitle: String = "",
    @SerializedName("plp_title") val plpTitle: String = "",
    @SerializedName("cgid") val tabCgid: String = ""
) : ContentAsset() {
    @ColorRes
    override val defaultBackgroundColorId: Int? = null

    override val defaultVerticalPadding: Int get() = 0
}
