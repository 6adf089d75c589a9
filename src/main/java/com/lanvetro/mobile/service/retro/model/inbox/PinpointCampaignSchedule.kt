/*
 * Holds the campaign schedule. End time and frequency are typed Any, so Gson keeps whatever JSON
 * shape arrives.
 */
package com.lanvetro.mobile.service.retro.model.inbox

import com.google.gson.annotations.SerializedName

data class PinpointCampaignSchedule(
    @SerializedName("end_time")
    val endTime: Any,
    val frequency: Any,
    @SerializedName("is_local_time")
    val isLocalTime: Boolean,
    @SerializedName("quiet_time")
    val quietTime: QuietTime,
    @SerializedName("start_time")
    val startTime: String?,
    val timezone: String
)
