/*
 * Feeds a dropdown of address suggestions: each row shows an optional description, a chevron for
 * suggestions whose isAddress is false, and the suggestion text with its highlight ranges in bold.
 * getItem, getCount and the filter all read the constructor list directly, and the filter never
 * narrows it, so typing only triggers a redraw of the same rows.
 */
package app.address.adapter

import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Filter
import app.databinding.MagicAddressTextBinding
import com.lanvetro.mobile.service.retro.model.magic_address.MagicAddressSuggestion
import kotlin.math.min

class MagicAddressAdapter(
    context: Context,
    private val magicAddressSuggestions: List<MagicAddressSuggestion>
) : ArrayAdapter<MagicAddressSuggestion>(context, 0, magicAddressSuggestions.toTypedArray()) {

    /**
     * Reassigned on each getView call; it holds only the binding of the row drawn last.
     */
    private lateinit var binding: MagicAddressTextBinding

    override fun getItem(position: Int): MagicAddressSuggestion {
        return magicAddressSuggestions[position]
    }

    override fun getCount(): Int {
        return magicAddressSuggestions.size
    }

    override fun getFilter(): Filter {
        return object : Filter() {
            /**
             * Ignores the constraint and always returns the full list and its size.
             */
            override fun performFiltering(constraint: CharSequence?): FilterResults {
                val filterResults = FilterResults()
                filterResults.values = magicAddressSuggestions
                filterResults.count = magicAddressSuggestions.size
                return filterResults
            }

            override fun publishResults(
                constraint: CharSequence?,
                results: FilterResults
            ) {
                // An empty list invalidates the data set; any other size refreshes the rows.
                if (results.count > 0) {
                    notifyDataSetChanged()
                } else {
                    notifyDataSetInvalidated()
                }
            }

        }
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // A recycled row keeps its binding in its tag, so a new binding is inflated only when
        // there is no reusable row or its tag holds another type.
        binding =
            (convertView?.tag as? MagicAddressTextBinding)
                ?: MagicAddressTextBinding.inflate(LayoutInflater.from(context), parent, false)

        binding.run {
            val suggestion = getItem(position)
            if (suggestion.description.isNotEmpty()) {
                addressDescriptionText.visibility = View.VISIBLE
                addressDescriptionText.text = suggestion.description
            } else {
                addressDescriptionText.visibility = View.GONE
            }

            chevron.visibility = if (suggestion.isAddress) View.GONE else View.VISIBLE

            if (suggestion.text.isNotEmpty()) {
                addressText.visibility = View.VISIBLE
                val spannable = SpannableString(suggestion.text)
                // Both ends are clamped to the text length, and the range's last value is used as
                // the exclusive end: for "Main Street" and 0..4 the span is 0 until 4, which bolds
                // "Main".
                suggestion.highlightRanges.forEach {
                    spannable.setSpan(
                        StyleSpan(Typeface.BOLD),
                        min(it.first, spannable.length),
                        min(it.last, spannable.length),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
                addressText.text = spannable
            } else {
                addressText.visibility = View.GONE
            }

        }
        binding.root.tag = binding
        return binding.root
    }

}
