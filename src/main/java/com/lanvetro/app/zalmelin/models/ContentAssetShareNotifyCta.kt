/*
 * Describes a share or notify call-to-action with a title, share URL, cgid and optional
 * description.
 */
package com.lanvetro.app.zalmelin.models

import com.google.gson.annotations.SerializedName

data class ContentAssetShareNotifyCta(
    @SerializedName("title") val title: String = "",
    @SerializedName("share_url") val shareUrl: String = "",
    @SerializedName("cgid") val cgid: String = "",
    @SerializedName("description") val description: String? = null
) : ContentAsset() {

    override val defaultBackgroundColorId: Int? get() {
        return null
    }

    /**
     * This asset uses 24 for its default vertical padding.
     */
    override val defaultVerticalPadding: Int get() {
        return 24
    }
}
