/*
 * Lists buy-now-pay-later providers, one BnplProviderViewHolder row per entry, binding
 * providers[position].
 */
package drarara

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lanvetro.app.zalmelin.models.BNPLProvider
import app.databinding.ItemPaymentProviderRowBinding

class BnplProviderAdapter(dataset: List<BNPLProvider>) : RecyclerView.Adapter<BnplProviderViewHolder>() {

    /**
     * Replaceable list that getItemCount and onBindViewHolder both read.
     */
    var providers: List<BNPLProvider> = dataset

    override fun getItemCount() = providers.size

    override fun onBindViewHolder(holder: BnplProviderViewHolder, position: Int) {
        holder.bind(providers[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BnplProviderViewHolder {
        val binding =
            ItemPaymentProviderRowBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // The holder builds the label, logo and info button; the adapter only inflates and passes
        // the data.
        return BnplProviderViewHolder(binding)
    }
}
