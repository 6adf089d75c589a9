/*
 * Shows a product carousel in a ViewPager2 that seems to scroll without end. bind builds a
 * ProductGridAdapter from the asset's product list and pads its rows with a copy of the last row
 * in front and a copy of the first row behind. It starts on index 1 and registers a callback that
 * silently jumps from either copy to the matching real page once scrolling stops. The callback is
 * kept in wrapCallback so the next bind can unregister it before adding its own.
 */
package app.zalmelin.banner

import androidx.viewpager2.widget.ViewPager2
import app.content2.ContentActions
import app.databinding.AssetCarouselItemBinding
import drarara.ProductGridAdapter
import com.bumptech.glide.Glide
import com.lanvetro.app.zalmelin.models.ContentAsset
import com.lanvetro.app.zalmelin.models.ContentAssetCarousel

class CarouselViewHolder(private val binding: AssetCarouselItemBinding) :
        ContentAssetViewHolder(binding.root) {

    /**
     * Callback registered by the latest bind; stays null when the product list gave no rows.
     */
    private var wrapCallback: ViewPager2.OnPageChangeCallback? = null

    override fun bind(callback: ContentActions?, data: ContentAsset) {
        data as ContentAssetCarousel
        // Dropping the previous bind's callback first keeps a recycled holder from running two
        // wrap callbacks against the new adapter.
        wrapCallback?.let { binding.carouselPager.unregisterOnPageChangeCallback(it) }
        wrapCallback = null
        binding.bindCarousel(data)
        binding.bindHandler(callback)
        // Clicks reach the adapter only when scarcity is exactly false; true or null leaves it
        // without actions.
        val productGridAdapter = ProductGridAdapter(if (data.scarcity == false) callback else null)
        data.productList?.let {
            productGridAdapter.setData(it)
        }
        val rows = productGridAdapter.rows
        rows.takeIf { it.size > 0 }?.let { productRows ->
            // Duplicate the edge pages so the pager can wrap around endlessly
            productRows.add(productRows[0])
            // rows and productRows are the same list, so after the append its size is n + 1 and
            // index size - 2 is the original last row; rows [A, B, C] become [A, B, C, A] and then
            // [C, A, B, C, A].
            productRows.add(0, productRows[rows.size - 2])
            productGridAdapter.rows = productRows
            binding.carouselPager.offscreenPageLimit = 1
            binding.carouselPager.adapter = productGridAdapter
            binding.dotsIndicator.attachToPager(binding.carouselPager, true)
            // Index 1 is the first real row, just behind the leading copy.
            binding.carouselPager.setCurrentItem(1, false)
            val onPageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
                private var wrapToEnd = false
                private var wrapToStart = false

                // Position 0 is the copy of the last row and rows.size - 1 the copy of the first
                // row; this only sets flags, and the jump waits for the idle state so a running
                // scroll animation is not cut off.
                override fun onPageSelected(position: Int) {
                    if (position == 0) {
                        wrapToEnd = true
                        wrapToStart = false
                    } else if (position == rows.size - 1) {
                        wrapToEnd = false
                        wrapToStart = true
                    } else {
                        wrapToEnd = false
                        wrapToStart = false
                    }
                }

                override fun onPageScrolled(
                        position: Int,
                        positionOffset: Float,
                        positionOffsetPixels: Int
                ) {
                }

                override fun onPageScrollStateChanged(state: Int) {
                    if (state == ViewPager2.SCROLL_STATE_IDLE) {
                        // From the leading copy, itemCount - 2 is the real last row, index 3 in
                        // [C, A, B, C, A].
                        if (wrapToEnd) {
                            binding.carouselPager.adapter?.let { adapter ->
                                binding.carouselPager.setCurrentItem(adapter.itemCount - 2, false)
                            }
                        }
                        if (wrapToStart) {
                            // From the trailing copy, index 1 is the real first row; both jumps
                            // pass false, so no animation plays.
                            binding.carouselPager.setCurrentItem(1, false)
                        }
                    }
                }
            }

            binding.carouselPager.registerOnPageChangeCallback(onPageChangeCallback)
            wrapCallback = onPageChangeCallback
        }
    }

    /**
     * Positions count the leading copy, so page 1 is the first real row; assigning currentItem
     * scrolls smoothly.
     */
    fun setCurrentPage(page: Int) {
        binding.carouselPager.currentItem = (page)
    }

    /**
     * Each call registers one more forwarder, which reports raw pager positions, copies included.
     */
    fun addPageChangeListener(
            listener: (Int) -> Unit
    ) {
        binding.carouselPager.registerOnPageChangeCallback(PageChangeForwarder(listener))
    }

    /**
     * Cancels any Glide load tied to the item view when the holder is recycled.
     */
    override fun recycle() {
        Glide.with(itemView.context)
                .clear(itemView)
    }

    private class PageChangeForwarder(private val listener: (Int) -> Unit) :
            ViewPager2.OnPageChangeCallback() {

        override fun onPageSelected(position: Int) {
            listener.invoke(position)
        }
    }
}
