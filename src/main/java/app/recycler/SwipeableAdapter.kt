/*
 * Base adapter that owns a mutable list and installs swipe-to-delete on each RecyclerView it is
 * attached to. A swipe removes the item from dataSet, records it and its position in
 * lastRemovedItem and lastRemovedPosition, and tells the Callback.
 */
package app.recycler

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

abstract class SwipeableAdapter<VH : RecyclerView.ViewHolder, Item>(
        val dataSet: MutableList<Item>,
        val callback: Callback<Item>
) : RecyclerView.Adapter<VH>(), Swipeable  {
    var lastRemovedItem: Item? = null
    var lastRemovedPosition: Int = 0
    /**
     * Holds one helper per attached RecyclerView, so detaching from one view unhooks only that
     * view's swipe handling.
     */
    private val touchHelpers = mutableMapOf<RecyclerView, ItemTouchHelper>()

    interface Callback<Item> {
        fun onItemRestored(item: Item)
        fun onItemRemoved(item: Item)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        touchHelpers[recyclerView] = ItemTouchHelper(SwipeToDeleteCallback(this)).also { it.attachToRecyclerView(recyclerView) }
        recyclerView.itemAnimator = DefaultItemAnimator()
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        touchHelpers.remove(recyclerView)?.attachToRecyclerView(null)
    }

    /**
     * onItemRemoved runs before the item leaves dataSet, so during the callback the list still
     * holds the item at position.
     */
    override fun removeItem(position: Int) {
        val item = dataSet[position]
        lastRemovedItem = item
        lastRemovedItem?.also {
            callback.onItemRemoved(it)
        }
        lastRemovedPosition = position
        dataSet.removeAt(position)
        notifyItemRemoved(position)
    }
}
