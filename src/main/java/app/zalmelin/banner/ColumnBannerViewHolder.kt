/*
 * Lays out the asset's images side by side in one container, scaling every image and its padding
 * by one factor so that their combined width equals the screen width. computeScale derives that
 * factor. bind then sizes the container from the first image's scaled height, adds one ImageView
 * per image, loads each through Glide at its scaled size and routes its click to the navigation
 * callback.
 */
package app.zalmelin.banner

import android.view.View
import android.widget.ImageView
import app.content2.ContentActions
import app.databinding.ItemAssetColumnBannerBinding
import com.bumptech.glide.Glide
import com.lanvetro.app.zalmelin.models.ContentAsset
import com.lanvetro.app.zalmelin.models.ContentAssetBanner
import com.lanvetro.app.zalmelin.models.ContentAssetColumnBanner

class ColumnBannerViewHolder(private val binding: ItemAssetColumnBannerBinding) :
    ContentAssetViewHolder(binding.root) {

    override fun bind(actions: ContentActions?, data: ContentAsset) {
        binding.asset = data as ContentAssetColumnBanner
        val scale = computeScale(data)
        if (!data.images.isNullOrEmpty()) {
            // Only the first image sets the container height.
            binding.container.layoutParams.height = (data.images[0].imageHeight * scale).toInt()
        }

        val container = binding.container
        // Clearing first matters because holders are reused; otherwise each bind would append
        // another row of images.
        container.removeAllViews()
        for (banner in data.images) {
            val imageView = ImageView(container.context)
            imageView.run {
                setPadding(
                    (banner.paddingLeft * scale).toInt(),
                    (banner.paddingTop * scale).toInt(),
                    (banner.paddingRight * scale).toInt(),
                    (banner.paddingBottom * scale).toInt()
                )
            }

            container.addView(imageView)

            Glide.with(imageView).load(banner.imageUrl).override((banner.imageWidth * scale).toInt(), (banner.imageHeight * scale).toInt()) .into(imageView)


            imageView.run {
                // Passes false as the last argument, where CtaViewHolder passes the asset's
                // addCustomerDetails flag.
                setOnClickListener { onBannerClick(actions, banner, it) }
            }
        }
    }

    /**
     * Compares the summed widths and paddings of all images with the screen width
     * and returns the ratio between them, or 1 when they are equal.
     */
    private fun computeScale(data: ContentAssetColumnBanner): Double {
        val ctx = binding.root.context
        val screenWidth = ctx.resources.displayMetrics.widthPixels.toDouble()
        // Paddings count toward the total, so the scaled paddings and widths together fill the
        // screen.
        var sumXs = 0.0
        for (img in data.images) {
            sumXs += img.paddingLeft
            sumXs += img.paddingRight
            sumXs += img.imageWidth
        }
        // Each branch divides the screen width by the total, so the content fills the screen: 540
        // px on a 1080 px screen gives 2, and 2160 px gives 0.5.
        return if (sumXs < screenWidth) {
            screenWidth / sumXs
        } else if (sumXs > screenWidth) {
            screenWidth / sumXs
        }
        else 1.0
    }

    private fun onBannerClick(actions: ContentActions?, banner: ContentAssetBanner, view: View) =
        actions?.onNavigationClicked(banner.navigation, banner.name, false)


    override fun recycle() {
    }
}
