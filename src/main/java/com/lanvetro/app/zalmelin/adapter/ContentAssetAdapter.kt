/*
 * Shows a mixed list of content assets in a RecyclerView. It maps each model subtype to a ViewType
 * ordinal, and onCreateViewHolder turns that ordinal back into a matching binding and holder.
 * Binding hands every holder the shared ContentActions callback and its model. For slider, stories
 * and carousel holders it also installs listeners that record nested scroll state or page index in
 * maps keyed by adapter position. Attaching a holder reads those maps back and resumes video, and
 * detaching pauses video. One pair of RecycledViewPools is created per adapter and passed to every
 * video and slider holder it builds.
 */
package com.lanvetro.app.zalmelin.adapter

import android.os.Parcelable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.BrandUtils
import com.lanvetro.app.zalmelin.models.ContentAsset
import com.lanvetro.app.zalmelin.models.ContentAssetAccordion
import com.lanvetro.app.zalmelin.models.ContentAssetBanner
import com.lanvetro.app.zalmelin.models.ContentAssetBasket
import com.lanvetro.app.zalmelin.models.ContentAssetCarousel
import com.lanvetro.app.zalmelin.models.ContentAssetCategoryCarousel
import com.lanvetro.app.zalmelin.models.ContentAssetColumnBanner
import com.lanvetro.app.zalmelin.models.ContentAssetCta
import com.lanvetro.app.zalmelin.models.ContentAssetDeeplink
import com.lanvetro.app.zalmelin.models.ContentAssetDropStrip
import com.lanvetro.app.zalmelin.models.ContentAssetInfoBanner
import com.lanvetro.app.zalmelin.models.ContentAssetLandingIntro
import com.lanvetro.app.zalmelin.models.ContentAssetLiveTextBanner
import com.lanvetro.app.zalmelin.models.ContentAssetPager
import com.lanvetro.app.zalmelin.models.ContentAssetPremierLandingPageCallOutBanner
import com.lanvetro.app.zalmelin.models.ContentAssetPremierProfileBanner
import com.lanvetro.app.zalmelin.models.ContentAssetRecentlyViewed
import com.lanvetro.app.zalmelin.models.ContentAssetShareNotifyCta
import com.lanvetro.app.zalmelin.models.ContentAssetSlider
import com.lanvetro.app.zalmelin.models.ContentAssetStories
import com.lanvetro.app.zalmelin.models.ContentAssetUltimateBanner
import com.lanvetro.app.zalmelin.models.ContentAssetVideo
import com.lanvetro.app.zalmelin.viewholders.DeeplinkViewHolder
import com.lanvetro.app.zalmelin.viewholders.RecentlyViewedSliderViewHolder
import com.lanvetro.app.zalmelin.viewholders.SliderViewHolder
import com.lanvetro.app.zalmelin.viewholders.StoriesViewHolder
import com.lanvetro.app.zalmelin.viewholders.UltimateBannerViewHolder
import com.lanvetro.app.zalmelin.viewholders.VideoViewHolder
import app.content2.ContentActions
import app.databinding.AssetCarouselItemBinding
import app.databinding.AssetDropStripBinding
import app.databinding.AssetPagerBannerBinding
import app.databinding.ItemAssetAccordionBinding
import app.databinding.ItemAssetBannerBinding
import app.databinding.ItemAssetBannerPremierProfileBinding
import app.databinding.ItemAssetBannerUltimateBinding
import app.databinding.ItemAssetBasketBinding
import app.databinding.ItemAssetCategoryCarouselBinding
import app.databinding.ItemAssetColumnBannerBinding
import app.databinding.ItemAssetCtaBinding
import app.databinding.ItemAssetDeeplinkBinding
import app.databinding.ItemAssetInfoWindowBinding
import app.databinding.ItemAssetLandingIntroBinding
import app.databinding.ItemAssetSliderBinding
import app.databinding.ItemAssetStoriesBinding
import app.databinding.ItemAssetVideoBinding
import app.databinding.LiveTextBannerBinding
import app.databinding.PremierCallOutItemBinding
import app.databinding.RecentlyViewedItemBinding
import app.databinding.ShareNotifyCtaBinding
import app.productlist.SpacingItemDecoration
import app.zalmelin.banner.AccordionViewHolder
import app.zalmelin.banner.CarouselViewHolder
import app.zalmelin.banner.CategoryCarouselViewHolder
import app.zalmelin.banner.ColumnBannerViewHolder
import app.zalmelin.banner.ContentAssetBannerViewHolder
import app.zalmelin.banner.ContentAssetBasketViewHolder
import app.zalmelin.banner.ContentAssetViewHolder
import app.zalmelin.banner.CountdownBannerViewHolder
import app.zalmelin.banner.CtaViewHolder
import app.zalmelin.banner.DropStripViewHolder
import app.zalmelin.banner.InfoBannerViewHolder
import app.zalmelin.banner.LandingIntroViewHolder
import app.zalmelin.banner.PagerViewHolder
import app.zalmelin.banner.PremierBannerViewHolder
import app.zalmelin.banner.PremierCalloutViewHolder
import app.zalmelin.banner.ShareNotifyViewHolder

class ContentAssetAdapter(
    dataSet: MutableList<ContentAsset>,
    private val callback: ContentActions
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

  /**
   * This is the very list passed to the constructor, not a copy, so replaceItems clears and
   * refills the caller's list as well.
   */
  private var items: MutableList<ContentAsset> = dataSet
  /**
   * Holds the Parcelable state reported by slider and stories holders, keyed by the position they
   * were bound at. It is read back in onViewAttachedToWindow.
   */
  private val savedStates = mutableMapOf<Int, Parcelable>()
  /**
   * Holds the page index reported by carousel holders, keyed by bound position. It lets a carousel
   * reopen on the same page when it comes back on screen.
   */
  private val savedPositions = mutableMapOf<Int, Int>()
  /**
   * This pool and the next are each created once per adapter. Every VideoViewHolder and
   * SliderViewHolder built here receives the same two instances.
   */
  private val recycledPool = RecyclerView.RecycledViewPool()
  private val sharedRecycledPool = RecyclerView.RecycledViewPool()

  override fun getItemCount(): Int = items.size

  override fun getItemViewType(position: Int): Int {
    // The checks run top to bottom and the first matching `is` wins. If one model type extends
    // another, its branch must come before the parent's. Any subtype not listed is drawn as a
    // plain banner, and a ContentAssetVideo, for example, yields VIDEO.ordinal.
    return when (items[position]) {
      is ContentAssetInfoBanner -> ViewType.INFO_BANNER.ordinal
      is ContentAssetVideo -> ViewType.VIDEO.ordinal
      is ContentAssetSlider -> ViewType.SLIDER.ordinal
      is ContentAssetBanner -> ViewType.BANNER.ordinal
      is ContentAssetCta -> ViewType.BUTTON.ordinal
      is ContentAssetShareNotifyCta -> ViewType.NOTIFY_CTA.ordinal
      is ContentAssetDropStrip -> ViewType.DROP_STRIP.ordinal
      is ContentAssetLandingIntro -> ViewType.INTRODUCTION.ordinal
      is ContentAssetLiveTextBanner -> ViewType.LIVE_TEXT_BANNER.ordinal
      is ContentAssetRecentlyViewed -> ViewType.RECENTLY_VIEWED.ordinal
      is ContentAssetCarousel -> ViewType.CAROUSEL.ordinal
      is ContentAssetColumnBanner -> ViewType.COLUMN_BANNER.ordinal
      is ContentAssetPager -> ViewType.PAGER.ordinal
      is ContentAssetCategoryCarousel -> ViewType.CATEGORY_CAROUSEL.ordinal
      is ContentAssetAccordion -> ViewType.ACCORDION.ordinal
      is ContentAssetStories -> ViewType.STORIES.ordinal
      is ContentAssetUltimateBanner -> ViewType.ULTIMATE_BANNER.ordinal
      is ContentAssetBasket -> ViewType.BASKET.ordinal
      is ContentAssetPremierProfileBanner -> ViewType.PREMIER_PROFILE_BANNER.ordinal
      is ContentAssetPremierLandingPageCallOutBanner -> ViewType.PREMIER_LANDING_PAGE_BANNER.ordinal
      is ContentAssetDeeplink -> ViewType.DEEPLINK.ordinal
      else -> ViewType.BANNER.ordinal
    }
  }

  /**
   * Re-binding replaces the listeners, so a holder reused at a new position reports its state
   * under that new position.
   */
  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    (holder as ContentAssetViewHolder).bind(callback, items[position])
    if (holder is SliderViewHolder) {
      holder.setSaveStateListener {
        // The position is captured when the holder is bound. A slider bound at position 3
        // therefore always stores its state under key 3.
        savedStates[position] = it
      }
    }
    if (holder is StoriesViewHolder) {
      holder.setSaveStateListener {
        savedStates[position] = it
      }
    }

    if (holder is CarouselViewHolder) {
      // Each page change overwrites the entry, so only the latest page index is kept for that
      // position.
      holder.addPageChangeListener {
        savedPositions[position] = it
      }
    }
  }

  /**
   * The cast in onBindViewHolder means every holder type built here must be a
   * ContentAssetViewHolder, or binding throws ClassCastException.
   */
  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    val inflater = LayoutInflater.from(parent.context)
    // getItemViewType returns enum ordinals, so indexing values() restores the same constant.
    // Because this `when` is an expression over the enum, every ViewType constant needs a branch
    // here.
    return when (ViewType.values()[viewType]) {
      ViewType.INFO_BANNER -> InfoBannerViewHolder(
          ItemAssetInfoWindowBinding.inflate(inflater, parent, false)
      )
      ViewType.VIDEO -> VideoViewHolder(
          ItemAssetVideoBinding.inflate(inflater, parent, false), recycledPool, sharedRecycledPool)
      ViewType.BASKET -> ContentAssetBasketViewHolder(
          ItemAssetBasketBinding.inflate(inflater, parent, false)
      )
      ViewType.SLIDER -> {
        val binding = ItemAssetSliderBinding.inflate(inflater, parent, false)
        // The spacing decoration is added once, at creation time, so recycled holders do not stack
        // extra decorations when they are bound again.
        if (!BrandUtils.usesAlternateStyle()) {
          binding.recycler.addItemDecoration(SpacingItemDecoration(parent.context))
        }
        SliderViewHolder(binding, recycledPool, sharedRecycledPool)
      }
      ViewType.BANNER -> ContentAssetBannerViewHolder(
          ItemAssetBannerBinding.inflate(inflater, parent, false)
      )
      ViewType.BUTTON -> CtaViewHolder(
          ItemAssetCtaBinding.inflate(inflater, parent, false)
      )
      ViewType.DROP_STRIP -> DropStripViewHolder(
          AssetDropStripBinding.inflate(inflater, parent, false)
      )
      ViewType.RECENTLY_VIEWED -> RecentlyViewedSliderViewHolder(
          RecentlyViewedItemBinding.inflate(inflater, parent, false)
      )
      ViewType.NOTIFY_CTA -> ShareNotifyViewHolder(
          ShareNotifyCtaBinding.inflate(inflater, parent, false)
      )
      ViewType.LIVE_TEXT_BANNER -> CountdownBannerViewHolder(
          LiveTextBannerBinding.inflate(inflater, parent, false)
      )
      ViewType.INTRODUCTION -> LandingIntroViewHolder(
          ItemAssetLandingIntroBinding.inflate(inflater, parent, false)
      )
      ViewType.CAROUSEL -> CarouselViewHolder(AssetCarouselItemBinding.inflate(inflater, parent, false))
      ViewType.COLUMN_BANNER -> ColumnBannerViewHolder(
          ItemAssetColumnBannerBinding.inflate(inflater, parent, false)
      )
      ViewType.PAGER -> PagerViewHolder(
          AssetPagerBannerBinding.inflate(inflater, parent, false)
      )
      ViewType.CATEGORY_CAROUSEL -> CategoryCarouselViewHolder(
          ItemAssetCategoryCarouselBinding.inflate(inflater, parent, false)
      )
      ViewType.CONTENT_VIDEO -> {
        val binding = ItemAssetVideoBinding.inflate(inflater, parent, false)
        // This applies the same brand check as the slider branch, here to the video holder's
        // thumbnail list.
        if (!BrandUtils.usesAlternateStyle()) {
          binding.thumbnailList.addItemDecoration(SpacingItemDecoration(parent.context))
        }
        VideoViewHolder(binding, recycledPool, sharedRecycledPool)
      }
      ViewType.ACCORDION -> AccordionViewHolder(
          ItemAssetAccordionBinding.inflate(inflater, parent, false)
      )
      ViewType.STORIES -> StoriesViewHolder(
          ItemAssetStoriesBinding.inflate(inflater, parent, false)
      )
      ViewType.ULTIMATE_BANNER -> UltimateBannerViewHolder(
          ItemAssetBannerUltimateBinding.inflate(inflater, parent, false)
      )
      ViewType.PREMIER_PROFILE_BANNER -> PremierBannerViewHolder(
          ItemAssetBannerPremierProfileBinding.inflate(inflater, parent, false)
      )

      ViewType.PREMIER_LANDING_PAGE_BANNER -> PremierCalloutViewHolder(
          PremierCallOutItemBinding.inflate(inflater, parent, false)
      )
      ViewType.DEEPLINK -> DeeplinkViewHolder(
          ItemAssetDeeplinkBinding.inflate(inflater, parent, false)
      )
    }
  }

  override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
    if (holder is VideoViewHolder) {
      holder.resume()
    }
    // Only the first matching branch restores anything. A position with no saved entry, or an
    // adapterPosition of NO_POSITION, finds null and leaves the holder's current state unchanged.
    if (holder is SliderViewHolder) {
      val state = savedStates[holder.adapterPosition]
      state?.let { holder.restoreState(state) }
    } else if (holder is StoriesViewHolder) {
      val state = savedStates[holder.adapterPosition]
      state?.let { holder.restoreState(state) }
    } else if (holder is CarouselViewHolder) {
      // A carousel that last reported page 2 at position 5 is set back to page 2 when position 5
      // reattaches.
      val page = savedPositions[holder.adapterPosition]
      page?.let { holder.setCurrentPage(page) }
    }
    super.onViewAttachedToWindow(holder)
  }

  override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
    // Pausing here pairs with the resume call on attach, so video plays only while its row is on
    // screen.
    if (holder is VideoViewHolder) {
      holder.pause()
    }
    super.onViewDetachedFromWindow(holder)
  }

  override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
    super.onViewRecycled(holder)
    (holder as ContentAssetViewHolder).recycle()
  }

  fun replaceItems(dataSet: List<ContentAsset>) {
    items.clear()
    items.addAll(dataSet)
    // This triggers a full rebind, so every visible row is rebuilt from the new list.
    notifyDataSetChanged()
  }

}
