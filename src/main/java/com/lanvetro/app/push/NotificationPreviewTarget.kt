package com.lanvetro.app.push

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

/**
 * Target to process thumbnail images and then forward notification to be built. If media specified
 * continue to load the media before finally sending the notification.
 */
class NotificationPreviewTarget(private val payload: RichPushNotificationPayload, private val service: PushNotificationService) : CustomTarget<Bitmap>() {
    /**
     * Handles thumbnail image load and continues notification processing.
     *
     * @param resource The loaded bit map of the image.
     * @param transition An animator.
     */
    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        // Pass the loaded thumbnail to pojo
        payload.thumbnail = resource

        // The thumbnail is only stored here. The notification is built solely by the image target,
        // so if there is no media URL nothing is posted from this path.
        if (payload.mediaUrl.isNullOrEmpty().not()) {
            // Process the full media image - building notification
            service.loadNotificationImage(payload)
        }
    }

    override fun onLoadCleared(placeholder: Drawable?) {}
}
