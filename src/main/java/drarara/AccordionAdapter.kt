/*
 * Shows a list of titled expandable rows, each holding a nested list of content assets. Each
 * AccordionViewHolder binds its category, then has its ExpansionLayout added to one shared
 * ExpansionLayoutCollection. A listener on that layout sends each open or close to the
 * AccordionListener and recolours the header.
 */
package drarara

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.lanvetro.app.zalmelin.models.AccordionCategory
import com.gpshopper.boohooman.R
import app.content2.ContentActions
import app.databinding.AssetAccordionRowBinding
import com.github.florent37.expansionpanel.ExpansionLayoutCollection

class AccordionAdapter(
    dataset: List<AccordionCategory>,
    val callback: ContentActions,
    private val listener: AccordionListener
) : RecyclerView.Adapter<AccordionViewHolder>() {
    /**
     * Replaceable list of categories, which getItemCount and onBindViewHolder read by position.
     */
    var items: List<AccordionCategory> = dataset
    /**
     * One collection shared by all rows; each bind adds that row's layout to it.
     */
    private val viewBinderHelper = ExpansionLayoutCollection()

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: AccordionViewHolder, position: Int) {
        holder.bind(items[position], callback)
        viewBinderHelper.add(holder.expansionLayout)
        val layout = holder.expansionLayout
        layout.singleListener = true

        // highlight the header while the row is expanded
        layout.addListener { panel, opened ->
            listener.onExpandedChanged(opened)
            // The new state goes to the listener first; the colour is then resolved from the
            // layout's own context.
            layout.apply {
                holder.expansionHeader.setBackgroundColor(
                    ContextCompat.getColor(
                        context, if (opened) {
                            // Used while the row is open; defaultBackground below is used once it
                            // closes.
                            R.color.filterHighlight
                        } else {
                            R.color.defaultBackground
                        }
                    )
                )
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AccordionViewHolder {
        val binding =
            AssetAccordionRowBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return AccordionViewHolder(binding)
    }
}
