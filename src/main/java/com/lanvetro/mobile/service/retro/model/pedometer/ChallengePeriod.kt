/*
 * Holds a challenge's start and end date-times from Gson as raw nullable strings.
 */
package com.lanvetro.mobile.service.retro.model.pedometer

import com.google.gson.annotations.SerializedName

data class ChallengePeriod(
    @SerializedName("start_date_time")
    val start: String?,
    @SerializedName("end_date_time")
    val end: String?
)
