/*
 * Binds a recently-viewed asset into a title and a horizontal product carousel. Each bind builds a
 * fresh layout manager and adapter, and recycle detaches the adapter.
 */
package com.lanvetro.app.zalmelin.viewholders

import androidx.recyclerview.widget.LinearLayoutManager
import app.content2.ContentActions
import app.databinding.RecentlyViewedItemBinding
import app.productlist.ProductCarouselAdapter
import app.zalmelin.banner.ContentAssetViewHolder
import com.lanvetro.app.zalmelin.models.ContentAsset
import com.lanvetro.app.zalmelin.models.ContentAssetRecentlyViewed

/**
 * The products the customer viewed last, in a horizontal slider.
 */
class RecentlyViewedSliderViewHolder(private val binding: RecentlyViewedItemBinding) :
    ContentAssetViewHolder(binding.root) {

    override fun bind(actions: ContentActions?, data: ContentAsset) {
        val recentlyViewed = data as ContentAssetRecentlyViewed
        binding.bindRecentlyViewed(recentlyViewed)
        binding.bindHandler(actions)
        binding.title.setText(recentlyViewed.assetTitle)
        binding.recycler.layoutManager = LinearLayoutManager(itemView.context, LinearLayoutManager.HORIZONTAL, false)
        // Each item's span is the screen width divided by fullProductsShown + 1, so a 1080-pixel
        // screen with 3 shown in full gives 1080 / 4 = 270 pixels. A null item list shows an empty
        // row. priceEnabled is what switches compact mode.
        binding.recycler.adapter = ProductCarouselAdapter(
            dataSet = recentlyViewed.recentlyViewedItems ?: ArrayList(),
            listener = actions,
            gridSpan = itemView.resources.displayMetrics.widthPixels / (recentlyViewed.fullProductsShown + 1),
            compact = recentlyViewed.priceEnabled,
            carousel = false
        )
    }

    override fun recycle() {
        binding.recycler.adapter = null
    }
}
