/*
 * Keeps two lists and maps adapter positions onto them: positions below the sections' size are
 * sections, and the rest are items offset by that size. Every row inflates the same layout, and
 * the two binders switch its arrow, content and click handling by kind. Item rows share one
 * expansion listener across the whole list.
 */
package app.help

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.databinding.RowHelpExpandableItemBinding
import app.ui.HtmlUtils
import com.gpshopper.boohooman.R
import com.lanvetro.mobile.service.retro.model.ContentAssetResult
import com.lanvetro.mobile.service.retro.model.HelpAssetsList

/**
 * Help rows: the help menu's sections, which open on click, followed by help items, which expand
 * in place one at a time.
 */
class HelpAdapter(private val listener: HelpItemListener? = null) : RecyclerView.Adapter<HelpAdapter.HelpViewHolder>() {

    interface HelpItemListener {
        fun onItemClick(item: HelpAssetsList.HelpSectionAsset)
    }

    private val sections = ArrayList<HelpAssetsList.HelpSectionAsset>()
    private val items = ArrayList<ContentAssetResult>()
    /**
     * One instance, handed to each item row's ExpandableArrowController, so rows take part in the
     * same expansion state.
     */
    private val expansion = SingleExpansionListener()

    fun addItem(section: HelpAssetsList.HelpSectionAsset) {
        sections.add(section)
        // Sections come before items, so the new section lands at the last section index. With 2
        // sections and 3 items, adding a section inserts at position 2 and shifts the items to
        // 3–5.
        notifyItemInserted(sections.size - 1)
    }

    fun submit(item: ContentAssetResult) {
        items.add(item)
        // Items follow every section, so the new item is always the adapter's last position.
        notifyItemInserted(itemCount - 1)
    }

    override fun getItemCount() = sections.size + items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = HelpViewHolder(
        DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.row_help_expandable_item, parent, false))

    override fun onBindViewHolder(holder: HelpViewHolder, position: Int) {
        // Positions past the sections are offset into items. With 2 sections, position 3 binds
        // items[1].
        if (position < sections.size) holder.bindSection(sections[position]) else holder.bindItem(items[position - sections.size])
    }

    inner class HelpViewHolder(private val binding: RowHelpExpandableItemBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bindSection(section: HelpAssetsList.HelpSectionAsset) {
            binding.titleText.text = section.label
            binding.contentAsset.visibility = View.GONE
            binding.arrowIcon.visibility = View.GONE
            // The click reaches the listener only when one was given; otherwise the row does
            // nothing.
            binding.root.setOnClickListener { listener?.onItemClick(section) }
        }

        fun bindItem(item: ContentAssetResult) {
            binding.titleText.text = HtmlUtils.parseHtml(item.name)
            // A recycled row may have been a section, so its click listener is cleared and its
            // arrow and content are shown again.
            binding.root.setOnClickListener(null)
            binding.arrowIcon.visibility = View.VISIBLE
            binding.contentAsset.visibility = View.VISIBLE
            binding.contentAsset.setAsset(item, null, null)
            // A controller is made on every bind, wiring this row's title, layout and arrow to the
            // shared listener.
            ExpandableArrowController(binding.titleText, binding.expandableLayout, binding.arrowIcon, expansion)
        }
    }
}
