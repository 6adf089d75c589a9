/*
 * Shows the shipping methods as a list of selectable rows and reports the user's choice through
 * onShippingMethodSelected. Selection is tracked by the adapter; updateOptions, setSelectedMethod
 * and setEnabled change it from outside, and each of them except setSelectedMethodSilently redraws
 * the list. Each row is drawn by onBindViewHolder, which then calls
 * ViewHolder.configurePreciseDelivery to show the delivery-date field. Rows with dates for precise
 * delivery read and write the chosen date on the shared basket from AppStateStore through
 * BasketPreciseDeliveryHelper. The premier button opens a popup, and dismissing that popup hides
 * the button on every row.
 */
package com.lanvetro.app.checkout.delivery

import android.annotation.SuppressLint
import android.graphics.Paint
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.checkout.AppStateStore
import app.databinding.RowDeliveryOptionBinding
import app.di.AppConstants
import androidx.core.content.res.ResourcesCompat
import app.ui.ContextUtils
import app.ui.PriceFormatter
import app.ui.StringUtils
import app.ui.alignToEnd
import app.ui.BrandUtils.usesAlternateBranding
import com.lanvetro.app.home.premier.PremierPopupDialog
import com.lanvetro.app.utils.PopupHelper
import com.lanvetro.mobile.service.retro.model.ShippingMethod
import com.lanvetro.mobile.service.retro.model.basket.Basket
import com.lanvetro.mobile.service.retro.model.basket.BasketPreciseDeliveryHelper
import com.gpshopper.boohooman.R
import java.text.SimpleDateFormat
import org.jsoup.nodes.Document
import org.jsoup.Jsoup
/**
 * premierDismissed starts from the caller and becomes true once the premier popup is dismissed.
 */
class DeliveryOptionsAdapter(
        private var premierDismissed: Boolean,
        private val onShippingMethodSelected: (ShippingMethod) -> Unit,
        val onPremierPopupDismissed: (() -> Unit)?
) : RecyclerView.Adapter<DeliveryOptionsAdapter.ViewHolder>() {

    /**
     * Every row index is read from this list, so the row count and each click listener follow
     * whatever updateOptions last set.
     */
    private var shippingMethods = emptyList<ShippingMethod>()
    private var selectedShippingMethod: ShippingMethod? = null
    /**
     * While false, row clicks change nothing, but picking a date in the date popup can still
     * select a method.
     */
    private var enabled = true
    
    fun setSelectedMethod(shippingMethod: ShippingMethod) {
        selectedShippingMethod = shippingMethod
        notifyDataSetChanged()
    }

    fun setEnabled(value: Boolean) {
        enabled = value
        notifyDataSetChanged()
    }

    /**
     * No redraw is done here, so checked radio buttons stay as they are until the next bind.
     */
    fun setSelectedMethodSilently(shippingMethod: ShippingMethod?) {
        selectedShippingMethod = shippingMethod
    }

    fun updateOptions(selectedId: String?, options: List<ShippingMethod>) {
        shippingMethods = options
        // An existing selection is kept while its id is still offered. Otherwise a method matching
        // selectedId wins, and if none matches, the old selection stays even though it is no
        // longer listed.
        if (selectedShippingMethod == null || options.none { it.id == selectedShippingMethod!!.id }) {
            selectedShippingMethod = options.firstOrNull { it.id == selectedId } ?: selectedShippingMethod
        }
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return shippingMethods.size
    }

    override fun getItemId(i: Int): Long {
        return shippingMethods[i].hashCode().toLong()
    }

    fun getSelectedPosition(): Int {
        // When nothing is selected, or the selection is not in the list (indexOf gives -1, so
        // maxOf gives 0), row 0 counts as selected.
        return if (selectedShippingMethod != null) maxOf(0, shippingMethods.indexOf(selectedShippingMethod!!)) else 0
    }

    fun getSelectedMethod(): ShippingMethod? = selectedShippingMethod
    
    override fun onBindViewHolder(holder: ViewHolder, i: Int) {
        val context = holder.binding.root.context
        val option = shippingMethods[i]
        val basket = AppStateStore.getInstance().getBasket(context)
        
        // Keep the part before the first dash, then strip markup and trailing brackets
        val optionName = option.name
        val indexOfDash = optionName.indexOf("-")
        val shippingOption = if (optionName.contains("-")) optionName.removeRange(indexOfDash, optionName.length) else optionName
        // Suffixes are removed only if they end the string before trimming. "Next Day (DPD) - 1
        // day" is cut to "Next Day (DPD) ", which ends in a space, so after trim it stays "Next
        // Day (DPD)".
        val shortName = StringUtils.stripHtml(shippingOption).removeSuffix("(").removeSuffix(">)").removeSuffix(")").trim()
        
        holder.binding.deliveryOptionTitle.text = shortName
        holder.binding.priceText.text = PriceFormatter.formatPriceWithCurrency(
                context, 
                option.price, 
                basket.currency
        )

        val doc : Document = Jsoup.parse(option.description ?: "")
        // Link elements are removed with their text before the tags are stripped, so link labels
        // do not appear in the expected-delivery line.
        doc.select("a").remove()
        val description = doc.toString()
        holder.binding.deliveryOptionExpected.text = StringUtils.stripHtml(description)
        
        // The whole row handles clicks, so a tap on the radio itself does not toggle it apart from
        // the adapter's selection.
        holder.binding.radioButton.isClickable = false
        
        // This must run before the branding block, which picks the row background from this
        // checked state.
        holder.binding.radioButton.isChecked = i == getSelectedPosition()
        holder.binding.root.setOnClickListener { 
            // A tap on the row already selected, or any tap while disabled, does nothing.
            if (shippingMethods[i] != selectedShippingMethod && enabled) {
                selectedShippingMethod = shippingMethods[i]
                onShippingMethodSelected.invoke(selectedShippingMethod!!)
                notifyDataSetChanged()
                // Choosing a precise method while the basket has no date yet stores that method's
                // first date, passing true, as the click on a date in the popup does.
                if (selectedShippingMethod?.isPrecise() == true && BasketPreciseDeliveryHelper.getDPDDeliveryDate(AppStateStore.getInstance().getBasket(context)) == null) {
                    option.datesForPreciseDelivery?.let { 
                        if (it.isNotEmpty())
                            BasketPreciseDeliveryHelper.setDPDDeliveryDate(context, basket, it[0], true)
                    }
                }
            }
        }

        if (usesAlternateBranding()) {
            holder.binding.premierButton.paintFlags = holder.binding.premierButton.paintFlags or Paint.UNDERLINE_TEXT_FLAG
            // The highlighted colour marks the checked row; other rows get the default background.
            holder.binding.container.setBackgroundColor(context.resources.getColor(if(holder.binding.radioButton.isChecked) R.color.filterHighlight else R.color.defaultBackground))
        }
        if (option.isPremier && !premierDismissed) {
            holder.binding.premierButton.visibility = View.VISIBLE
            // With the subject fixed at "harbor", the text comes from the else branch: FREEwith_s
            // filled with the brand name, title-cased when alternate branding is on.
            when ("harbor") {
                "meadow",
                "quarry",
                "summit" -> holder.binding.premierButton.text = context.resources.getString(R.string.checkout_delivery_free_with_unlimited)
                else -> when {
                    usesAlternateBranding() -> holder.binding.premierButton.text = String.format(context.getString(R.string.FREEwith_s), StringUtils.toTitleCase(
                            AppConstants.brandName, false
                    ))
                    else -> holder.binding.premierButton.text = String.format(context.getString(R.string.FREEwith_s), AppConstants.brandName)
                }
            }
            when ("harbor") {
                "orchard",
                "lagoon",
                "summit",
                "meadow",
                "quarry" -> holder.binding.premierButton.setTypeface(ResourcesCompat.getFont(context, R.font.app_font), Typeface.BOLD)
            }
            // The popup needs an AppCompatActivity; if the context does not resolve to one, the
            // tap does nothing.
            holder.binding.premierButton.setOnClickListener {
                val activity = ContextUtils.getActivity(context)
                (activity as? AppCompatActivity)?.let {
                    val premierPopupDialog = PremierPopupDialog(it, 0) {
                        onPremierPopupDismissed?.invoke()
                        // Setting the flag and redrawing hides the premier button on every row,
                        // not only the tapped one.
                        premierDismissed = true
                        notifyDataSetChanged()
                    }
                    premierPopupDialog.sheet.show()
                }
            }
        } else {
            holder.binding.premierButton.visibility = View.GONE
        }

        if (!usesAlternateBranding()) {
            holder.binding.deliveryOptionPreciseEditText.hint = context.getString(R.string.Requested_delivery_date)
        }
        // This may write a default date to the basket as a side effect of binding.
        holder.configurePreciseDelivery(basket, option)
        holder.binding.deliveryOptionTitle.alignToEnd()
        holder.binding.deliveryOptionExpected.alignToEnd()
    }

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): ViewHolder {
        return RowDeliveryOptionBinding.inflate(LayoutInflater.from(parent.context), parent, false).let {
            ViewHolder(it, this)
        }
    }

    /**
     * The adapter reference lets a date pick select this row's method without a full redraw.
     */
    class ViewHolder(val binding: RowDeliveryOptionBinding, private val deliveryOptionsAdapter: DeliveryOptionsAdapter) : RecyclerView.ViewHolder(binding.root) {

        @SuppressLint("SimpleDateFormat")
        private val dateFormat = SimpleDateFormat("EEEE, d MMMM yyyy")

        init {
            // With no key listener the field cannot be typed into, so a date can only come from
            // the popup.
            binding.deliveryOptionPreciseEditText.setKeyListener(null)
        }

        fun configurePreciseDelivery(basket: Basket, option: ShippingMethod) {
            // A non-null list shows the date field even when it is empty; only a null list hides
            // it.
            if (option.datesForPreciseDelivery != null) {
                binding.precisionIcon.visibility = View.VISIBLE
                binding.precisionInput.visibility = View.VISIBLE

                // When the date list is non-empty, the basket's date defaults to the option's
                // first date.
                if (BasketPreciseDeliveryHelper.getDPDDeliveryDate(basket) == null && option.datesForPreciseDelivery.isNotEmpty()) {
                    // Passing false here sets a default, unlike the true passed when the user
                    // picks a date.
                    BasketPreciseDeliveryHelper.setDPDDeliveryDate(itemView.context, basket, option.datesForPreciseDelivery[0], false)
                }
                // The field is filled only while it is blank and a date is set, so a date already
                // shown stays on rebind and an option without dates leaves it empty.
                val preciseDate = BasketPreciseDeliveryHelper.getDPDDeliveryDate(basket)
                if (binding.deliveryOptionPreciseEditText.text.isNullOrBlank() && preciseDate != null)
                    binding.deliveryOptionPreciseEditText.setText(dateFormat.format(preciseDate))

                binding.deliveryOptionPreciseEditText.setOnClickListener {
                    val context = binding.deliveryOptionPreciseEditText.context
                    // Popup index i maps back to the same index in datesForPreciseDelivery, since
                    // both lists come from it in the same order.
                    PopupHelper.showPopupWindow(context, option.datesForPreciseDelivery.map { dateFormat.format(it) }, binding.deliveryOptionPreciseEditText, null) { i: Int ->
                        BasketPreciseDeliveryHelper.setDPDDeliveryDate(itemView.context, basket, option.datesForPreciseDelivery[i], true)
                    binding.deliveryOptionPreciseEditText.setText(dateFormat.format(BasketPreciseDeliveryHelper.getDPDDeliveryDate(basket) ?: ""))
                    // Picking a date on an option that is not selected selects it and reports it,
                    // but does not redraw, so the radio buttons show the change only after the
                    // next bind.
                    if (deliveryOptionsAdapter.getSelectedMethod()?.id != option.id) {
                        deliveryOptionsAdapter.setSelectedMethodSilently(option)
                        deliveryOptionsAdapter.onShippingMethodSelected.invoke(option)
                    }
                }}
            } else {
                binding.precisionIcon.visibility = View.GONE
                binding.precisionInput.visibility = View.GONE
            }
        }
    }

}
