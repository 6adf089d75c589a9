package com.lanvetro.app.zalmelin.models

import app.premier.PremierStatusPrice

/**
 * showExpired is an Int, not a Boolean, and both status texts are non-null.
 */
data class ContentAssetPremierLandingPageCallOutBanner(
    val statusNew: String,
    val statusExpired: String,
    val premierStatusPrice: PremierStatusPrice?,
    val showExpired: Int
) : ContentAsset() {
    override fun getDefaultBackgroundColorId(): Int? {
        return null
    }

    override fun getDefaultVerticalPadding(): Int {
        return 0
    }
}
