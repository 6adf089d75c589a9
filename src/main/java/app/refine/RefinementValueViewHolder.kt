/*
 * Binds one refinement value row with its label, its hit count in parentheses, and a background
 * colour that marks whether it is selected. A click flips the highlight at once and reports the
 * new state to the caller's callback.
 */
package app.refine

import androidx.recyclerview.widget.RecyclerView
import app.databinding.ViewFilterRowBinding
import app.product.filter.RefinementPair
import com.lanvetro.mobile.service.retro.model.product.PDPProduct
import com.gpshopper.boohooman.R

class RefinementValueViewHolder(val binding: ViewFilterRowBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun bindRefinement(
        refinementAdapterModel: RefinementPair,
        highlighted: Boolean,
        onRefinementToggled: (RefinementPair, Boolean) -> Unit
    ) {
        itemView.setOnClickListener {
            // The flipped state comes from the value captured at bind time, so repeated clicks
            // report the same state until the row is bound again.
            setHighlighted(!highlighted)
            onRefinementToggled.invoke(refinementAdapterModel, !highlighted)
        }

        // refinementValue must be set here; a null value throws NullPointerException.
        bindValue(refinementAdapterModel.refinementValue!!)

        setHighlighted(highlighted)
    }

    fun bindValue(value: PDPProduct.RefinementValue) {
        bindLabel(value.label)

        bindHitCount(value.hit_count.toString())
    }

    fun bindHitCount(count: String) {
        // A hit count of 12 shows as "(12)".
        binding.filterCount.text = String.format("(%s)", count)
    }

    fun bindLabel(label: String) {
        binding.filterName.text = label
    }

    fun setHighlighted(highlighted: Boolean) {
        if (!highlighted) {
            binding.filterRow.setBackgroundResource(R.color.filterBackground)
        } else {
            binding.filterRow.setBackgroundResource(R.color.filterHighlight)
        }
    }
}
