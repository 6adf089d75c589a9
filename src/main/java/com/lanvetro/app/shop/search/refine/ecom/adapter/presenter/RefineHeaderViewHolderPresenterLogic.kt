/*
 * Selects the refinement values whose value strings appear in a filter set, then has the header
 * view show their labels joined by commas, or clear the label when none match. Call
 * selectMatchingValues before updateSelectedLabel.
 */
package com.lanvetro.app.shop.search.refine.ecom.adapter.presenter

import com.lanvetro.mobile.service.retro.model.product.PDPProduct.Refinement
import com.lanvetro.mobile.service.retro.model.product.PDPProduct.RefinementValue
import app.refine.RefinementHeaderView

class RefineHeaderViewHolderPresenterLogic(private val presenter: RefinementHeaderView) {
    private var selectedValues = arrayListOf<RefinementValue>()

    fun updateSelectedLabel() {
        if (selectedValues.isNotEmpty())
            // Labels Red and Blue give "Red, Blue".
            presenter.showSelectedValues(selectedValues.asSequence().map { it.label }.joinToString(", "))
        else
            presenter.clearSelectedValues()
    }

    fun selectMatchingValues(refinement: Refinement, selectedFilters: HashSet<String>?) {
        // Cleared first, so a null filter set or null values leaves nothing selected.
        selectedValues.clear()
        if (selectedFilters != null) {
            refinement.values?.let {
                for (value in it) {
                    if (selectedFilters.contains(value.value)) {
                        selectedValues.add(value)
                    }
                }
            }
        }
    }
}
