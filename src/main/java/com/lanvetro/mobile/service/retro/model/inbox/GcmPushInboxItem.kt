package com.lanvetro.mobile.service.retro.model.inbox

import com.google.gson.annotations.SerializedName

/**
 * The push notification an inbox message was sent as; action is one of InboxActions.
 */
data class GcmPushInboxItem(
    val title: String? = null,
    val body: String? = null,
    val action: String? = null,
    val url: String? = null,
    @SerializedName("raw_message") val rawMessage: RawMessage? = null
)
