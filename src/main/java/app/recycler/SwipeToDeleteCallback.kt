/*
 * Turns left and right swipes on a RecyclerView into removals reported to a Swipeable. While a row
 * is swiped, it paints a delete-coloured background and a delete icon behind it. Dragging is off:
 * no drag directions are passed and onMove refuses every move. getMovementFlags asks the Swipeable
 * by view type, so only accepted types can be swiped.
 */
package app.recycler

import android.graphics.Canvas
import android.graphics.drawable.ColorDrawable
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.ui.HtmlUtils
import com.gpshopper.boohooman.R
import androidx.core.content.ContextCompat

class SwipeToDeleteCallback(private val adapter: Swipeable) :
        ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT) {
    override fun onMove(rv: RecyclerView, vh: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
        return false
    }

    override fun onSwiped(vh: RecyclerView.ViewHolder, direction: Int) {
        // Removal is left to the Swipeable, keyed by the swiped row's adapter position.
        adapter.removeItem(vh.getAdapterPosition())
    }

    override fun getMovementFlags(rv: RecyclerView, vh: RecyclerView.ViewHolder): Int {
        // isSwipeable receives the row's view type. Returning 0 flags makes the row neither
        // swipeable nor draggable.
        if (adapter.isSwipeable(vh.itemViewType)) return super.getMovementFlags(rv, vh)
        return 0
    }

    override fun onChildDraw(c: Canvas,
                             recyclerView: RecyclerView,
                             viewHolder: RecyclerView.ViewHolder,
                             dX: Float,
                             dY: Float,
                             actionState: Int,
                             isCurrentlyActive: Boolean) {
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)

        val itemView = viewHolder.itemView
        val height = itemView.height

        val deleteIcon = ContextCompat.getDrawable(recyclerView.context, R.drawable.ic_delete)
        val intrinsicWidth = deleteIcon!!.intrinsicWidth
        val intrinsicHeight = deleteIcon.intrinsicHeight

        val background = ColorDrawable()
        background.color = ContextCompat.getColor(recyclerView.context, R.color.bg_delete)

        // The background covers the row's laid-out bounds, which do not include the swipe
        // translation. The strip uncovered by the swipe therefore shows the delete colour.
        background.setBounds(itemView.left, itemView.top, itemView.right, itemView.bottom)
        background.draw(c)

        // Centres the icon vertically. For example, a 120 px row and a 48 px icon give an icon top
        // 36 px below the row's top.
        val deleteIconTop = itemView.top + (height - intrinsicHeight) / 2
        val deleteIconMargin = HtmlUtils.toPixelsFromXdpi(itemView.context, 32)
        val deleteIconBottom = deleteIconTop + intrinsicHeight

        val deleteIconLeft: Int
        val deleteIconRight: Int
        // The icon goes on the side being uncovered. A rightward swipe (dX > 0) places it the
        // toPixelsFromXdpi(32) margin from the left edge. Any other dX, including 0, places it
        // that margin from the right edge.
        if (dX > 0) {
            deleteIconLeft = itemView.left + deleteIconMargin
            deleteIconRight = itemView.left + deleteIconMargin + intrinsicWidth
        } else {
            deleteIconLeft = itemView.right - deleteIconMargin - intrinsicWidth
            deleteIconRight = itemView.right - deleteIconMargin
        }

        deleteIcon.setBounds(deleteIconLeft, deleteIconTop, deleteIconRight, deleteIconBottom)
        deleteIcon.draw(c)

        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
    }
}
