/*
 * Holds one step challenge as Gson maps it: the step goal and progress, an optional promo code and
 * callout, an optional image with its size, and a completed slot id.
 */
package com.lanvetro.mobile.service.retro.model.pedometer

import com.google.gson.annotations.SerializedName

data class Challenge(
    @SerializedName("title")
    val title: String,
    @SerializedName("description")
    val description: String?,
    @SerializedName("steps_to_complete")
    var stepsToComplete: Int,
    var stepsToDate: Int,
    @SerializedName("promo_code")
    val stepsPromo: String?,
    @SerializedName("promo_callout")
    val stepsPromoCallout: String?,
    var promoRedeemed: Boolean,
    @SerializedName("challenge_image_url")
    val challengeImageUrl: String?,
    @SerializedName("image_width")
    val imageWidth: Int?,
    @SerializedName("image_height")
    val imageHeight: Int?,
    @SerializedName("completed_slot_id")
    val contentSlotId: String?
)
