/*
 * Binds a share/notify call-to-action for a category and shows whether the current customer
 * already subscribed to it. The subscribed state is read from ScarcitySubscriptionStore using the
 * asset's cgid and the customer id in AppPrefs. Button clicks go through handleNotifyClick, which
 * sends the request to ContentActions by one of two routes depending on login state.
 */
package app.zalmelin.banner

import android.view.View
import app.content2.ContentActions
import app.content2.ScarcitySubscriptionStore
import app.databinding.ShareNotifyCtaBinding
import app.di.AppPrefs
import app.ui.CustomerRepository
import com.lanvetro.app.NotifyMeHelper
import com.lanvetro.app.zalmelin.models.ContentAsset
import com.lanvetro.app.zalmelin.models.ContentAssetShareNotifyCta
import com.lanvetro.mobile.service.retro.model.payload.SubscriptionLocation
import com.gpshopper.boohooman.R
import androidx.core.content.ContextCompat

class ShareNotifyViewHolder(val binding: ShareNotifyCtaBinding) :
    ContentAssetViewHolder(binding.getRoot()) {

    override fun bind(viewModel: ContentActions?, item: ContentAsset) {
        binding.viewModel = viewModel
        binding.shareNotifyCta = item as ContentAssetShareNotifyCta
        // A null description hides the title label rather than leaving it blank.
        if (item.description != null) {
            binding.titleLabel.setText(item.description)
            binding.titleLabel.visibility = View.VISIBLE
        } else {
            binding.titleLabel.visibility = View.GONE
        }

        val cgid = item.cgid
        // The check needs both the category id and the stored customer id, so the same category
        // can read differently for another signed-in customer.
        val isNotifiedForCollection =
            ScarcitySubscriptionStore.hasCategory(cgid, AppPrefs.forContext(binding.root.context).customerId)

        // An already subscribed category shows a confirmation tick and a disabled button, so the
        // click handler cannot fire for it again.
        binding.positiveButton.icon = if (isNotifiedForCollection) ContextCompat.getDrawable(
            binding.root.context,
            R.drawable.ic_confirmationtick
        ) else null

        binding.positiveButton.isEnabled = !isNotifiedForCollection

        // Setting the listener on each bind replaces the earlier one, so a recycled button always
        // acts on the item it currently shows.
        binding.positiveButton.setOnClickListener { v ->
                    handleNotifyClick(this, viewModel, item, v)
        }
    }

    override fun recycle() {
        // do nothing
    }

    companion object {
        /**
         * Logged-out users go to onNotifyMeRequested without a context; logged-in users go to
         * onNotifyMeClicked with the holder's context. Both pass the COLLECTION type, the cgid and
         * the NOTIFY_CTA location, and nothing happens when viewModel is null.
         */
        fun handleNotifyClick(
            holder: ShareNotifyViewHolder,
            viewModel: ContentActions?,
            item: ContentAsset,
            v: View?
        ) {
            val customerRepository: CustomerRepository =
                CustomerRepository.getInstance()
            if (!customerRepository.isLoggedIn(holder.binding.root.context)) {
                viewModel?.onNotifyMeRequested(
                    NotifyMeHelper.TYPE.COLLECTION,
                    (item as ContentAssetShareNotifyCta).cgid,
                    SubscriptionLocation.NOTIFY_CTA
                )
            } else {
                viewModel?.onNotifyMeClicked(
                    holder.binding.root.context,
                    NotifyMeHelper.TYPE.COLLECTION,
                    (item as ContentAssetShareNotifyCta).cgid,
                    SubscriptionLocation.NOTIFY_CTA
                )
            }
        }
    }}
