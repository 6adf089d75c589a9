/*
 * Describes a banner content item read from JSON by Gson, where each property takes the value
 * under the key named in its @SerializedName. The live header, countdowns, code reveal and
 * step-challenge flags are nullable and have no defaults, while the plain strings, sizes and
 * openBrowser fall back to empty, zero or false. Through ContentAsset it gives no default
 * background colour id and no vertical padding.
 */
package com.lanvetro.app.zalmelin.models

import com.google.gson.annotations.SerializedName

data class ContentAssetBanner(
    @SerializedName("image")
    val imageUrl: String = "",
    @SerializedName("image_relative_url")
    val imageUrlRelative: String = "",
    @SerializedName("image_width")
    var imageWidth: Int = 0,
    @SerializedName("image_height")
    var imageHeight: Int = 0,
    @SerializedName("navigation")
    val navigation: String = "",
    @SerializedName("name")
    val name: String = "",
    @SerializedName("live_text")
    val liveHeader: ContentAssetLiveHeader?,
    @SerializedName("headerCountdown")
    val headerCountdown: ContentAssetHeaderCountdown?,
    @SerializedName("overlayCountdown")
    val overlayCountdown: ContentAssetCountdownOverlay?,
    @SerializedName("christmasCodeReveal")
    val christmasCodeReveal: ContentAssetChristmasCodeReveal?,
    @SerializedName("step_challenge")
    val stepChallenge: Boolean?,
    @SerializedName("joinable")
    val stepJoinable: Boolean?,
    @SerializedName("open_browser")
    val openBrowser: Boolean = false,
    @SerializedName("smartzer")
    val smartzer: Boolean? = false
) : ContentAsset() {
    /**
     * Null means the banner supplies no default background colour id.
     */
    override val defaultBackgroundColorId: Int?
        get() = null

    /**
     * Zero, unlike the 32 returned by the basket and carousel assets.
     */
    override val defaultVerticalPadding: Int
        get() = 0
}
