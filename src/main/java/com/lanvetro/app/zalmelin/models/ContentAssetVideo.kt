package com.lanvetro.app.zalmelin.models

import android.net.Uri
import com.lanvetro.mobile.service.retro.model.product.VideoProduct
import com.google.gson.annotations.SerializedName
import app.product2.BaseProduct

/**
 * Model of a assetvideo
 *
 * @property videoType type of the video
 * @property videoUrl url of the video
 * @property lastUpdated last updated time of the video
 * @property imageUrl url of the thumbnail/tile image
 * @property width width of the video
 * @property height height of the video
 * @property navigation navigation of the video
 * @property title title of the video
 * @property subtitle subtitle of the video
 * @property description description of the video
 * @property offscreenAction action to take when the video goes offscreen
 * @property fullProductsShown number of product tiles shown in a row
 */
data class ContentAssetVideo(

    @SerializedName("video_type")
    var videoType: String?,

    @SerializedName("video_url")
    val videoUrl: String?,

    @SerializedName("image")
    val imageUrl: String?,

    @SerializedName("video_width")
    val width: Int?,

    @SerializedName("video_height")
    val height: Int?,

    @SerializedName("navigation")
    val navigation: String?,

    @SerializedName("title")
    val title: String?,

    @SerializedName("subtitle")
    val subtitle: String?,

    @SerializedName("description")
    val description: String,

    @SerializedName("name")
    val name: String?,

    @SerializedName("products")
    val videoRelatedProducts: ArrayList<VideoProduct>?,

    @SerializedName("offscreen_action")
    val offscreenAction: String?,

    @SerializedName("full_products_shown")
    val fullProductsShown: Int?
) : ContentAsset() {

    var lastUpdated: Long = 0

    // List of related products
    var videoProductList: ArrayList<BaseProduct>? = null

    /**
     * Only assets whose type is the content-video type get 32 of vertical padding; every other
     * asset gets none.
     */
    override val defaultVerticalPadding: Int get() = if (isContentVideo) 32 else 0

    override val defaultBackgroundColorId: Int? get() {
        return null
    }

    val imageRelativeWidth: Float
        get() {
            val threeTilesShownInRow = 3
            // Only a row of exactly 3 tiles narrows the image to 0.285 of the width. A null count,
            // or any other count such as 2 or 4, keeps 0.4.
            return if (fullProductsShown == null || fullProductsShown != threeTilesShownInRow) {
                0.4f
            } else {
                0.285f
            }
        }

    /**
     * A missing URL gives an empty id instead of null, so callers need no null check.
     */
    val videoId: String
        get() = videoUrl ?: ""

    /**
     * A missing URL is parsed as an empty string, giving an empty Uri instead of null.
     */
    val videoUri: Uri
        get() = Uri.parse(videoUrl ?: "")

    val videoTypeEnum: VideoType
        get() = VideoType.getType(videoType ?: "")

    val isContentVideo: Boolean
        get() = type == TYPE.CONTENT_VIDEO.type

    /**
     * This is a case-insensitive prefix match, so "Continue" and "continue_playing" both count. A
     * null action gives false.
     */
    val isOffscreenActionContinue: Boolean
        get() = offscreenAction?.startsWith("continue", ignoreCase = true) == true
}
