/*
 * Hosts the checkout payment step: it inflates a layout with an options list, an action button and
 * a Google Pay include, and shows the method view for whichever option is picked. Options are
 * built from the cached app config, dropping any method that is disabled, unknown, or fails its
 * basket or store-locale check, and are shown through a PaymentOptionAdapter that reports
 * selections back here. When the listener reports a container, the matching lazily created method
 * view is moved into it and the action button is enabled according to threshold and input checks.
 * The fields basket, paymentContainer, googlePayEnabled and cashOnDeliveryFee are shared across
 * these steps, so setBasket and setCashOnDeliveryFee must run before options are reloaded or a
 * method is shown. submitPayment then either hands off to the checkout activity for Google Pay or
 * calls pay on the first child of the current container.
 */
package com.lanvetro.app.checkout.payment.views.payment

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Build
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.util.TypedValue.COMPLEX_UNIT_PX
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import app.checkout.AppStateStore
import app.checkout.afterpay.AfterPayPaymentView
import app.checkout.laybuy.LaybuyPaymentView
import app.checkout.paypal.PaypalPaymentView
import app.databinding.ViewPaymentHostBinding
import app.di.AppConstants
import app.di.AppPrefs
import app.di.CountryCache
import app.googlepay.GooglePayHelper
import app.payment3.PaymentResponseListener
import app.ui.ContextUtils
import app.ui.PriceFormatter
import app.ui.BrandUtils.isBoohoomanBrand
import checkout.zippay.view.ZipPayView
import com.lanvetro.app.Analytics
import com.lanvetro.app.LanvetroApp
import com.lanvetro.app.checkout.CheckoutActivity
import com.lanvetro.app.checkout.payment.views.payment.option_creditcard.CreditCardDetailsListener
import com.lanvetro.app.checkout.payment.views.payment.option_creditcard.CreditCardPaymentHelper
import com.lanvetro.app.checkout.payment.views.payment.option_creditcard.CreditCardPaymentView
import com.lanvetro.app.zalmelin.AppConfig
import com.lanvetro.app.home.profile.appsettings.SettingsRepo
import com.lanvetro.app.home.profile.appsettings.Store
import com.lanvetro.mobile.service.retro.model.basket.Basket
import com.lanvetro.mobile.service.retro.model.payload.AfterPayCompleteOrderPayload
import com.lanvetro.mobile.service.retro.model.payments.PaymentOption
import com.lanvetro.mobile.service.retro.model.product.PDPProduct
import com.gpshopper.boohooman.R
import payment.KlarnaPaymentMethodView
import payment.MessageSink
import payment.PaymentMethodView
import payment.PaymentOptionItem
import payment.PaymentOptionAdapter
import payment.PaymentOptionListener
import payment.PaymentViewOptions
import ui.paymentcod.PayOnDeliveryView
import java.util.Locale

/**
 * Implements both listener interfaces so the options adapter and the credit card view, which is
 * given this instance, can call back into it.
 */
class PaymentHostView
@JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
       FrameLayout(context, attrs, defStyleAttr),
       PaymentOptionListener,
       CreditCardDetailsListener {

  companion object {
    /**
     * Layout variant reported to analytics; refreshOptions logs FIVE_PLUS.
     */
    enum class PaymentLayoutEnum { FIVE_PLUS, ORIGINAL }
  }

  // Reset to false by showPaymentOptions and passed as showIcon in the PaymentViewOptions built by
  // showPaymentMethod.
  private var stripLoaded = false

  // Each method view is created on first display and then reused, so the same instance moves
  // between containers and keeps its state, such as entered card details.
  private val creditCardPaymentView: CreditCardPaymentView by lazy { CreditCardPaymentView(context, this) }
  private val paypalPaymentView: PaypalPaymentView by lazy { PaypalPaymentView(context) }
  private val klarnaPaymentView: KlarnaPaymentMethodView by lazy { KlarnaPaymentMethodView(context) }
  private val afterPayPaymentView: AfterPayPaymentView by lazy { AfterPayPaymentView(context) }
  private val layBuyPaymentView: LaybuyPaymentView by lazy { LaybuyPaymentView(context) }
  private val zipPayPaymentView: ZipPayView by lazy { ZipPayView(context) }
  private val cashOnDeliveryPaymentView: PayOnDeliveryView by lazy { PayOnDeliveryView(context) }
  private var googlePayEnabled = false

  // Set once in init, so every method below can use it.
  private val binding: ViewPaymentHostBinding
  private var basket: Basket? = null
  // Starts as the layout's own container and is replaced by whatever container showPaymentMethod
  // last filled; submitPayment, isInputValid and isCardAccepted all read its first child.
  private var paymentContainer: FrameLayout? = null
  // Read only when the COD view is shown, so it must be set before that option is selected.
  private var cashOnDeliveryFee: PDPProduct? = null

  //callback from activity to get notified on selected payment method

  private var paymentMethodListener: MessageSink? = null

  init {
    // Attaches the inflated layout to this FrameLayout, passing true as the last argument.
    binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.view_payment_host, this, true)
    paymentContainer = binding.paymentMethodContainer
  }

  // Changes the process default locale and the application resources' configuration to the store
  // locale, so resources loaded afterwards resolve in that language.
  private fun setLocale(locale: Locale) {
    val context: Context = LanvetroApp.instance.applicationContext

    // Update configuration
    val res: Resources = context.resources
    val config: Configuration = res.configuration
    Locale.setDefault(locale)
    config.setLocale(locale)
    val configContext = when {
      // On API 25 and above the resources that are updated come from a configuration context;
      // below that, the application context's own resources are updated.
      Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1 -> context.applicationContext.createConfigurationContext(config).createConfigurationContext(config)
      else -> context
    }
    val dm: DisplayMetrics = res.displayMetrics
    configContext.resources.updateConfiguration(config, dm)
  }

  // Handles a tap on an option: it moves the highlight, reports the choice, and swaps between the
  // plain action button and the Google Pay include.
  override fun onOptionSelected(option: PaymentOptionItem, position: Int) {
    val adapter = (binding.recyclerView.adapter as PaymentOptionAdapter)
    // Redraws the list only when the selection changes, but the message and analytics calls below
    // run even when the same option is tapped again.
    if (adapter.selectedPosition != position) {
      adapter.selectedPosition = position
      adapter.notifyDataSetChanged()
    }
    paymentMethodListener?.showMessage(option.name)
    Analytics.create(context.applicationContext).logPaymentMethodSelected(option.name)
    Analytics.create(context.applicationContext).logMessage("Payment method selected ${option.name}")
    val paymentMethodTag = PaymentMethodTag.fromMethod(option.tag)
    when (paymentMethodTag) {
      PaymentMethodTag.COD -> {
        binding.actionButton.text = context.getString(R.string.Pay_cod)
        binding.actionButton.visibility = View.VISIBLE
        binding.includeBinding.root.visibility = View.GONE
        googlePayEnabled = false
      }

      // Google Pay hides the action button and shows the include, whose click goes to the same
      // callback set in setPaymentButtonCallback.
      PaymentMethodTag.GOOGLEPAY -> {
        binding.includeBinding.root.visibility = View.VISIBLE
        binding.actionButton.visibility = View.GONE
        googlePayEnabled = true
      }

      else -> {
        binding.actionButton.text = context.getString(R.string.pay_now)
        binding.actionButton.visibility = View.VISIBLE
        binding.includeBinding.root.visibility = View.GONE
        googlePayEnabled = false
      }
    }
  }

  // Called with the container the selected option provides; showPaymentMethod puts the method view
  // into it.
  override fun onContainerReady(container: FrameLayout, paymentMethod: String) {
    showPaymentMethod(container, paymentMethod)
  }

  // rebuilds the payment options for the given basket

  fun refreshOptions(basket: Basket) {
    // Both branches show the same list; they differ only in that the FIVE_PLUS layout is logged
    // while the list preference is unset. showPaymentOptions sets it, and submitPayment clears it
    // again.
    val currentOptions = buildPaymentOptions(CountryCache.getAppConfig(context), basket)
    if (AppPrefs.forContext(context).hasPaymentOptionShouldBeList()) {
      // update only the options list with current options

      showPaymentOptions(currentOptions)
    } else {
      showPaymentOptions(currentOptions)
      Analytics.create(context.applicationContext).logPaymentLayout(Companion.PaymentLayoutEnum.FIVE_PLUS)
    }
  }

  // Returns true when no entry in the region override list has a locale equal to the current
  // store's name, including when the list is empty. buildPaymentOptions adds AfterPay only when
  // this is true.
  fun isUnsupportedRegion(): Boolean {
    val currentStore = SettingsRepo(context).currentStore
    val regionConfig = CountryCache.getOverrideRegion(context)
    val regionsOverride = regionConfig.regionOverride
    for (eachOverride in regionsOverride) {
      if (eachOverride.locale == currentStore.name) {
        return false
      }
    }
    return true
  }

  // Klarna needs the store locale to be in the supported list and both address country codes to
  // equal the locale's country. A missing address gives null, which never equals the locale's
  // country, so the result is false.
  fun isKlarnaAvailable(basket: Basket): Boolean {
    val storeLocale = SettingsRepo(context).storeLocale
    val billingCountry = basket.billingAddress?.country_code
    val shippingCountry = basket.shippingAddress?.country_code
    return AppConstants.supportedLocales.contains(storeLocale) &&
            billingCountry == storeLocale.country && shippingCountry == storeLocale.country
  }

  // Same address rule as Klarna but without the supported-locale list.
  fun isLayBuyAvailable(basket: Basket): Boolean {
    val storeLocale = SettingsRepo(context).storeLocale
    val billingCountry = basket.billingAddress?.country_code
    val shippingCountry = basket.shippingAddress?.country_code
    return billingCountry == storeLocale.country && shippingCountry == storeLocale.country
  }

  // Stores outside the Sweden locale list always get PayPal. For those inside it, both address
  // country codes must match the store locale's country.
  fun isPayPalAvailable(basket: Basket): Boolean {
    val storeLocale = SettingsRepo(context).storeLocale
    var isPayPalVisible = true
    if (AppConstants.swedenLocales.contains(storeLocale)) {
      val billingCountry = basket.billingAddress?.country_code
      val shippingCountry = basket.shippingAddress?.country_code
      isPayPalVisible = AppConstants.swedenLocales.contains(storeLocale)
              && billingCountry == storeLocale.country && shippingCountry == storeLocale.country
    }
    return isPayPalVisible
  }

  fun isZipPayAvailable(basket: Basket): Boolean {
    val storeLocale = SettingsRepo(context).storeLocale
    val billingCountry = basket.billingAddress?.country_code
    val shippingCountry = basket.shippingAddress?.country_code
    return billingCountry == storeLocale.country && shippingCountry == storeLocale.country
  }

  // Replaces the list with a fresh adapter and clears the payment tab layout. Setting the list
  // preference here is what stops refreshOptions from logging the layout again.
  fun showPaymentOptions(paymentOptions: List<PaymentOptionItem>) {
    stripLoaded = false
    AppPrefs.forContext(context).setPaymentOptionShouldBeList(true)
    binding.recyclerView.visibility = View.VISIBLE
    binding.recyclerView.adapter = PaymentOptionAdapter(paymentOptions, this)
    binding.recyclerView.layoutManager = LinearLayoutManager(binding.recyclerView.context)
    binding.paymentTabLayout.removeAllViews()
    if (isBoohoomanBrand()) {
      binding.divider.visibility = View.VISIBLE
    }
  }

  //reload available payment options when updating payment method

  fun reloadOptions() {
    // Reloads the payment strip asset every time. Everything after this needs a basket from
    // setBasket, so without one only the asset is reloaded.
    binding.contentAsset.loadAsset("app-checkout-paymentstrip-android")
    val appConfig = CountryCache.getAppConfig(context)
    basket?.let {
      val paymentOptionsList: List<PaymentOptionItem> = buildPaymentOptions(appConfig, it)
      showPaymentOptions(paymentOptionsList)
      // The button stays disabled until showPaymentMethod or the card callback enables it for the
      // newly shown method.
      binding.actionButton.isEnabled = false
      binding.overlay.visibility = View.GONE
    }
  }

  // Becomes true when Google Pay is selected, false for any other option, and can also be forced
  // through setGooglePay.
  fun isGooglePayEnabled() = googlePayEnabled



  @SuppressLint("StringFormatMatches")
  fun getThresholdWarning(paymentMethod: PaymentMethodTag): String? {
    val appConfig = CountryCache.getAppConfig(context)
    val paymentOptions: List<PaymentOption> = appConfig.getPaymentOptions()
    for (option in paymentOptions) {
      // Options are skipped while there is no basket or no order total, so the function returns
      // null until a basket with a total has been set.
      if (option.method.equals(paymentMethod.tag, true) && basket?.order_total != null) {
        val maximum = option.maximum
        val minimum = option.minimum
        if (maximum != null && minimum != null) {
          val orderTotal = basket!!.order_total.toDouble()
          if (orderTotal > maximum.toDouble() || orderTotal < minimum.toDouble()) {
            return context.getString(R.string.payment_min_to_max_thresholds_warning,
              PriceFormatter.formatPriceWithCurrency(context, minimum.toDouble(),
                basket!!.currency),
              PriceFormatter.formatPriceWithCurrency(context, maximum.toDouble(),
                basket!!.currency))
          }
        } else if (maximum != null) {
          if (basket!!.order_total.toDouble() > maximum.toDouble()) {
            return ""
          }
        } else if (minimum != null) {
          if (basket!!.order_total.toDouble() < minimum.toDouble()) {
            return String.format(context.getString(R.string.payment_lower_than_threshold),
              PriceFormatter.formatPriceWithCurrency(context, minimum.toDouble(),
                basket!!.currency))
          }
        }
      }
    }
    // Reached when no option matches the tag or the total is within the limits.
    return null
  }

  // Delegates payment to the first child of the current container; any other kind of child does
  // nothing.
  fun submitPayment(listener: PaymentResponseListener) {
    // Google Pay places the order through the checkout, as the delivery step's button does; otherwise
    // only a PaymentMethodView can pay.
    if (googlePayEnabled) {
      (ContextUtils.getActivity(context) as CheckoutActivity).bindBasket(AppStateStore.getInstance().getBasket(context))
    } else if (paymentContainer?.getChildAt(0) is PaymentMethodView) {
      val view = paymentContainer?.getChildAt(0) as PaymentMethodView
      view.pay(listener)
      // Clearing the list preference makes the next refreshOptions log the layout again.
      AppPrefs.forContext(context).clearPaymentOptionShouldBeList()
    }
  }

  // A PaymentMethodView answers for itself. For any other child, such as the Google Pay label, or
  // for an empty container, the answer is the Google Pay flag.
  fun isInputValid(): Boolean {
    val view = paymentContainer?.getChildAt(0)
    if (view is PaymentMethodView) {
      return view.inputValid()
    }
    return googlePayEnabled
  }

  // Lets the credit card view enable or disable the action button as its fields change.
  override fun onCreditCardDetailsChanged(enabled: Boolean) {
    binding.actionButton.isEnabled = enabled
  }

  // Builds the options in the order the config lists them. CARD and COD are added whenever
  // enabled, while the others also need their availability check to pass.
  fun buildPaymentOptions(appConfig: AppConfig, basket: Basket): List<PaymentOptionItem> {
    val options = mutableListOf<PaymentOptionItem>()
    for (availableOption in appConfig.getPaymentOptions().filterNotNull()) {
      if (availableOption.enabled && PaymentMethodTag.fromMethod(availableOption.method) != PaymentMethodTag.UNKNOWN) {
        when (PaymentMethodTag.fromMethod(availableOption.method)) {
          PaymentMethodTag.CARD -> {
            options.add(PaymentOptionItem(context.getString(R.string.card) , R.drawable.ic_card_five_plus,PaymentMethodTag.CARD.tagName, R.drawable.ic_pay_by_card))
          }
          PaymentMethodTag.PAYPAL -> {
            if (isPayPalAvailable(basket)) {
              options.add(PaymentOptionItem(context.getString(R.string.paypal), R.drawable.ic_paypal_border,PaymentMethodTag.PAYPAL.tagName, R.drawable.ic_paypal))
            }
          }
          PaymentMethodTag.KLARNA -> {
            if (isKlarnaAvailable(basket)) {
              options.add(PaymentOptionItem(context.getString(R.string.klarna),R.drawable.ic_klarna, PaymentMethodTag.KLARNA.tagName, R.drawable.ic_klarna))
            }
          }
          PaymentMethodTag.AFTERPAY -> {
            if (isUnsupportedRegion()) {
              options.add(PaymentOptionItem(AfterPayCompleteOrderPayload.getPaymentMethodTitleForAfterPay(context),
                                                               AfterPayCompleteOrderPayload.getPaymentMethodIconForAfterPay(context),
                                                               PaymentMethodTag.AFTERPAY.tagName,
                                                               AfterPayCompleteOrderPayload.getPaymentMethodIconForAfterPay(context)))
            }
          }
          PaymentMethodTag.LAYBUY -> {
            if (isLayBuyAvailable(basket)) {
              options.add(PaymentOptionItem(context.getString(R.string.laybuy), R.drawable.ic_laybuy_border,PaymentMethodTag.LAYBUY.tagName, R.drawable.ic_laybuy))
            }
          }
          PaymentMethodTag.ZIPPAY -> {
            if (isZipPayAvailable(basket)) {
              options.add(PaymentOptionItem(context.getString(R.string.zippay), R.drawable.ic_zippay,PaymentMethodTag.ZIPPAY.tagName, R.drawable.ic_zippay))
            }
          }
          PaymentMethodTag.COD -> {
            options.add(PaymentOptionItem(context.getString(R.string.Cash_on_delivery), R.drawable.ic_cod_newlayout,PaymentMethodTag.COD.tagName, R.drawable.ic_cod_oldlayout))
          }
          PaymentMethodTag.GOOGLEPAY -> {
            // Google Pay is skipped when there is no payments client or readiness task.
            val paymentsClient = (ContextUtils.getActivity(context) as CheckoutActivity).paymentsClient ?: continue
            val readyForGooglePayTask = GooglePayHelper.isReadyToPay(paymentsClient, context) ?: continue
            // the Google Pay option is added only once the device reports it can pay
            readyForGooglePayTask.addOnSuccessListener { canShowGooglePay ->
              if (canShowGooglePay) {
                options.add(PaymentOptionItem(context.getString(R.string.google_pay),
                  R.drawable.ic_google_pay, PaymentMethodTag.GOOGLEPAY.tagName, R.drawable.ic_google_pay))
              }
            }
          }
          PaymentMethodTag.UNKNOWN -> {}
        }
      }
    }

    return options
  }

  // Puts the view for the given method into the container and sets the action button's enabled
  // state.
  fun showPaymentMethod(container: FrameLayout, paymentMethod: String) {
    container.removeAllViews()
    val currentStore = SettingsRepo(context).storeLocale
    // Switches the locale before the threshold text and any view is created, so those strings use
    // the store's language.
    setLocale(currentStore)
    val thresholdWarning = getThresholdWarning(PaymentMethodTag.fromMethod(paymentMethod))
    val options = PaymentViewOptions(showIcon = stripLoaded, thresholdError = thresholdWarning)
    // CARD and COD views do not receive the options, so they get no threshold warning text. Google
    // Pay gets a new centred label on each call, and UNKNOWN leaves the container empty.
    var view: View? = when (PaymentMethodTag.fromMethod(paymentMethod)) {
      PaymentMethodTag.CARD -> creditCardPaymentView
      PaymentMethodTag.PAYPAL -> {
        paypalPaymentView.options = options
        paypalPaymentView
      }
      PaymentMethodTag.AFTERPAY -> {
        afterPayPaymentView.options = options
        afterPayPaymentView
      }
      PaymentMethodTag.KLARNA -> {
        klarnaPaymentView.options = options
        klarnaPaymentView
      }
      PaymentMethodTag.LAYBUY -> {
        layBuyPaymentView.options = options
        layBuyPaymentView
      }
      PaymentMethodTag.ZIPPAY -> {
        zipPayPaymentView.options = options
        zipPayPaymentView
      }
      PaymentMethodTag.COD -> {
        cashOnDeliveryPaymentView.payOnDeliveryFee = (cashOnDeliveryFee)
        cashOnDeliveryPaymentView
      }
       PaymentMethodTag.GOOGLEPAY -> {
       TextView(context).apply {
        val height = resources.getDimension(R.dimen.google_pay_height).toInt()
        layoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height)
        textAlignment = TEXT_ALIGNMENT_CENTER
        text = context.getString(R.string.paywith_google_pay)
        setTextColor(ContextCompat.getColor(context, R.color.text))
        gravity = Gravity.CENTER
        setTextSize(COMPLEX_UNIT_PX, resources.getDimension(R.dimen.button_font_size))
        typeface = ResourcesCompat.getFont(context, R.font.app_font)
      }
    }
      PaymentMethodTag.UNKNOWN -> null
    }
    view?.let {
      // A reused view may still sit in the container it was last shown in. A view can have only
      // one parent, and addView throws if it already has one, so it is detached first.
      val parentView = (view.parent as? ViewGroup)
      parentView?.removeView(view)
      if (view.parent == null) container.addView(view)
    }
    // Must be assigned before the isInputValid call below, which reads this container's first
    // child.
    paymentContainer = container
    val paymentMethodTag = PaymentMethodTag.fromMethod(paymentMethod)
    binding.actionButton.isEnabled = when (paymentMethodTag) {
      // Example: a card with no threshold warning but incomplete fields leaves the button disabled
      // until onCreditCardDetailsChanged enables it.
      PaymentMethodTag.CARD -> thresholdWarning == null && isInputValid()
      else -> thresholdWarning == null
    }
  }

  fun isCardAccepted(): Boolean {
    // Both checks below test a card type against this two-name list.
    val availableCardTypes = listOf("Discover", "Diners")
    // is buyer from US
    val storeLocale = SettingsRepo(context).currentStore
    // True only for a US store whose current credit card view has a saved card whose type is in
    // the list.
    val payingByIncompatibleCard = availableCardTypes.contains((paymentContainer?.getChildAt(0) as? CreditCardPaymentView)?.savedCardInstrument?.payment_card?.card_type) && (storeLocale == Store.US)
    // is card rejected
    val creditCardPaymentView = paymentContainer?.getChildAt(0) as? CreditCardPaymentView
    // The local flag is true when the typed card number's type is in the list or the saved-card
    // check above holds, and the function returns its negation. Example: a number detected as
    // Diners returns false. With no card view, an empty number is checked.
    val isCardAccepted: Boolean = listOf(availableCardTypes.contains(CreditCardPaymentHelper.getCardTypeForCardNumber(
      creditCardPaymentView?.cardNumber ?: "").cardTypeName), payingByIncompatibleCard).contains(true)
    return !isCardAccepted
  }

  // Stores the basket used by reloadOptions and getThresholdWarning, then rebuilds the options at
  // once.
  fun setBasket(basket: Basket) {
    this.basket = basket
    refreshOptions(basket)
  }

  fun setCashOnDeliveryFee(fee: PDPProduct?) {
    this.cashOnDeliveryFee = fee
  }

  // Overrides the flag that onOptionSelected sets, which changes both submitPayment and
  // isInputValid.
  fun setGooglePay(a: Boolean) {
    googlePayEnabled = a
  }

  // One callback serves both the action button and the Google Pay include, and onOptionSelected
  // decides which of the two is visible.
  fun setPaymentButtonCallback(paymentButtonCallback: OnClickListener) {
    binding.actionButton.setOnClickListener(paymentButtonCallback)
    binding.includeBinding.root.setOnClickListener(paymentButtonCallback)
  }

  // Receives the name of each option as it is selected.
  fun setPaymentMethodListener(paymentMethodListener: MessageSink) {
    this.paymentMethodListener = paymentMethodListener
  }
}
