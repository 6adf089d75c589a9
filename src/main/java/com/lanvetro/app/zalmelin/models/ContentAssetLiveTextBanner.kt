/*
 * Describes a text banner read from JSON with up to four optional text lines, a navigation string,
 * a name, an optional header countdown and a secondary font flag. Its overrides supply the
 * banner's default styling to ContentAsset.
 */
package com.lanvetro.app.zalmelin.models

import com.google.gson.annotations.SerializedName

data class ContentAssetLiveTextBanner(
    @SerializedName("live_text_line_1")
    val liveTextLine1: LiveTextLine?,
    @SerializedName("live_text_line_2")
    val liveTextLine2: LiveTextLine?,
    @SerializedName("live_text_line_3")
    var liveTextLine3: LiveTextLine?,
    @SerializedName("live_text_line_0")
    var liveTextLine0: LiveTextLine?,
    @SerializedName("navigation")
    val navigation: String?,
    @SerializedName("name")
    val name: String?,
    @SerializedName("headerCountdown")
    val headerCountdown: ContentAssetHeaderCountdown?,
    @SerializedName("use_secondary_font")
    val useSecondaryFont: Boolean? = false
) : ContentAsset() {
    /**
     * Returns null, so no default background colour id is given for this banner.
     */
    override val defaultBackgroundColorId: Int? get() {
        return null
    }

    /**
     * Padding depends only on the countdown: a banner with a headerCountdown gets 8, one without
     * gets 0.
     */
    override val defaultVerticalPadding: Int get() = if (this.headerCountdown != null) 8 else 0

}
