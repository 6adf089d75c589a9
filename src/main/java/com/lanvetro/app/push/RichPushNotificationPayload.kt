/*
 * Turns a push message's string map into a notification payload. The companion invoke copies each
 * known key onto a default instance, parses mutable-content as an integer and game data as JSON
 * with Gson, and returns null unless a "category" key is present. The serialized-name annotations
 * let Gson read the same keys when it deserializes the class directly. The category string drives
 * the boolean checks, while the bitmap and pending-intent fields are set by neither path and stay
 * null until assigned.
 */
package com.lanvetro.app.push

import android.app.PendingIntent
import android.graphics.Bitmap
import com.lanvetro.mobile.service.retro.model.GameData
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

/**
 * Key names shared by the map-reading invoke and the Gson annotations, so both construction paths
 * read the same keys.
 */
private const val TITLE = "title"
private const val MEDIA_URL = "media_url"
private const val THUMBNAIL_URL = "thumbnail_url"
private const val SHARE_URL = "share_url"
private const val CGID = "cgid"
private const val CGID_TITLE = "category_title"
private const val GAME_DATA = "game_data"
private const val MUTABLE_CONTENT = "mutable-content"
private const val DEEPLINK = "navigation"
private const val BODY = "body"

data class RichPushNotificationPayload(
        @SerializedName(MUTABLE_CONTENT) var mutableContent: Int = 0,
        var title: String = "",
        var body: String = "",
        var category: String = "",
        @SerializedName(MEDIA_URL) var mediaUrl: String? = "",
        @SerializedName(THUMBNAIL_URL) var thumbnailUrl: String? = "",
        @SerializedName(SHARE_URL) var shareUrl: String? = "",
        @SerializedName(CGID) var cgid: String? = "",
        @SerializedName(CGID_TITLE) var cgidTitle: String? = "",
        @SerializedName(GAME_DATA) var gameData: GameData? = null,
        @SerializedName(DEEPLINK) var deeplink: String? = null)
{
    /**
     * These are declared in the class body, so the data class leaves them out of equals, hashCode,
     * copy and toString.
     */
    var image: Bitmap? = null
    var thumbnail: Bitmap? = null
    var contentIntent: PendingIntent? = null
    var actionIntent: PendingIntent? = null

    /**
     * Each check compares the raw string, so for a category of "xyz" isNotPromo is true even
     * though NotificationCategory("xyz") would resolve to PROMO_1.
     */
    val isCollection: Boolean get() = category == NotificationCategory.COLLECTION_1.categoryName
    val isNotPromo: Boolean get() = category != NotificationCategory.PROMO_1.categoryName
    val isGeneric: Boolean get() = category == NotificationCategory.GENERIC.categoryName
    val isMiniGame: Boolean get() = category == NotificationCategory.MINI_GAME.categoryName
    val isPremierPromo: Boolean get() = category == NotificationCategory.PREMIER_PROMO.categoryName
    val isTeaser: Boolean get() = category == NotificationCategory.TEASER.categoryName

    enum class NotificationCategory(val categoryName: String)
    {
        COLLECTION_1("collection_1"),
        PROMO_1("promo_1"),
        PROMO_2("promo_2"),
        PREMIER_PROMO("premier_promo"),
        TEASER("teaser"),
        MINI_GAME("mini_game"),
        GENERIC("generic");

        companion object
        {
            // Unknown category names fall back to PROMO_1
            operator fun invoke(value: String) = values().find { it.categoryName == value }
                    ?: PROMO_1
        }
    }

    companion object
    {
        // Builds a payload from the push data map; returns null when no category is present
        operator fun invoke(map: Map<String, String>): RichPushNotificationPayload?
        {
            // Only the key's presence is checked, so an empty category value still builds a
            // payload, with isNotPromo true and every other check false.
            if (map.containsKey("category"))
            {
                val richPushNotificationPayload = RichPushNotificationPayload()
                // toInt throws NumberFormatException on a non-numeric value, so the build stops
                // rather than keeping the default 0.
                map[MUTABLE_CONTENT]?.let { richPushNotificationPayload.mutableContent = it.toInt() }
                map[TITLE]?.let { richPushNotificationPayload.title = it }
                map[BODY]?.let { richPushNotificationPayload.body = it }
                map["category"]?.let { richPushNotificationPayload.category = it }
                map[MEDIA_URL]?.let { richPushNotificationPayload.mediaUrl = it }
                map[THUMBNAIL_URL]?.let { richPushNotificationPayload.thumbnailUrl = it }
                map[SHARE_URL]?.let { richPushNotificationPayload.shareUrl = it }
                map[CGID]?.let { richPushNotificationPayload.cgid = it }
                map[CGID_TITLE]?.let { richPushNotificationPayload.cgidTitle = it }
                // The value is itself a JSON string parsed with a new Gson instance; malformed
                // JSON throws from fromJson instead of leaving gameData null.
                map[GAME_DATA]?.let { richPushNotificationPayload.gameData = Gson().fromJson(it, GameData::class.java) }
                map[DEEPLINK]?.let { richPushNotificationPayload.deeplink = it }
                return richPushNotificationPayload
            }
            return null
        }

    }
}
