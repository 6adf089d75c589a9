/*
 * Binds a call-to-action asset to its row: an optional description with configurable alignment,
 * and an optional button. For step challenges, the button shows an opted-in title to a known
 * customer. A tap on the button goes to CtaClickListener.
 */
package com.lanvetro.app.contentassets.viewholders

import android.view.Gravity
import android.view.View
import com.lanvetro.app.contentassets.models.ContentAsset
import com.lanvetro.app.contentassets.models.ContentAssetCta
import shared.mobile.app.UserPreferences
import shared.mobile.app.contentassets.AssetClickListener
import shared.mobile.app.contentassets.viewholders.ContentAssetViewHolder
import shared.mobile.app.databinding.ContentAssetCtaBinding

class CtaViewHolder(private val binding: ContentAssetCtaBinding) : ContentAssetViewHolder(binding.root) {
    override fun bind(callback: AssetClickListener?, data: ContentAsset) {
        // Casting throws for any other asset type. The binding also gets the asset so that layout
        // expressions can read it.
        val asset = (data as ContentAssetCta).also {
            binding.asset = it
        }

        if (asset.description != null) {
            binding.description.text = asset.description

            if (asset.descriptionJustification != null) {
                // Matching is case-insensitive, so "centre" or "Right" work. Other spellings such
                // as "CENTER" or "left" fall through to START.
                when (asset.descriptionJustification!!.uppercase()) {
                    TextJustification.CENTRE.name -> binding.description.gravity = Gravity.CENTER
                    TextJustification.RIGHT.name -> binding.description.gravity = Gravity.END
                    else -> binding.description.gravity = Gravity.START
                }
            } else {
                // Gravity is set in every branch so that a reused row never keeps the previous
                // asset's alignment.
                binding.description.gravity = Gravity.START
            }

            binding.description.visibility = View.VISIBLE
        } else {
            binding.description.visibility = View.GONE
        }

        // An empty or null title hides the button, and no click listener is attached.
        if (!asset.title.isNullOrEmpty()) {
            binding.cta.text = asset.title

            if (asset.stepChallenge == true) {
                // The customer id is read fresh on every bind, so the title follows the current
                // sign-in state.
                val customerId = UserPreferences.getInstance(itemView.context).getCustomerId()

                // A known customer sees the opted-in title when one is set.
                if (!customerId.isNullOrEmpty()) {
                    binding.cta.text = asset.optedInTitle ?: asset.title
                }
            }

            binding.cta.visibility = View.VISIBLE

            // The button gets a new listener on each bind, replacing the old one. The listener
            // keeps the uncast asset and the callback.
            binding.cta.setOnClickListener(
                CtaClickListener(
                    data,
                    callback
                )
            )
        } else {
            binding.cta.visibility = View.GONE
        }
    }

    override fun recycle() {}

    /**
     * The constant names are compared against the uppercased justification string.
     */
    enum class TextJustification { CENTRE, RIGHT }
}
