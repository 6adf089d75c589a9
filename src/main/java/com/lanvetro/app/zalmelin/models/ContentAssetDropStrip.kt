/*
 * Holds a drop strip's title, share URL and cgid, read by Gson, each defaulting to an empty
 * string, with zero default padding and no background colour.
 */
package com.lanvetro.app.zalmelin.models

import androidx.annotation.ColorRes
import com.google.gson.annotations.SerializedName

/**
 * Content Asset relating to the drop strip.
 */
data class ContentAssetDropStrip(
    @SerializedName("title") val title: String = "",
    @SerializedName("share_url") val shareUrl: String = "",
    @SerializedName("cgid") val cgid: String = ""
) : ContentAsset() {
    override val defaultVerticalPadding: Int get() = 0
    @ColorRes override val defaultBackgroundColorId: Int? = null
}
