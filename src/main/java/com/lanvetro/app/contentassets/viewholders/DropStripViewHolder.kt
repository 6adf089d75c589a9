/*
 * Binds a drop strip asset and its notify-me button. The button's look depends on whether the
 * current user already subscribes to the drop's cgid. On a tap, the sign-in state routes to the
 * signed-in or signed-out callback.
 */
package com.lanvetro.app.contentassets.viewholders

import androidx.core.content.ContextCompat
import com.lanvetro.app.NotifyMeHelper
import com.lanvetro.app.contentassets.models.ContentAsset
import com.lanvetro.app.contentassets.models.ContentAssetDropStrip
import com.lanvetro.mobile.service.retro.model.payload.SubscriptionLocation
import com.gpshopper.boohooman.R
import org.jetbrains.anko.sdk27.coroutines.onClick
import shared.mobile.app.UserPreferences
import shared.mobile.app.contentassets.AssetClickListener
import shared.mobile.app.contentassets.DropSubscriptions
import shared.mobile.app.contentassets.viewholders.ContentAssetViewHolder
import shared.mobile.app.databinding.ContentAssetDropStripBinding
import shared.mobile.app.utils.SessionManager

class DropStripViewHolder(private val binding: ContentAssetDropStripBinding) : ContentAssetViewHolder(binding.root) {
    override fun bind(callback: AssetClickListener?, data: ContentAsset) {
        binding.callback = callback

        val asset = (data as ContentAssetDropStrip).also { binding.strip = it }
        // The subscription check uses the stored user id and runs on each bind, so the button
        // reflects current subscriptions.
        val notifyMe =
            DropSubscriptions.isSubscribed(asset.cgid, UserPreferences.getInstance(binding.root.context).getUserId())

        // A subscribed user sees a tick and a disabled button. An unsubscribed user gets no icon
        // and an enabled button.
        binding.notifyMe.icon = if (notifyMe) ContextCompat.getDrawable(binding.root.context, R.drawable.ic_tick) else null
        binding.notifyMe.isEnabled = !notifyMe
        binding.notifyMe.onClick {
            // Sign-in is checked at tap time, not at bind time. A user who signs in after the bind
            // therefore takes the signed-in path.
            if (!SessionManager.getInstance().isLoggedIn(binding.root.context)) {
                // Both paths send the DROP type, the cgid and the DROP_STRIP location. If the
                // callback is null, the tap does nothing.
                callback?.onNotifyMeSignedOut(
                    NotifyMeHelper.TYPE.DROP, asset.cgid, SubscriptionLocation.DROP_STRIP
                )
            } else {
                callback?.onNotifyMeSignedIn(
                    binding.root.context, NotifyMeHelper.TYPE.DROP, asset.cgid, SubscriptionLocation.DROP_STRIP
                )
            }
        }
    }

    override fun recycle() {}
}
