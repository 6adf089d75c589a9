/*
 * Groups a list of banners for paging, with no default background colour id and zero default
 * vertical padding.
 */
package com.lanvetro.app.zalmelin.models

data class ContentAssetPager(
    var images: List<ContentAssetBanner>
) : ContentAsset() {

    override val defaultBackgroundColorId: Int? get() {
        return null
    }

    override val defaultVerticalPadding: Int get() {
        return 0
    }

}
