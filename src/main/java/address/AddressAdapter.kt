/*
 * Shows customer addresses in a RecyclerView, one row per address, and sends row actions back
 * through AddressListener. The adapter holds the list plus the layoutMode, listener and
 * preferredAddressId fixed at construction. Each row's holder reads these in bind to build either
 * a deletable row or a selectable one. Holders are recycled, so bind sets or clears every listener
 * and visibility it touches.
 */
package address

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.AddressBookRowBinding
import app.ui.HtmlListTagHandler
import app.ui.HtmlUtils
import app.ui.StringUtils
import app.ui.BrandUtils.isTitleCaseEnabled
import com.lanvetro.mobile.service.retro.model.CustomerAddress
import com.gpshopper.boohooman.R
import java.util.Locale
import androidx.core.content.ContextCompat

class AddressAdapter(
        private val layoutMode: Int,
        private val listener: AddressListener?,
        private val preferredAddressId: String?
) : RecyclerView.Adapter<AddressAdapter.AddressViewHolder>() {

    /**
     * Callbacks fired from row taps. Each passes the row's address, and preference changes also
     * pass the checkbox's new checked state.
     */
    interface AddressListener {
        fun onSelected(address: CustomerAddress?)
        fun onPreferenceChanged(address: CustomerAddress?, isPreferred: Boolean)
        fun onRemove(address: CustomerAddress?)
        fun onEdit(address: CustomerAddress?)
    }

    /**
     * Assigning a new list redraws all rows through notifyDataSetChanged. Changing the list's
     * contents in place does not.
     */
    var addresses: ArrayList<CustomerAddress>? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun getItemCount() = addresses?.size ?: 0

    override fun onBindViewHolder(holder: AddressViewHolder, position: Int) {
        // The !! holds because getItemCount is 0 while addresses is null, so no position is bound
        // then.
        addresses!![position].run(holder::bind)
    }

    /**
     * Inflates without attaching to the parent, because the RecyclerView attaches the row itself.
     * The holder then binds to that same root view.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            AddressViewHolder(AddressBookRowBinding.inflate(LayoutInflater.from(parent.context), parent, false).root)

    inner class AddressViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val binding: AddressBookRowBinding = AddressBookRowBinding.bind(view)

        fun bind(address: CustomerAddress) {
            // mode 1 lists addresses with a delete button, any other mode makes them selectable
            if (layoutMode == 1) {
                binding.apply {
                    addressDeleteButton.run {
                        visibility = View.VISIBLE
                        setOnClickListener {
                            listener?.onRemove(address)
                        }
                    }
                    // Clears the label and row click handlers, so taps on them do nothing in this
                    // mode.
                    addressPreviewLabel.setOnClickListener(null)
                    root.setOnClickListener(null)
                    // build flavour checks, fixed at compile time
                    if ("brandhome" == "brandone") {
                        root.background = ContextCompat.getDrawable(root.context, R.drawable.bg_unpreferred)
                    }
                }
            } else {
                binding.apply {
                    addressDeleteButton.run {
                        visibility = View.GONE
                        setOnClickListener(null)
                    }
                    addressPreviewLabel.setOnClickListener {
                        selectAddress(address)
                    }
                    root.setOnClickListener { selectAddress(address) }
                    if ("brandhome" == "brandone") {
                        root.background = ContextCompat.getDrawable(root.context,
                                if (address.preferred) R.drawable.bg_preferred else R.drawable.bg_unpreferred)
                    }
                    // Only the preferred id is lowercased before comparing. For example,
                    // preferredAddressId "AB12" matches address_id "ab12" but not "AB12".
                    if (preferredAddressId != null && address.address_id == preferredAddressId.lowercase(Locale.ROOT)) {
                        addressSelectedIcon.visibility = View.VISIBLE
                        root.background = ContextCompat.getDrawable(root.context, R.drawable.bg_preferred)
                    } else {
                        // Unmatched rows hide the tick and get the default background colour,
                        // which undoes a highlight left from an earlier bind of this holder.
                        addressSelectedIcon.visibility = View.GONE
                        if ("brandhome" == "brandone") {
                            root.background = ContextCompat.getDrawable(root.context, R.drawable.bg_unpreferred)
                        } else {
                            root.setBackgroundColor(ContextCompat.getColor(root.context, R.color.defaultBackground))
                        }
                    }
                }
            }

            if ("brandhome" == "brandtwo") {
                binding.apply {
                    addressEditButton.setTypeface(addressEditButton.typeface, Typeface.BOLD)
                    addressDeleteButton.setTypeface(addressEditButton.typeface, Typeface.BOLD)
                }
            }

            if ("brandhome" == "brandthree") {
                binding.run {
                    if (addressDeleteButton.visibility == View.GONE || addressDeleteButton.visibility == View.INVISIBLE) {
                        addressEditButton.setTextAppearance(root.context, R.style.TertiaryButton)
                    }
                }
            }

            // Title-cases whatever text the checkbox label currently holds, on every bind.
            if (isTitleCaseEnabled()) {
                binding.defaultAddressCheckBox.run {
                    text = StringUtils.toTitleCase(text.toString(), false)
                }
            }

            // Renders the address preview as HTML into the label, passing an HtmlListTagHandler
            // and null for the other arguments.
            HtmlUtils.setHtmlWithLinkListener(
                    binding.addressPreviewLabel,
                    address.getPreviewParsed(binding.root.context, false),
                    null,
                    null,
                    HtmlListTagHandler(),
                    null)
            binding.addressEditButton.setOnClickListener { listener?.onEdit(address) }
            binding.defaultAddressCheckBox.run {
                // The listener is removed before isChecked is set, so binding a recycled row does
                // not report a preference change.
                setOnCheckedChangeListener(null)
                isChecked = address.preferred
                // A preferred address's checkbox cannot be toggled by tapping. Only unpreferred
                // rows can be made preferred.
                isClickable = !address.preferred
                setOnCheckedChangeListener { _, isChecked ->
                    listener?.onPreferenceChanged(address, isChecked)
                }
            }
        }

        // Detaches the checkbox listener before reporting the selection. Until the row is bound
        // again, check changes on it no longer reach onPreferenceChanged.
        fun selectAddress(address: CustomerAddress) {
            listener?.run {
                binding.defaultAddressCheckBox.setOnCheckedChangeListener(null)
            }
            listener!!.onSelected(address)
        }
    }
}
