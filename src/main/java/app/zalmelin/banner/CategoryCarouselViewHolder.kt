/*
 * Shows a paging, optionally auto-scrolling banner carousel whose pages are the asset's images,
 * sized to the screen width. bind pads the image list with a copy of the last image in front and a
 * copy of the first image behind. A page-change callback watches for the pager settling on either
 * copy and silently jumps to the matching real page, so swiping appears endless. Each selection of
 * a real page schedules one delayed auto-scroll step on a main-thread Handler, and the selection
 * that step causes schedules the next. The callback and the handler are kept in fields so a later
 * bind or recycle can remove them.
 */
package app.zalmelin.banner

import android.annotation.SuppressLint
import android.content.res.Resources
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import app.content2.ContentActions
import drarara.BannerCarouselAdapter
import app.databinding.ItemAssetCategoryCarouselBinding
import com.bumptech.glide.Glide
import com.lanvetro.app.zalmelin.models.ContentAsset
import com.lanvetro.app.zalmelin.models.ContentAssetCategoryCarousel
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref

class CategoryCarouselViewHolder(private val binding: ItemAssetCategoryCarouselBinding) :
    ContentAssetViewHolder(binding.root) {

    private var autoScrollHandler: Handler? = null
    /**
     * Kept so the callback from a previous bind can be unregistered; without it a reused holder
     * would stack callbacks that each jump and schedule scrolls.
     */
    private var pageChangeCallback: ViewPager2.OnPageChangeCallback? = null

    override fun bind(actions: ContentActions?, data: ContentAsset) {
        binding.actions = actions
        val carousel = data as ContentAssetCategoryCarousel
        binding.carousel = carousel
        if (carousel.title.isNullOrEmpty()) {
            binding.titleText.visibility = View.GONE
        } else {
            binding.titleText.text = carousel.title
            binding.titleText.visibility = View.VISIBLE
        }
        val banners = carousel.images.toMutableList()
        if (banners.isNotEmpty()) {
            // Pages span the screen width and take their height from the first image's aspect
            // ratio: a 600 x 300 image on a 1080 px screen gives ratio 0.5 and height 540.
            val width = Resources.getSystem().displayMetrics.widthPixels
            val ratio = banners[0].imageHeight / banners[0].imageWidth.toFloat()
            val height = width * ratio

            var adapter: BannerCarouselAdapter? = null
            actions?.let {
                val imageList = carousel.images.toMutableList()
                adapter = BannerCarouselAdapter(imageList, actions, width, height.toInt())
            }


            // add the start-end images + left - right scroll listener
            // These are the duplicate banners added before and after the actual set of real banners
            // to help with the looping aspect and allow us to spot when we are moving from the last
            // image to the first
            banners.add(banners[0])
            // After the append the last real image sits at size - 2, so [a, b, c] becomes [a, b,
            // c, a] and then [c, a, b, c, a]; the real pages are positions 1 through size - 2.
            banners.add(0, banners[banners.size - 2])
            // The adapter was built from the unpadded list; this swaps in the padded one so its
            // positions match the callback's checks.
            adapter?.banners = banners
            binding.pager.offscreenPageLimit = 1
            binding.pager.adapter = adapter
            binding.pagerDotsIndicator.attachToPager(binding.pager, true)
            binding.bottomLayout.layoutParams.height = height.toInt()
            pageChangeCallback?.let { binding.pager.unregisterOnPageChangeCallback(it) }
            val callback = object : ViewPager2.OnPageChangeCallback() {
                // jumping marks that the next selection comes from a silent end jump, so it does
                // not restart auto-scroll; atFirst and atLast record whether the page is the
                // leading or the trailing copy.
                var jumping = false
                var atFirst = false
                var atLast = false

                override fun onPageScrollStateChanged(state: Int) {
                    super.onPageScrollStateChanged(state)
                    // if we're at an end and we've stopped then instantly jump to the other end
                    if (state == ViewPager2.SCROLL_STATE_IDLE) {
                        if (atFirst) {
                            jumping = true
                            binding.pager.adapter?.let {
                                // itemCount - 2 is the last real image, which shows the same
                                // picture as the leading copy at position 0.
                                binding.pager.setCurrentItem(it.itemCount - 2, false)
                            }
                        }

                        if (atLast) {
                            jumping = true
                            binding.pager.setCurrentItem(1, false)
                        }
                    }

                }

                // if the new position is one of the duplicate end pages then set a flag so that it jumps
                // on stop rather than animating
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    if (!jumping) {
                        // Schedules a step to the page after this one; the scroll that step makes
                        // calls back here, which keeps the loop going.
                        startAutoScroll(carousel, position + 1)
                    } else {
                        jumping = false
                    }
                    if (position == 0) {
                        atFirst = true
                        atLast = false
                    } else if (position == banners.size - 1) {
                        atFirst = false
                        atLast = true
                    } else {
                        atFirst = false
                        atLast = false
                    }
                }
            }
            pageChangeCallback = callback
            binding.pager.registerOnPageChangeCallback(callback)
            // set the pager to be at the first real image (position 0 is a copy of the last image)
            binding.pager.setCurrentItem(1, false)
        }
    }

    @SuppressLint("CheckResult")
    override fun recycle() {
        Glide.with(itemView.context).clear(itemView)
        binding.pager.removeCallbacks(null)
        pageChangeCallback?.let { binding.pager.unregisterOnPageChangeCallback(it) }
        pageChangeCallback = null
        cancelAutoScroll()
    }

    private fun cancelAutoScroll() {
        autoScrollHandler?.removeCallbacksAndMessages(null)
        autoScrollHandler = null
    }

    private fun startAutoScroll(carousel: ContentAssetCategoryCarousel, adapterPosition: Int) {
        if (carousel.autoScroll != null && carousel.autoScroll!!) {
            // images.size + 1 is the position of the trailing copy, and a step that would land
            // there wraps to 1 instead. With three images the count is 4, so selecting position 3
            // schedules 4, which becomes 1 and animates back to the first real image.
            val itemCount = carousel.images.toMutableList().size + 1

            fun autoScrollTick(currentPosition: Ref.IntRef, itemCount: Int) {
                if (currentPosition.element == itemCount) {
                    currentPosition.element = 1
                }
                binding.pager.setCurrentItem(currentPosition.element++, true)
            }

            val currentPosition = Ref.IntRef()
            currentPosition.element = adapterPosition

            // Cancelling first leaves at most one pending step, so quick selections do not queue
            // several scrolls.
            cancelAutoScroll()

            autoScrollHandler?.removeCallbacksAndMessages(null)
            autoScrollHandler = Handler(Looper.getMainLooper())
            // The step runs once, after autoscrollTime seconds or after one second when that is
            // null.
            autoScrollHandler?.postDelayed({
                autoScrollTick(currentPosition, itemCount)
            },
                TimeUnit.SECONDS.toMillis(carousel.autoscrollTime?.toLong() ?: 1)
            )
        }
    }
}
