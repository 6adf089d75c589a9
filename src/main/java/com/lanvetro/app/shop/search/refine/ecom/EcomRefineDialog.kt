package com.lanvetro.app.shop.search.refine.ecom

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import app.databinding.DialogEcomFilterBinding
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.lanvetro.app.shop.search.refine.ecom.adapter.view.RefinementParentAdapter
import com.lanvetro.mobile.service.retro.model.results.ProductSearchResult

/**
 * The PLP's refine sheet. The fragment sets the selections and the search result, then opens it;
 * Apply hands the chosen refinements back through the listener as (refinements, changed, offset,
 * saved position), Clear empties them.
 */
class EcomRefineDialog @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    var previousSelected = HashMap<String, HashSet<String>>()
    var currentSelected = HashMap<String, HashSet<String>>()
    var filterItemCount = 0
    var previousItemCount = 0

    private var activity: Activity? = null
    private var result: ProductSearchResult? = null
    private var listener: ((HashMap<String, HashSet<String>>, Boolean, Int, Int) -> Unit)? = null
    private var sheet: BottomSheetDialog? = null

    fun setActivity(activity: Activity) {
        this.activity = activity
    }

    fun setListener(listener: (HashMap<String, HashSet<String>>, Boolean, Int, Int) -> Unit) {
        this.listener = listener
    }

    fun setResult(result: ProductSearchResult) {
        this.result = result
    }

    /** Leaves no space of its own in the layout; the sheet is built when it opens. */
    fun bind() {
        visibility = GONE
    }

    fun open() {
        val host = activity ?: return
        val binding = DialogEcomFilterBinding.inflate(LayoutInflater.from(host), null, false)
        lateinit var adapter: RefinementParentAdapter
        adapter = RefinementParentAdapter(result?.refinements.orEmpty(), currentSelected, { pair, selected ->
            val values = currentSelected.getOrPut(pair.refinement.attribute_id) { HashSet() }
            pair.refinementValue?.value?.let { if (selected) values.add(it) else values.remove(it) }
            adapter.refresh()
        }, { pair ->
            currentSelected.remove(pair.refinement.attribute_id)
            adapter.refresh()
        })
        binding.ecomRecycler.layoutManager = LinearLayoutManager(host)
        binding.ecomRecycler.adapter = adapter
        binding.clearButton.setOnClickListener {
            currentSelected.keys.retainAll(setOf("cgid"))
            adapter.refresh()
        }
        binding.applyButton.setOnClickListener {
            // An attribute left with no values counts as unset on both sides, so ticking a value
            // and unticking it again is no change.
            val changed = currentSelected.filterValues { it.isNotEmpty() } !=
                previousSelected.filterValues { it.isNotEmpty() }
            listener?.invoke(currentSelected, changed, 0, 0)
            release()
        }
        sheet = BottomSheetDialog(host).apply {
            setContentView(binding.rootView)
            show()
        }
    }

    fun release() {
        sheet?.dismiss()
        sheet = null
    }
}
