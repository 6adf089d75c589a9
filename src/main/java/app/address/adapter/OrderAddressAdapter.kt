/*
 * Feeds a dropdown of saved order addresses: each row shows the city, if any, above the first
 * address line, with the first case-insensitive match of the highlighted string in bold. Rows,
 * count and filter results all come straight from the constructor list, and filtering ignores the
 * typed text, so the rows change only when a new adapter is built.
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
import app.databinding.ViewOrderAddressTextBinding
import com.lanvetro.mobile.service.retro.model.OrderAddress

class OrderAddressAdapter(
    context: Context,
    private val orderAddresses: List<OrderAddress>,
    private val highlightedString: String
) : ArrayAdapter<OrderAddress>(context, 0, orderAddresses.toTypedArray()) {

    /**
     * Reassigned on each getView call; it refers only to the row drawn last.
     */
    private lateinit var binding: ViewOrderAddressTextBinding

    override fun getItem(position: Int): OrderAddress {
        return orderAddresses[position]
    }

    override fun getCount(): Int {
        return orderAddresses.size
    }

    override fun getFilter(): Filter {
        return object : Filter() {
            override fun performFiltering(constraint: CharSequence?): FilterResults {
                val filterResults = FilterResults()
                filterResults.values = orderAddresses
                filterResults.count = orderAddresses.size
                return filterResults
            }

            override fun publishResults(
                constraint: CharSequence?,
                results: FilterResults
            ) {
                if (results.count > 0) {
                    notifyDataSetChanged()
                } else {
                    notifyDataSetInvalidated()
                }
            }

        }
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // A recycled row keeps its binding in its tag, so inflation only happens for rows without
        // one.
        binding =
            (convertView?.tag as? ViewOrderAddressTextBinding)
                ?: ViewOrderAddressTextBinding.inflate(LayoutInflater.from(context), parent, false)

        binding.run {
            val address = getItem(position)
            // A null or empty city hides the description line, so the address line stands alone.
            if (!address.city.isNullOrEmpty()) {
                addressDescriptionText.visibility = View.VISIBLE
                addressDescriptionText.text = address.city
            } else {
                addressDescriptionText.visibility = View.GONE
            }

            // Bold is applied only when address1 contains the highlighted string; otherwise the
            // line is shown plain, and a null address1 gives empty text.
            if (!address.address1.isNullOrEmpty() && address.address1!!.contains(highlightedString, ignoreCase = true)) {
                addressText.visibility = View.VISIBLE
                // Example: address1 "12 High St" with highlighted "high" gives index 3 and end 7,
                // so "High" is bold; both ends are clamped to the text length.
                val indexOfHighlightedString = address.address1!!.indexOf(highlightedString, ignoreCase = true)
                val spannable = SpannableString(address.address1)
                spannable.setSpan(
                    StyleSpan(Typeface.BOLD),
                    indexOfHighlightedString.coerceAtMost(spannable.length),
                    (indexOfHighlightedString + highlightedString.length).coerceAtMost(spannable.length),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                addressText.text = spannable
            } else {
                addressText.text = address.address1
            }

        }
        binding.root.tag = binding
        return binding.root
    }

}
