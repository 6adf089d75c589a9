/*
 * Binds a call-to-action asset: an optional description label with configurable alignment and an
 * optional button whose click navigates. For step-challenge assets the button shows an opted-in
 * title when a step challenge uid is stored in preferences. Its click then opens the pedometer
 * screen directly instead of going through ContentActions.
 */
package app.zalmelin.banner

import android.view.Gravity
import android.view.View
import androidx.navigation.findNavController
import app.content2.ContentActions
import app.databinding.ItemAssetCtaBinding
import app.di.AppPrefs
import app.di.NavigationDirections
import com.lanvetro.app.zalmelin.models.ContentAsset
import com.lanvetro.app.zalmelin.models.ContentAssetCta
import com.lanvetro.app.zalmelin.models.TextJustification
import java.util.Locale

class CtaViewHolder(private val binding: ItemAssetCtaBinding) :
    ContentAssetViewHolder(binding.root) {

    override fun bind(actions: ContentActions?, data: ContentAsset) {
        val asset = data as ContentAssetCta
        binding.contentAsset = asset

        if(asset.description != null) {
            binding.ctaLabel.text = asset.description
            when {
                asset.descriptionJustification != null -> {
                    // Matching ignores case and compares against the enum names, so "centre"
                    // becomes CENTRE and centres the text; any value that does not match falls
                    // back to START.
                    when(asset.descriptionJustification!!.toUpperCase(Locale.ROOT)) {
                        TextJustification.CENTRE.name ->
                            binding.ctaLabel.gravity = Gravity.CENTER
                        TextJustification.RIGHT.name ->
                            binding.ctaLabel.gravity = Gravity.END
                        else ->
                            binding.ctaLabel.gravity = Gravity.START
                    }
                }
                else -> binding.ctaLabel.gravity = Gravity.START
            }
            binding.ctaLabel.visibility = View.VISIBLE
        } else {
            binding.ctaLabel.visibility = View.GONE
        }

        if (asset.title.isNullOrEmpty()) {
            binding.ctaButton.visibility = View.GONE
        } else {
            binding.ctaButton.text = asset.title
            // users already opted into the step challenge see the opted-in title
            if (asset.stepChallenge == true) {
                val prefs = AppPrefs.forContext(itemView.context)
                val stepChallengeUid = prefs.stepChallengeUid
                // A stored non-empty uid counts as opted in; optedInTitle falls back to title when
                // it is absent.
                if (!stepChallengeUid.isNullOrEmpty()) {
                    binding.ctaButton.text = asset.optedInTitle ?: asset.title
                }
            }
            binding.ctaButton.visibility = View.VISIBLE
            binding.ctaButton.setOnClickListener { onCtaClick(data, actions, it) }
        }
    }

    private fun onCtaClick(data: ContentAsset, actions: ContentActions?, view: View) {
        val asset = data as ContentAssetCta
        if (asset.stepChallenge == true) {
            asset.navigation?.let {
                // Only the last path segment is passed, so "a/b/123" gives "123", and a value
                // without a slash is passed whole. A step challenge with no navigation does
                // nothing on click.
                val action = NavigationDirections.navigateToPedometer(asset.navigation!!.substringAfterLast("/"))
                view.findNavController().navigate(action)
            }
        } else if (asset.navigation != null) {
            // Unlike the step-challenge path, this forwards the asset's addCustomerDetails flag.
            actions?.onNavigationClicked(asset.navigation, asset.name, data.addCustomerDetails)
        }

    }


    override fun recycle() {
        // empty
    }
}
