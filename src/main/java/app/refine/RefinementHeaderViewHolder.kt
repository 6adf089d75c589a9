/*
 * Binds the header row of one refinement: its title, a clear button, and the text of its selected
 * values. bindRefinement gives the selected set to a presenter that holds this holder as its view,
 * then asks that presenter to update the label. The two view methods below set the text and also
 * hide or show the clear button.
 */
package app.refine

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.databinding.FilterHeaderBinding
import app.product.filter.RefinementPair
import com.lanvetro.app.shop.search.refine.ecom.adapter.presenter.RefineHeaderViewHolderPresenterLogic

class RefinementHeaderViewHolder(
    val binding: FilterHeaderBinding,
    val onRefinementCleared: (RefinementPair) -> Unit
) : RecyclerView.ViewHolder(binding.root),
    RefinementHeaderView {
    val presenter = RefineHeaderViewHolderPresenterLogic(this)

    fun bindRefinement(refinementAdapterModel: RefinementPair, selectedValues: HashSet<String>?) {
        val refinement = refinementAdapterModel.refinement

        presenter.selectMatchingValues(refinement, selectedValues)

        bindTitle(refinement.label)
        bindClickListener(refinementAdapterModel)
        presenter.updateSelectedLabel()
    }

    fun bindTitle(title: String?) {
        // A null label leaves the old title in place, which a recycled holder may still be
        // showing.
        title?.let {
            binding.filterLabel.text = it
        }
    }

    fun bindClickListener(refinementAdapterModel: RefinementPair) {
        // The listener captures this model, so each rebind replaces it with the current row's
        // refinement.
        binding.filterRowClearFilters.setOnClickListener {
            onRefinementCleared(refinementAdapterModel)
        }
    }

    fun setExpanded(isExpanded: Boolean) {
        // Turns the icon 180 degrees when expanded and back to 0 when collapsed.
        binding.refineHeaderExpandIcon.rotation = if (isExpanded) 180F else 0F
    }

    override fun clearSelectedValues() {
        // Empty text goes with a hidden clear button, so nothing can be cleared.
        binding.selectedFilters.text = ""
        binding.filterRowClearFilters.visibility = View.GONE
    }

    override fun showSelectedValues(joinedSelectedValues: String) {
        binding.filterRowClearFilters.visibility = View.VISIBLE
        binding.selectedFilters.text = joinedSelectedValues
    }

}
