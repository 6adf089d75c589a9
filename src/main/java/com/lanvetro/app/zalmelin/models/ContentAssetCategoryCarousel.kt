/*
 * Groups banner assets into one carousel whose autoscroll flag and time come from JSON and may be
 * null. The images and title properties use their own names as JSON keys.
 */
package com.lanvetro.app.zalmelin.models

import com.google.gson.annotations.SerializedName

data class ContentAssetCategoryCarousel(
    var images: List<ContentAssetBanner>,
    @SerializedName("autoscroll_time")
    var autoscrollTime: Int? = null,
    @SerializedName("autoscroll")
    var autoScroll: Boolean? = null,
    var title: String? = null
) : ContentAsset() {
    override val defaultBackgroundColorId: Int?
        get() = null

    override val defaultVerticalPadding: Int
        get() = 32
}
