/*
 * Shows every colour swatch of a product as a thumbnail, with a selection frame around the
 * product's selected colour. The frame position comes from getIndexOfColor on the product, read
 * again at each bind. A tap updates selectedColorId on the product, refreshes the previous and the
 * new row, then passes the id to onSelected.
 */
package swatch

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.databinding.SwatchPreviewBinding
import com.bumptech.glide.request.RequestOptions
import app.product2.BaseProduct
import com.bumptech.glide.Glide
import app.ui.ImageUrlBuilder
import com.bumptech.glide.RequestManager
import com.gpshopper.boohooman.R

class SwatchAdapter(context: Context,
                    private val product: BaseProduct,
                    private val onSelected: (String) -> Unit) : RecyclerView.Adapter<SwatchViewHolder>() {

    /**
     * This manager is built once from the constructor context and reused for every row, and each
     * load skips the memory cache.
     */
    private val glideRequests: RequestManager = Glide.with(context).applyDefaultRequestOptions(RequestOptions().skipMemoryCache(true))

    override fun getItemCount(): Int = product.colorSwatches.size

    override fun onBindViewHolder(holder: SwatchViewHolder, position: Int) = bindSwatch(holder.binding.swatchImage, holder, position)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SwatchViewHolder =
            SwatchViewHolder(SwatchPreviewBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    /**
     * Loads the thumbnail at swatch_size_bottom_sheet pixels, built from the product id and the
     * swatch's value and name.
     */
    private fun bindSwatch(view: ImageView, holder: SwatchViewHolder, position: Int) {
        val url = ImageUrlBuilder.buildThumbnailUrl(
                view.context,
                product.productId,
                product.colorSwatches[position].value,
                product.colorSwatches[position].name,
                view.resources.getDimensionPixelSize(R.dimen.swatch_size_bottom_sheet)
        )

        glideRequests.load(url).into(view)

        // A null index, meaning no matching selected colour, leaves the frame hidden on every row.
        val selectedColor = product.getIndexOfColor(product.selectedColorId)

        holder.binding.swatchSelectedFrame.visibility =
                if (selectedColor != null && position == selectedColor) {
                    View.VISIBLE
                }
                else {
                    View.INVISIBLE
                }

        // The old index is captured before reassignment. For example, with 0 selected, tapping 3
        // rebinds rows 0 and 3. Tapping the already selected row notifies that same position
        // twice.
        holder.binding.root.setOnClickListener {
            val selectedColor = product.getIndexOfColor(product.selectedColorId)
            product.selectedColorId = product.getColorAt(position)
            selectedColor?.let { notifyItemChanged(it) }
            notifyItemChanged(position)
            onSelected.invoke(product.selectedColorId!!)
        }
    }
}
