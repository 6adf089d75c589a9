/*
 * Binds one selectable wish-list row and tracks its part in a multi-select mode shared with the
 * adapter. bind shows the item at once when its product is already loaded; otherwise it fetches
 * the product and binds only if the holder still shows that item. The selected set is passed in
 * and shared by every holder, so a selection change made here is seen by the whole list. The
 * adapter's selectionMode flag decides whether a row tap toggles selection or opens the product.
 */
package app.product

import android.content.res.Resources
import android.view.View
import android.view.ViewTreeObserver
import androidx.recyclerview.widget.RecyclerView
import app.databinding.RowWishlistItemSingleBinding
import app.ui.ContextUtils
import app.ui.HtmlUtils
import app.ui.BrandUtils.isBoohoomanBrand
import com.lanvetro.app.checkout.CheckoutActivity
import com.lanvetro.mobile.service.retro.model.CustomerProductListItem
import com.gpshopper.boohooman.R
import com.github.florent37.viewanimator.ViewAnimator
import androidx.core.content.ContextCompat
import java.util.HashSet

class SelectableItemViewHolder(val binding: RowWishlistItemSingleBinding, val wishListAdapter: ProductListAdapter,
                               val selectedItemsReference: HashSet<CustomerProductListItem>, val listener: ProductListAdapter.ItemActionListener) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Sizes the image once, on its first pre-draw, with height = width × the usual_image_ratio
     * dimension; for example, width 300 and ratio 1.5 give 450. The listener removes itself, and
     * returning false cancels this draw so the new height is laid out first.
     */
    init {
        binding.wishlistProductImage.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                binding.wishlistProductImage.viewTreeObserver.removeOnPreDrawListener(this)
                val layoutParams = binding.wishlistProductImage.layoutParams
                layoutParams.height = (binding.wishlistProductImage.width * HtmlUtils.getFloatResource(binding.root.context, R.dimen.usual_image_ratio)).toInt()
                binding.wishlistProductImage.layoutParams = layoutParams
                return false
            }
        })
    }

    /**
     * Item currently shown; async callbacks compare it by identity so a recycled holder does not
     * draw a stale result.
     */
    private var boundItem: CustomerProductListItem? = null

    fun bind(item: CustomerProductListItem) {
        boundItem = item
        item.product?.let {
            bindDetails(item)
        } ?: run {
            val context = binding.root.context
            ProductLoader.loadProductDetails(context, item, object : ProductListAdapter.Callback<CustomerProductListItem> {
                override fun onResult(result: CustomerProductListItem) {
                    if (boundItem === item) bindDetails(item)
                }
            })
        }
    }

    /**
     * Sets no click listener while in selection mode or when the row is hosted by
     * CheckoutActivity.
     */
    private fun bindImageClick(item: CustomerProductListItem, imageUrl: String) {
        if (wishListAdapter.selectionMode) return
        val activity = ContextUtils.getActivity(binding.root.context)
        if (activity !is CheckoutActivity) {
            itemView.setOnClickListener {
                // If product id is null, pass master id as primary one
                onImageClick(item, this@SelectableItemViewHolder, imageUrl, it)
            }
        }
    }

    fun isSelected(item: CustomerProductListItem): Boolean {
        return selectedItemsReference.contains(item)
    }

    /**
     * Returns the selection count after the change; the set ignores duplicate adds and the removal
     * of absent items.
     */
    fun updateSelection(item: CustomerProductListItem, updatedState: Boolean): Int {
        if (updatedState) {
            selectedItemsReference.add(item)
        } else {
            selectedItemsReference.remove(item)
        }
        return selectedItemsReference.size
    }

    /**
     * When this change empties a non-empty selection, the adapter is told to refresh its selection
     * state. In selection mode, unselected rows dim to 80% alpha; outside it, every row is opaque
     * and unchecked. The listener's onEmptyClick is called on every update.
     */
    fun updateSelectionState(item: CustomerProductListItem, updatedState: Boolean, notify: Boolean) {
        val wasNotEmpty = selectedItemsReference.size > 0
        val isEmpty = updateSelection(item, updatedState) == 0
        if (wasNotEmpty && isEmpty) {
            wishListAdapter.refreshSelection(true, false)
        }
        val selected = isSelected(item) and wishListAdapter.selectionMode
        itemView.alpha = if (!selected && wishListAdapter.selectionMode) 0.8f else 1f
        // Check selection state now
        binding.checkbox.isChecked = selected

        if (notify) {
            wishListAdapter.notifyDataSetChanged()
        }

        listener.onEmptyClick()
    }

    /**
     * Reads the adapter's selectionMode and expanded flags before anything changes, and the
     * checkbox, click listener and animation length all follow those prior values. The animation
     * runs for 300 ms when the row was in selection mode without being expanded, or expanded
     * without selection mode; otherwise it runs for 0 ms.
     */
    fun setSelectionMode(item: CustomerProductListItem, selectionModeNew: Boolean) {
        val wasSelectionMode = wishListAdapter.selectionMode
        val wasExpanded = wishListAdapter.expanded
        // Whether selection mode changed
        val changed = !wasExpanded && wasSelectionMode
        val selectionCloseChanged = wasExpanded && !wasSelectionMode
        // Update the adapter if the selection mode has changed
        if (selectionModeNew) {
            wishListAdapter.refreshSelection(wasSelectionMode, false)
        }
        // De-select the current one
        if (!wasSelectionMode && isSelected(item)) {
            updateSelectionState(item, false, false)
        }
        // Clear any selections if not in selection mode any more
        if (!wasSelectionMode) {
            selectedItemsReference.clear()
        }

        ViewAnimator.animate(itemView).duration(if (changed || selectionCloseChanged) 300L else 0L).decelerate().start()
        listener.onEmptyClick()
        val mode = if (wasSelectionMode) View.VISIBLE else View.GONE
        binding.checkbox.visibility = mode
        itemView.setOnClickListener(if (wasSelectionMode) View.OnClickListener {
            onSelectClick(this@SelectableItemViewHolder, item, it)
        } else null)
    }

    fun bindDetails(item: CustomerProductListItem) {
        val product = item.product
        val selectedColorId = product.getColorIdFromProductId(product.id, item.product_id)
        product.selectedColorId = selectedColorId
        // Falls back to a third of the screen width while the image view is not yet measured; for
        // example, 1080 px gives 360.
        val imageHeight = if (binding.wishlistProductImage.height > 0) binding.wishlistProductImage.height else Resources.getSystem().displayMetrics.widthPixels / 3
        val imageUrl = product.getImageUrl(binding.root.context, imageHeight)

        ProductLoader.loadImage(binding.root.context, binding.wishlistProductImage, imageUrl)
        // Reapplies this item's stored selection to the recycled row.
        updateSelectionState(item, isSelected(item), false)
        // Set up the "Out of Stock" display label
        if (item.isOrderable() || item.isPremier()) {
            binding.outOfStockText.visibility = View.GONE
        } else {
            if (item.stock == null || item.stock == 0) {
                binding.outOfStockText.visibility = View.VISIBLE
            } else {
                binding.outOfStockText.visibility = View.GONE
            }
        }

        // Price and divider are shown only when the brand check passes; otherwise the price view
        // is hidden.
        if(isBoohoomanBrand()) {
            binding.wishlistProductPrice.currency = item.product.currency
            binding.wishlistProductPrice.setPrices(item.product.getBasePriceForColor(selectedColorId),
                item.product.getPromoPriceForColor(selectedColorId))
            binding.divider.visibility = View.VISIBLE
            binding.root.background = ContextCompat.getDrawable(binding.root.context, R.drawable.bg_unpreferred)
        } else {
            binding.wishlistProductPrice.visibility = View.GONE
        }

        bindImageClick(item, imageUrl)
    }

    companion object {
        /**
         * Falls back to the product's master id when the item has no product_id.
         */
        private fun onImageClick(item: CustomerProductListItem, holder: SelectableItemViewHolder, imageUrl: String, view: View) = holder.listener.onContentClick(view, item.product_id ?: item.product.getMasterId(), item.product.selectedColorId, imageUrl, null)
        private fun onSelectClick(holder: SelectableItemViewHolder, item: CustomerProductListItem, view: View) = holder.updateSelectionState(item, !holder.isSelected(item), true)
    }
}
