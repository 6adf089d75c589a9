/*
 * Binds one banner row like BannerCarouselViewHolder, but puts the background colour on the image
 * view rather than on the root.
 */
package drarara

import androidx.recyclerview.widget.RecyclerView
import com.lanvetro.app.zalmelin.models.ContentAssetBanner
import com.gpshopper.boohooman.R
import app.content2.ContentActions
import app.databinding.ItemAssetPagerBinding
import com.bumptech.glide.Glide
import app.ui.parseColorOrDefault
import com.bumptech.glide.load.engine.DiskCacheStrategy

class BannerListViewHolder(
    val binding: ItemAssetPagerBinding,
    private val imageWidth: Int,
    private val imageHeight: Int
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(callback: ContentActions, data: ContentAssetBanner) {

        binding.item = callback
        binding.banner = data

        binding.apply {
            // A null backgroundColor skips parsing; a value that parses to null also leaves the
            // image view's background unchanged.
            if (data.backgroundColor != null) {
                val num = data.backgroundColor.parseColorOrDefault()
                if (num != null) {
                    binding.imageView.setBackgroundColor(num)
                }
            }
        }

        // Glide is tied to the image view and loads at the fixed size with a placeholder, caching
        // the resized image on disk.
        Glide.with(binding.imageView)
            .load(data.imageUrl)
            .override(imageWidth, imageHeight)
            .placeholder(R.drawable.home_slider_placeholder)
            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
            .into(binding.imageView)
    }
}
