/*
 * Binds a payment-calculator asset, listing its payment options in a vertical RecyclerView through
 * BnplProviderAdapter. The binding gets the ContentActions as itemModel and the asset as
 * calculator for the layout's own expressions.
 */
package app.zalmelin.banner

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.content2.ContentActions
import drarara.BnplProviderAdapter
import app.databinding.ItemAssetPaymentCalculatorBinding
import com.lanvetro.app.zalmelin.models.ContentAsset
import com.lanvetro.app.zalmelin.models.ContentAssetPaymentCalculator

class PaymentCalculatorViewHolder(val binding: ItemAssetPaymentCalculatorBinding) :
    ContentAssetViewHolder(binding.root) {
    override fun bind(viewModel: ContentActions?, item: ContentAsset) {
        binding.itemModel = viewModel
        binding.calculator = item as ContentAssetPaymentCalculator
        binding
            .recyclerView
            .apply {
                visibility = View.VISIBLE
                // A new adapter and layout manager are built on every bind, each holding a copy of
                // the current options, so stale rows from an earlier item are never shown.
                adapter = BnplProviderAdapter(
                    item.paymentOptions.toMutableList()
                )
                layoutManager = LinearLayoutManager(context)
            }
    }

    override fun recycle() {
        // do nothing
    }
}
