package app.plp.rows

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.product2.BaseProduct
import com.lanvetro.app.shop.plp.products.RowType

/**
 * Base class for all view holders that have to bind products.
 */
abstract class ProductRowViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * product is never null here. rowType is passed so one holder can adapt to the current layout.
     */
    abstract fun bind(product: BaseProduct, position: Int, rowType: RowType)
}
