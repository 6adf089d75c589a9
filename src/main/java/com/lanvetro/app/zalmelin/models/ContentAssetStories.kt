/*
 * Describes a stories asset deserialized with Gson, whose nullable layout code picks the display
 * mode. Null or unknown codes make both checks false.
 */
package com.lanvetro.app.zalmelin.models

import com.google.gson.annotations.SerializedName

data class ContentAssetStories(
        @SerializedName("layout") val layout: Int?,
        @SerializedName("title_prefix") val titlePrefix: String?,
        @SerializedName("images") val storyList: Array<Story>?
) : ContentAsset() {
    /**
     * Layout 3 marks a menu asset and layout 2 a rounded one, so at most one check holds.
     */
    fun isMenuAsset() : Boolean = layout != null && layout == 3
    fun isRounded() : Boolean  = layout != null && layout == 2
    override val defaultVerticalPadding: Int get() = 16

    override val defaultBackgroundColorId: Int? get() = null
}
