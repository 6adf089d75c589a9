/*
 * Inbox message content read by Gson, with snake_case keys mapped to camelCase fields through
 * SerializedName; every field is nullable and defaults to null. Because messageAssetCollection is
 * an array, the generated equals and hashCode compare it by reference, not by its elements.
 */
package com.lanvetro.mobile.service.retro.model.inbox

import com.lanvetro.app.push.RichPushNotificationPayload
import com.lanvetro.mobile.service.retro.model.GameData
import com.google.gson.annotations.SerializedName

/**
 * The rich content of an inbox message, in the keys of a rich push payload.
 */
data class Data(
    val title: String? = null,
    val body: String? = null,
    val category: String? = null,
    @SerializedName("media_url") val mediaUrl: String? = null,
    @SerializedName("thumbnail_url") val thumbnailUrl: String? = null,
    @SerializedName("share_url") val shareUrl: String? = null,
    val cgid: String? = null,
    @SerializedName("category_title") val categoryTitle: String? = null,
    @SerializedName("game_data") val gameData: GameData? = null,
    @SerializedName("message_asset_collection") val messageAssetCollection: Array<String>? = null
) {
    /**
     * True only when category equals the premier promo category's name.
     */
    val isPremierPromo: Boolean
        get() = category == RichPushNotificationPayload.NotificationCategory.PREMIER_PROMO.categoryName
}
