/*
 * Binds an accordion content asset into a RecyclerView that lists its categories. The holder is
 * passed to AccordionAdapter as its AccordionListener, so expand or collapse events come back
 * through onExpandedChanged and are forwarded to the bound ContentActions along with this row's
 * position. Rebinding reuses the same RecyclerView, so the divider is only added once.
 */
package app.zalmelin.banner

import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import app.content2.ContentActions
import drarara.AccordionAdapter
import drarara.AccordionListener
import app.databinding.ItemAssetAccordionBinding
import com.lanvetro.app.zalmelin.models.AccordionModelForScrolling
import com.lanvetro.app.zalmelin.models.ContentAsset
import com.lanvetro.app.zalmelin.models.ContentAssetAccordion
import com.gpshopper.boohooman.R
import androidx.core.content.ContextCompat

class AccordionViewHolder(val binding: ItemAssetAccordionBinding) :
    ContentAssetViewHolder(binding.root), AccordionListener {

    /**
     * Created once per holder and first attached to the list during bind.
     */
    private var layoutManager: LinearLayoutManager
    init {
        layoutManager = LinearLayoutManager(binding.root.context)
    }
    override fun bind(viewModel: ContentActions?, item: ContentAsset) {
        binding.viewModel = viewModel
        binding.accordion = item as ContentAssetAccordion
        binding
            .list
            .apply {
                visibility = View.VISIBLE
                // With no ContentActions there is no adapter, so the list stays visible but empty.
                adapter = viewModel?.let {
                    AccordionAdapter(item.categories.toMutableList(), it, this@AccordionViewHolder)
                }
                // Inside apply, a bare layoutManager means the RecyclerView's own property, so the
                // holder's field must be named with the qualified this.
                setLayoutManager(this@AccordionViewHolder.layoutManager)
            }.apply {
                // Here layoutManager is the RecyclerView property, so this replaces the manager
                // set just above with a new one built from the list's context.
                layoutManager = LinearLayoutManager(context)
                val decoration = DividerItemDecoration(
                    binding.root.context,
                    LinearLayout.VERTICAL
                )
                // The double-bang throws if the divider drawable cannot be resolved.
                decoration.setDrawable(
                    ContextCompat.getDrawable(
                        binding.root.context,
                        R.drawable.divider
                    )!!
                )
                // Holders are rebound many times; without this check every bind would stack
                // another divider on the same list.
                if (itemDecorationCount == 0) addItemDecoration(decoration)
            }
    }

    override fun recycle() {
        // do nothing
    }

    override fun onExpandedChanged(expanded: Boolean) {
        // bindingAdapterPosition is RecyclerView.NO_POSITION (-1) if the holder is no longer
        // bound, and nothing is sent when no view model is set.
        binding.viewModel?.onAccordionClicked(AccordionModelForScrolling(expanded,bindingAdapterPosition))
    }
}
