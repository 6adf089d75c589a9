/*
 * Shows bag products in a RecyclerView, optionally preceded by a content asset row and a
 * swipe-to-delete label row. getItemViewType decides which positions are header rows from
 * contentAssetId and the swipe flags, and computeItemOffset turns an adapter position into an
 * index in items for binding, ids and swipes. The mode picks preview or full view holders when
 * rows are created. Swipes go from SwipeToDeleteCallback into removeItem, which reports to the
 * listener and leaves the list unchanged.
 */
package com.lanvetro.app.checkout.views.bagoverview

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.databinding.BagOverviewRowBinding
import app.recycler.GenericViewHolder
import app.recycler.Swipeable
import app.recycler.SwipeToDeleteCallback
import app.ui.BrandUtils.isSwipeToDeleteSupported
import com.lanvetro.app.checkout.views.bagoverview.viewHolders.BagFullViewHolder
import com.lanvetro.app.checkout.views.bagoverview.viewHolders.BagPreviewViewHolder
import com.lanvetro.app.views.contentslot.ContentAssetView
import com.lanvetro.mobile.service.retro.model.product.ProductItem
import com.gpshopper.boohooman.R

/**
 * Adapter for bag items.
 */
class BagOverviewAdapter(
    var mode: Mode,
    private val swipeToDeleteEnabled: Boolean,
    private val listener: BagOverviewListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), Swipeable {

    /**
     * Products in display order; every product row reads from here through the offset from
     * computeItemOffset.
     */
    private var items = emptyList<ProductItem>()
    /**
     * Product ids that the full-mode row marks as hazardous, matched against product_id.
     */
    private var hazardousItemIds = emptyList<String>()

    /**
     * When non-null, a content asset row takes position 0 and every later row shifts down by one.
     */
    private var contentAssetId: String? = null

    enum class Mode { PREVIEW, FULL }

    enum class ViewType { CONTENT_ASSET_VIEW, SWIPE_TO_DELETE_LABEL, ITEM }

    /**
     * Only product rows can be swiped, so the asset and label rows stay in place.
     */
    override fun isSwipeable(position: Int) = getItemViewType(position) == ViewType.ITEM.ordinal

    override fun getItemCount(): Int {
        // Header rows count only when there are products: 3 items with both headers gives 5 rows,
        // while an empty list gives 0 rows and shows no headers.
        val additionalItems = (if (hasContentAsset()) 1 else 0) +
                (if (isSwipeToDeleteEnabled()) 1 else 0)
        return if (items.isEmpty()) 0 else items.size + additionalItems
    }

    /**
     * Header rows get the fixed ids 0 and 1, and product rows get the hash of their product_id.
     */
    override fun getItemId(position: Int): Long {
        val viewType = getItemViewType(position)
        if (viewType == ViewType.CONTENT_ASSET_VIEW.ordinal) {
            return 0L
        }
        if (viewType == ViewType.SWIPE_TO_DELETE_LABEL.ordinal) {
            return 1L
        }

        // With both headers, adapter position 2 becomes 2 + (-2) = 0, the first product.
        val position = position + computeItemOffset(hasContentAsset(), isSwipeToDeleteEnabled())

        return items[position].product_id.hashCode().toLong()
    }

    /**
     * The checks run in order: the asset row is at 0, and the label is at 1 when the asset is
     * present or at 0 when it is not.
     */
    override fun getItemViewType(position: Int): Int {
        return when {
            hasContentAsset() && position == 0 -> ViewType.CONTENT_ASSET_VIEW.ordinal
            hasContentAsset() && position == 1 && isSwipeToDeleteEnabled() -> ViewType.SWIPE_TO_DELETE_LABEL.ordinal
            !hasContentAsset() && position == 0 && isSwipeToDeleteEnabled() -> ViewType.SWIPE_TO_DELETE_LABEL.ordinal
            else -> ViewType.ITEM.ordinal
        }
    }

    /**
     * The swipe helper and animator are attached only when the constructor flag and brand support
     * both allow it.
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        if (isSwipeToDeleteEnabled()) {
            ItemTouchHelper(SwipeToDeleteCallback(this))
                .attachToRecyclerView(recyclerView)
            recyclerView.itemAnimator = DefaultItemAnimator()
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // This index can be negative for header rows, but it is read only in the ITEM branch.
        val itemPosition = position + computeItemOffset(hasContentAsset(), isSwipeToDeleteEnabled())

        // The label row has no branch because its inflated layout needs no data.
        when {
            getItemViewType(position) == ViewType.CONTENT_ASSET_VIEW.ordinal -> {
                (holder.itemView as? ContentAssetView)?.loadAsset(contentAssetId)
            }
            getItemViewType(position) == ViewType.ITEM.ordinal -> {
                // The cast must match the holder class that onCreateViewHolder built for the
                // current mode.
                when (mode) {
                    Mode.PREVIEW -> {
                        (holder as BagPreviewViewHolder).bind(items[itemPosition])
                    }
                    Mode.FULL -> {
                        (holder as BagFullViewHolder).bind(
                            items[itemPosition],
                            hazardousItemIds.contains(items[itemPosition].product_id),
                            position == items.size
                        )
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return when {
            viewType == ViewType.CONTENT_ASSET_VIEW.ordinal -> {
                GenericViewHolder(ContentAssetView(parent.context))
            }
            viewType == ViewType.SWIPE_TO_DELETE_LABEL.ordinal -> {
                GenericViewHolder(
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.swipe_to_delete_label,
                        parent,
                        false
                    ) as AppCompatTextView
                )
            }
            else -> {
                // The holder class is chosen from the mode at creation time.
                when (mode) {
                    Mode.PREVIEW -> {
                        BagPreviewViewHolder(
                            LayoutInflater.from(parent.context).inflate(R.layout.row_bag_overview, parent, false),
                            listener
                        )
                    }
                    Mode.FULL -> {
                        BagFullViewHolder(
                            BagOverviewRowBinding.inflate(LayoutInflater.from(parent.context), parent, false),
                            listener,
                            swipeToDeleteEnabled
                        )
                    }
                }
            }
        }

    }

    private fun hasContentAsset() = contentAssetId != null

    /**
     * Needs both the constructor flag and brand support, so one check here governs the row count,
     * the positions and the swipe helper.
     */
    private fun isSwipeToDeleteEnabled() = swipeToDeleteEnabled && isSwipeToDeleteSupported()

    /**
     * The listener gets the raw adapter position plus the item at the offset index, and nothing is
     * removed here.
     */
    override fun removeItem(position: Int) {
        val computedPosition =
            position + computeItemOffset(hasContentAsset(), isSwipeToDeleteEnabled())
        listener.onItemSwiped(position, items[computedPosition])
    }

    /**
     * Adding or removing the asset shifts every position, so the whole list is redrawn.
     */
    fun setContentAssetId(contentAssetId: String?) {
        this.contentAssetId = contentAssetId
        notifyDataSetChanged()
    }

    /**
     * No refresh is triggered; the new flags appear only after a later notify.
     */
    fun setHazardousItemIds(hazardousItemIds: List<String>) {
        this.hazardousItemIds = hazardousItemIds
    }

    /**
     * Also skips notify, so the count and rows stay out of date until something else refreshes.
     */
    fun setItems(items: List<ProductItem>) {
        this.items = items
    }

    fun switchToFullMode() {
        mode = Mode.FULL
        notifyDataSetChanged()
    }

    fun switchToPreviewMode() {
        mode = Mode.PREVIEW
        notifyDataSetChanged()
    }

    /**
     * Sets the hazards and the items together and redraws once.
     */
    fun setItemsWithHazards(items: ArrayList<ProductItem>, hazardousItems: List<String>) {
        this.hazardousItemIds = hazardousItems
        this.items = items
        this.notifyDataSetChanged()
    }

    /**
     * Clears the hazard flags so no replaced product keeps a stale warning.
     */
    fun replaceItems(items: List<ProductItem>) {
        this.hazardousItemIds = emptyList()
        this.items = items
        this.notifyDataSetChanged()
    }

    /**
     * Each header row removes one from the offset: both headers give -2, either one gives -1, and
     * neither gives 0.
     */
    private fun computeItemOffset(
        hasContentAsset: Boolean,
        hasSwipeToDelete: Boolean
    ) = when {
        hasContentAsset && hasSwipeToDelete -> -2
        hasContentAsset || hasSwipeToDelete -> -1
        else -> 0
    }

    interface BagOverviewListener {
        fun onContentLinkClicked(
            view: View,
            linkTarget: String,
            linkText: String?,
            url: String,
            aLink: Array<String>?
        )

        /**
         * The delete-related callbacks receive the adapter position and the product that was
         * swiped.
         */
        fun canSwipeToDelete(): Boolean
        fun onProductSelected(product: ProductItem)
        fun onItemSwiped(position: Int, item: ProductItem)
        fun onMoreInfoRequested()
        fun onProductClicked(product: ProductItem)

    }
}
