/*
 * Holds an accordion section's title and its raw asset models, and converts those models on demand
 * into typed ContentAsset objects. Each asset is matched by its type string against TYPE. Banners
 * become ContentAssetBanner, both video types become ContentAssetVideo, and any other type is
 * dropped, so the result can be shorter than assets.
 */
package com.lanvetro.app.zalmelin.models

data class AccordionCategory(
    val title: String,
    val assets: List<ContentAssetAccordionModelTypes>
) {
    /**
     * This is a getter, so a new list is built on every read, in the same order as assets.
     */
    val usableAssets: List<ContentAsset>
        get() {
            val content: MutableList<ContentAsset> = mutableListOf()
            assets.forEach {
                when {
                    it.type == TYPE.BANNER.type -> {
                        // imageUrl must be non-null for a banner or the !! throws; a missing
                        // relative URL, navigation or name becomes an empty string.
                        content.add(
                            ContentAssetBanner(
                                it.imageUrl!!,
                                it.imageUrlRelative ?: "",
                                it.imageWidth,
                                it.imageHeight,
                                it.navigation ?: "",
                                it.name ?: "",
                                it.liveHeader,
                                it.headerCountdown,
                                it.overlayCountdown,
                                it.christmasCodeReveal,
                                it.stepChallenge,
                                it.stepJoinable,
                                false
                            )
                        )
                    }
                    // Video fields are passed through as they are, nulls included.
                    it.type == TYPE.VIDEO.type || it.type == TYPE.CONTENT_VIDEO.type -> {
                        content.add(
                            ContentAssetVideo(
                                it.videoType,
                                it.videoUrl,
                                it.imageUrl,
                                it.width,
                                it.height,
                                it.navigation,
                                it.title,
                                it.subtitle,
                                it.description,
                                it.name,
                                it.videoRelatedProducts,
                                it.offscreenAction,
                                it.fullProductsShown
                            )
                        )
                    }
                }
            }
            return content
        }
}
