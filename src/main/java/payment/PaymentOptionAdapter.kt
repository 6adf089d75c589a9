/*
 * Shows payment options as expandable rows. Only the row at selectedPosition is expanded and
 * passes its container to the listener. A tap on a row reports the option and its position through
 * PaymentOptionListener. The adapter never changes selectedPosition itself, so the caller must set
 * it and rebind the rows.
 */
package payment

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.PaymentOptionRowBinding
import app.ui.BrandUtils.isHighlightEnabled
import com.gpshopper.boohooman.R
import androidx.core.content.ContextCompat

class PaymentOptionAdapter(
    private val listOfPaymentOptions: List<PaymentOptionItem>,
    private val callback: PaymentOptionListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * -1 means no row is selected, so every row binds collapsed with the default background.
     */
    var selectedPosition = -1

    override fun getItemCount(): Int {
        return listOfPaymentOptions.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only creates PaymentOptionViewHolder.
        val viewHolder = holder as PaymentOptionViewHolder
        viewHolder.bind(listOfPaymentOptions[position], callback, position, selectedPosition)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = PaymentOptionRowBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false)
        return PaymentOptionViewHolder(binding)
    }

    class PaymentOptionViewHolder(val binding: PaymentOptionRowBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(data: PaymentOptionItem, callback: PaymentOptionListener, position: Int, selectedPosition: Int) {
            binding.optionIcon.setImageDrawable(ContextCompat.getDrawable(binding.root.context, data.iconResId))
            binding.optionLabel.text = data.name
            if (position == selectedPosition) {
                // Runs on every bind of the selected row, not once per selection, so a rebind
                // hands the container over again.
                callback.onContainerReady(binding.paymentMethodContainer, data.tag)
                binding.expandableLayout.setExpanded(true)
                if (isHighlightEnabled()) {
                    binding.headerRow.setBackgroundColor(
                        ContextCompat.getColor(
                            binding.root.context, R.color.filterHighlight
                        )
                    )
                }
            } else {
                binding.expandableLayout.collapse()
                binding.headerRow.setBackgroundColor(
                    ContextCompat.getColor(binding.root.context, R.color.defaultBackground)
                )
            }
            // position is captured at bind time and passed unchanged to onOptionSelected.
            binding.detailsContainer.setOnClickListener { view ->
                view.isFocusable = true
                view.findFocus()
                callback.onOptionSelected(data, position)
            }
        }
    }
}
