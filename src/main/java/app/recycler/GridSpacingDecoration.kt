/*
 * Item decoration for a grid that starts with header items. Headers get no offsets. Every other
 * item gets spacing below it, plus side offsets chosen from its column and the layout direction.
 */
package app.recycler

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class GridSpacingDecoration(private val spacing: Int,
                            private val spanCount: Int,
                            private val headerCount: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        // Subtracting headerCount makes the first grid item position 0, so each item's column is
        // its position modulo spanCount.
        val position = (view.layoutParams as RecyclerView.LayoutParams).viewAdapterPosition - headerCount
        //if item is header, skip it
        if(position < 0) {
            return
        }
        outRect.bottom = spacing
        // In RTL the first column sits on the right, so each column's left and right values are
        // swapped.
        val rtl = parent.layoutDirection == View.LAYOUT_DIRECTION_RTL
        // Example with spacing 30: the outer side of an edge column gets 30, its inner side 10,
        // and middle columns get 20 on each side. Every gap between columns then totals 30.
        val edgeSpaceSize = (spacing * (1f / 3f)).toInt()
        val middleLeftSpaceSize = (spacing * (2f / 3f)).toInt()
        // Two columns split the centre gap in halves. With spacing 30, each item gets 30 on its
        // outer side and 15 inside, so the centre gap is 30.
        if (spanCount == 2) {
            if (position % 2 == 0) {
                outRect.left = if(rtl) (spacing * 0.5).toInt() else spacing
                outRect.right = if(rtl) spacing else (spacing * 0.5).toInt()
            } else {
                outRect.left = if(rtl) spacing else (spacing * 0.5).toInt()
                outRect.right = if(rtl) (spacing * 0.5).toInt() else spacing
            }
        } else {
            if (position % spanCount == 0) { //left edge
                outRect.left = if(rtl) edgeSpaceSize else spacing
                outRect.right = if(rtl) spacing else edgeSpaceSize
            }  else if (position % spanCount == spanCount - 1) { //right edge
                outRect.right = if(rtl) edgeSpaceSize else spacing
                outRect.left = if(rtl) spacing else edgeSpaceSize
            }
            else {
                outRect.left = middleLeftSpaceSize
                outRect.right = middleLeftSpaceSize
            }
        }
    }
}
