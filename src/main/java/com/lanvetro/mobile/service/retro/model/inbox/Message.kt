/*
 * Models one inbox entry that Gson fills from snake_case JSON through SerializedName keys. The
 * display getters take text from the nested push item and prefer the rich data in its raw message
 * over the plain fields. The category, share and media helpers read that same rich data through
 * null-safe chains, so a missing raw message yields defaults instead of errors.
 */
package com.lanvetro.mobile.service.retro.model.inbox

import android.content.Context
import android.text.TextUtils
import com.lanvetro.app.push.RichPushNotificationPayload
import com.google.gson.annotations.SerializedName
import com.gpshopper.boohooman.R

/**
 * Only deleted and read are mutable. Because this is a data class, both still count in equals and
 * hashCode, so toggling either one changes equality.
 */
data class Message(
    @SerializedName("campaign_creation_date")
    val campaignCreationDate: String,
    var deleted: Boolean,
    @SerializedName("display_expiry_date")
    val displayExpiryDate: String,
    @SerializedName("gcm_push_inbox_item")
    val gcmPushInboxItem: GcmPushInboxItem,
    val id: String,
    @SerializedName("pinpoint_campaign_schedule")
    val campaignSchedule: PinpointCampaignSchedule,
    var read: Boolean
) {

    /**
     * Resolves in two steps: first the plain body, or empty text if it is null or empty, then the
     * rich data body replaces it when that is non-empty. For example, a plain "Sale" with a rich
     * body of "" gives "Sale", and the result is never null.
     */
    val body: String
        get() = (when (!TextUtils.isEmpty(gcmPushInboxItem.body)) {
            true -> gcmPushInboxItem.body
            else -> ""
        } ?: "").let {
            gcmPushInboxItem.rawMessage?.data.let { richTextData ->
                richTextData?.body.let { richText ->
                    if (!TextUtils.isEmpty(richText)) richText else it
                }
            } ?: it
        }

    /**
     * Resolves exactly as body does, but from the two titles.
     */
    val title: String
        get() = (when (!TextUtils.isEmpty(gcmPushInboxItem.title)) {
            true -> gcmPushInboxItem.title
            else -> ""
        } ?: "").let {
            gcmPushInboxItem.rawMessage?.data.let { richTextData ->
                richTextData?.title.let { richText ->
                    if (!TextUtils.isEmpty(richText)) richText else it
                }
            } ?: it
        }

    val richBody: Data?
        get() = gcmPushInboxItem.rawMessage?.data

    fun getPrimaryButtonText(context: Context): String {
        // A null category skips the wrap and falls to the else branch. A category that equals none
        // of the constants also gets the shop_now text.
        when (when (gcmPushInboxItem.rawMessage?.data?.category != null) {
            true -> gcmPushInboxItem.rawMessage?.data?.category
            else -> null
        }?.let {
            RichPushNotificationPayload.NotificationCategory(it)
        }) {
            RichPushNotificationPayload.NotificationCategory.COLLECTION_1 -> {
                return context.getString(R.string.shop_now)
            }
            RichPushNotificationPayload.NotificationCategory.PROMO_1 -> {
                return context.getString(R.string.shop)
            }
            RichPushNotificationPayload.NotificationCategory.PROMO_2 -> {
                return context.getString(R.string.shop_now)
            }
            RichPushNotificationPayload.NotificationCategory.PREMIER_PROMO -> {
                return context.getString(R.string.premier_notify_button)
            }
            RichPushNotificationPayload.NotificationCategory.TEASER -> {
                return context.getString(R.string.teaser_view_button)
            }
            RichPushNotificationPayload.NotificationCategory.MINI_GAME -> {
                return context.getString(R.string.play_now_button)
            }
            else -> return context.getString(R.string.shop_now)
        }
    }

    fun hasCategory(): Boolean {
        // Treats an empty category as absent, unlike getPrimaryButtonText, which wraps any
        // non-null category.
        return !gcmPushInboxItem.rawMessage?.data?.category.isNullOrEmpty()
    }

    fun hasShareUrl(): Boolean {
        return !gcmPushInboxItem.rawMessage?.data?.shareUrl.isNullOrEmpty()
    }

    fun imageUrl(): String? {
        return gcmPushInboxItem.rawMessage?.data?.mediaUrl
    }

    fun thumbnailUrl(): String? {
        return gcmPushInboxItem.rawMessage?.data?.thumbnailUrl
    }

}
