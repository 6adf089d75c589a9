/*
 * Binds a premier profile banner asset to its layout and sends a tap anywhere on the item to the
 * actions, if there are any.
 */
package app.zalmelin.banner

import app.content2.ContentActions
import app.databinding.ItemAssetBannerPremierProfileBinding
import com.lanvetro.app.zalmelin.models.ContentAsset
import com.lanvetro.app.zalmelin.models.ContentAssetPremierProfileBanner

/**
 * The premier status banner; a tap goes to the actions' premier banner handler.
 */
class PremierBannerViewHolder(private val binding: ItemAssetBannerPremierProfileBinding) :
    ContentAssetViewHolder(binding.root) {

    override fun bind(actions: ContentActions?, data: ContentAsset) {
        // The adapter must pair this holder only with premier profile banner assets, because any
        // other asset type throws ClassCastException here.
        val banner = data as ContentAssetPremierProfileBanner
        binding.setBanner(banner)
        binding.root.setOnClickListener { actions?.onPremierProfileBannerClicked(banner) }
    }

    override fun recycle() {
    }
}
