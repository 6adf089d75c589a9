package com.lanvetro.app.push

import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.text.TextUtils
import android.webkit.URLUtil
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import com.lanvetro.app.startup.splash.SplashActivity
import com.bumptech.glide.Glide
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.gpshopper.boohooman.R
import app.di.AppPrefs

/**
 * Service used to consume and process push notifications sent from firebase sender id.
 */
class PushNotificationService : FirebaseMessagingService() {

    /**
     * A message is shown only when both the in-app push preference and the system notification
     * setting allow it. Otherwise it is dropped.
     */
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)

        // If enabled show received notifications.
        val pushNotification: Boolean = AppPrefs.forContext(baseContext).isPushNotifications
        val notificationsAllowed: Boolean = NotificationManagerCompat.from(baseContext).areNotificationsEnabled()

        if (pushNotification && notificationsAllowed) {
            // fromMap returns null when the data does not match the rich format. The basic
            // notification then reads the pinpoint keys, and a missing title or body becomes an
            // empty string.
            val richPushNotificationPayload: RichPushNotificationPayload = RichPushNotificationPayload(remoteMessage.data)
                ?: // If payload definition doesn't match fall back to a basic notification
                return showNotification(remoteMessage.data["pinpoint.notification.title"] ?: "", remoteMessage.data["pinpoint.notification.body"] ?: "", remoteMessage.data["pinpoint.deeplink"], remoteMessage.data["pinpoint.url"])

            // Handle rich notification payload
            handleRichPayload(richPushNotificationPayload)
        }
    }

    /**
     * The registration is refreshed so the backend receives the new token together with the
     * current user details.
     */
    override fun onNewToken(newToken: String) {
        super.onNewToken(newToken)

        // Register again so the new device token is sent with the latest information
        LanvetroNotificationManager(baseContext).refreshRegistration()
    }

    /**
     * Handle the rich payload.
     *
     * @param richPushNotificationPayload POJO to use for population the notification.
     */
    private fun handleRichPayload(richPushNotificationPayload: RichPushNotificationPayload) {

        // Need to generate content intent and share intent
        richPushNotificationPayload.contentIntent = buildHomeIntent(richPushNotificationPayload)
        // Both intents are stored on the payload before any image load starts, because the Glide
        // targets later build the notification from this payload alone. If there is neither a
        // thumbnail nor a media URL, nothing is shown.
        richPushNotificationPayload.actionIntent = createShareIntent(richPushNotificationPayload)

        // Do we have a thumbnail? If so, load it before the image
        if (!richPushNotificationPayload.thumbnailUrl.isNullOrEmpty()) {
            // Load thumb and image.
            Glide.with(baseContext).asBitmap()
                .load(richPushNotificationPayload.thumbnailUrl)
                .into(NotificationPreviewTarget(richPushNotificationPayload, this))

        } else if (!richPushNotificationPayload.mediaUrl.isNullOrEmpty()) {
            // Simple Rich Notification. Load and show image
            loadNotificationImage(richPushNotificationPayload)
        }
    }

    /**
     * Load simple notification image.
     */
    fun loadNotificationImage(richPushNotificationPayload: RichPushNotificationPayload) {
        // The target builds and posts the collection notification once the bitmap is ready.
        Glide.with(baseContext).asBitmap()
            .load(richPushNotificationPayload.mediaUrl)
            .into(NotificationImageTarget(richPushNotificationPayload, this))
    }

    /**
     * Create intent to start home activity.
     *
     * @param pushNotificationPayload POJO with notification information.
     */
    private fun buildHomeIntent(pushNotificationPayload: RichPushNotificationPayload): PendingIntent {
        // We need to trigger home activity now
        val ourIntent = Intent(baseContext, SplashActivity::class.java)

        // Add the collection extras if needed
        if (pushNotificationPayload.isCollection &&
            !pushNotificationPayload.cgid.isNullOrEmpty() &&
            !pushNotificationPayload.title.isNullOrEmpty()) {

            // The collection extras are added only when the payload is a collection with a
            // non-empty cgid and title.
            ourIntent.putExtra("GO_TO_HOME_ACTIVITY_STRAIGHT_AWAY", true)
            ourIntent.putExtra("pinpoint.cgid", pushNotificationPayload.cgid)
            ourIntent.putExtra("pinpoint.cgidTitle", pushNotificationPayload.cgidTitle)
        }

        // Start the splash activity in a fresh task.
        ourIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        // The intent instance's hash is used as the request code, so each call usually gets its
        // own PendingIntent. With FLAG_IMMUTABLE alone, a matching existing one would be returned
        // with its old extras. NEW_TASK is needed to start an activity from a service, and
        // CLEAR_TASK makes splash the task root.
        val contentIntent: PendingIntent = PendingIntent.getActivity(
            this,
            ourIntent.hashCode(),
            ourIntent,
            PendingIntent.FLAG_IMMUTABLE
        )

        return contentIntent
    }

    /**
     * Create an intent to handle action on when user clicks on notification player. Might be tapped on whilst app is
     * not running or to simply launch a deep link within app.
     *
     * @param deepLink Deep Link to launch. Might be empty.
     * @param url      Url to launch. Might be empty.
     * @param notificationId ID of the notification - to be used to put on the pending intent.
     *
     * @return Pending Intent which will be used to launch the activity that will handle the deep link or webpage.
     */
    private fun createSplashDeepLinkIntent(
        deepLink: String?,
        url: String?,
        notificationId: Int
    ): PendingIntent {

        // Create splash activity intent. Might be a deep-link or a URL
        val intent: Intent = SplashActivity.getIntent(
            this,
            if (TextUtils.isEmpty(deepLink)) null else Uri.parse(deepLink),
            url
        )
            .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)

        // Pass notification ID into splash.
        intent.putExtra("NOTIFICATION_ID", notificationId)

        // Return the pending splash intent. Which is either a deep link or an URL.
        return PendingIntent.getActivity(
            this,
            intent.hashCode(),
            intent,
            PendingIntent.FLAG_IMMUTABLE
        )
    }

    /**
     * Create PendingIntent to start share activity.
     *
     * @param pushNotificationPayload - POJO with notification information.
     */
    private fun createShareIntent(pushNotificationPayload: RichPushNotificationPayload): PendingIntent {
        // Start splash activity with the share extras.
        val intent: Intent = SplashActivity.getIntent(this, null)
            .putExtra("SHAREABLE_EXTRA_BODY", pushNotificationPayload.body)
            .putExtra("SHAREABLE_EXTRA_URL", pushNotificationPayload.shareUrl)
            .putExtra("SHAREABLE_EXTRA_TITLE", pushNotificationPayload.title)
            .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)

        // A request code taken from each intent instance keeps share intents from different
        // notifications apart, each with its own extras.
        return PendingIntent.getActivity(
            this,
            intent.hashCode(),
            intent,
            PendingIntent.FLAG_IMMUTABLE
        )
    }

    /**
     * Show a basic notification.
     *
     * @param title Notification title.
     * @param message Empty string if not contained in payload.
     * @param deepLink Null if not contained in payload.
     * @param url Null if not contained in payload.
     */
    private fun showNotification(title: String, message: String, deepLink: String?, url: String?) {
        // A message with neither a title nor a body is dropped without posting anything.
        if (title.isNotEmpty() || message.isNotEmpty()) {
            val notificationId = generateNotificationId()
            // The same ID goes into the splash intent and into notify, so splash can refer to this
            // notification.
            val intent = createSplashDeepLinkIntent(deepLink, url, notificationId)

            val notificationBuilder: NotificationCompat.Builder = NotificationCompat.Builder(this,
                LanvetroNotificationManager.PushChannelModel.getMainChannel().CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(title)
                .setContentText(message)
                .setStyle(NotificationCompat.BigTextStyle().bigText(message))
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setAutoCancel(true)
                .setNumber(AppPrefs.forContext(baseContext).getUnreadMessageCount() + 1)
                .setContentIntent(intent)

            val notification: Notification = notificationBuilder.build()
            // Two calls in the same millisecond get the same ID, so the later notify replaces the
            // earlier notification.
            NotificationManagerCompat.from(this).notify(notificationId, notification)
        }
    }

    /**
     * Simple Logic to create a numeric notification ID.
     */
    private fun generateNotificationId(): Int {
        // The millisecond hash is made non-negative by dropping the minus sign. For example, a
        // hash of -123456 gives the ID 123456.
        return ("" + System.currentTimeMillis().hashCode()).replace("-", "").toInt()
    }

    // Static helper for posting notification and building the UI "styles"
    companion object {

        /**
         * Simple Logic to create a numeric notification ID.
         */
        private fun nextNotificationId(): Int {
            // This is the same derivation as generateNotificationId, used by the companion
            // builder, which has no service instance.
            return ("" + System.currentTimeMillis().hashCode()).replace("-", "").toInt()
        }

        /**
         * Helper to safely instantiate the pending intent. This is used by multiple actions. Check
         * for url and deeplink for validity. Pass in a notification ID.
         *
         * @param context Context.
         * @param urlOrDeeplink A url or deeplink.
         * @param notificationId The id of the notification.
         */
        fun createValidatedPendingIntent(
            context: Context,
            urlOrDeeplink: String?,
            notificationId: Int
        ): PendingIntent {

            // Is it a valid URL?
            val isUrl: Boolean = urlOrDeeplink != null && urlOrDeeplink.isNotEmpty() && URLUtil.isValidUrl(urlOrDeeplink)

            // Create splash activity intent. Might be a deep-link or a URL
            val intent: Intent = SplashActivity.getIntent(
                context,
                if (!isUrl && !TextUtils.isEmpty(urlOrDeeplink)) Uri.parse(urlOrDeeplink) else null,
                if (!isUrl) null else urlOrDeeplink
            )
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)

            // Pass notification ID into splash
            intent.putExtra("NOTIFICATION_ID", notificationId)

            // Return the pending splash intent. Which is either a deep link or an URL.
            return PendingIntent.getActivity(
                context,
                intent.hashCode(),
                intent,
                PendingIntent.FLAG_IMMUTABLE
            )
        }

        /**
         * Build and show the collection notification using the image and thumbnail.
         *
         * @param packageId Package ID Of the application.
         * @param notificationPayload Payload for the notification including all data required.
         * @param context Application context.
         */
        fun buildCollectionNotification(
            packageId: String,
            notificationPayload: RichPushNotificationPayload,
            context: Context
        ) {
            val remoteViewsCollapsed = RemoteViews(packageId, R.layout.notification_collection_1)
            remoteViewsCollapsed.setTextViewText(R.id.notification_title, notificationPayload.title)
            remoteViewsCollapsed.setTextViewText(R.id.notification_body, notificationPayload.body)

            // Show the thumbnail, or the image if there is no thumbnail
            if (notificationPayload.thumbnail != null || notificationPayload.image != null) {
                // The collapsed view prefers the thumbnail and falls back to the full image.
                remoteViewsCollapsed.setImageViewBitmap(
                    R.id.notification_image,
                    notificationPayload.thumbnail ?: notificationPayload.image
                )
            }

            // Generate ID ahead of time for building the intents.
            val notificationId = nextNotificationId()

            // For expanded, we need to set title and body as well as image.
            val remoteViewsExpanded = RemoteViews(packageId, R.layout.notification_collection_1_expanded)
            remoteViewsExpanded.setTextViewText(R.id.notification_title, notificationPayload.title)
            remoteViewsExpanded.setTextViewText(R.id.notification_body, notificationPayload.body)
            // The expanded view always uses the full image.
            remoteViewsExpanded.setImageViewBitmap(R.id.notification_image, notificationPayload.image)

            // For expanded, we need to add button and text for share - simple share UI
            remoteViewsExpanded.setOnClickPendingIntent(R.id.btn_share, notificationPayload.actionIntent)
            remoteViewsExpanded.setTextViewText(R.id.btn_share, context.getString(R.string.share))

            // Stays null in the generic and default branches. The premier, teaser and mini game
            // branches are tested first and always assign it, so the content-intent check below
            // finds it set for those kinds.
            var clickIntent: PendingIntent? = null

            // If a Premier promo
            if (notificationPayload.isPremierPromo) {
                // Go to the Home activity with the flag that triggers Premier.
                val ourIntent = Intent(context, SplashActivity::class.java)
                ourIntent.putExtra("GO_TO_HOME_ACTIVITY_STRAIGHT_AWAY", true)
                ourIntent.putExtra("RUN_PRODUCT_PREMIER", true)

                // Pass the notification Id on.
                ourIntent.putExtra("NOTIFICATION_ID", notificationId)

                ourIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                // Each kind has a fixed request code (1, 2 or 3), so notifications of one kind
                // share a single PendingIntent. FLAG_UPDATE_CURRENT then rewrites the extras,
                // including NOTIFICATION_ID, for any earlier one still shown. Different codes keep
                // the kinds from overwriting each other.
                clickIntent = PendingIntent.getActivity(
                    context,
                    1 /* Fixed request code */,
                    ourIntent,
                    // FLAG_UPDATE_CURRENT replaces the extras of an existing pending intent
                    PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                )

                remoteViewsExpanded.setOnClickPendingIntent(R.id.btn_shop, clickIntent)
                remoteViewsExpanded.setTextViewText(R.id.btn_shop, context.getString(R.string.premier_notify_button))
            } else if (notificationPayload.isTeaser) {
                // Go to the Home activity with the flag that triggers the Product Teaser.
                val ourIntent = Intent(context, SplashActivity::class.java)
                ourIntent.putExtra("GO_TO_HOME_ACTIVITY_STRAIGHT_AWAY", true)
                ourIntent.putExtra("RUN_TEASER_NOTIFICATION", true)

                // Pass the notification Id on.
                ourIntent.putExtra("NOTIFICATION_ID", notificationId)

                ourIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                clickIntent = PendingIntent.getActivity(
                    context,
                    2 /* Fixed request code */,
                    ourIntent,
                    // FLAG_UPDATE_CURRENT replaces the extras of an existing pending intent
                    PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                )

                remoteViewsExpanded.setOnClickPendingIntent(R.id.btn_shop, clickIntent)
                remoteViewsExpanded.setTextViewText(R.id.btn_shop, context.getString(R.string.teaser_view_button))
            } else if (notificationPayload.isMiniGame) {
                // Go to the Home activity with the flags that trigger the Mini Game.
                val ourIntent = Intent(context, SplashActivity::class.java)
                ourIntent.putExtra("GO_TO_HOME_ACTIVITY_STRAIGHT_AWAY", true)
                // Both game extras are null when the payload carries no game data.
                ourIntent.putExtra("CUSTOMER_ID_BOOLEAN", notificationPayload.gameData?.addGameCustomerID)
                ourIntent.putExtra("GAME_URL_STRING", notificationPayload.gameData?.url)
                ourIntent.putExtra("RUN_MINI_GAME", true)

                // Pass the notification Id on.
                ourIntent.putExtra("NOTIFICATION_ID", notificationId)

                ourIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                clickIntent = PendingIntent.getActivity(
                    context,
                    3 /* Fixed request code */,
                    ourIntent,
                    // FLAG_UPDATE_CURRENT replaces the extras of an existing pending intent
                    PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                )
                remoteViewsExpanded.setOnClickPendingIntent(R.id.btn_shop, clickIntent)
                remoteViewsExpanded.setTextViewText(R.id.btn_shop, context.getString(R.string.play_now_button))
            } else if (notificationPayload.isGeneric) {
                // Generic notification. Might be a webpage or a deep link.
                val notificationIntent = createValidatedPendingIntent(
                    context,
                    notificationPayload.deeplink,
                    notificationId
                )

                // Add click handlers so we can listen for intent when user taps on the view button
                remoteViewsExpanded.setOnClickPendingIntent(R.id.btn_shop, notificationIntent)
                remoteViewsExpanded.setTextViewText(R.id.btn_shop, context.getString(R.string.View))

                // Also open the intent when the notification text is tapped.
                remoteViewsCollapsed.setOnClickPendingIntent(R.id.collapsed_notification_content, notificationIntent)
                // In the generic case, tapping the text in either view opens the same intent as
                // the View button.
                remoteViewsExpanded.setOnClickPendingIntent(R.id.layout_notification_text, notificationIntent)
            } else {
                // Launch the content intent directly
                remoteViewsExpanded.setOnClickPendingIntent(R.id.btn_shop, notificationPayload.contentIntent)
                // The label depends on isNotPromo. The button opens the home content intent built
                // in handleRichPayload.
                remoteViewsExpanded.setTextViewText(
                    R.id.btn_shop,
                    if (notificationPayload.isNotPromo) context.getString(R.string.shop_now) else context.getString(R.string.shop)
                )
            }

            // Match the button text colours to the night mode.
            when (context.resources?.configuration?.uiMode?.and(Configuration.UI_MODE_NIGHT_MASK)) {
                // If resources or configuration are null, the value is null, no branch matches and
                // the layout colours are kept.
                Configuration.UI_MODE_NIGHT_YES -> {
                    remoteViewsExpanded.setTextColor(R.id.btn_shop, ContextCompat.getColor(context, R.color.white))
                    remoteViewsExpanded.setTextColor(R.id.btn_share, ContextCompat.getColor(context, R.color.white))
                }
                Configuration.UI_MODE_NIGHT_NO -> {
                    remoteViewsExpanded.setTextColor(R.id.btn_shop, ContextCompat.getColor(context, R.color.mainButton))
                    remoteViewsExpanded.setTextColor(R.id.btn_share, ContextCompat.getColor(context, R.color.mainButton))
                }
                // Undefined night mode keeps the colours from the layouts.
                Configuration.UI_MODE_NIGHT_UNDEFINED -> {
                    // Do nothing.
                }
            }

            // Set the tap action for the notification itself.
            val notificationBuilder: NotificationCompat.Builder = NotificationCompat.Builder(context,
                LanvetroNotificationManager.PushChannelModel.getMainChannel().CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_notification)

            // These three kinds use the click intent built above. The others fall back to the
            // payload's content intent, and if that is absent the notification has no tap action.
            if (notificationPayload.isMiniGame || notificationPayload.isTeaser || notificationPayload.isPremierPromo) {
                notificationBuilder.setContentIntent(clickIntent)
            } else notificationPayload.contentIntent?.let {
                notificationBuilder.setContentIntent(it)
            }

            // The badge number is the stored unread count plus one, counting this notification.
            notificationBuilder
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setCustomContentView(remoteViewsCollapsed)
                .setCustomBigContentView(remoteViewsExpanded)
                .setStyle(NotificationCompat.DecoratedCustomViewStyle())
                .setNumber(AppPrefs.forContext(context).getUnreadMessageCount() + 1)
                .setOnlyAlertOnce(true)

            // Build the notification
            val notification = notificationBuilder.build()

            // Show the notification and pass ID so we can dismiss later.
            NotificationManagerCompat.from(context).notify(notificationId, notification)
        }
    }
}
