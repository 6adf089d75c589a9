/*
 * Item decoration that gives every item the same fixed pixel offsets on each side. It can
 * optionally raise each item with an elevation.
 */
package app.recycler

import android.graphics.Rect
import android.util.TypedValue
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.core.view.ViewCompat
class EdgeSpacingDecoration(private val top: Int = 0,
                            private val bottom: Int = 0,
                            private val left: Int = 0,
                            private val right: Int = 0,
                            private val elevated: Boolean = false) : RecyclerView.ItemDecoration() {
    /**
     * Offsets do not depend on position, so neighbours are separated by bottom plus top. With 8
     * and 8, for example, the gap is 16 px.
     */
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.left = left
        outRect.right = right
        outRect.bottom = bottom
        outRect.top = top
        // When elevated, 4dp converted to pixels for this display is also passed to ViewCompat.setElevation for
        // each item.
        if (elevated) {
            ViewCompat.setElevation(view, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    4f, view.context.resources.displayMetrics))
        }
    }
}
