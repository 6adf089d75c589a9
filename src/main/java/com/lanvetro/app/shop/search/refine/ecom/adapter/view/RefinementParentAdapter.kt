/*
 * Flattens refinements into one list of rows for a RecyclerView: each refinement gets a header
 * row, and the expanded refinement is followed by one row per value. Only one refinement is
 * expanded at a time, tracked by its label. Clicking a header changes the expansion and calls
 * refresh, which rebuilds viewTypes and redraws the list. Binding looks up selection state in
 * selectedFilters by attribute_id, and value toggles and header clears go to the two callbacks.
 * Call refresh after replacing refinements or selectedFilters.
 */
package com.lanvetro.app.shop.search.refine.ecom.adapter.view

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.databinding.FilterHeaderBinding
import app.databinding.ViewFilterRowBinding
import app.product.filter.RefinementPair
import app.refine.RefinementHeaderViewHolder
import app.refine.RefinementValueViewHolder
import app.ui.BrandUtils.isBoohoomanBrand
import com.lanvetro.mobile.service.retro.model.product.PDPProduct.Refinement
import com.gpshopper.boohooman.R

class RefinementParentAdapter(
        var refinements: List<Refinement>,
        var selectedFilters: HashMap<String, HashSet<String>>,
        private val onRefinementToggled: (RefinementPair, Boolean) -> Unit,
        private val onRefinementCleared: (RefinementPair) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Visible rows in order; a pair with a null refinementValue is a header, and any other pair is
     * a value row under its refinement.
     */
    val viewTypes = arrayListOf<RefinementPair>()

    /**
     * Label of the expanded refinement; toggleExpansion sets it back to empty when the same header
     * is clicked again.
     */
    private var expandedLabel: String? = ""

    /**
     * Built at construction so getItemViewType can index viewTypes before the first refresh.
     */
    init {
        rebuildVisibleItems()
    }

    enum class RefineViewType {
        PARENT, CHILD
    }

    private fun toggleExpansion(refinement: Refinement, v: View) {
        // Clicking the expanded header collapses it; clicking another header expands that one and
        // collapses the previous one.
        expandedLabel = if (expandedLabel == refinement.label) "" else refinement.label
        refresh()
    }

    override fun getItemCount(): Int {
        // Counted from refinements rather than viewTypes: 3 refinements, with 4 values under the
        // expanded one, give 7, the same count rebuildVisibleItems produces.
        return refinements.size + (refinements.find { it.label == expandedLabel }?.values?.size ?: 0)
    }

    override fun getItemViewType(position: Int): Int {
        // The enum ordinal is the view type id that onCreateViewHolder matches.
        return if (viewTypes[position].refinementValue == null) RefineViewType.PARENT.ordinal else RefineViewType.CHILD.ordinal
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        when (holder) {
            is RefinementHeaderViewHolder -> {
                val parent = viewTypes[position].refinement
                // The header gets the set of selected value strings for its attribute, or null
                // when none is stored.
                holder.bindRefinement(viewTypes[position], selectedFilters[parent.attribute_id])
                // Set again on every bind because holders are recycled across positions.
                holder.itemView.setOnClickListener { v -> toggleExpansion(parent, v) }

                holder.setExpanded(expandedLabel == parent.label)
                if (isBoohoomanBrand()) {
                    val context = holder.binding.refineParentHeader.context
                    holder.binding.filterLabel.isAllCaps = true
                    holder.binding.selectedFilters.setTextColor(ContextCompat.getColor(context, R.color.secondaryText))
                    holder.binding.selectedFilters.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimension(R.dimen.default_font_size_small))
                }
            }

            is RefinementValueViewHolder -> {
                val parent = viewTypes[position].refinement
                val value = viewTypes[position].refinementValue
                // A value row is selected when its value string is in the set for its parent's
                // attribute_id, and a missing set counts as unselected.
                val isSelected = selectedFilters[parent.attribute_id]?.contains(value!!.value) ?: false
                holder.bindRefinement(viewTypes[position], isSelected, onRefinementToggled)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val context = parent.context

        return if (viewType == RefineViewType.PARENT.ordinal) {
            val binding = FilterHeaderBinding.inflate(LayoutInflater.from(context), parent, false)
            RefinementHeaderViewHolder(binding, onRefinementCleared)
        } else if (viewType == RefineViewType.CHILD.ordinal) {
            val binding = ViewFilterRowBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            RefinementValueViewHolder(binding)
        } else {
            throw Exception("We shouldn't reach here")
        }
    }

    private fun rebuildVisibleItems() {
        // Cleared first so that repeated rebuilds do not duplicate rows.
        viewTypes.clear()

        refinements.forEach {
            viewTypes.add(RefinementPair(it, null))

            if (expandedLabel == it.label) {
                if (it.values != null) {
                    it.values!!.forEach { refinementValue ->
                        viewTypes.add(RefinementPair(it, refinementValue))
                    }
                }
            }
        }
    }

    fun refresh() {
        rebuildVisibleItems()
        // The whole list is redrawn because one expansion change can insert and remove many rows.
        notifyDataSetChanged()
    }
}
