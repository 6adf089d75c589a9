/*
 * Gives each RecyclerView item a right-hand gap of half the default view padding, unless brand
 * spacing is disabled.
 */
package app.productlist

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.BrandUtils.isSpacingDisabled
import com.gpshopper.boohooman.R

class SpacingItemDecoration(private val context: Context) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        if (!isSpacingDisabled()) {
            // Only the right edge is set, and the other offsets are left untouched.
            outRect.right = context.resources.getDimensionPixelSize(R.dimen.default_view_padding_half)
        }
    }

}
