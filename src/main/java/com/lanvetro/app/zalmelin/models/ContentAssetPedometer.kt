/*
 * Carries a pedometer challenge read from JSON: its title prefix, the joinable, active and expired
 * flags, the challenge period, the list of challenges and a sharing description. It gives
 * ContentAsset no default background colour id and zero vertical padding.
 */
package com.lanvetro.app.zalmelin.models

import com.lanvetro.mobile.service.retro.model.pedometer.Challenge
import com.lanvetro.mobile.service.retro.model.pedometer.ChallengePeriod
import com.google.gson.annotations.SerializedName
import java.util.ArrayList

/**
 * Every property is nullable, so a missing JSON key leaves it null. All but sharingDescription are
 * var, so they can be reassigned after parsing.
 */
data class ContentAssetPedometer(

    @SerializedName("title_prefix")
    var pedometerTitle: String?,

    @SerializedName("joinable")
    var joinable: Boolean?,

    @SerializedName("active")
    var active: Boolean?,

    @SerializedName("challenge_period")
    var challengePeriod: ChallengePeriod?,

    @SerializedName("challenges")
    var challenges: ArrayList<Challenge>?,

    @SerializedName("expired")
    var expired: Boolean?,

    @SerializedName("sharing_description")
    val sharingDescription: String?

) : ContentAsset() {
    override val defaultBackgroundColorId: Int? get() {
        return null
    }

    override val defaultVerticalPadding: Int get() {
        return 0
    }
}
