/*
 * Binds one carousel banner: the data-binding layout receives the callback and the banner, the
 * root takes the banner's background colour, and Glide loads the image at a fixed size.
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

class BannerCarouselViewHolder(val binding: ItemAssetPagerBinding,
                               private val imageWidth: Int, private val imageHeight: Int
) :  RecyclerView.ViewHolder(binding.root) {


    fun bind(callback: ContentActions, data: ContentAssetBanner){
        binding.item = callback
        binding.banner = data
        binding.root.apply {
            // parseColorOrDefault may yield null; the root's background is then left as it was.
            val num = data.backgroundColor.parseColorOrDefault()
            if (num != null) {
                binding.root.setBackgroundColor(num)
            }
        }

        binding.imageView.apply {
            if (context != null) {
                // Resized to imageWidth by imageHeight, with a placeholder until loaded; RESOURCE
                // caches the resized result on disk rather than the source data.
                Glide.with(this)
                    .load(data.imageUrl)
                    .override(imageWidth, imageHeight)
                    .placeholder(R.drawable.home_slider_placeholder)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .into(this)
            }
        }
    }
}
