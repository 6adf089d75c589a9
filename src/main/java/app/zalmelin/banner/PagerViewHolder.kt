/*
 * Binds a pager content asset as a horizontal banner carousel, sizing every page from the first
 * image's aspect ratio and the screen width. When the asset has no images, the whole row is hidden
 * instead.
 */
package app.zalmelin.banner

import android.view.View
import app.content2.ContentActions
import drarara.BannerListAdapter
import app.databinding.AssetPagerBannerBinding
import com.lanvetro.app.zalmelin.models.ContentAsset
import com.lanvetro.app.zalmelin.models.ContentAssetBanner
import com.lanvetro.app.zalmelin.models.ContentAssetPager

class PagerViewHolder(val binding: AssetPagerBannerBinding) :
    ContentAssetViewHolder(binding.root) {

    override fun bind(viewModel: ContentActions?, item: ContentAsset) {
        binding.viewModel = viewModel
        val asset = item as ContentAssetPager
        binding.asset = asset

        if (asset.images.isNotEmpty()) {
            binding.root.visibility = View.VISIBLE
            // The first image must be a ContentAssetBanner; any other type throws here.
            val firstBanner = asset.images[0] as ContentAssetBanner
            // Height over width, e.g. 1200 / 800f = 1.5; on a 1080-pixel-wide screen the pages
            // become 1080 × 1620.
            val ratio = firstBanner.imageHeight / firstBanner.imageWidth.toFloat()
            val screenWidth = binding.root.context.resources.displayMetrics.widthPixels
            val screenHeight = (ratio * screenWidth).toInt()

            binding.pager.apply {
                adapter = viewModel?.let {
                    BannerListAdapter(asset.images.toMutableList(), viewModel, screenWidth, screenHeight)
                }

            }
            // Attached after the adapter is set so the indicator can read the page count.
            binding.indicator.attachToPager(binding.pager,false)
        } else {
            // Hiding the root keeps an empty carousel from taking space in the list.
            binding.root.visibility = View.GONE
        }
    }

    override fun recycle() {
        // do nothing
    }
}
