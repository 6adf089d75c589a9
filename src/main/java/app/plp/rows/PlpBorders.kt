/*
 * Applies the product tile border drawable and padding, but only when the brand uses the bordered
 * layout.
 */
package app.plp.rows

import android.content.Context
import android.view.View
import app.ui.BrandUtils.isBorderedLayout
import com.gpshopper.boohooman.R
import androidx.core.content.ContextCompat
object PlpBorders {

    fun applyBorder(view: View, ctx: Context) {
        applyBorderStyle(view, ctx)
    }

    // Draws the tile border only for the bordered layout
    fun applyBorderStyle(view: View, ctx: Context) {
        if (isBorderedLayout()) {
            // Padding goes on the right and bottom edges only, sized by plp_item_border_size. When
            // the layout is not bordered, the view's background and padding are left unchanged.
            val borderSize = ctx.resources.getDimension(R.dimen.plp_item_border_size).toInt()
            view.background = ContextCompat.getDrawable(ctx, R.drawable.row_plp_border)
            view.setPadding(0, 0, borderSize, borderSize)
        }
    }
}
