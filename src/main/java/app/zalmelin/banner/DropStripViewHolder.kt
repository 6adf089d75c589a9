/*
 * Binds a drop strip whose action button subscribes the user to notifications for a category. Each
 * bind reads from ScarcitySubscriptionStore whether the stored customer already has the strip's
 * cgid, and if so it shows a tick icon and disables the button. Clicks go to ContentActions, with
 * different calls for guests and for logged-in customers.
 */
package app.zalmelin.banner

import android.view.View
import androidx.core.content.ContextCompat
import app.content2.ContentActions
import app.content2.ScarcitySubscriptionStore
import app.databinding.AssetDropStripBinding
import app.di.AppPrefs
import app.ui.CustomerRepository
import com.lanvetro.app.NotifyMeHelper
import com.lanvetro.app.zalmelin.models.ContentAsset
import com.lanvetro.app.zalmelin.models.ContentAssetDropStrip
import com.lanvetro.mobile.service.retro.model.payload.SubscriptionLocation
import com.gpshopper.boohooman.R

class DropStripViewHolder(private val binding: AssetDropStripBinding) :
    ContentAssetViewHolder(binding.root) {
    override fun bind(actions: ContentActions?, data: ContentAsset) {
        binding.style = actions
        val strip = data as ContentAssetDropStrip
        binding.asset = strip
        val hasCat = ScarcitySubscriptionStore.hasCategory(
            strip.cgid,
            AppPrefs.forContext(binding.root.context).customerId
        )
        // Passing null clears any tick left by an earlier bind of this reused holder.
        binding.stripAction.setIcon(
            if (hasCat) ContextCompat.getDrawable(binding.root.context, R.drawable.ic_tick) else null)
        binding.stripAction.isEnabled = !hasCat    // disable once notifications for this category is turnt
        binding.stripAction.setOnClickListener { onNotifyClick(actions, data, it) }
    }

    private fun onNotifyClick(actions: ContentActions?, data: ContentAsset, view: View) {
        val strip = data as ContentAssetDropStrip
        val ctx = binding.root.context
        // Guests go to onNotifyMeRequested without a context and logged-in customers to
        // onNotifyMeClicked with one; both tag the request as a drop coming from the drop strip.
        if (!CustomerRepository.getInstance().isLoggedIn(ctx)) {
            actions?.onNotifyMeRequested(NotifyMeHelper.TYPE.DROP, strip.cgid, SubscriptionLocation.DROP_STRIP)
        } else {
            actions?.onNotifyMeClicked(
                binding.root.context,
                NotifyMeHelper.TYPE.DROP,
                strip.cgid,
                SubscriptionLocation.DROP_STRIP
            )
        }
    }

    override fun recycle() {
        // nop
    }
}
