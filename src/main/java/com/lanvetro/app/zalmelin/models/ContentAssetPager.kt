package com.lanvetro.app.zalmelin.models

/**
 * images is a var, so the whole list can be replaced after construction.
 */
data class ContentAssetPager(
    var images: List<ContentAssetBanner>
) : ContentAsset() {

    override fun getDefaultBackgroundColorId(): Int? {
        return null
    }

    override fun getDefaultVerticalPadding(): Int {
        return 0
    }

}
