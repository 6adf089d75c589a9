/*
 * Binds one delivery-option row in a RecyclerView. Title, price and description are shown as
 * linkified HTML, and flags set whether the tick and the price are visible. The price-details line
 * works as an underlined link that passes taps to the adapter's listener. Each bind resets the
 * details text, its underline and its click handler, so a recycled holder keeps nothing from its
 * last option.
 */
package ma

import android.graphics.Paint
import android.graphics.Typeface
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ViewDeliveryOptionBinding
import app.ui.HtmlUtils
import app.ui.alignToEnd
import com.lanvetro.app.shop.pdp.deliveryAdapter.model.DeliveryOptionsModel
import com.lanvetro.app.shop.pdp.deliveryAdapter.view.DeliveryAdapter

class DeliveryOptionViewHolder(val binding: ViewDeliveryOptionBinding, private val showTick: Boolean) : RecyclerView.ViewHolder(binding.root) {
    fun bind(deliveryOptionsModel: DeliveryOptionsModel, listener: DeliveryAdapter.Companion.DeliveryActionListener?, showDetails: Boolean, showPrice: Boolean) {
        HtmlUtils.setLinkifiedHtml(binding.deliveryOptionTitleTV, deliveryOptionsModel.title)
        HtmlUtils.setLinkifiedHtml(binding.deliveryOptionPriceTV, deliveryOptionsModel.price)
        HtmlUtils.setLinkifiedHtml(binding.deliveryOptionDescriptionTV, deliveryOptionsModel.description)
        binding.tickIcon.visibility = if (showTick) View.VISIBLE else View.GONE
        binding.deliveryOptionPriceTV.visibility = if (showPrice) View.VISIBLE else View.GONE
        binding.deliveryOptionTitleTV.apply {
            alignToEnd()
            setTypeface(typeface, Typeface.BOLD)
        }

        // When details are hidden the text is cleared, so the visibility check below hides the
        // view.
        if (showDetails) {
            HtmlUtils.setLinkifiedHtml(binding.deliveryOptionPriceDetailsTV, deliveryOptionsModel.priceDetails)
        } else {
            binding.deliveryOptionPriceDetailsTV.text = ""
        }

        // Visibility follows the final text, so a blank priceDetails hides the view even when
        // showDetails is true.
        binding.deliveryOptionPriceDetailsTV.visibility = if (binding.deliveryOptionPriceDetailsTV.text.isNullOrBlank()) View.GONE else View.VISIBLE
        // Empty priceDetails clears the underline and the click handler.
        if (deliveryOptionsModel.priceDetails.isNotEmpty()) {
            // only some brand builds show the details link in bold
            if ("harbourline" == "fernvale" || "harbourline" == "greystone" || "harbourline" == "copperfield" ||
                "harbourline" == "lumenor"
            ) {
                binding.deliveryOptionPriceDetailsTV.setTypeface(binding.deliveryOptionPriceDetailsTV.typeface, Typeface.BOLD)
            }

            // OR-ing the flag keeps the other paint flags. The else branch masks only the
            // underline off, so a recycled row loses it.
            binding.deliveryOptionPriceDetailsTV.paintFlags = binding.deliveryOptionPriceDetailsTV.paintFlags or
                Paint.UNDERLINE_TEXT_FLAG
            binding.deliveryOptionPriceDetailsTV.setOnClickListener { v: View -> notifyOptionClicked(listener, v) }
        } else {
            binding.deliveryOptionPriceDetailsTV.paintFlags = binding.deliveryOptionPriceDetailsTV.paintFlags and
                Paint.UNDERLINE_TEXT_FLAG.inv()
            binding.deliveryOptionPriceDetailsTV.setOnClickListener(null)
        }
    }

    /**
     * The clicked view is not used, and a null listener makes the tap do nothing.
     */
    private fun notifyOptionClicked(listener: DeliveryAdapter.Companion.DeliveryActionListener?, view: View) {
        listener?.onAction()
    }
}
