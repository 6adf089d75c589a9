/*
 * Collects card details at checkout, from either a new card typed or scanned into the form or a
 * saved card from the customer's wallet, checks them as fields lose focus, and drives the order
 * from there. The constructor picks the mode from the customer's saved instruments, and pay() is
 * the entry point. From there it builds a payment instrument for the configured encryption mode,
 * sets the basket email when needed, adds the instrument to the basket, commits the order and, if
 * configured, runs a fraud check. It then either hands the order to PaymentViewModel or completes
 * it through the service facade and follows the returned authorization status, which may mean 3DS.
 * Each network step starts the next from its success callback, and errors go to the
 * PaymentResponseListener passed to pay(). State shared by the steps (mode, the saved instrument,
 * focus flags and the widget text read by the getters) lives on the view, and pending requests are
 * dropped when it leaves the window.
 */
package com.lanvetro.app.checkout.payment.views.payment.option_creditcard

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import app.checkout.AppStateStore
import app.checkout.PaymentViewModel
import app.databinding.CreditCardPaymentBinding
import app.di.AppModule
import app.di.CountryCache
import app.network.rx.ValueHolder
import app.network.rx.wrapValue
import app.payment.CardNumberWatcher
import app.payment.ExpiryDateWatcher
import app.payment3.PaymentResponseListener
import app.service.boopi.BoopiServiceLocator
import app.ui.ContextUtils
import app.ui.KeyboardVisibilityListener
import app.ui.StringUtils
import app.ui.alignToEnd
import app.ui.BrandUtils.isBoohoomanBrand
import com.lanvetro.app.Analytics
import com.lanvetro.app.SecurePrefs
import com.lanvetro.app.checkout.CheckoutActivity
import com.lanvetro.app.checkout.payment.ThreeDeeSecureActivity
import com.lanvetro.app.home.profile.ProfileSectionHolderActivity
import com.lanvetro.app.utils.getChildrenRecursively
import com.lanvetro.mobile.service.retro.model.CardBody
import com.lanvetro.mobile.service.retro.model.basket.Basket
import com.lanvetro.mobile.service.retro.model.basket.BasketPaymentInstrumentRequest
import com.lanvetro.mobile.service.retro.model.forter.CreditCard
import com.lanvetro.mobile.service.retro.model.forter.ForterFraudCheckBody
import com.lanvetro.mobile.service.retro.model.forter.VerificationResults
import com.lanvetro.mobile.service.retro.model.payments.OrderResponse
import com.lanvetro.mobile.service.retro.model.payments.PaymentInstrument
import com.lanvetro.mobile.service.retro.model.payments.PaymentInstrumentForCompleteOrderNewCard
import com.lanvetro.mobile.service.retro.model.payments.ThreeDS
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.gpshopper.boohooman.R
import com.adyen.checkout.cse.UnencryptedCard
import io.card.payment.CardIOActivity
import app.logging.AppLogger
import payment.PaymentMethodView
import io.reactivex.Maybe
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
/**
 * The context must be both a CheckoutActivity and a ViewModelStoreOwner, because init and several
 * callbacks cast it to those types and a different host would throw ClassCastException. Validity
 * changes are pushed to creditCardDetailsListener rather than polled.
 */
class CreditCardPaymentView(
    context: Context,
    val creditCardDetailsListener: CreditCardDetailsListener
) : RelativeLayout(context), PaymentMethodView {

    /**
     * Inflated with this view as the parent, so each getter below reads the current text of one of
     * its child widgets.
     */
    val viewccbinding: CreditCardPaymentBinding = CreditCardPaymentBinding.inflate(
        LayoutInflater.from(context),
        this
    )

    /**
     * Read once at construction, so the encryption branch used by every later payment step stays
     * fixed for the life of the view.
     */
    private val cseMode: CSEMode = CreditCardPaymentHelper.getPaymentType(context)

    /**
     * Each of these flags turns true the first time its field loses focus and never turns back.
     * Validation writes error text regardless, but only shows it once the matching flag is set, so
     * untouched fields stay quiet.
     */
    private var nameInputEditFocusedOnce: Boolean = false

    private var ccInputEditFocusedOnce: Boolean = false

    private var ccExpiryDateInputEditFocusedOnce: Boolean = false

    private var ccSecurityCodeInputEditFocusedOnce: Boolean = false

    private var cvcInputEditEditFocusedOnce: Boolean = false

    /**
     * Assigned on every init branch and changed again only by changeCard; it selects the branch in
     * pay, inputValid, the fraud check and instrument building.
     */
    private var mode: PaymentMode

    /**
     * Holds the payment-chain requests and is cleared in onDetachedFromWindow, so callbacks stop
     * once the view is gone.
     */
    private val compositeDisposable: CompositeDisposable = CompositeDisposable()
    /**
     * Kept apart so changeCard can reset its own wallet subscription without cancelling an order
     * request in flight.
     */
    private val cardCompositeDisposable: CompositeDisposable = CompositeDisposable()

    /**
     * Set at the start of pay(); the network callbacks that use it are only reached from pay(), so
     * it is initialised before they run.
     */
    private lateinit var responseListener: PaymentResponseListener

    /**
     * Fetched from AppStateStore on every access, so a read after saveBasket sees the stored
     * basket and not an earlier copy.
     */
    private val basket: Basket
        get() = AppStateStore.getInstance().getBasket(context)

    private val customer
        get() = AppStateStore.getInstance().getCustomer(context)

    /**
     * Raw field text, including any spacing the formatter adds; the fraud check strips whitespace
     * itself before taking the first six characters.
     */
    val cardNumber: String
        get() = viewccbinding.ccInputEdit.text.toString()

    private val savedCardNumber: String
        get() = viewccbinding.maskedCardLabel.text.toString()

    private val expiryToValidate: String
        get() = viewccbinding.ccExpiryDateInputEdit.text.toString()

    /**
     * Splits the field on "/": "08/27" gives month "08" and year "27", while text with no slash
     * gives the whole text as month and "" as year.
     */
    private val expiryMonth: String
        get() = expiryToValidate.split("/").getOrNull(0) ?: ""

    private val expiryYear: String
        get() = expiryToValidate.split("/").getOrNull(1) ?: ""

    private val savedExpiry: String
        get() = viewccbinding.cardExpiryLabel.text.toString()

    private val securityCode: String
        get() = viewccbinding.ccSecurityCodeInputEdit.text.toString()

    private val cardHolderName: String
        get() = viewccbinding.nameInputEdit.text.toString()

    private val cardHolderNameForSavedCard: String
        get() = viewccbinding.cardHolderNameLabel.text.toString()

    private val securityCodeForSavedCard: String
        get() = viewccbinding.cvcInputEdit.text.toString()

    /**
     * The two-digit year gets a "20" prefix, so "08/27" becomes month "08" and year "2027". The
     * card is built fresh on each read from the current fields.
     */
    val card: UnencryptedCard
        get() = UnencryptedCard.Builder()
            .setNumber(cardNumber)
            .setExpiryMonth(expiryMonth)
            .setExpiryYear("20$expiryYear")
            .setCvc(securityCode)
            .build()

    /**
     * Records which field was left, then re-checks the whole form, so leaving any field can show
     * its error and update the listener's validity.
     */
    private val onCardFocusChangedListener: OnFocusChangeListener = OnFocusChangeListener { v, hasFocus ->
        if (!hasFocus) {
            if (v.id == viewccbinding.ccInputEdit.id)
                ccInputEditFocusedOnce = true
            else if (v.id == viewccbinding.nameInputEdit.id)
                nameInputEditFocusedOnce = true
            else if (v.id == viewccbinding.ccExpiryDateInputEdit.id)
                ccExpiryDateInputEditFocusedOnce = true
            else if (v.id == viewccbinding.ccSecurityCodeInputEdit.id)
                ccSecurityCodeInputEditFocusedOnce = true
            else if (v.id == viewccbinding.cvcInputEdit.id)
                cvcInputEditEditFocusedOnce = true
            creditCardDetailsListener.onCreditCardDetailsChanged(inputValid())
        }
    }

    /**
     * Returns false so the normal editor action, such as moving to the next field or closing the
     * keyboard, still happens after the check.
     */
    private val onNextOrDoneImeButtonListener =
        TextView.OnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_NEXT || actionId == EditorInfo.IME_ACTION_DONE) {
                creditCardDetailsListener.onCreditCardDetailsChanged(inputValid())
            }
            false
        }

    /**
     * Set by buildCreditCard. It is reused as the payment instrument for saved-card payments and
     * passed to the wallet screen in changeCard.
     */
    var savedCardInstrument: PaymentInstrument? = null
    /**
     * Updated by the KeyboardVisibilityListener registered in init and read by
     * dispatchKeyEventPreIme.
     */
    private var isKeyboardVisible = false

    var viewModel: PaymentViewModel

    /**
     * Order matters here: the view model is obtained first, then the mode and layout are chosen,
     * and only then are watchers, formatter and click handlers attached. Those handlers are
     * attached to the new-card fields in both modes, so switching cards later needs no rewiring.
     */
    init {
        viewModel = ViewModelProvider(
            context as ViewModelStoreOwner,
            AppModule.provideCheckoutViewModelFactory(context as CheckoutActivity)
        ).get(PaymentViewModel::class.java)

        val customer = AppStateStore.getInstance().getCustomer(context)
        // checkPaymentInstruments also updates mode and the layout itself. The returned value is
        // assigned again here to satisfy definite assignment of mode.
        if (customer.paymentInstruments.isNotEmpty()) {
            mode = checkPaymentInstruments(customer.paymentInstruments)
            if (mode == PaymentMode.MODE_SAVED_CARD) {
                viewccbinding.existingCardLayout.visibility = VISIBLE
                viewccbinding.noCardsLayout.visibility = GONE
                // In saved-card mode the CVC is the only editable field, so it takes focus and
                // gets the same blur and IME checks as the new-card fields.
                viewccbinding.cvcInputEdit.apply {
                    requestFocus()
                    onFocusChangeListener = onCardFocusChangedListener
                    setOnEditorActionListener(onNextOrDoneImeButtonListener)
                }
            } else {
                setUpNewCardLayout()
            }
        } else {
            // A customer with no saved instruments goes straight to the empty new-card form.
            mode = PaymentMode.MODE_NEW_CARD
            setUpNewCardLayout()
        }

        clearErrorOnInput()
        configureRTL()
        configureETForCard(viewccbinding.ccInputEdit)
        configureExpiryDateET(viewccbinding.ccExpiryDateInputEdit)
        viewccbinding.ccExpiryDateInputEdit.addExpiryDateFormatter()
        // Opens the wallet screen; the chosen card arrives later through the subscription set up
        // in changeCard.
        viewccbinding.changeCardButton.setOnClickListener { changeCard() }
        // The end icon of the card-number field starts the camera scan.
        viewccbinding.cardNumberLayout.setEndIconOnClickListener { scanCard() }
        // Tracks soft-keyboard visibility, so a back press that hides the keyboard can trigger a
        // re-check.
        KeyboardVisibilityListener.register(ContextUtils.getActivity(context)) { isKeyboardVisible: Boolean ->
            this.isKeyboardVisible = isKeyboardVisible
        }
    }

    /**
     * Switches the view to the saved-card layout and fills it from the instrument. The expiry is
     * zero-padded, so month 3 and year 2027 show as "03/2027". The CVC is cleared, so a code typed
     * for a previous card is not sent with this one.
     */
    @SuppressLint("DefaultLocale")
    private fun buildCreditCard(
        savedCreditCard: PaymentInstrument
    ) {
        savedCardInstrument = savedCreditCard
        val card = savedCreditCard.payment_card
        viewccbinding.noCardsLayout.visibility = GONE
        viewccbinding.existingCardLayout.visibility = VISIBLE
        viewccbinding.maskedCardLabel.text = card.maskedCardLabel()
        viewccbinding.creditCardIcon.setImageResource(
            CreditCardPaymentHelper.getImageResourceIdForCard(card.card_type)
        )
        viewccbinding.cardHolderNameLabel.text = card.holder
        viewccbinding.cardExpiryLabel.text =
            String.format("%02d/%d", card.expiration_month, card.expiration_year)
        viewccbinding.cvcInputEdit.setText(null)
        viewccbinding.cvcInputEdit.requestFocus()
    }

    /**
     * Shows the empty form, focuses the card number and attaches the blur and IME checks to all
     * four new-card fields.
     */
    private fun setUpNewCardLayout() {
        viewccbinding.existingCardLayout.visibility = GONE
        viewccbinding.noCardsLayout.visibility = VISIBLE
        viewccbinding.ccInputEdit.apply {
            requestFocus()
            onFocusChangeListener = onCardFocusChangedListener
            setOnEditorActionListener(onNextOrDoneImeButtonListener)
        }
        viewccbinding.nameInputEdit.apply {
            onFocusChangeListener = onCardFocusChangedListener
            setOnEditorActionListener(onNextOrDoneImeButtonListener)
        }
        viewccbinding.ccExpiryDateInputEdit.apply {
            onFocusChangeListener = onCardFocusChangedListener
            setOnEditorActionListener(onNextOrDoneImeButtonListener)
        }
        viewccbinding.ccSecurityCodeInputEdit.apply {
            onFocusChangeListener = onCardFocusChangedListener
            setOnEditorActionListener(onNextOrDoneImeButtonListener)
        }
    }

    /**
     * Picks the first instrument whose method id is either credit-card value and that passes
     * PaymentInstrument.isValid. If one is found it fills the saved-card layout; otherwise the
     * form stays in new-card mode.
     */
    private fun checkPaymentInstruments(paymentInstruments: List<PaymentInstrument>): PaymentMode {
        val firstValidInstrument =
            paymentInstruments.find {
                (it.payment_method_id == "CREDIT_CARD" || it.payment_method_id == "ADYEN_CREDIT_CARD") && PaymentInstrument.isValid(
                    it
                )
            }
        firstValidInstrument?.let {
            buildCreditCard(it)
            mode = PaymentMode.MODE_SAVED_CARD
        } ?: kotlin.run {
            mode = PaymentMode.MODE_NEW_CARD
            viewccbinding.noCardsLayout.visibility = VISIBLE
        }
        return mode
    }

    /**
     * Walks every TextInputLayout below this view, not only direct children, and applies
     * clearErrorOnInput to each.
     */
    private fun clearErrorOnInput() {
        getChildrenRecursively { it is TextInputLayout }
            .filterIsInstance(TextInputLayout::class.java)
            .forEach { it.clearErrorOnInput() }
    }

    /**
     * The CardNumberWatcher instance is handed to the helper's second watcher, together with the
     * card icon and the security-code field, so both watchers on this field work from the same
     * instance.
     */
    private fun configureETForCard(cardNumberEditText: EditText) {
        val cardNumberWatcher = CardNumberWatcher(cardNumberEditText)
        cardNumberEditText.addTextChangedListener(cardNumberWatcher)
        cardNumberEditText.addTextChangedListener(
            CreditCardPaymentHelper.getTextWatcherForCreditCard(
                viewccbinding.cardIcon,
                cardNumberWatcher,
                viewccbinding.ccSecurityCodeInputEdit
            )
        )
    }

    /**
     * Attaches the expiry watcher; the separate addExpiryDateFormatter call in init adds the
     * formatting.
     */
    private fun configureExpiryDateET(creditCardExpiryDateET: EditText) {
        val expiry = ExpiryDateWatcher(creditCardExpiryDateET)
        creditCardExpiryDateET.addTextChangedListener(expiry)
    }

    /**
     * Aligns every text field and label in both layouts to the end edge through alignToEnd.
     */
    fun configureRTL() {
        viewccbinding.cardHolderNameLabel.alignToEnd()
        viewccbinding.nameInputEdit.alignToEnd()
        viewccbinding.ccInputEdit.alignToEnd()
        viewccbinding.ccExpiryDateInputEdit.alignToEnd()
        viewccbinding.ccSecurityCodeInputEdit.alignToEnd()
        viewccbinding.cvcInputEdit.alignToEnd()
    }

    /**
     * Clearing disposes pending requests but leaves both containers usable, so a later attach can
     * add new subscriptions.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        compositeDisposable.clear()
        cardCompositeDisposable.clear()
    }

    /**
     * Turns on loading before any work and stores the listener for the async steps. Only
     * exceptions thrown while this call runs are caught below; failures in the later network steps
     * reach the subscription error handlers instead.
     */
    override fun pay(responseListener: PaymentResponseListener) {
        this.responseListener = responseListener
        responseListener.setLoading(true)
        val cardBody = CardBody(cardHolderName, cardNumber, expiryMonth, expiryYear, securityCode)
        (context as CheckoutActivity).setAmountValue(basket.orderTotalMinusGiftCertificates)
        when (mode) {
            PaymentMode.MODE_NEW_CARD -> {
                // The save-card choice and the typed card are stored on the view model before the
                // chain starts, for later steps there to read.
                viewModel.setSaveCard(viewccbinding.saveCardCheckBox.isChecked)
                viewModel.setNewCard(cardBody)
                try {
                    createNewPaymentInstrument(cardBody)
                } catch (e: Exception) {
                    AppLogger.logError(e)
                    responseListener.showError(e)
                }
            }
            PaymentMode.MODE_SAVED_CARD -> {
                paymentFlow()
            }
        }
    }

    /**
     * The scan result goes to the hosting activity with REQUEST_CODE_CARDIO, not to this view.
     */
    private fun scanCard() {
        val activity = ContextUtils.getActivityFromView(this)

        val scanIntent = Intent(activity, CardIOActivity::class.java)
        scanIntent.putExtra("io.card.payment.useCardIOLogo", true)
        scanIntent.putExtra("io.card.payment.intentSenderIsPayPal", false)
        activity.startActivityForResult(scanIntent, CheckoutActivity.REQUEST_CODE_CARDIO)

    }

    /**
     * Chosen by CreditCardPaymentHelper.getPaymentType. WORLDPAY encrypts the card on the device
     * into a payload, while ADYEN sends no payload and adds its card fields in
     * generateFinalPaymentInstrument.
     */
    enum class CSEMode {
        WORLDPAY,
        ADYEN
    }

    /**
     * New cards get full field validation. Saved cards only need a CVC of 3 or 4 characters, so
     * "12" fails and "123" or "1234" passes.
     */
    override fun inputValid(): Boolean {
        return when (mode) {
            PaymentMode.MODE_NEW_CARD -> validCreditCardDetails()
            PaymentMode.MODE_SAVED_CARD -> {
                var validInput =
                    viewccbinding.cvcInputEdit.text?.length == 3 || viewccbinding.cvcInputEdit.text?.length == 4
                // The CVC error is shown only after the field has been left once. A valid code
                // does not touch the error here.
                if (!validInput && cvcInputEditEditFocusedOnce) {
                    viewccbinding.cvcLayout.apply {
                        isErrorEnabled = true
                        error = this@CreditCardPaymentView.context.getString(R.string.error_message_wrong_cvc)
                    }
                }
                validInput
            }
        }
    }

    /**
     * Used when the basket holds no gift certificate or store credit. It sets the stored email on
     * the basket, then either commits straight away if the basket already has a card payment for
     * this mode, or adds the instrument first.
     */
    private fun addEmail(cardResponse: ValueHolder<CreditCardPaymentHelper.Companion.NewCardPayloadResponse>?) {

        val email = SecurePrefs.getOrCreate(context).getEmail()
        val response = cardResponse?.value
        val paymentInstrument = getPaymentInstrumentForCSEMode(
            basket,
            response?.worldPayPayloadResponse?.payload
        )

        compositeDisposable.add(
            BoopiServiceLocator.getFacade(context)
                .setBasketEmail(email, basket.basket_id)
                .subscribe(
                    {
                        // Reads the basket from the store again, after the email call has
                        // succeeded.
                        basket.let { b ->
                            if (b.isThereACreditCardPaymentAlready(cseMode)) {
                                commitOrder(b, paymentInstrument)
                            } else {
                                addCardPaymentInstrumentToBasket(paymentInstrument, response)
                            }
                        }
                    },
                    {
                        responseListener.showError(it)
                    }
                )
        )
    }

    /**
     * Converts the instrument to a request body and adds it to the basket. On success the returned
     * basket is used to commit the order and is also saved to the store.
     */
    private fun addCardPaymentInstrumentToBasket(
        paymentInstrument: PaymentInstrument,
        response: CreditCardPaymentHelper.Companion.NewCardPayloadResponse?
    ) {
        paymentInstrument.let {
            val body =
                BasketPaymentInstrumentRequest.fromPaymentInstrument(it)
            compositeDisposable.add(
                BoopiServiceLocator.getFacade(context)
                    .addPaymentInstrumentToBasket(context, null, body)
                    .subscribe(
                        {
                            // The commit request is started first; saveBasket then runs
                            // synchronously in the same callback, before any commit response can
                            // arrive.
                            commitOrder(basketJsonObject = it, paymentInstrument = paymentInstrument)
                            AppStateStore.getInstance().saveBasket(context, it)
                        },
                        {
                            responseListener.showError(it)
                            Analytics.create(context.applicationContext)
                                .logMessage("Credit Card Adding to basket Error")
                            Analytics.create(context.applicationContext)
                                .logException(it)
                        }
                    )
            )
        }
    }

    /**
     * Commits the basket by id. The order JSON goes to the fraud check when the country config
     * enables it, otherwise straight to handleOrder.
     */
    private fun commitOrder(basketJsonObject: Basket, paymentInstrument: PaymentInstrument) {
        compositeDisposable.add(
            BoopiServiceLocator.getFacade(context)
                .commitOrderForBasket(basketJsonObject.basket_id)
                .subscribe(
                    {
                        if (CountryCache.getAppConfig(context).isForterEnabled) {
                            doForterFraudCheck(paymentInstrument, it)
                        } else {
                            handleOrder(it, paymentInstrument)
                        }
                    },
                    {
                        responseListener.showError(it)
                        Analytics.create(context.applicationContext)
                            .logMessage("Error committing order")
                        Analytics.create(context.applicationContext)
                            .logException(it)
                    }
                )
        )
    }

    /**
     * Builds the card summary for the fraud check from one of two sources. A new card uses the
     * typed fields with the BIN and last four, while a saved card uses its token, card type and
     * the last four characters of the masked number.
     */
    private fun doForterFraudCheck(
        paymentInstrument: PaymentInstrument,
        orderResponseJson: JsonObject
    ) {

        val ccDetails: CreditCard
        when (mode) {
            PaymentMode.MODE_NEW_CARD -> {
                // Whitespace is removed before the first six characters are taken, so "4111 1111
                // 1111 1234" gives "411111".
                val binNumber = StringUtils.removeWhitespace(cardNumber).substring(0, 6)

                val cardType = CreditCardPaymentHelper.getCardTypeForCardNumber(cardNumber).cardTypeName

                // The expiry year is widened by adding 2000, so "27" gives "2027". The last four
                // characters are taken from the raw field text, which gives "1234" in the example
                // above.
                ccDetails = CreditCard(
                    binNumber,
                    null,
                    cardType,
                    expiryMonth,
                    (expiryYear.toInt() + 2000).toString(),
                    cardNumber.substring(cardNumber.length - 4, cardNumber.length),
                    cardHolderName,
                    VerificationResults()
                )
            }

            else -> {
                ccDetails = CreditCard(
                    null,
                    paymentInstrument.payment_card.credit_card_token,
                    paymentInstrument.payment_card.card_type,
                    paymentInstrument.payment_card.formattedExpiryMonth,
                    paymentInstrument.payment_card.expiration_year.toString(),
                    paymentInstrument.payment_card.masked_number.substring(
                        paymentInstrument.payment_card.masked_number.length - 4,
                        paymentInstrument.payment_card.masked_number.length
                    ),
                    paymentInstrument.payment_card.holder,
                    VerificationResults()
                )
            }
        }

        // The order JSON is parsed here for the order number and body, and the raw JSON is kept to
        // pass on to handleOrder.
        val order = Gson().fromJson(
            orderResponseJson.toString(),
            OrderResponse::class.java
        )

        compositeDisposable.add(
            BoopiServiceLocator
                .getFacade(context)
                .fetchForterFraudCheck(
                    ForterFraudCheckBody(
                        basket,
                        context,
                        order,
                        mode == PaymentMode.MODE_NEW_CARD,
                        ccDetails
                    ),
                    order.order_no
                )
                .subscribe(
                    {
                        // A declined check shows a message and stops the chain here; the order is
                        // not handed on.
                        if (it.isForterCheckSuccessful()) {
                            handleOrder(it = orderResponseJson, paymentInstrument = paymentInstrument)
                        } else {
                            responseListener.showMessage("Payment Declined")
                        }
                    },
                    {
                        AppLogger.logError(it)
                        responseListener.showError(it)
                        Analytics.create(context.applicationContext)
                            .logMessage("Fraud Check Failure")
                        Analytics.create(context.applicationContext)
                            .logException(it)
                    }
                )
        )
    }

    /**
     * Internal orders are paid through the view model with card data built from the fields. A new
     * card sends number, expiry and CVC, a saved card sends only its CVC. Any other order is
     * completed through the service facade.
     */
    private fun handleOrder(it: JsonObject, paymentInstrument: PaymentInstrument) {
        val response =
            Gson().fromJson(it.toString(), OrderResponse::class.java)
        if (response.isInternalOrder) {
            val cardDetails = if(paymentInstrument.isNewCard) {
                UnencryptedCard.Builder()
                .setNumber(cardNumber)
                .setExpiryMonth(expiryMonth)
                .setExpiryYear("20$expiryYear")
                .setCvc(securityCode).build()
            } else {
                UnencryptedCard.Builder()
                    .setCvc(securityCodeForSavedCard).build()
            }
            // The holder name follows the same new-or-saved choice as the card details above.
            viewModel.startPayment(response.order_no, it, paymentInstrument, cardDetails,
                if (paymentInstrument.isNewCard) cardHolderName else cardHolderNameForSavedCard)
            // Stored after startPayment has been called, so the confirmation screen has the card
            // summary for this path as well.
            storeCardDetailsForConfirmationScreen()
        } else {
            handleSFCCorder(response, paymentInstrument)
        }
    }

    /**
     * Completes the order with the final instrument, addressed by the order number and the
     * credit-card instrument id from the commit response. On success the returned payment
     * instruments replace those on the stored basket before the authorization status is followed.
     */
    private fun handleSFCCorder(response: OrderResponse, it: PaymentInstrument) {
        compositeDisposable.add(
            BoopiServiceLocator.getFacade(context)
                .completeOrderNewCard(
                    generateFinalPaymentInstrument(it),
                    response.order_no,
                    response.creditCardPaymentInstrument.payment_instrument_id
                )
                .subscribe(
                    {
                        AppStateStore.getInstance().apply {
                            basket.let { b ->
                                b.payment_instruments =
                                    ArrayList(it.payment_instruments)
                                saveBasket(context, b)
                            }
                        }
                        // Authorization handling starts only after the basket update above has
                        // been saved.
                        processPaymentUsing3DS(it)
                    },
                    { e ->
                        AppLogger.logError(e)
                        // The declined order's basket is recovered before the error shows, so the customer can pay again.
                        (context as CheckoutActivity).presenter.retryAuthorize(context as CheckoutActivity, response.order_no) { responseListener.showError(e) }
                        Analytics.create(context.applicationContext)
                            .logMessage("Completing order Failure")
                        Analytics.create(context.applicationContext)
                            .logException(e)
                    }
                )
        )
    }

    /**
     * A WORLDPAY saved card adds the typed CVC and the saved instrument id. For ADYEN, card
     * parameters are added for the current mode. A WORLDPAY new card is sent as converted, since
     * its encrypted payload is already on the instrument.
     */
    private fun generateFinalPaymentInstrument(it: PaymentInstrument): PaymentInstrumentForCompleteOrderNewCard {
        return PaymentInstrumentForCompleteOrderNewCard.fromPaymentInstrument(
            it
        ).apply {
            if (cseMode == CSEMode.WORLDPAY && mode == PaymentMode.MODE_SAVED_CARD) {
                payment_card?.security_code = securityCodeForSavedCard
                customer_payment_instrument_id = savedCardInstrument?.payment_instrument_id
            }

            if (cseMode == CSEMode.ADYEN) {
                when (mode) {
                    PaymentMode.MODE_NEW_CARD -> addAdyenNewCardParams(
                        card,
                        cardNumber,
                        cardHolderName
                    )
                    PaymentMode.MODE_SAVED_CARD -> addAdyenExistingCardParams(
                        securityCodeForSavedCard,
                        savedCardInstrument,
                        cardHolderNameForSavedCard
                    )
                    else -> {
                    }
                }
            }
        }
    }

    /**
     * In WORLDPAY mode the card body is encrypted into a payload; in ADYEN mode an empty string is
     * passed on, which sends prepareCardForPaymentFlow down its no-payload path.
     */
    private fun createNewPaymentInstrument(cardBody: CardBody) {
        val cardPayload =
            if (cseMode == CSEMode.WORLDPAY) {
                NewWorldPayCardPayload.build(cardBody).wpEncryptedData!!
            } else
                ""
        prepareCardForPaymentFlow(cardPayload)
    }

    /**
     * A non-empty payload is wrapped as a successful WorldPay response so that paymentFlow and
     * addEmail can read it back out. An empty one runs the flow with no response at all.
     */
    private fun prepareCardForPaymentFlow(cardPayload: String) {
        if (cardPayload.isNotEmpty()) {
            paymentFlow(
                ValueHolder(
                    CreditCardPaymentHelper.Companion.NewCardPayloadResponse(
                        worldPayPayloadResponse = CreditCardPaymentHelper.Companion.WorldPayPayloadResponse(
                            success = true, payload = cardPayload
                        )
                    )
                )
            )
        } else {
            paymentFlow()
        }
    }

    /**
     * For a saved card the saved instrument itself is returned and then changed in place by the
     * apply block, so its amount and merchant fields stay changed afterwards. A new card gets a
     * fresh instrument with its card type taken from the typed number.
     */
    private fun getPaymentInstrumentForCSEMode(
        basket: Basket,
        cardPayload: String? = null
    ): PaymentInstrument {
        return when (cseMode) {
            CSEMode.WORLDPAY -> {
                when (mode) {
                    PaymentMode.MODE_NEW_CARD -> {
                        PaymentInstrument().apply {
                            payment_card = PaymentInstrument.PaymentCard().apply {
                                setCardType(
                                    CreditCardPaymentHelper.getCardTypeForCardNumber(cardNumber))
                            }
                            // A missing payload is stored as an empty string.
                            c_wpEncryptedData = cardPayload ?: ""
                        }
                    }
                    PaymentMode.MODE_SAVED_CARD -> savedCardInstrument ?: PaymentInstrument()
                }.apply {
                    amount = basket.orderTotalMinusGiftCertificates
                    c_WorldPayMID = CountryCache.getAppConfig(context).world_pay_merchant_id
                    // The default merchant id is replaced by each override whose currency matches
                    // the basket's, so with several matches the last one in the list wins.
                    CountryCache.getAppConfig(context).midOverrides.forEach { mid ->
                        if (basket.currency == mid?.currency) {
                            c_WorldPayMID = mid?.mid
                        }
                    }
                    payment_method_id = "CREDIT_CARD"
                }
            }
            CSEMode.ADYEN -> {
                when (mode) {
                    PaymentMode.MODE_NEW_CARD -> PaymentInstrument().apply {
                        payment_method_id = "ADYEN_CREDIT_CARD"
                        payment_card = PaymentInstrument.PaymentCard().apply {
                            setCardType(CreditCardPaymentHelper.getCardTypeForCardNumber(cardNumber))
                        }
                    }
                    PaymentMode.MODE_SAVED_CARD -> savedCardInstrument ?: PaymentInstrument()
                }.apply {
                    amount = basket.orderTotalMinusGiftCertificates
                    // Set again after the mode branch, so a saved instrument also carries this
                    // method id.
                    payment_method_id = "ADYEN_CREDIT_CARD"
                }
            }
        }
    }

    /**
     * Reports the form as invalid, then opens the wallet screen with the current saved instrument
     * id. The subscription made first picks up the choice on the main thread.
     */
    private fun changeCard() {
        // Drops any subscription left by an earlier call, so only one is waiting at a time.
        cardCompositeDisposable.clear()
        creditCardDetailsListener.onCreditCardDetailsChanged(false)
        cardCompositeDisposable.add(
            AppStateStore.getInstance().filterObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe{
                    // Clearing on the first emission makes this a one-shot listener. A null
                    // instrument switches to the empty new-card form, and any other value is shown
                    // as the saved card.
                    cardCompositeDisposable.clear()
                    if (it.paymentInstrument == null) {
                        mode = PaymentMode.MODE_NEW_CARD
                        setUpNewCardLayout()
                    } else {
                        mode = PaymentMode.MODE_SAVED_CARD
                        buildCreditCard(it.paymentInstrument)
                    }
                }
        )
        context.startActivity(
            ProfileSectionHolderActivity.createIntentWithPayload(
                context,
                "wallet",
                savedCardInstrument?.payment_instrument_id
            )
        )
    }

    enum class PaymentMode {
        MODE_NEW_CARD, MODE_SAVED_CARD
    }

    /**
     * Checks number, holder name, expiry and security code in that order and stops at the first
     * failure, so only that field's error text changes. The error is shown only if that field has
     * been left once. The security code is checked against the card number, since the allowed
     * length can depend on the card.
     */
    private fun validCreditCardDetails(): Boolean {
        if (!PaymentInputValidator.validCardNumber(cardNumber)) {
            viewccbinding.cardNumberLayout.apply {
                error = context.getString(R.string.card_payment_wrong_number)
                isErrorEnabled = ccInputEditFocusedOnce
            }
            return false
        } else if (TextUtils.isEmpty(cardHolderName)) {
            viewccbinding.nameLayout.apply {
                error = context.getString(R.string.card_payment_wrong_cardholder_name)
                isErrorEnabled = nameInputEditFocusedOnce
            }
            return false
        } else if (!PaymentInputValidator.validExpiry(expiryToValidate)) {
            viewccbinding.expiryDateLayout.apply {
                error = context.getString(R.string.card_payment_wrong_expiry_date)
                isErrorEnabled = ccExpiryDateInputEditFocusedOnce
            }
            return false
        } else if (!PaymentInputValidator.validSecurityCode(securityCode,cardNumber)) {
            viewccbinding.securityCodeLayout.apply {
                error = context.getString(R.string.card_payment_wrong_security_code)
                isErrorEnabled = ccSecurityCodeInputEditFocusedOnce
            }
            return false
        } else {
            return true
        }
    }

    /**
     * Builds the instrument from the optional payload. A basket with gift certificates or store
     * credit skips the email step and goes straight to commit or add. Any other basket goes
     * through addEmail, which makes the same choice after setting the email.
     */
    private fun paymentFlow(
        cardResponse: ValueHolder<CreditCardPaymentHelper.Companion.NewCardPayloadResponse>? = null
    ) {
        basket.let { basket ->
            val paymentInstrument =
                getPaymentInstrumentForCSEMode(
                    basket,
                    cardResponse?.value?.worldPayPayloadResponse?.payload
                )
            if (basket.containsGiftCertificates() || basket.containsStoreCredit()) {
                if (basket.isThereACreditCardPaymentAlready(
                        cseMode
                    )
                ) {
                    commitOrder(basket, paymentInstrument)
                } else {
                    addCardPaymentInstrumentToBasket(paymentInstrument, cardResponse?.value)
                }
            } else {
                addEmail(cardResponse)
            }
        }
    }

    /**
     * Uses the first credit-card instrument in the completed order. A missing one only shows a
     * message. Otherwise the card summary is stored, the order and basket are given to the view
     * model, and the authorization code is followed.
     */
    private fun processPaymentUsing3DS(response: OrderResponse) {
        val paymentInstrument =
            response.payment_instruments?.find {
                it.isCreditCard
            }

        paymentInstrument?.let {
            // "OK" succeeds at once and triggers retryPendingAction. Either 3DS code opens the 3DS
            // screen through a Maybe that only completes, and this two-callback subscribe ignores
            // completion, so neither callback runs. Any other code, or a missing status, becomes
            // an error carrying the code and goes to handleFailure.
            val authStatus = paymentInstrument.authorization_status
            storeCardDetailsForConfirmationScreen()
            viewModel.apply {
                this.setOrderResponse(response)
                this.setBasket(this@CreditCardPaymentView.basket)
            }
            compositeDisposable.add(
                when (authStatus?.code) {
                    "OK" -> Maybe.just(response)
                    "ADYEN_3DS_REQUIRED" -> ThreeDS.AdyenThreeDS.convert(authStatus.message)
                        .create3dsMaybe(response)
                    "WP_3DS_REQUIRED" -> ThreeDS.WorldPayThreeDS.convert(authStatus.message)
                        .create3dsMaybe(response)
                    else -> Maybe.error(Throwable(authStatus?.code))
                }.subscribe(
                    { _ ->
                        viewModel.retryPendingAction()
                    },
                    {
                        viewModel.handleFailure(it)
                    }
                )
            )
        } ?: run {
            responseListener.showMessage("Card payment instrument is null")
        }
    }

    /**
     * Starts ThreeDeeSecureActivity from the host activity with REQUEST_CODE_WEB_VIEW and
     * completes right after launching, without waiting for its result. Nothing is launched if the
     * subscriber has already been disposed.
     */
    private fun ThreeDS.create3dsMaybe(orderResponse: OrderResponse) =
        Maybe.create<OrderResponse> { emitter ->
            if (emitter.isDisposed) return@create
            ContextUtils.getActivityFromView(this@CreditCardPaymentView)
                .startActivityForResult(
                    ThreeDeeSecureActivity.createIntent(
                        context,
                        this,
                        orderResponse
                    ), CheckoutActivity.REQUEST_CODE_WEB_VIEW
                )
            emitter.onComplete()
        }

    /**
     * Called before the internal payment starts and again before the authorization status is
     * followed, so the confirmation screen gets card details on both paths.
     */
    private fun storeCardDetailsForConfirmationScreen() {
        // Typed numbers longer than four characters are masked down to their last four, e.g.
        // "4111111111111234" gives "**** **** **** 1234", with X used for the lanvetroMAN brand.
        // Otherwise the saved card labels are used.
        if (cardNumber.isNotEmpty() && cardNumber.length > 4) {
            (context as CheckoutActivity).setCardDetails(
                if (isBoohoomanBrand()) {
                    "XXXX XXXX XXXX ${
                        cardNumber.substring(
                            cardNumber.length - 4,
                            cardNumber.length
                        )
                    }"
                } else {
                    "**** **** **** ${
                        cardNumber.substring(
                            cardNumber.length - 4,
                            cardNumber.length
                        )
                    }"
                },
                expiryToValidate,
                cardHolderName
            )
        } else {
            (context as CheckoutActivity).setCardDetails(
                savedCardNumber,
                savedExpiry,
                cardHolderNameForSavedCard
            )
        }
    }

    /**
     * Re-checks the form when the configuration reports the hardware keyboard as hidden, since no
     * field loses focus in that case.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val hardKeyBoard = newConfig.hardKeyboardHidden
        if (hardKeyBoard == Configuration.HARDKEYBOARDHIDDEN_YES || hardKeyBoard == Configuration.HARDKEYBOARDHIDDEN_YES) {
            creditCardDetailsListener.onCreditCardDetailsChanged(inputValid())
        }
    }

    override fun dispatchKeyEventPreIme(event: KeyEvent?): Boolean {
        // Back key while the soft keyboard is shown: revalidate the card details
        if (event != null && event.keyCode == KeyEvent.KEYCODE_BACK && isKeyboardVisible) {
            creditCardDetailsListener.onCreditCardDetailsChanged(inputValid())
        }
        // The event is always passed on to the default pre-IME handling; this method only adds the
        // re-check.
        return super.dispatchKeyEventPreIme(event)
    }
}
