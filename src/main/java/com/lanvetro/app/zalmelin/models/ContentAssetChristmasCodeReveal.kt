package com.lanvetro.app.zalmelin.models

import com.google.gson.annotations.SerializedName

/**
Displays a section in the feed that reveals a coupon code, with hints for the user's interactions
 */

data class ContentAssetChristmasCodeReveal(
    @SerializedName("couponCode") val couponCode: String?,
    @SerializedName("interactionHint1") val interactionHint1: String?,
    @SerializedName("interactionHint2") val interactionHint2: String?,
    @SerializedName("interactionHint3") val interactionHint3: String?,
    @SerializedName("interactionHint4") val interactionHint4: String?
)
