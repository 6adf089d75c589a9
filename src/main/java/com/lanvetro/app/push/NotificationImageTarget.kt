package com.lanvetro.app.push

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

/**
 * Target to get the loaded notification image and build the collection notification.
 */
class NotificationImageTarget(private val payload: RichPushNotificationPayload, private val service: PushNotificationService) : CustomTarget<Bitmap>() {

    /**
     * Handles the final URL image and shows the notification.
     *
     * @param resource  The loaded bit map of the image.
     * @param transition An animator.
     */
    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        // The image must be on the payload before the build, because both the expanded view and
        // the collapsed fallback read it.
        payload.image = resource

        // Build notification using provided data.
        PushNotificationService.buildCollectionNotification(service.packageName, payload, service.baseContext)
    }

    override fun onLoadCleared(placeholder: Drawable?) { }
}
