/*
 * Same banner feed as BannerCarouselAdapter, but typed on the base RecyclerView.ViewHolder and
 * creating BannerListViewHolder rows with a fixed image size.
 */
package drarara

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lanvetro.app.zalmelin.models.ContentAssetBanner
import app.content2.ContentActions
import app.databinding.ItemAssetPagerBinding

class BannerListAdapter(
    dataset: List<ContentAssetBanner>,
    private val callback: ContentActions,
    private val imageWidth: Int,
    private val imageHeight: Int
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Replaceable list read by position.
     */
    var banners: List<ContentAssetBanner> = dataset

    override fun getItemCount(): Int = banners.size

    /**
     * The cast holds because onCreateViewHolder creates only BannerListViewHolder; any other
     * holder type would throw ClassCastException here.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as BannerListViewHolder).bind(callback, banners[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding =
            ItemAssetPagerBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // All rows share one image size.
        return BannerListViewHolder(binding, imageWidth, imageHeight)
    }
}
