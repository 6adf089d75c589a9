/*
 * Lists every colour swatch of a product and marks a swatch with a cross when its variation value
 * is not orderable. The orderable flag is looked up by position in the first variation attribute's
 * values, so that list and colorSwatches are read as aligned by index. Both kinds of swatch stay
 * selectable. A tap writes selectedColorId on the product, refreshes only the new and previously
 * selected positions, and passes the id to onSwatchSelected. A Glide request manager is obtained
 * on each bind, with the memory cache skipped.
 */
package swatch

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.SwatchPreviewBinding
import com.bumptech.glide.request.RequestOptions
import app.product2.BaseProduct
import app.ui.ImageUrlBuilder
import com.bumptech.glide.Glide
import com.gpshopper.boohooman.BuildConfig
import com.gpshopper.boohooman.R

class OrderableSwatchAdapter(private val product: BaseProduct,
                             private val onSwatchSelected: (String) -> Unit): RecyclerView.Adapter<OrderableSwatchViewHolder>() {

    /**
     * There is one row per swatch, with no cap or expand slot.
     */
    override fun getItemCount(): Int = product.colorSwatches.size

    override fun onBindViewHolder(holder: OrderableSwatchViewHolder, position: Int) = bindSwatch(holder, position)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OrderableSwatchViewHolder =
            OrderableSwatchViewHolder(
                    SwatchPreviewBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )

    private fun bindSwatch(holder: OrderableSwatchViewHolder, position: Int) {
        val imageView = holder.binding.swatchImage

        // Find color attribute or null if there isn't one
        val variationAttr = product.variation_attributes?.get(0)?.values?.get(position)

        val url = ImageUrlBuilder.buildThumbnailUrl(
                imageView.context,
                product.productId,
                product.colorSwatches[position].value,
                product.colorSwatches[position].name,
                imageView.context.resources.getDimensionPixelSize(R.dimen.swatch_size_bottom_sheet)
        )

        if (imageView.context != null) {
            Glide.with(imageView.context).applyDefaultRequestOptions(RequestOptions().skipMemoryCache(true)).load(url).into(imageView)
        }

        // A missing attribute list, a missing values list or a null orderable all count as not
        // orderable, so the swatch gets the cross.
        val isOrderable: Boolean = variationAttr?.orderable ?: false

        if (!isOrderable) {
            holder.binding.notAvailableCross.visibility = View.VISIBLE
            // Only the flavortwo build swaps in the black cross drawable and copies the root's
            // layout width and height so the cross spans the whole swatch.
            if (BuildConfig.FLAVOR == "flavortwo") {
                holder.binding.notAvailableCross.setImageDrawable(
                    holder.binding.root.context.getDrawable(R.drawable.ic_crossout_black)
                )
                val layoutParams = holder.binding.notAvailableCross.layoutParams
                layoutParams.height = holder.binding.root.layoutParams.height
                layoutParams.width = holder.binding.root.layoutParams.width
                holder.binding.notAvailableCross.layoutParams = layoutParams
            }

            // The previous selected index is read before the product changes, so both the old and
            // the new row are refreshed. For example, with 2 selected, tapping 5 refreshes 5 and
            // then 2. When nothing was selected, getIndexOfColor gives null and only the tapped
            // row refreshes.
            holder.binding.root.setOnClickListener {
                val selectedColor = product.getIndexOfColor(product.selectedColorId)
                product.selectedColorId = product.getColorAt(position)
                notifyItemChanged(position)
                selectedColor?.let { notifyItemChanged(it) }
                onSwatchSelected.invoke(product.selectedColorId!!)
            }

            // The frame is visible only at the index of the selected colour, and a null index
            // hides it on every row.
            val selectedColor = product.getIndexOfColor(product.selectedColorId)

            holder.binding.swatchSelectedFrame.visibility =
                    if (selectedColor != null && position == selectedColor) {
                        View.VISIBLE
                    }
                    else {
                        View.INVISIBLE
                    }
        }
        else {
            // GONE takes the cross out of layout entirely, and it must be set here because holders
            // recycled from non-orderable rows still have it visible.
            holder.binding.notAvailableCross.visibility = View.GONE

            val selectedColor = product.getIndexOfColor(product.selectedColorId)

            holder.binding.swatchSelectedFrame.visibility =
                    if (selectedColor != null && position == selectedColor) {
                        View.VISIBLE
                    }
                    else {
                        View.INVISIBLE
                    }

            // This listener behaves the same as the non-orderable one and is set on itemView,
            // which is the same view as binding.root.
            holder.itemView.setOnClickListener {
                val selectedColor = product.getIndexOfColor(product.selectedColorId)
                product.selectedColorId = product.getColorAt(position)
                notifyItemChanged(position)
                selectedColor?.let { notifyItemChanged(it) }
                onSwatchSelected.invoke(product.selectedColorId!!)
            }
        }
    }
}
