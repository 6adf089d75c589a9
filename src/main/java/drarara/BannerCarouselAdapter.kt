/*
 * Feeds a list of banners to BannerCarouselViewHolder rows, giving each the same actions callback
 * and the fixed image width and height that every banner image is resized to.
 */
package drarara

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lanvetro.app.zalmelin.models.ContentAssetBanner
import app.content2.ContentActions
import app.databinding.ItemAssetPagerBinding

class BannerCarouselAdapter(
    dataset: List<ContentAssetBanner>,
    private val callback: ContentActions,
    private val imageWidth: Int,
    private val imageHeight: Int
) : RecyclerView.Adapter<BannerCarouselViewHolder>() {

    /**
     * Replaceable list; each position binds banners[position] with the shared callback.
     */
    var banners: List<ContentAssetBanner> = dataset

    override fun getItemCount() = banners.size

    override fun onBindViewHolder(holder: BannerCarouselViewHolder, position: Int) {
        holder.bind(callback, banners[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BannerCarouselViewHolder {
        val binding = ItemAssetPagerBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        // Every holder gets the same size, so all banner images are requested at one size.
        return BannerCarouselViewHolder(binding, imageWidth, imageHeight)
    }
}
