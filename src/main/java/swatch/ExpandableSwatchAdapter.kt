/*
 * Shows a product's colour swatches, capped at visibleLimit until the user expands the list.
 * getItemCount and onBindViewHolder share the expanded flag. While the list is collapsed and there
 * are more swatches than the limit, the last visible slot becomes an expand control instead of a
 * swatch. Tapping that slot sets expanded and rebinds the whole list. A swatch tap writes
 * selectedColorId on the shared product, redraws every row and passes the new id to onSelected.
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
import app.ui.BrandUtils.isLargeScreen
import com.bumptech.glide.RequestManager
import com.gpshopper.boohooman.R

class ExpandableSwatchAdapter(context: Context,
                              private val visibleLimit: Int,
                              private val product: BaseProduct,
                              private val onSelected: (String) -> Unit) : RecyclerView.Adapter<ExpandableSwatchViewHolder>() {

    /**
     * This one request manager is built from the constructor context and used for every load and
     * clear, and each load skips Glide's memory cache.
     */
    private val glideRequests: RequestManager = Glide.with(context).applyDefaultRequestOptions(RequestOptions().skipMemoryCache(true))

    /**
     * Set only to true, by the expand slot's click, and never reset here, so once expanded the
     * list stays at full length.
     */
    private var expanded = false

    override fun getItemCount(): Int {
        // For example, 10 swatches with a limit of 6 gives 6 rows while collapsed and 10 once
        // expanded. With 4 swatches and a limit of 6 there are 4 rows either way.
        return product.colorSwatches.size.let {
            when {
                it <= visibleLimit -> it
                it > visibleLimit && expanded -> it
                else -> visibleLimit
            }
        }
    }

    override fun onBindViewHolder(holder: ExpandableSwatchViewHolder, position: Int) {
        val imageView = holder.binding.swatchImage

        // With a limit of 6 and 10 swatches while collapsed, position 5 is the last item and there
        // are more items, so it becomes the expand slot. After expanding, position 5 fails both
        // flags and falls to the final branch as a normal swatch. With 4 swatches no position
        // equals 5, so every row binds as a swatch.
        val isLastItem = position == visibleLimit - 1
        val hasMoreItems = product.colorSwatches.size > visibleLimit
        val shouldBindSwatch = !isLastItem || (isLastItem && !hasMoreItems)
        val shouldSetClickListener = isLastItem && hasMoreItems && !expanded

        if (shouldBindSwatch) {
            bindSwatch(imageView, holder, position)
        } else if (shouldSetClickListener) {
            // The last visible slot expands the list to show all swatches
            glideRequests.clear(imageView)
            // The frame is hidden here because a recycled holder may still show the frame from a
            // selected swatch.
            holder.binding.swatchSelectedFrame.visibility = View.INVISIBLE
            holder.itemView.apply {
                setOnClickListener {
                    expanded = true
                    // A full refresh is needed because getItemCount now returns the full swatch
                    // count instead of visibleLimit.
                    notifyDataSetChanged()
                }
            }
        } else {
            bindSwatch(imageView, holder, position)
        }

        // The expand slot gets default_view_padding on every side. Every other row is reset to 0
        // because holders are recycled between the two kinds of slot.
        if (isLargeScreen()) {
            val padding = if (shouldSetClickListener)
                holder.itemView.context.resources.getDimension(R.dimen.default_view_padding).toInt()
            else
                0
            holder.binding.swatchImage.setPadding(padding, padding, padding, padding)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ExpandableSwatchViewHolder {
        val binding = SwatchPreviewBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ExpandableSwatchViewHolder(binding)
    }

    /**
     * Builds the thumbnail URL from the product id and the swatch's value and name at
     * swatch_size_pdp pixels, then loads it into the image view.
     */
    private fun bindSwatch(imageView: ImageView, holder: ExpandableSwatchViewHolder, position: Int) {
        val url = ImageUrlBuilder.buildThumbnailUrl(
                imageView.context,
                product.productId,
                product.colorSwatches[position].value,
                product.colorSwatches[position].name,
                imageView.context.resources.getDimensionPixelSize(R.dimen.swatch_size_pdp)
        )

        glideRequests.load(url).into(imageView)

        // The frame is shown only when this swatch's value equals the product's selectedColorId.
        holder.binding.swatchSelectedFrame.visibility = if (product.colorSwatches[position].value == product.selectedColorId) View.VISIBLE else View.INVISIBLE

        // This listener replaces the expand listener on a rebound holder, because root is the item
        // view. The tap stores the swatch value on the product and rebinds all rows so the frame
        // moves. Then it passes the id it just assigned to onSelected.
        holder.binding.root.setOnClickListener {
            product.selectedColorId = product.colorSwatches[position].value
            notifyDataSetChanged()
            onSelected.invoke(product.selectedColorId!!)
        }
    }
}
