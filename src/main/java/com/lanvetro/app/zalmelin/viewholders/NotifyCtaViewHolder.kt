/*
 * Binds a notify-me call-to-action for a collection: it shows an optional description and checks
 * the asset's cgid against the collections saved in the user session. A subscribed user gets a
 * tick icon and a disabled button. Otherwise a tap goes through the callback, either subscribing
 * directly or opening sign-up depending on a remote config flag, in both cases with the collection
 * type and the notify CTA location.
 */
package com.lanvetro.app.zalmelin.viewholders

import android.view.View
import androidx.core.content.ContextCompat
import com.lanvetro.app.NotifyMeHelper
import com.lanvetro.app.zalmelin.models.ContentAsset
import com.lanvetro.app.zalmelin.models.ContentAssetShareNotifyCta
import com.lanvetro.mobile.service.retro.model.payload.SubscriptionLocation
import com.gpshopper.boohooman.R
import core.mobile.app.UserSession
import core.mobile.app.config.RemoteConfigGeneral
import core.mobile.app.content.AssetClickListener
import core.mobile.app.content.NotifyMeSubscriptions
import core.mobile.app.content.viewholders.BaseContentAssetViewHolder
import core.mobile.app.databinding.NotifyCtaBinding
import org.jetbrains.anko.sdk27.coroutines.onClick

class NotifyCtaViewHolder(private val binding: NotifyCtaBinding) :
    BaseContentAssetViewHolder(binding.root) {

    override fun bind(callback: AssetClickListener?, data: ContentAsset) {
        binding.setCallback(callback)

        val bindData = data as ContentAssetShareNotifyCta
        binding.setData(data)

        // Only null hides the description; an empty string still makes the view visible.
        if (bindData.description != null) {
            binding.description.text = bindData.description
            binding.description.visibility = View.VISIBLE
        } else {
            binding.description.visibility = View.GONE
        }

        val subscribed =
            NotifyMeSubscriptions.isSubscribed(data.cgid, UserSession.getInstance(binding.root.context).getSubscribedCollections())

        binding.notifyCta.icon = if (subscribed) {
            ContextCompat.getDrawable(
                binding.root.context,
                R.drawable.ic_confirmationtick
            )
        } else
            null
        // A disabled button takes no clicks, so subscribed users never reach the handler below.
        binding.notifyCta.isEnabled = !subscribed
        binding.notifyCta.onClick {

            val remoteConfigGeneral =
                RemoteConfigGeneral.getInstance()
            // The remote flag is read on each tap, not at bind time, so a changed value applies to
            // the next tap.
            if (remoteConfigGeneral.isNotifyMeEnabled(binding.root.context)) {

                callback?.subscribeToNotifyMe(
                    binding.root.context,
                    NotifyMeHelper.TYPE.COLLECTION,
                    bindData.cgid,
                    SubscriptionLocation.NOTIFY_CTA
                )
            } else {

                callback?.openNotifyMeSignUp(
                    NotifyMeHelper.TYPE.COLLECTION,
                    bindData.cgid,
                    SubscriptionLocation.NOTIFY_CTA
                )
            }
        }
    }

    /**
     * Nothing to release, since this holder keeps no handlers or timers.
     */
    override fun recycle() {}
}
