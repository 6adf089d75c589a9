/*
 * Binds one accordion row: its title, a nested vertical list of the category's usable assets, and
 * the expansion header and layout that AccordionAdapter registers and recolours.
 */
package drarara

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanvetro.app.zalmelin.adapter.ContentAssetAdapter
import com.lanvetro.app.zalmelin.models.AccordionCategory
import com.github.florent37.expansionpanel.ExpansionHeader
import com.github.florent37.expansionpanel.ExpansionLayout
import app.content2.ContentActions
import app.databinding.AssetAccordionRowBinding

class AccordionViewHolder(val binding: AssetAccordionRowBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(data: AccordionCategory, callback: ContentActions) {
        binding.title.text = data.title
        // The nested adapter is only replaced when the category has assets. With null or empty
        // assets the adapter is cleared.
        if (!data.usableAssets.isNullOrEmpty())
            // The nested adapter gets a mutable copy of the assets, so the category's own list is
            // not handed to it.
            binding.list.adapter = ContentAssetAdapter(data.usableAssets.toMutableList(), callback)
        else
            binding.list.adapter = null
        // A new LinearLayoutManager is set on each bind, replacing whatever the recycled row held.
        binding.list.layoutManager = LinearLayoutManager(binding.root.context)
    }

    /**
     * Read by AccordionAdapter to recolour the header on open and close.
     */
    val expansionHeader: ExpansionHeader get() = binding.expansionHeader
    val expansionLayout: ExpansionLayout get() = binding.expansionLayout
}
