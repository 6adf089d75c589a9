/*
 * Binds an info banner by handing the asset to the layout's data binding; no views are set up in
 * code, and recycle has nothing to release.
 */
package app.zalmelin.banner

import app.content2.ContentActions
import app.databinding.ItemAssetInfoWindowBinding
import com.lanvetro.app.zalmelin.models.ContentAsset
import com.lanvetro.app.zalmelin.models.ContentAssetInfoBanner

class InfoBannerViewHolder(private val binding: ItemAssetInfoWindowBinding) :
    ContentAssetViewHolder(binding.root) {
    override fun bind(actions: ContentActions?, data: ContentAsset) {
        binding.banner = data as ContentAssetInfoBanner
    }

    override fun recycle() {
    }
}
