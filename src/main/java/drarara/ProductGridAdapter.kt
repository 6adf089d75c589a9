/*
 * Splits a flat product list into rows of up to six and shows each row as a nested three-column
 * grid of product cards. setData rebuilds the rows from scratch, and onBindViewHolder hands one
 * row's products to ProductGridViewHolder. The holder resets its inner RecyclerView's decorations,
 * layout manager and adapter on every bind. The rowIndex and addedCount counters are read and
 * written only inside setData.
 */
package drarara

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gpshopper.boohooman.R
import app.content2.ContentActions
import app.databinding.ItemRecyclerBinding
import app.product2.BaseProduct
import app.productlist.ProductCarouselAdapter
import app.recycler.SpacingDecoration
import app.ui.BrandUtils.usesGridDividers

class ProductGridAdapter(
    private val callback: ContentActions?): RecyclerView.Adapter<ProductGridAdapter.ProductGridViewHolder>() {

    /**
     * One entry per block of up to six products; setData rebuilds it.
     */
    var rows = ArrayList<ProductRow>()
    private var rowIndex = 0
    private var addedCount = 0

    override fun getItemCount(): Int = rows.size

    /**
     * Resets all state, then fills a row until it holds six items; the next product closes that
     * row and starts a new one. For example, 14 products give rows of 6, 6 and 2, with the last
     * row added after the loop. Empty data leaves no rows. This method makes no notify call
     * itself.
     */
    fun setData(data: ArrayList<BaseProduct>){
        rows.clear()
        rowIndex = 0
        addedCount = 0
        val rowItems = ArrayList<BaseProduct>()
        data.forEach {product ->
           // each row holds 6 items
            if (rowItems.size < 6 && addedCount < data.size) {
                rowItems.add(product)
                addedCount++
            } else if (rowItems.size == 6 && addedCount < data.size) {
                // fill rows
                rows.add(rowIndex, ProductRow(ArrayList(rowItems)))
                rowItems.clear()
                rowItems.add(product)
                rowIndex++
                addedCount++
            }
        }

        // add any left items
        if (rowItems.isNotEmpty())
            rows.add(rowIndex, ProductRow(ArrayList(rowItems)))
    }

    override fun onBindViewHolder(holder: ProductGridViewHolder, position: Int) {
        holder.bind(rows[position].items, callback)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductGridViewHolder {
        val binding =  ItemRecyclerBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ProductGridViewHolder(binding, callback)
    }


    /**
     * Each row holds its own copy of its products.
     */
    inner class ProductRow(val items: ArrayList<BaseProduct>)

    class ProductGridViewHolder(val binding: ItemRecyclerBinding, private val callback: ContentActions?): RecyclerView.ViewHolder(binding.root) {
        fun bind(data: ArrayList<BaseProduct>,callback: ContentActions?) {
            binding.itemRecycler.apply {
                val columnCount = 3
                // Each card is a third of the screen width; for example 1080 px gives 360 px.
                val imageSize = context.resources.displayMetrics.widthPixels / 3
                val layoutManager = GridLayoutManager(context, columnCount)
                // Half the default padding when grid dividers are off, otherwise 1.
                val spacing = if (!usesGridDividers()) {
                    resources.getDimensionPixelSize(R.dimen.default_view_padding_half)
                } else 1

                val horizontalDividerItemDecoration = DividerItemDecoration(context, DividerItemDecoration.HORIZONTAL)
                horizontalDividerItemDecoration.setDrawable(context.resources.getDrawable(R.drawable.divider))

                val verticalDividerItemDecoration = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
                verticalDividerItemDecoration.setDrawable(context.resources.getDrawable(R.drawable.divider))

                // A recycled row still holds the decorations of its last bind.
                while (itemDecorationCount > 0) {
                    removeItemDecorationAt(0)
                }
                // Either spacing or dividers is used. With dividers, the horizontal and vertical
                // decorations are each added twice, once through the overload whose -1 index
                // appends.
                if (!usesGridDividers()){
                    addItemDecoration(SpacingDecoration(columnCount, spacing))
                } else {
                    addItemDecoration(horizontalDividerItemDecoration, -1)
                    addItemDecoration(horizontalDividerItemDecoration)
                    addItemDecoration(verticalDividerItemDecoration, -1)
                    addItemDecoration(verticalDividerItemDecoration)
                }

                this.layoutManager = layoutManager
                // A new ProductCarouselAdapter is created per bind in carousel mode, with the card
                // size as gridSpan; six items fill two grid lines of three.
                adapter =
                    ProductCarouselAdapter(
                        dataSet = data,
                        listener = callback,
                        gridSpan = imageSize,
                        carousel = true
                    )
            }
        }
    }
}
