/*
 * Feeds wishlist products to a RecyclerView behind one or two header rows: position 0 is the
 * content banner, and in grid mode (boohooman brand with layout type 2) position 1 is a
 * swipe-to-delete label. Item rows use itemLayoutType, and a row's data index is its position
 * minus header. Selection state lives in selectionMode, expanded and the selectedItems set, which
 * each SelectableItemViewHolder also receives; each toggle rebinds all rows and passes
 * selectionMode to HomeActivity's edit icon. A swipe goes through removeItem to the listener,
 * leaving items unchanged.
 */
package app.product

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import app.databinding.RowWishlistItemSingleBinding
import app.databinding.WishlistItemBinding
import app.recycler.GenericViewHolder
import app.recycler.SwipeToDeleteCallback
import app.recycler.Swipeable
import app.ui.ContextUtils
import app.ui.BrandUtils.isBoohoomanBrand
import com.lanvetro.app.home.HomeActivity
import com.lanvetro.app.views.contentslot.ContentAssetView
import com.lanvetro.mobile.service.retro.model.CustomerProductListItem
import com.gpshopper.boohooman.R

/** Binds a list of wishlist/product items */
class ProductListAdapter(
    private val context: Context,
    private val listener: ItemActionListener
) : RecyclerView.Adapter<ViewHolder>(), Swipeable {
    /**
     * Set in onAttachedToRecyclerView; the selection toggles post to it, so they must not run
     * before the adapter is attached.
     */
    private lateinit var recyclerView: RecyclerView
    /**
     * Non-null only while attached in grid mode; detach clears it so the old RecyclerView stops
     * handling swipes.
     */
    private var touchHelper: ItemTouchHelper? = null
    @kotlin.jvm.JvmField
    val items: MutableList<CustomerProductListItem> = ArrayList()
    /**
     * Handed by reference to every SelectableItemViewHolder, so the holders and setSelectionState
     * work on one set; items are matched by their equals and hashCode.
     */
    @JvmField
    val selectedItems: HashSet<CustomerProductListItem> = HashSet<CustomerProductListItem>()

    /**
     * Tracks whether selection mode is (de)activated
     */
    @JvmField
    var selectionMode: Boolean = false

    /**
     * Set to the opposite of selectionMode when a toggle happens, then flipped by the posted
     * deferred step, so once that step runs it equals selectionMode.
     */
    @JvmField
    var expanded: Boolean = false
    private var bannerContent: String? = null
    /**
     * The default 3 gives plain item rows; 2 turns on grid mode only on the boohooman brand, which
     * adds the label header.
     */
    @JvmField
    var itemLayoutType: Int = 3

    init {
        // Stable ids let RecyclerView keep item views across the many notifyDataSetChanged calls,
        // so getItemId must give each row a fixed id.
        setHasStableIds(true)
    }

    fun setContentSlotId(content: String?) {
        bannerContent = content
        // The banner is always row 0, so only that row is rebound.
        notifyItemChanged(0)
    }

    fun setItems(list: MutableList<CustomerProductListItem>?) {
        items.clear()
        // The list must be non-null; the old items are cleared first and the new references
        // copied, so later changes to the caller's list do not reach the adapter.
        items.addAll(list!!)
        notifyDataSetChanged()
    }

    fun getItems(): List<CustomerProductListItem> = items

    fun getSelectedItems(): Set<CustomerProductListItem> = selectedItems

    fun isSelectionMode(): Boolean = selectionMode

    /** Enters or leaves selection mode; nothing happens when it is already in that state. */
    fun setSelectionMode(enabled: Boolean) {
        if (selectionMode != enabled) toggleSelectionMode()
    }

    /** Selects every item, or clears the selection, then refreshes the rows. */
    fun setSelectionState(selected: Boolean, animate: Boolean) {
        // Selecting copies the current items into the set; items added later start unselected.
        if (selected) selectedItems.addAll(items) else selectedItems.clear()
        refreshSelection(selected, animate)
    }

    /** The item row type: 1 selectable tiles, 2 rows with their own actions. */
    fun getViewMode(): Int = itemLayoutType

    fun setViewMode(mode: Int) {
        // A full refresh is needed because the mode changes the item view type and, on the
        // boohooman brand, the number of header rows.
        itemLayoutType = mode
        notifyDataSetChanged()
    }

    /**
     * Without animate no row is rebound, but the HomeActivity edit icon is still refreshed.
     */
    fun refreshSelection(toggled: Boolean, animate: Boolean) {
        if (animate) {
            notifyDataSetChanged()
        }

        updateHomeActivity()
    }

    fun updateHomeActivity() {
        // Hosts other than HomeActivity are left alone.
        val activity: Activity? = ContextUtils.getActivity(this.context)

        if (activity is HomeActivity) {
            activity.updateEditIcon(this.selectionMode)
        }
    }

    fun toggleSelectionMode() {
        // Example: leaving selection mode sets selectionMode false and expanded true at once; the
        // posted step then flips expanded to false.
        selectionMode = !selectionMode
        expanded = !selectionMode
        notifyDataSetChanged()
        // Defer the change until after we have updated the RecyclerView
        recyclerView.post(Runnable {
            toggleExpandedDeferred()
        })
        updateHomeActivity()
    }

    override fun isSwipeable(position: Int): Boolean {
        // Only type-2 rows report as swipeable, so the banner (4) and label (5) never do.
        return getItemViewType(position) == 2
    }

    override fun getItemCount(): Int {
        // An empty list shows no rows, not even the banner; otherwise 4 items in grid mode give 2
        // + 4 = 6 rows.
        return if (!hasItems()) 0 else header + items.size
    }

    override fun getItemId(position: Int): Long {
        return when {
            // Header rows take the fixed ids 0 and 1; an item row's id is the hash of its item's
            // id, found at position minus header.
            position == 0 -> 0
            (isGridMode && position == 1) -> 1
            else -> items.get(position - header)!!.id.hashCode().toLong()
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Header item
        return when {
            // Example in grid mode: 0 is the banner (4), 1 the label (5), and from 2 on each row
            // has type itemLayoutType.
            position == 0      -> 4
            (position == 1 && isGridMode) -> 5
            else           -> itemLayoutType
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
        // Checked at each attach. WishlistFragment.setViewMode sets the adapter again on every mode
        // switch, so the helper of the previous attach is dropped in onDetachedFromRecyclerView.
        if (isGridMode) {
            // The callback receives this adapter through the Swipeable interface, whose
            // isSwipeable and removeItem are implemented here.
            touchHelper = ItemTouchHelper(SwipeToDeleteCallback(this)).also { it.attachToRecyclerView(recyclerView) }
            val animator = DefaultItemAnimator()
            recyclerView.setItemAnimator(animator)
        }
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        touchHelper?.attachToRecyclerView(null)
        touchHelper = null
    }

    private fun onItemLongClick(holder: SelectableItemViewHolder, item: CustomerProductListItem, v: View?): Boolean {
        // Same flip as toggleSelectionMode, but the long-pressed holder is updated at once and the
        // deferred step also refreshes the HomeActivity icon.
        selectionMode = !selectionMode
        expanded = !selectionMode
        holder.setSelectionMode(item, selectionMode)

        if (selectionMode) {
            // Runs only when the long press enters selection mode, not when it leaves it.
            holder.updateSelectionState(item, true, true)
        }

        notifyDataSetChanged()
        // Defer the change until after we have updated the RecyclerView
        recyclerView.post(Runnable {
            toggleSelectionDeferred()
        })
        // Returning true consumes the long press, so no ordinary click follows it.
        return true
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            4 -> {
                // Without content the banner row stays in the list but is hidden with GONE, so
                // positions and the header count do not change.
                if ((bannerContent != null)) {
                    val cav: ContentAssetView = holder.itemView as ContentAssetView
                    cav.loadAsset(bannerContent!!)
                    holder.itemView.setVisibility(View.VISIBLE)
                } else {
                    holder.itemView.setVisibility(View.GONE)
                }
            }

            2, 3 -> {
                val wishListHolder: WishListItemViewHolder = holder as WishListItemViewHolder
                // The flag is true for the last item, whatever the header size.
                wishListHolder.bind(items.get(toDataIndex(position)), toDataIndex(position) == items.size - 1)
            }

            1 -> {
                val holder: SelectableItemViewHolder = holder as SelectableItemViewHolder
                // Layout type 1 means grid mode is off, so header is 1 and position 3 binds
                // items[2].
                val item: CustomerProductListItem = items.get(position - this.header)
                holder.setSelectionMode(item, selectionMode)
                holder.bind(items.get(position - this.header))
                // Set again on every bind so the listener captures the item this recycled holder
                // now shows.
                holder.itemView.setOnLongClickListener(View.OnLongClickListener { v: View? ->
                    onItemLongClick(
                        holder,
                        item,
                        v
                    )
                })
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        when (viewType) {
            4 -> {
                val cav: ContentAssetView = ContentAssetView(this.context)
                return GenericViewHolder(cav)
            }

            2 -> {
                // Inflated against the parent, unlike type 1 and the default case, so the row gets
                // layout params from the RecyclerView.
                val gridBinding: WishlistItemBinding =
                    WishlistItemBinding.inflate(LayoutInflater.from(this.context), parent, false)
                return WishListItemViewHolder(
                    gridBinding,
                    this.listener
                )
            }

            5 -> {
                // The label layout's root must be an AppCompatTextView or this cast throws.
                val label: AppCompatTextView = LayoutInflater.from(parent.getContext())
                    .inflate(
                        R.layout.swipe_to_delete_label,
                        parent,
                        false
                    ) as AppCompatTextView
                return GenericViewHolder(label)
            }

            1 -> {
                val viewBinding: RowWishlistItemSingleBinding =
                    RowWishlistItemSingleBinding.inflate(LayoutInflater.from(this.context))
                return SelectableItemViewHolder(
                    viewBinding,
                    this, selectedItems, this.listener
                )
            }

            else -> {
                // Type 3 and every other unmatched value land here.
                val itemBinding: WishlistItemBinding =
                    WishlistItemBinding.inflate(LayoutInflater.from(this.context))
                return WishListItemViewHolder(
                    itemBinding,
                    this.listener
                )
            }
        }
    }

    override fun removeItem(position: Int) {
        if (items != null) {
            // Converts the adapter position to a data index; the item is not removed from items
            // here, only passed to the listener.
            val item: CustomerProductListItem? = items.get(position - header)

            if (item != null) {
                listener.onItemRemoved(position, item)
            }
        }
    }

    fun toDataIndex(position: Int): Int {
        return position - this.header
    }

    val header: Int
        get() = 1 + (if (isGridMode) 1 else 0)

    fun hasItems(): Boolean {
        return (items != null && !items.isEmpty())
    }

    val isGridMode: Boolean
        get() = (isBoohoomanBrand() && (itemLayoutType == 2))

    fun getSpanSize(position: Int): Int {
        // The banner at position 0 takes 3 spans; every other row, the grid label included, takes
        // 1.
        return if ((position == 0)) 3 else 1
    }

    private fun toggleSelectionDeferred() {
        // Runs after the rebind posted by onItemLongClick, so the HomeActivity icon sees the final
        // selectionMode.
        expanded = !expanded
        updateHomeActivity()
    }

    private fun toggleExpandedDeferred() {
        expanded = !expanded
    }

    /**
     * Row and swipe callbacks; the adapter itself calls only onItemRemoved and passes the listener
     * to the holders for the rest.
     */
    interface ItemActionListener {
        fun onItemSelected(item: CustomerProductListItem)
        fun onItemRemoved(position: Int, item: CustomerProductListItem)
        fun onItemEdit(item: CustomerProductListItem)
        fun onItemDelete(item: CustomerProductListItem)
        fun onContentClick(contentAssetView: View?, productId: String?, selectedColorId: String?, title: String?, productSetList: Array<String>?)
        fun onEmptyClick()
    }

    interface Callback<T> {
        fun onResult(result: T)
    }

    companion object {
        private val TAG: String = ProductListAdapter::class.java.simpleName
    }
}
