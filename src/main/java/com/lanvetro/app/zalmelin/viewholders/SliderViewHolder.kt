/*
 * Binds a slider asset into a horizontal product list and lets its user keep and restore the
 * scroll position. bind picks one of two shared view pools by how many products show in full, sets
 * a new adapter and registers a StateSaver. That StateSaver hands the layout manager's state to
 * the listener given through setSaveStateListener each time scrolling stops. restoreState feeds
 * such a state back.
 */
package com.lanvetro.app.zalmelin.viewholders

import android.os.Parcelable
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.content2.ContentActions
import app.databinding.ItemAssetSliderBinding
import app.productlist.ProductCarouselAdapter
import app.zalmelin.banner.ContentAssetViewHolder
import com.lanvetro.app.zalmelin.models.ContentAsset
import com.lanvetro.app.zalmelin.models.ContentAssetSlider

/**
 * A horizontal product slider. The shared pools are picked by how many products show in full.
 */
class SliderViewHolder(
    private val binding: ItemAssetSliderBinding,
    private val sliderPoolTwoFullItems: RecyclerView.RecycledViewPool,
    private val sliderPoolThreeFullItems: RecyclerView.RecycledViewPool
) : ContentAssetViewHolder(binding.root) {

    /**
     * Read at each save rather than captured at bind, so a listener set after bind is still used.
     */
    private var saveStateListener: ((Parcelable) -> Unit)? = null

    override fun bind(actions: ContentActions?, data: ContentAsset) {
        val slider = data as ContentAssetSlider
        binding.setSlider(slider)
        binding.setActions(actions)
        binding.recycler.layoutManager = LinearLayoutManager(itemView.context, LinearLayoutManager.HORIZONTAL, false)
        binding.recycler.setRecycledViewPool(
            if (slider.fullProductsShown == 3) sliderPoolThreeFullItems else sliderPoolTwoFullItems
        )
        // Item width is the screen width times getImageRelativeWidth, truncated: 1080 pixels at
        // 0.4 gives 432.
        binding.recycler.adapter = ProductCarouselAdapter(
            dataSet = slider.productList ?: ArrayList(),
            listener = actions,
            gridSpan = (itemView.resources.displayMetrics.widthPixels * slider.getImageRelativeWidth()).toInt(),
            compact = true,
            carousel = false
        )
        // Needed because bind runs again on each reused holder. Without it, the StateSavers of
        // earlier binds would pile up and save once each.
        binding.recycler.clearOnScrollListeners()
        binding.recycler.addOnScrollListener(StateSaver(binding.recycler) { saveStateListener?.invoke(it) })
    }

    fun setSaveStateListener(listener: (Parcelable) -> Unit) {
        saveStateListener = listener
    }

    /**
     * If there is no layout manager yet, the state is ignored.
     */
    fun restoreState(state: Parcelable) {
        binding.recycler.layoutManager?.onRestoreInstanceState(state)
    }

    override fun recycle() {
        binding.recycler.clearOnScrollListeners()
    }

    /** Hands the list's scroll state to [onSave] each time scrolling settles. */
    class StateSaver(
        private val recycler: RecyclerView,
        private val onSave: (Parcelable) -> Unit
    ) : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                recycler.layoutManager?.onSaveInstanceState()?.let(onSave)
            }
        }
    }
}
