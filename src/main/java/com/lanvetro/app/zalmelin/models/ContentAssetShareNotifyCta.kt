package com.lanvetro.app.zalmelin.models

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin emits a no-argument constructor and absent fields keep
 * these values.
 */
data class ContentAssetShareNotifyCta(
    @SerializedName("title") val title: String = "",
    @SerializedName("share_url") val shareUrl: String = "",
    @SerializedName("cgid") val cgid: String = "",
    @SerializedName("description") val description: String? = null
) : ContentAsset() {

    override fun getDefaultBackgroundColorId(): Int? {
        return null
    }

    override fun getDefaultVerticalPadding(): Int {
        return 24
    }
}
