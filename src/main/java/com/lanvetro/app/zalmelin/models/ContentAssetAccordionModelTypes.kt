/*
 * A Gson model for a media entry, which can carry a video, an image, products, countdowns or
 * step-challenge flags. Its derived properties turn raw strings into a type enum, a URI, layout
 * fractions and boolean checks. Its vertical padding depends on the normalized type, so the
 * padding rules in ContentAsset apply differently to video and non-video entries.
 */
package com.lanvetro.app.zalmelin.models

import android.net.Uri
import app.product2.BaseProduct
import com.lanvetro.mobile.service.retro.model.product.VideoProduct
import com.google.gson.annotations.SerializedName

class ContentAssetAccordionModelTypes(
    @field:SerializedName("video_type") var videoType: String?,
    @field:SerializedName("video_url") val videoUrl: String?,
    @field:SerializedName("image") val imageUrl: String?,
    @field:SerializedName("video_width") val width: Int?,
    @field:SerializedName("video_height") val height: Int?,
    @field:SerializedName("navigation") val navigation: String?,
    @field:SerializedName("title") val title: String?,
    @field:SerializedName("subtitle") val subtitle: String?,
    @field:SerializedName("description") val description: String,
    @field:SerializedName("name") val name: String?,
    @field:SerializedName("products") val videoRelatedProducts: ArrayList<VideoProduct>?,
    @field:SerializedName("offscreen_action") val offscreenAction: String?,
    @field:SerializedName("full_products_shown") val fullProductsShown: Int?,
    @field:SerializedName("image_relative_url") val imageUrlRelative: String?,
    @field:SerializedName("image_width") var imageWidth: Int = 0,
    @field:SerializedName("image_height") var imageHeight: Int = 0,
    @field:SerializedName("live_text") val liveHeader: ContentAssetLiveHeader?,
    @field:SerializedName("headerCountdown") val headerCountdown: ContentAssetHeaderCountdown?,
    @field:SerializedName("overlayCountdown") val overlayCountdown: ContentAssetCountdownOverlay?,
    @field:SerializedName("christmasCodeReveal") val christmasCodeReveal: ContentAssetChristmasCodeReveal?,
    @field:SerializedName("step_challenge") val stepChallenge: Boolean?,
    @field:SerializedName("joinable") val stepJoinable: Boolean?
) : ContentAsset() {
    var videoProductList: ArrayList<BaseProduct>? = null

    override val defaultBackgroundColorId: Int?
        get() = null

    // When videoType is null, an empty string is passed to the lookup.
    val videoTypeEnum get() = VideoType.getType(videoType.orEmpty())

    // This compares against the prefix-stripped type, so a raw "vdp_"-prefixed name can still
    // match.
    val isContentVideo get() = type == TYPE.CONTENT_VIDEO.type

    // For types other than these two, the value is 0, so padding comes out as 8dp if a padding
    // flag or value is set and 0 otherwise.
    override val defaultVerticalPadding
        get() = when {
            isContentVideo -> 32
            type == TYPE.VIDEO.type -> 8
            else -> 0
        }

    // This is a width fraction. Exactly 3 products gives 0.285, while any other count, or null,
    // gives 0.4.
    val imageRelativeWidth
        get() = when (fullProductsShown) {
            3 -> 0.285f
            else -> 0.4f
        }

    val videoUri: Uri
        get() {
            // A null URL is parsed as an empty string rather than throwing.
            return Uri.parse(videoUrl.orEmpty())
        }

    val isOffscreenActionContinue: Boolean
        get() {
            // The check is a case-insensitive prefix match, so "Continue_play" is true. A null
            // action is false.
            return offscreenAction?.startsWith("continue", ignoreCase = true) ?: false
        }

    val videoId: String
        get() {
            // This returns the whole URL string, with a null URL becoming an empty string.
            return videoUrl ?: ""
        }
}
