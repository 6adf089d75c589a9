/*
 * Supplies a product list to a RecyclerView through one of two holders, chosen by the carousel
 * flag: CarouselViewHolder when true, ProductSliderViewHolder otherwise. Every position returns
 * the same view type, so one adapter never mixes the two. A non-null selectedPositions puts the
 * holders into selectable mode, and compact reaches only the slider holder.
 */
package app.productlist

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.content2.ContentActions
import app.databinding.ItemProductDoubleCarouselBinding
import app.databinding.ItemProductSliderBinding
import app.product2.BaseProduct
import com.lanvetro.app.zalmelin.adapter.ViewType

class ProductCarouselAdapter(
    private val dataSet: ArrayList<BaseProduct>,
    private val listener: ContentActions?,
    private val selectedPositions: ArrayList<Int>? = null,
    private val gridSpan: Int,
    private val compact: Boolean = false,
    private val carousel: Boolean
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount() = dataSet.size

    override fun getItemViewType(position: Int): Int {
        return if (!carousel) {
            ViewType.SLIDER.ordinal
        } else {
            ViewType.CAROUSEL.ordinal
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // In slider mode selectedPositions is indexed by position. When it is non-null, it needs
        // at least as many entries as dataSet.
        if (carousel) {
            (holder as CarouselViewHolder).bind(listener, dataSet[position], selectedPositions != null, gridSpan)
        } else {
            (holder as ProductSliderViewHolder).bind(
                listener, dataSet[position], selectedPositions != null, selectedPositions?.get(position),
                gridSpan, position, dataSet.size
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // viewType is the ViewType ordinal from getItemViewType, turned back into the enum here.
        return when (ViewType.values()[viewType]) {
            ViewType.CAROUSEL -> {
                val binding = ItemProductDoubleCarouselBinding.inflate(inflater, parent, false)
                // This branch runs only when carousel is true, so showSale is always true.
                CarouselViewHolder(binding, carousel)
            }
            else -> {
                val binding = ItemProductSliderBinding.inflate(inflater, parent, false)
                ProductSliderViewHolder(binding, compact)
            }
        }
    }
}
