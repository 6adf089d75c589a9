/*
 * Pairs a challenge opt-in flag with a step count for Gson; both properties are private to the
 * class.
 */
package com.lanvetro.mobile.service.retro.model.pedometer

import com.google.gson.annotations.SerializedName

data class ChallengeUserInfo(
        @SerializedName("opted_in")
        private val optInStepChallenge: Boolean = true,
        @SerializedName("steps")
        private val stepCount: Int
)
