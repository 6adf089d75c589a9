package com.lanvetro.app.zalmelin.models

import androidx.annotation.ColorRes

/**
 * Content Asset relating to the column banner.
 */
data class ContentAssetColumnBanner(
    var images: List<ContentAssetBanner>
) : ContentAsset() {
    /**
     * Banner images get no default vertical padding and no default background colour.
     */
    override val defaultVerticalPadding: Int get() = 0
    @ColorRes override val defaultBackgroundColorId: Int? = null
}
