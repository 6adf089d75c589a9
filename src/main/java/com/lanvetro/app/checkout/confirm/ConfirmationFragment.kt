/*
 * Shows the order confirmation after checkout. It fills in the item count, delivery address,
 * phone, order date, payment lines, delivery option, coupons and email notice from the basket held
 * by an OrderConfirmationViewModel, then clears the basket. The order number, cardholder name,
 * amount and expiry come in as fragment arguments set by newInstance. onCreateView builds the view
 * model for that order number, and onViewCreated depends on it and on the binding being ready. On
 * each emission of loading the activity finishes with a result; a delayed review prompt is
 * cancelled in onDestroy, and a web loyalty banner fragment is added or reused when content loads.
 */
package com.lanvetro.app.checkout.confirm

import android.app.Activity
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.TextUtils
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.ActionBar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.ViewModelProvider
import com.lanvetro.app.Analytics
import com.lanvetro.app.ScreenValue
import com.lanvetro.app.checkout.CheckoutActivity
import com.lanvetro.mobile.service.retro.model.CouponModel
import com.lanvetro.mobile.service.retro.model.OrderAddress
import com.lanvetro.mobile.service.retro.model.Shipment
import com.lanvetro.mobile.service.retro.model.payload.AfterPayCompleteOrderPayload
import com.lanvetro.mobile.service.retro.model.payments.PaymentInstrument
import com.gpshopper.boohooman.R
import app.databinding.CheckoutConfirmationBinding
import app.viewmodel.OrderConfirmationViewModelFactory
import app.di.AppModule
import app.di.AppPrefs
import org.jsoup.Jsoup
import app.crash.CrashReporter
import app.checkout.AppStateStore
import app.ui.BasketCoupons
import app.ui.DateUtils
import app.ui.HtmlUtils
import app.ui.PriceFormatter
import app.ui.StringUtils
import app.ui.ifAllNotNull
import app.ui.BrandUtils.isBoohoomanBrand
import app.ui.requestInAppReview
import app.basket.OrderConfirmationViewModel
import wlsbanners.magil.webloyalty.com.wlsbannerlib.ShowBannerFragment
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

class ConfirmationFragment : Fragment() {
    companion object {
        /**
         * Stores the four values under the keys that onCreateView and bindPaymentMethods read
         * back. orderNumber must be non-null because onCreateView reads it with !!. Each call also
         * runs emitCount(2) on the shared AppStateStore before the fragment is attached.
         */
        fun newInstance(
            orderNumber: String,
            name: String?,
            amount: String?,
            exp: String?
        ): Fragment {
            val args = Bundle()
            args.putString("order_number", orderNumber)
            args.putString("name", name)
            args.putString("amount", amount)
            args.putString("exp", exp)
            val fragment = ConfirmationFragment()
            fragment.arguments = args
            AppStateStore.getInstance().emitCount(2)
            return fragment
        }
    }

    private lateinit var binding: CheckoutConfirmationBinding
    private lateinit var viewModel: OrderConfirmationViewModel
    /**
     * Set by scheduleReviewPrompt and cleared once the review is requested. It is sent in the
     * result intent, so if the activity finishes before the delay ends, the caller is told the
     * prompt is still due.
     */
    private var showAppReviewPrompt = false
    /**
     * Handler and runnable are only set when a prompt is scheduled; both are kept so onDestroy can
     * remove the pending callback.
     */
    private var handler: Handler? = null
    private var runnable: Runnable? = null
    private var bannerFragment: ShowBannerFragment? = null
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = CheckoutConfirmationBinding.inflate(inflater, container, false)
        // A missing order_number argument makes the !! throw here, before any view exists.
        val factory: OrderConfirmationViewModelFactory =
            AppModule.provideOrderConfirmationViewModelFactory(requireContext(), requireArguments().getString("order_number")!!)
        // The provider is scoped to this fragment, so a re-created view gets the same view model
        // and the factory is only used the first time.
        viewModel = ViewModelProvider(this, factory).get(OrderConfirmationViewModel::class.java)
        binding.bindViewModel(viewModel)
        // Lets bound expressions in the layout observe the view model's LiveData.
        binding.lifecycleOwner = this
        return binding.root
    }

    override fun onDestroy() {
        // Removes the delayed review request so it cannot call requireContext on a destroyed
        // fragment, which would throw IllegalStateException.
        ifAllNotNull(handler, runnable) { h, r ->
            h.removeCallbacks(r)
        }
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The cast throws ClassCastException if the host is not a CheckoutActivity.
        val activity = activity as CheckoutActivity
        val actionBar: ActionBar? = activity.supportActionBar
        actionBar?.setDisplayHomeAsUpEnabled(false)
        // The activity's basket is copied only when the view model has none, so a basket kept
        // across re-creation takes priority.
        if (viewModel.basket == null && activity.basket != null) {
            viewModel.basket = activity.basket!!
        }
        bindOrderSummary()
        // The summary is bound before clearBasket so all its text is taken while the basket still
        // holds the order.
        viewModel.clearBasket()
        // LiveData delivers its current value, if it has one, when observation starts, so any
        // value, even the first, finishes the activity.
        viewModel.loading.observe(viewLifecycleOwner) {
            finishWithResult()
        }
        scheduleReviewPrompt()
        trackScreen()
        // The saved state lets the banner handler tell a restore from a first load.
        setWebLoyaltyListener(savedInstanceState)
    }

    private fun bindOrderSummary() {
        if (viewModel.basket == null) {
            viewModel.refreshBasket()
        }
        viewModel.basket.quantityOfItems
        // The plural form is picked by quantity, so 1 gives the singular string and 3 gives the
        // plural with "3" filled in.
        HtmlUtils.setLinkifiedHtml(binding.inTheBag, String.format(resources.getQuantityString(R.plurals.order_confirm_items_in_bag, viewModel.basket.quantityOfItems, viewModel.basket.quantityOfItems.toString())))
        val shipments: ArrayList<Shipment> = viewModel.basket.shipments
        // Only the first shipment's address is shown; first() throws NoSuchElementException on an
        // empty list.
        val shippingAddress: OrderAddress? = shipments.first().shipping_address
        if (shippingAddress != null) {
            HtmlUtils.setLinkifiedHtml(binding.deliveryAddress, shippingAddress.getPreviewParsed(requireContext()))
        }
        val phone = viewModel.basket.phoneFromShippingAddress

        // The phone number is shown in the deliveryDate view, which is hidden when there is none.
        if (!phone.isNullOrEmpty()) {
            binding.deliveryDate.text = String.format(getString(R.string.phone_n), phone)
        } else {
            binding.deliveryDate.visibility = View.GONE
        }
        // Today's date is written as yyyy-MM-dd with Locale.ROOT so the digits stay ASCII whatever
        // the device locale, then handed to DateUtils for display formatting.
        val orderDate: String = DateUtils.formatBackendDate(activity, SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(Date()), false)
        HtmlUtils.setLinkifiedHtml(binding.dateOfOrder, String.format(getString(R.string.order_confirm_date_of_order), orderDate))
        bindPaymentMethods()
        bindDeliveryOption()
        bindCoupons()
        bindEmailConfirmation()
    }

    private fun bindDeliveryOption() {
        val deliveryOptionName: String = viewModel.basket.getNameWithDPDDeliveryDate(context)
        // Newlines become <br/> before Jsoup parsing, and text() then flattens the result to plain
        // text, so markup is dropped and breaks become spaces.
        val HtmlDeliveryOption: String = Jsoup.parse(deliveryOptionName.replace("\n".toRegex(), "<br/>")).text()
        HtmlUtils.setLinkifiedHtml(binding.deliverOption, getString(R.string.order_confirm_delivery_info, HtmlDeliveryOption))
        if (isBoohoomanBrand()) {
            // Setting the text from toString() replaces the linkified content with a plain
            // title-cased string.
            binding.deliverOption.setTypeface(binding.deliverOption.typeface, Typeface.BOLD)
            binding.deliverOption.text = StringUtils.toTitleCase(binding.deliverOption.text.toString(), true)
        }
    }

    /**
     * The token is appended after a space and bolded from its first character to the end;
     * SpannedString freezes the builder into an immutable copy for the view.
     */
    private fun bindEmailConfirmation() {
        if (isBoohoomanBrand()) {
            val spannableStringBuilder = SpannableStringBuilder()
            val anmailConfirmationMsg = String.format(getString(R.string.Anemail_confirming_your_order_s_has_been_sent_to), viewModel.orderNumber)
            spannableStringBuilder.append(anmailConfirmationMsg)
            val boldSpan = StyleSpan(Typeface.BOLD)
            val start = spannableStringBuilder.length
            spannableStringBuilder.append(" " + viewModel.token)
            spannableStringBuilder.setSpan(boldSpan, start, spannableStringBuilder.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            val boldEmail = SpannedString(spannableStringBuilder)
            binding.total.text = boldEmail
        }
    }

    /**
     * Builds one block per payment instrument, each preceded by a newline, and shows the joined
     * text in the promoCode view. The error key records only the last missing value, since each
     * one overwrites the same key.
     */
    private fun bindPaymentMethods() {
        val basket = viewModel.basket
        val builder = StringBuilder()
        val instruments: List<PaymentInstrument>? = viewModel.basket.payment_instruments
        if (instruments != null) {
            for (instrument in instruments) {
                builder.append("\n")
                try {
                    // Lowercasing with Locale.ROOT makes the match case-insensitive without locale
                    // rules such as the Turkish dotted i.
                    when (instrument.payment_method_id.lowercase(Locale.ROOT)) {
                        "laybuy" -> {
                            appendAmountLine(getString(R.string.laybuy), instrument.amount, basket.currency, builder)
                        }

                        "klarna", "klarnauk", "klarnaus", "klarnaau" -> {
                            appendAmountLine(getString(R.string.klarna), instrument.amount, basket.currency, builder)
                        }

                        "paypal" -> {
                            // A PayPal instrument with an amount of 0.0 shows the basket's order
                            // total instead.
                            appendAmountLine(
                                getString(R.string.paypal),
                                if (instrument.amount != 0.0)
                                    instrument.amount
                                else
                                    basket.order_total, basket.currency, builder
                            )
                        }

                        "adyen_credit_card", "credit_card" -> {
                            // The card branch takes the card number from the activity and the
                            // name, expiry and amount from the arguments; each missing argument is
                            // reported to CrashReporter instead of being printed.
                            if (instrument.payment_card.card_type.isNotEmpty()) {
                                builder.append(getString(R.string.card))
                                builder.append("\n")
                                builder.append(instrument.payment_card.card_type)
                                builder.append("\n")
                            }
                            if ((activity as CheckoutActivity).cardNumber != null) {
                                builder.append((activity as CheckoutActivity).cardNumber)
                                builder.append("\n")
                            }
                            val name = arguments?.getString("name", null)
                            if (name.isNullOrEmpty()) {
                                CrashReporter.getInstance().setCustomKey("ConfirmationError", "no name")
                            } else {
                                builder.append(String.format("%s %s", getString(R.string.name_colon), name))
                                builder.append("\n")
                            }
                            val expiry: String? = arguments?.getString("exp", null)
                            if (expiry.isNullOrEmpty()) {
                                CrashReporter.getInstance().setCustomKey("ConfirmationError", "no exp")
                            } else {
                                // Expiry is split on "/": "07/27" gives month 7, looked up as
                                // month index 6, and year "27", so the line reads exp_colon
                                // followed by the month name and 27.
                                val parts = expiry.split("/".toRegex()).toTypedArray()
                                val month: Int = parts[0].toInt()
                                val year: String = parts[1]
                                val monthText: String? = DateUtils.getMonthName(activity, month - 1, false)
                                builder.append(String.format("%s %s", getString(R.string.exp_colon), "$monthText $year"))
                                builder.append("\n")
                            }
                            // The card amount uses the currency code from PriceFormatter for this
                            // context, not basket.currency as the other branches do.
                            val currency: String = PriceFormatter.getCurrencyCode(binding.root.context)
                            val amount: Double? = arguments?.getString("amount", null)?.toDouble()
                            if (amount == null) {
                                CrashReporter.getInstance().setCustomKey("ConfirmationError", "no amount")
                            } else {
                                appendAmountLine(null, amount, currency, builder)
                            }
                        }

                        "afterpay", "clearpay" -> {
                            val afterPayMethodName = AfterPayCompleteOrderPayload.getPaymentMethodTitleForAfterPay(requireContext())
                            appendAmountLine(afterPayMethodName, instrument.amount, basket.currency, builder)
                        }

                        "gift_certificate", "jigsaw" -> {
                            appendAmountLine(getString(R.string.gift_voucher), instrument.amount, basket.currency, builder)
                        }

                        "store_credits" -> {
                            appendAmountLine(getString(R.string.store_credit), instrument.amount, basket.currency, builder)
                        }

                        "apg", "naqel" -> {
                            appendAmountLine(getString(R.string.Cash_on_delivery), instrument.amount, basket.currency, builder)
                        }

                        "zippay" -> {
                            appendAmountLine(resources.getString(R.string.zippay), instrument.amount, basket.currency, builder)
                        }

                        "nopaymentneeded" -> {
                            builder.append(getString(R.string.nopaymentneeded_notapplicable))
                        }

                        "DW_ANDROID_PAY".lowercase(Locale.ROOT) -> {
                            appendAmountLine(getString(R.string.google_pay), instrument.amount, basket.currency, builder)
                        }

                        else -> builder.append(instrument.payment_method_id)

                    }
                } catch (ex: NullPointerException) {
                    // Any NullPointerException while reading an instrument replaces the whole
                    // block with the no-information text and returns, skipping the remaining
                    // instruments.
                    binding.promoCode.setText(R.string.No_information_available)
                    return
                }
            }
        }
        var paymentDetails = builder.toString()
        // Drop the separator written before the first instrument
        if (paymentDetails.contains("\n")) paymentDetails = paymentDetails.replaceFirst("\n".toRegex(), "")
        // The text is empty when the basket has no instruments or the list is empty.
        if (paymentDetails.isEmpty()) binding.promoCode.setText(R.string.No_information_available) else binding.promoCode.text = paymentDetails
    }

    /**
     * Each unique coupon gives one line: "code (message)" when both are present, otherwise
     * whichever one is there. With two coupons, index 0 gets a newline after it because 1 > 0, and
     * index 1 does not.
     */
    private fun bindCoupons() {
        val sb = StringBuilder()
        val basket = viewModel.basket
        val uniqueCoupons: List<CouponModel> = BasketCoupons.getUniqueCoupons(basket)
        for ((count, coupon) in uniqueCoupons.withIndex()) {
            val hasCode = !TextUtils.isEmpty(coupon.code)
            val hasDesc = !TextUtils.isEmpty(coupon.calloutMessage.toString())
            if (hasCode && hasDesc) {
                val codeAndDesc = String.format("%s (%s)", coupon.code, coupon.calloutMessage)
                sb.append(HtmlUtils.parseHtml(codeAndDesc))
            } else {
                sb.append(HtmlUtils.parseHtml(if (hasDesc) coupon.calloutMessage.toString() else coupon.code))
            }
            if (uniqueCoupons.size - 1 > count) sb.append("\n")
        }
        binding.paymentMethod.text = sb.toString()
        // With no coupon text the coupon section and its divider are hidden.
        if (binding.paymentMethod.text.isNullOrEmpty()) {
            binding.summaryContainer.visibility = View.GONE
            binding.divider.visibility = View.GONE
        } else {
            binding.summaryContainer.visibility = View.VISIBLE
            binding.divider.visibility = View.VISIBLE
        }
    }

    /**
     * Writes the optional label on its own line, then the amount_colon string and the formatted
     * price. No newline is added at the end; the next instrument's leading newline separates the
     * blocks.
     */
    private fun appendAmountLine(label: String?, amount: Double?, currencyCode: String?, sb: StringBuilder) {
        if (label != null) {
            sb.append(label)
            sb.append("\n")
        }
        val priceStr: String = PriceFormatter.formatPriceWithCurrency(context, amount, currencyCode)
        sb.append(String.format("%s %s", getString(R.string.amount_colon), priceStr))
    }

    /**
     * Returns RESULT_OK with the current review-prompt flag as an extra, then finishes the host
     * activity.
     */
    private fun finishWithResult() {
        val activity: FragmentActivity? = activity
        if (activity != null) {
            val intent = Intent()
            intent.putExtra("DISPLAY_APP_REVIEW_PROMPT_EXTRA", showAppReviewPrompt)
            activity.setResult(Activity.RESULT_OK, intent)
        }
        activity?.finish()
    }

    /**
     * Captures the saved state so the load callback can tell a restore from a first show.
     */
    private fun setWebLoyaltyListener(bundle: Bundle?) {
        binding.contentAssetTwo.setOnWebLoyaltyLoadListener { banner: String?, content: String? ->
            onWebLoyaltyLoad(bundle, banner, content)
        }
    }

    /**
     * On a restore, a banner fragment already registered under the tag is reused so it is not
     * added twice. Otherwise a new one is added to web_loyalty_banner on the back stack. Either
     * way it is given the confirmation container and the button bar is shown. When banner equals
     * the empty string, the button bar is hidden.
     */
    private fun onWebLoyaltyLoad(bundle: Bundle?, banner: String?, content: String?) {
        if (banner != "") {
            if (bundle != null && requireActivity().supportFragmentManager.findFragmentByTag("wl_banner_fragment") != null) {
                bannerFragment = requireActivity().supportFragmentManager.findFragmentByTag("wl_banner_fragment") as ShowBannerFragment
            } else {
                bannerFragment = ShowBannerFragment.newInstance(banner, content)
                if (bannerFragment != null) {
                    val tx: FragmentTransaction = requireActivity().supportFragmentManager.beginTransaction().add(R.id.web_loyalty_banner, (bannerFragment)!!, "wl_banner_fragment").addToBackStack("ShowBannerFragment")
                    tx.commit()
                }
            }
            bannerFragment?.setContainer(binding.confirmationContainer)
            binding.buttonBar.visibility = View.VISIBLE
        } else {
            binding.buttonBar.visibility = View.GONE
        }
    }

    // Asks for an in-app review three seconds after the confirmation is shown
    private fun scheduleReviewPrompt() {
        // The view model decides whether the prompt is due; nothing is scheduled otherwise.
        showAppReviewPrompt = viewModel.isOrderInProgress()
        if (showAppReviewPrompt) {
            handler = Handler(Looper.getMainLooper())
            runnable = Runnable { requestAppReview() }
            handler?.postDelayed((runnable)!!, TimeUnit.SECONDS.toMillis(3))
        }
    }

    private fun requestAppReview() {
        // Cleared first so a later finishWithResult reports that the prompt was already requested.
        showAppReviewPrompt = false
        requestInAppReview(requireContext(), requireActivity())
    }

    private fun trackScreen() {
        // The screen event is always sent; the checkout event with step 2 is only sent when an app
        // language is stored.
        Analytics.sendScreenToSolraren(ScreenValue.CHECKOUT_CONFIRMATION)
        val prefs = AppPrefs.forContext(requireContext())
        val loc: String? = prefs.appLanguage
        if (loc != null) {
            Analytics.trackCheckoutEvent(viewModel.basket, 2, "Confirmation", loc)
        }
    }
}
