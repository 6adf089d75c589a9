/*
 * Carries the new and expired status texts, an optional PremierStatusPrice and a showExpired
 * integer, without SerializedName keys, using default styling with no padding.
 */
package com.lanvetro.app.zalmelin.models

import app.premier.PremierStatusPrice

data class ContentAssetPremierLandingPageCallOutBanner(
    val statusNew: String,
    val statusExpired: String,
    val premierStatusPrice: PremierStatusPrice?,
    val showExpired: Int
) : ContentAsset() {
    override val defaultBackgroundColorId: Int? get() {
        return null
    }

    override val defaultVerticalPadding: Int get() {
        return 0
    }
}
