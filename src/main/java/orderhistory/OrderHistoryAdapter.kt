/*
 * Binds a fixed array of order list items into RecyclerView rows, inflating one OrderItemBinding
 * per row and sending row taps to the view model's onOrderClicked. The holder's bind gives the
 * binding its orderItem and then fills the subtitle, price and action texts in code. Which texts
 * it fills depends on whether the order is updating and whether the screen is large. On large
 * screens the row becomes a column layout with relabelled texts, and bind returns before the
 * action button gets the order status.
 */
package orderhistory

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.OrderItemBinding
import app.ui.HtmlUtils
import app.ui.StringUtils
import app.ui.BrandUtils.isLargeScreen
import com.lanvetro.app.home.profile.appsettings.SettingsRepo
import com.lanvetro.app.home.profile.orders.history.OrderHistoryViewModel
import com.lanvetro.mobile.service.retro.model.OrderListItem
import com.gpshopper.boohooman.R

/**
 * The array is never changed here, so the row count is its size and each row binds the item at its
 * position.
 */
class OrderHistoryAdapter(private val dataSet: Array<OrderListItem>,
                           val callback: OrderHistoryViewModel) : RecyclerView.Adapter<OrderHistoryAdapter.OrderViewHolder>() {

    override fun getItemCount(): Int {
        return dataSet.size
    }

    override fun onBindViewHolder(holder: OrderViewHolder, position: Int) {
        holder.bind(dataSet[position], callback)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OrderViewHolder {
        val binding: OrderItemBinding = OrderItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return OrderViewHolder(binding)
    }

    class OrderViewHolder(private val binding: OrderItemBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(order: OrderListItem, callback: OrderHistoryViewModel) {
            this@OrderViewHolder.binding.orderItem = order
            binding.root.setOnClickListener { callback.onOrderClicked(order) }
            val context = binding.root.context
            // On large screens the three texts become column labels, and the status text shows the
            // order's SKU count, or 0 when productSkus is null. For example, three SKUs format
            // n_items with 3. The action button is blanked first so it stays empty when a branch
            // below returns early.
            if (isLargeScreen()) {
                binding.actionButton.text = ""
                binding.quantityText.text = context.getString(R.string.OrderDate)
                binding.totalText.text = context.getString(R.string.Order_total_colon)
                binding.statusText.text = String.format(context.getString(R.string.n_items), order.productSkus?.size ?: 0)
            }
            val subtitle: String
            val price: CharSequence
            // For an updating order the subtitle reads Placed followed by the localised date. The
            // priceText view is not written in this branch.
            if (order.isOrderUpdating) {
                subtitle = String.format("%s %s", context.getString(R.string.Placed), order.getLocalisedDate(context))
                binding.subtitleText.text = HtmlUtils.parseHtml(subtitle)
                if (isLargeScreen())
                    return
                price = order.getOrderStatus(context)
                binding.actionButton.text = price
            } else {
                // This stays empty unless a delivery date is available, so the subtitle then ends
                // with a trailing space after the bold status.
                var expectedString = ""
                // MENA stores show the expected delivery date as returned, while other stores pass
                // it through StringUtils.formatDate first.
                price = if (SettingsRepo(context).currentStore.isMENA()) {
                    order.getExpectedDeliveryDate(context)
                } else {
                    StringUtils.formatDate(context, order.getExpectedDeliveryDate(context))
                }
                // A non-empty date is put into expected_by_s and wrapped in parentheses before it
                // joins the subtitle.
                if (price.isNotEmpty()) {
                    val expected = String.format(context.getString(R.string.expected_by_s), price)
                    expectedString = String.format("(%s)", expected)
                }
                val subTitleText = String.format("<b>%s</b> %s", order.getOrderStatus(context), expectedString)
                binding.subtitleText.text = HtmlUtils.parseHtml(subTitleText)
                // The price view shows the delivery date chosen above, not a monetary value.
                binding.priceText.text = price
                // Large screens stop here, so the action button keeps the blank text set earlier.
                if (isLargeScreen())
                    return
                binding.actionButton.text = order.getOrderStatus(context)
            }
        }
    }
}
