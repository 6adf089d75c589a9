/*
 * Draws the payment summary footer, with subtotal, delivery, tax, discount rows, gift vouchers,
 * store credit, a cash-on-delivery fee and the order total, plus the proceed and Google Pay
 * buttons. updateTotals redraws every row from a Basket. setGiftVouchers and setStoreCredit first
 * store their amounts in fields and then call it, so those reductions carry into every later
 * redraw. The order total is basket.order_total minus vouchers and store credit plus the
 * cash-on-delivery fee, never below zero. Proceed clicks go to OverviewFooterListener.onProceed,
 * and Google Pay clicks go to the listener given to setGooglePayListener.
 */
package com.lanvetro.app.checkout.views

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import app.databinding.ViewPaymentFooterBinding
import app.payment3.GiftVoucher
import app.ui.BasketCoupons
import app.ui.HtmlUtils
import app.ui.PriceFormatter
import app.ui.BrandUtils.isUppercaseStyle
import com.lanvetro.mobile.service.retro.model.basket.Basket
import com.lanvetro.mobile.service.retro.model.product.PDPProduct
import com.gpshopper.boohooman.R
import java.math.BigDecimal

class OverviewFooter @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

    var listener: OverviewFooterListener? = null


    /**
     * Replaced, not added to, by each setGiftVouchers call, and subtracted from the total in every
     * updateTotals.
     */
    var giftVoucherTotal: Double = 0.0

    var binding : ViewPaymentFooterBinding = ViewPaymentFooterBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Set by setStoreCredit and subtracted in every updateTotals until set again.
     */
    var storeCreditAmount: BigDecimal = BigDecimal.ZERO

    /** The cash-on-delivery fee last shown, kept for the totals that gift vouchers and store credit redo. */
    private var cashOnDelivery: PDPProduct? = null

    init {
        binding.orderPaymentButton.setOnClickListener { view -> notifyProceedClick(view) }
    }

    private fun notifyProceedClick(v: View) {
        listener?.onProceed()
    }

    interface OverviewFooterListener {
        fun onProceed()
    }

    /**
     * The shown subtotal is the sum of product_items prices, skipping items whose price is null; a
     * missing list gives zero, so prices 10.0, null and 5.5 show as 15.5 in basket.currency.
     */
    @SuppressLint("SetTextI18n")
    private fun setBagTotal(basket: Basket) {

        val discountsByCallout = BasketCoupons.getCouponTotals(basket)
        val allBagDiscounts = discountsByCallout.map { it.value }

        var bagDiscountTotal = BigDecimal(0.0)
        for (d in allBagDiscounts) {
            bagDiscountTotal = bagDiscountTotal.add(d)
        }

        val discountsByDiscountCode = BasketCoupons.getCouponAmounts(basket)
        val allOrderDiscounts = discountsByDiscountCode.map { it.value }

        var orderDiscountTotal = BigDecimal(0.0)
        for (d in allOrderDiscounts) {
            orderDiscountTotal = orderDiscountTotal.add(d)
        }

        // Start with basket.product_items available to us...
        val revisedBagSubTotal = basket.product_items
            ?.mapNotNull { it.price }
            ?.map { BigDecimal(it) }
            ?.fold(BigDecimal(0.0), BigDecimal::add)
            ?: BigDecimal(0.0)


        val bagItemTotal =
                PriceFormatter.formatPriceWithCurrency(context, revisedBagSubTotal.toDouble(), basket.currency)

        binding.paymentCheckoutSubtotal.text = bagItemTotal
    }

    private fun setDeliveryTotal(deliveryTotal: String) {
        binding.paymentDeliveryTotal.text = deliveryTotal
    }

    private fun setOrderTotal(totalTotal: String) {
        binding.paymentCheckoutTotal.text = totalTotal
    }

    /**
     * Sums cardAmount over the list, so vouchers of 10 and 15 show a 25 reduction; a zero or
     * negative sum hides the voucher row.
     */
    fun setGiftVouchers(giftVoucherList: ArrayList<GiftVoucher>, basket: Basket) {
        giftVoucherTotal = 0.0
        for (giftCard in giftVoucherList) {
            giftVoucherTotal += giftCard.cardAmount
        }

        if (giftVoucherTotal == 0.0) {
            binding.giftVoucherSummary.visibility = View.GONE
        }
        else if (giftVoucherTotal > 0){
            binding.giftVoucherSummary.visibility = View.VISIBLE
            binding.giftVoucherReductions.text = String.format(context.getString(R.string.gift_value_with_minus_sign, PriceFormatter.formatPriceWithCurrency(context, giftVoucherTotal, basket.currency)))
        }
        else{
            binding.giftVoucherSummary.visibility = View.GONE
        }
        // The default arguments keep the cash-on-delivery fee last shown, and the pay include is
        // shown only through postButtonState(…, false), which hides it.
        updateTotals(basket)
    }

    /**
     * For baskets where isStoreAndShippingUS holds, the tax row is shown with basket.tax_total.
     * Otherwise the tax row is hidden and paymentCheckoutTaxes is shown instead.
     */
    fun updateStoreAndShippingInfo(basket: Basket) {
        if (basket.isStoreAndShippingUS(context)) {
            binding.taxTitle.parent.let {
                if (it is View) {
                    it.visibility = View.VISIBLE
                }
            }
            // Brand check, fixed at build time
            if ("mainbrand" == "secondbrand") {
                with(binding.paymentCheckoutTaxes) {
                    text = resources.getString(R.string.karenmillen_importduties_automatically_paid_for)
                    visibility = View.VISIBLE
                }
            } else {
                binding.paymentCheckoutTaxes.visibility = View.GONE
            }
            binding.paymentCheckoutTax.text = String.format("%s", PriceFormatter.formatPriceWithCurrency(context, basket.tax_total, basket.currency))
        } else {
            binding.taxTitle.parent.let {
                if (it is View) {
                    it.visibility = View.GONE
                }
            }
            binding.paymentCheckoutTaxes.visibility = View.VISIBLE
        }
    }

    /**
     * The change is posted to the view's queue, so it runs on the UI thread after the current
     * work. An unclickable button stays enabled but is dimmed to half alpha. Google Pay and its
     * "or" text show only when both flags are true.
     */
    fun postButtonState(clickable: Boolean, buttonEnabled: Boolean){
        post{
            binding.orderPaymentButton.run {
                this.isClickable = clickable
                alpha = if (clickable) 1f else .5f
            }

            val enableGooglePay = buttonEnabled && clickable
            if (enableGooglePay) {
                binding.googlePayInclude.root.visibility = View.VISIBLE
                binding.orGooglePayText.visibility = View.VISIBLE
            } else if (!enableGooglePay) {
                binding.googlePayInclude.root.visibility = View.GONE
                binding.orGooglePayText.visibility = View.GONE
            }
        }
    }


    /**
     * Builds the discount rows as callout text mapped to a positive amount. Coupon amounts that
     * share a rawCalloutMessage are summed under it, and a null callout becomes "". Callout totals
     * are kept only when no coupon carries that callout, so nothing is counted twice. Coupons
     * "SAVE" 5 and "SAVE" 3 with totals {"SAVE": 8, "SALE": 2} give {"SAVE": 8, "SALE": 2}. Zero
     * and negative values are dropped first.
     */
    fun getDiscountsByCallout(basket: Basket): HashMap<String, BigDecimal> {
        val discountsByDiscountCode =
            BasketCoupons.getCouponAmounts(basket).filterValues { it.signum() == 1 }
        val discountsByCallout = BasketCoupons.getCouponTotals(basket).filterValues { it.signum() == 1 }

        val discountCallouts =
            discountsByCallout.filterKeys { callout -> discountsByDiscountCode.keys.none { it.rawCalloutMessage == callout } }

        val returnMap = HashMap<String, BigDecimal>()

        discountsByDiscountCode.forEach {
            val key = it.key.rawCalloutMessage.orEmpty()
            val value = it.value + (returnMap.get(key) ?: BigDecimal(0.0))
            returnMap[key] = value
        }

        discountCallouts.forEach {
            val key = it.key.orEmpty()
            val value = it.value + (returnMap.get(it.key) ?: BigDecimal(0.0))
            returnMap[key] = value
        }

        return returnMap
    }

    fun setProceedHidden(hide: Boolean) {
        binding.orderPaymentButton.visibility = if (hide) View.GONE else View.VISIBLE
    }

    /**
     * pdpEnabled wins, so when both flags are true the label is proceed_to_payment.
     */
    fun updateProceedLabel(pdpEnabled: Boolean, isPayNowEnabled: Boolean = false) {
        if (pdpEnabled) {
            binding.orderPaymentButton.text = context.getString(R.string.proceed_to_payment)
        } else if (isPayNowEnabled) {
            binding.orderPaymentButton.text = context.getString(R.string.CONFIRM)
        } else {
            binding.orderPaymentButton.text = context.getString(R.string.pay_now)
        }
    }

    /**
     * The whole delivery row is toggled through the text's parent, and only when that parent is a
     * ViewGroup.
     */
    fun setDeliveryVisible(visible: Boolean) {
        binding.paymentDeliveryTotal.parent.let {
            if (it is ViewGroup) {
                it.visibility = if(visible) View.VISIBLE else View.GONE
            }
        }
    }

    /**
     * Each entry adds one label and one price view to two parallel columns, so they line up row by
     * row. The rows follow HashMap iteration order. Prices are negated, so 8 is shown as -8
     * formatted. The section's parent is hidden when there are no entries.
     */
    fun renderDiscounts(basket: Basket) {
        val discountPairs = getDiscountsByCallout(basket)
        // Both columns are emptied first; otherwise repeated redraws would stack duplicate rows.
        binding.paymentDiscountLabel.removeAllViews()
        binding.paymentDiscountPrice.removeAllViews()
        discountPairs.forEach { entry ->

            val labelView = LayoutInflater.from(context).inflate(
                    R.layout.view_discount_textview,
                    binding.paymentDiscountLabel,
                    false
            ) as? AppCompatTextView
            labelView?.text =
                HtmlUtils.parseHtml(String.format("%s %s", context.getString(R.string.Discount), (entry.key ?: "")))
            binding.paymentDiscountLabel.addView(labelView)

            val priceView = LayoutInflater.from(context).inflate(
                R.layout.view_discount_textview,
                binding.paymentDiscountPrice,
                false
            ) as? AppCompatTextView
            priceView?.text = HtmlUtils.parseHtml(PriceFormatter.formatPriceWithCurrency(context, (entry.value.toDouble() * -1.0), basket.currency))
            binding.paymentDiscountPrice.addView(priceView)

            if (isUppercaseStyle()) {
                labelView?.setAllCaps(true)
                priceView?.setTypeface(priceView.typeface, Typeface.BOLD)
            }
        }
        binding.paymentDiscountLabel.parent.let {
            if (it is View) {
                it.visibility = if(discountPairs.isEmpty()) View.GONE else View.VISIBLE
            }
        }
    }

    /**
     * If cashOnDelivery is left out, the fee shown last is kept; passing null clears it.
     * isEmptyVoucher and basket.order_total decide whether the proceed button is clickable.
     */
    fun updateTotals(basket: Basket, isEmptyVoucher: Boolean = true, cashOnDelivery : PDPProduct? = this.cashOnDelivery, googlePayAvailable: Boolean = false) {
        this.cashOnDelivery = cashOnDelivery
        setBagTotal(basket)

        val shippingMethods = basket.shipping_items
        // An empty list gives no method. Only the first shipping item's
        // price is used.
        val currentMethod = shippingMethods?.firstOrNull()
        // Baskets holding only premier items hide the delivery row entirely.
        if (basket.hasOnlyPremierInBasket(context)) {
            setDeliveryVisible(false)
        } else {
            setDeliveryVisible(true)
            val deliveryMethod = currentMethod?.price ?: 0.0
            setDeliveryTotal(PriceFormatter.formatPriceWithCurrency(context, deliveryMethod, basket.currency))
        }

        // Hidden first and shown again only when a fee object is present, so clearing the fee also
        // hides its row.
        binding.cashOnDeliveryLayout.visibility = View.GONE
        val cashCost = if(cashOnDelivery == null)
            0.0
        else {
            binding.cashOnDeliveryLayout.visibility = View.VISIBLE
            // A fee object must carry a non-null price, or this throws.
            val price = cashOnDelivery.price!!
            binding.cashOnDeliveryValue.text = PriceFormatter.formatPriceWithCurrency(context, cashOnDelivery.price, cashOnDelivery.currency)
            price
        }

        updateStoreAndShippingInfo(basket)
        renderDiscounts(basket)

        // A null order_total is treated as 0 here, and also makes the proceed button unclickable
        // below. The delivery price is not added again; order_total is used as it is.
        val totalIncludingDelivery = basket.order_total ?: 0.00

        postButtonState(basket.order_total != null && isEmptyVoucher, googlePayAvailable)

        // Order total 50, vouchers 10, fee 3 and store credit 5 give 38. With vouchers 20 and
        // credit 40 the result is -7, which is clamped to 0.
        var subtractStoreCredit = (totalIncludingDelivery - giftVoucherTotal + cashCost - storeCreditAmount.toDouble())
        subtractStoreCredit = if (subtractStoreCredit <0) 0.0 else subtractStoreCredit
        val formattedTotal = PriceFormatter.formatPriceWithCurrency(context, subtractStoreCredit, basket.currency)

        setOrderTotal(formattedTotal)

    }

    fun setStoreCredit(storeCreditAmount: BigDecimal, basket: Basket) {
        this.storeCreditAmount = storeCreditAmount
        // Only a positive amount shows the row, but the reduction text is set either way.
        binding.storeCreditSummary.visibility = if (storeCreditAmount > BigDecimal.ZERO) View.VISIBLE else View.GONE
        binding.storeCreditReductions.text = String.format(context.getString(R.string.gift_value_with_minus_sign, PriceFormatter.formatPriceWithCurrency(context, this.storeCreditAmount.toDouble(), basket.currency)))
        // The default arguments also apply here, keeping the cash-on-delivery fee. The credit is
        // kept in the field, so every later updateTotals call subtracts it too.
        updateTotals(basket)
    }


    /**
     * Sets isEnabled, which is separate from the isClickable and alpha set by postButtonState.
     */
    fun setButtonsEnabled(enabled: Boolean) {
        binding.orderPaymentButton.isEnabled = enabled
        binding.googlePayInclude.root.isEnabled = enabled
    }

    fun setGooglePayListener(listener: View.OnClickListener){
        binding.googlePayInclude.root.setOnClickListener(listener)
    }
}
