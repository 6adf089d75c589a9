/*
 * Drives the checkout payment step: it checks stock, loads store credit and a cash-on-delivery fee
 * product, validates gift vouchers and Jigsaw cards, and turns the chosen mix into a committed,
 * completed order through the Boopi facade. Added vouchers collect in giftVoucherList and applied
 * store credit in storeCreditApplied, both LiveData, while total holds the store credit not yet
 * applied. The voucher, store credit and no-payment flows each set the basket email, reload the
 * basket, add payment instruments, commit the order and complete its instruments, chaining Rx
 * callbacks kept through addDisposable. Results reach the screen through render, which drops them
 * when no view is attached, or through the PaymentResponseListener passed in. Jigsaw redemption
 * references are kept in SecurePrefs so a later failure can void the redeem.
 */
package com.lanvetro.app.checkout.payment

import android.app.Activity
import android.content.Context
import androidx.lifecycle.MutableLiveData
import app.checkout.BasketManager
import com.lanvetro.app.Analytics
import com.lanvetro.app.SecurePrefs
import com.lanvetro.mobile.service.retro.model.CustomerAddress
import com.lanvetro.mobile.service.retro.model.GiftVoucherDetail
import com.lanvetro.mobile.service.retro.model.OrderAddress
import com.lanvetro.mobile.service.retro.model.ResponseBodyWrapper
import com.lanvetro.mobile.service.retro.model.basket.Basket
import com.lanvetro.mobile.service.retro.model.basket.BasketPaymentInstrumentRequest
import com.lanvetro.mobile.service.retro.model.payload.CompleteOrderPayload
import com.lanvetro.mobile.service.retro.model.payload.GiftCertCompleteOrderPayload
import com.lanvetro.mobile.service.retro.model.payments.OrderResponse
import com.lanvetro.mobile.service.retro.model.payments.jigsaw.JigsawCardData
import com.lanvetro.mobile.service.retro.model.product.PDPProduct
import com.google.gson.Gson
import com.gpshopper.boohooman.R
import app.error.handling.ErrorHandler
import app.logging.AppLogger
import app.network.ResultCallback
import app.payment3.GiftVoucherCallback
import app.payment3.GiftVoucher
import app.payment3.PaymentResponseListener
import app.payment3.PaymentView
import app.di.AppPrefs
import app.di.ConfigStore
import app.pricing.PriceCalculator
import app.service.boopi.BoopiServiceLocator
import app.ui.BaseFragment
import app.ui.PriceFormatter
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.ArrayList
import java.util.Locale
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Implements GiftVoucherCallback for voucher removal and PriceCalculator for the store credit
 * arithmetic in convertAmount, reset, getTotal and getCurrencyCode.
 */
class PaymentPresenter : BaseFragment<PaymentView>(), GiftVoucherCallback, PriceCalculator {

    /**
     * Store credit already applied to the order, sent as the STORE_CREDITS instrument amount; it
     * starts at zero so the non-null assertions in reset, convertAmount and
     * completeStoreCreditOrder hold.
     */
    private val storeCreditApplied = MutableLiveData<BigDecimal>(BigDecimal.ZERO)

    /**
     * Vouchers and Jigsaw cards chosen so far, in the order they were added; that order decides
     * which voucher is charged first when fetchBasketForVouchers spreads the total. It stays null
     * until the first voucher is posted, which the null checks in isBasketCoveredByVouchers and
     * applyGiftVoucher allow for.
     */
    private val giftVoucherList: MutableLiveData<ArrayList<GiftVoucher>> = MutableLiveData()

    /**
     * Set only by a successful fetchCashOnDeliveryFee; reading it before the gotCashOnDeliveryFee
     * render throws UninitializedPropertyAccessException.
     */
    lateinit var cashOnDeliveryFee: PDPProduct

    /**
     * Filled from the store credit response in fetchStoreCredit or through setCurrencyCode, and
     * empty until one of them runs.
     */
    private var currencyCode = ""

    /**
     * Store credit still available to apply: fetchStoreCredit sets it to the account balance,
     * convertAmount lowers it by what is applied and reset adds the applied amount back.
     */
    private var total = BigDecimal.ZERO

    /**
     * Runs the stock check for the stored customer and site; onCheckedOk runs when it passes and
     * onItemOutOfStock receives the error otherwise. A null activity throws at the non-null
     * assertion.
     */
    fun checkStock(activity: Activity?, onCheckedOk: Action?, onItemOutOfStock: Consumer<Throwable>?) {
        addDisposable(
            BoopiServiceLocator.getFacade(activity)
                .checkStockBeforeCheckout(
                    activity!!,
                    AppPrefs.forContext(activity).customerId,
                    ConfigStore.getInstance(activity).getSiteId()
                )
                .subscribe(onCheckedOk, onItemOutOfStock)
        )
    }

    /**
     * Sends a model to the view only while one is attached; models produced after detach are
     * discarded, not queued.
     */
    private fun render(model: PaymentRenderModel) {
        if (isViewAttached()) {
            getView()!!.showPayment(model)
        }
    }

    override fun getCurrencyCode(): String = currencyCode

    /**
     * Shows the paid-by-vouchers notice when the applied vouchers cover the stored basket total
     * and otherwise shows an empty, non-error message, so the notice goes away once a voucher is
     * removed.
     */
    private fun updateVoucherMessage(context: Context, callback: PaymentView) {
        val basket = BasketManager.getInstance().getBasket(context)
        if (isBasketCoveredByVouchers(basket)) {
            callback.showMessage(context.getString(R.string.order_has_been_paid_using_gift_vouchers_remove_below), false)

        } else {
            callback.showMessage("", false)
        }
    }

    /**
     * Error entry point for the voucher completion chain. A stored redeem reference other than -1
     * means Jigsaw cards were already redeemed, so the redeem is voided first and voidJigsawRedeem
     * picks the error state; otherwise the error is shown here.
     */
    fun handlePaymentError(context: Context, e: Throwable?) {
        val prefs = SecurePrefs.getOrCreate(context)
        val jigsawRedeemReference = prefs.getRedeemRef()
        if (jigsawRedeemReference != -1) {
            voidJigsawRedeem(context, e, prefs.getCustomerTransactionRef(), jigsawRedeemReference)
        } else {
            // A non-null error goes to the view as a render model, a null one to the error dialog;
            // the general payment error state is rendered after either.
            if (e != null) {
                render(PaymentRenderModel(e, null))
            } else {
                ErrorHandler.showErrorDialog(context, e)
            }
            render(PaymentRenderModel(PaymentRenderModel.State.generalPaymentError))
        }
    }

    /**
     * Loads the product with the fixed id used for the cash-on-delivery fee, asking for
     * availability, images, prices, variations and promotions. Success stores it in
     * cashOnDeliveryFee and renders gotCashOnDeliveryFee; failures are only logged, leaving the
     * field uninitialised.
     */
    fun fetchCashOnDeliveryFee(activity: Activity?) {
        addDisposable(
            BoopiServiceLocator.getFacade(activity)
                .fetchProduct(
                    activity!!.baseContext,
                    "codservicefee",
                    "availability,images,prices,variations,promotions",
                    null,
                    false
                )
                .subscribe({
                    cashOnDeliveryFee = it
                    render(PaymentRenderModel(PaymentRenderModel.State.gotCashOnDeliveryFee))
                }, { AppLogger.logError(it) })
        )
    }

    fun getGiftVoucherListLiveData(): MutableLiveData<ArrayList<GiftVoucher>> = giftVoucherList

    fun getStoreCreditLiveData(): MutableLiveData<BigDecimal> = storeCreditApplied

    /**
     * Decides whether a typed code goes to the Jigsaw balance check instead of the gift voucher
     * lookup: it must start with the fixed prefix, be exactly 16 characters, contain only digits,
     * and Jigsaw must be enabled in ConfigStore. A 16-digit code with another prefix, or any code
     * while Jigsaw is disabled, returns false and is looked up as a gift voucher.
     */
    fun isGiftVoucherNumber(context: Context, typedCode: String): Boolean {
        val videoNumberRegex = "^[0-9]*$"
        return typedCode.startsWith("628039")
                && typedCode.length == 16
                && typedCode.matches(videoNumberRegex.toRegex())
                && ConfigStore.getInstance(context).isJigsawEnabled()
    }

    /**
     * Undoes all applied store credit by moving it back into the available total. Example: total
     * 10 with 40 applied becomes total 50 with 0 applied.
     */
    override fun reset() {
        val newTotal = getTotal().add(storeCreditApplied.value!!)
        setTotal(newTotal)
        storeCreditApplied.value = BigDecimal.ZERO
    }

    /**
     * Looks up store credit for the stored email in the current currency. Only a positive balance
     * changes state: it replaces total and currencyCode and renders gotStoreCredit; a missing or
     * non-positive balance leaves everything as it was, and errors are only logged.
     */
    fun fetchStoreCredit(context: Context) {
        addDisposable(
            BoopiServiceLocator.getFacade(context).fetchStoreCredit(
                SecurePrefs.getOrCreate(context).getEmail(),
                PriceFormatter.getCurrencyCode(context)
            ).subscribe({
                if (it.storeCredit != null) {
                    val amount = it.storeCredit
                    val balance = amount!!.formattedBalance
                    if (balance > BigDecimal.ZERO) {
                        total = balance
                        currencyCode = it.storeCredit!!.currency
                        render(PaymentRenderModel(PaymentRenderModel.State.gotStoreCredit))
                    }
                }
            }, { AppLogger.logError(it) })
        )
    }

    /**
     * True when the voucher amounts sum to at least the basket total, compared as doubles.
     * Example: vouchers of 20.0 and 30.5 against a total of 50.5 return true; with no list yet the
     * result is false.
     */
    fun isBasketCoveredByVouchers(basket: Basket): Boolean {
        if (giftVoucherList.value == null)
            return false

        var sum = 0.0
        giftVoucherList.value?.forEach {
            sum += it.cardAmount
        }
        return sum >= basket.order_total
    }

    /**
     * Exact double comparison, so only a total of exactly 0.0 counts as zero.
     */
    fun isBasketTotalZero(basket: Basket): Boolean {
        return basket.order_total == 0.0
    }

    /**
     * Validates a typed code and either shows its balance or, when isTopUp is true, adds it to
     * giftVoucherList. A code already in the list, matched by cardCode, is rejected first. Codes
     * passing isGiftVoucherNumber need a PIN and go to fetchJigsawBalance; all others are looked
     * up as gift vouchers through a Retrofit callback.
     */
    fun applyGiftVoucher(promoCode: String, pin: String, context: Context, callback: PaymentView, isTopUp: Boolean) {
        var containsVoucher = false
        if (giftVoucherList.value != null) {
            giftVoucherList.value?.forEach {
                if (it.cardCode == promoCode)
                    containsVoucher = true
            }
        }

        if (containsVoucher) {
            val message = String.format(
                context.getString(R.string.gift_voucher_already_applied),
                promoCode
            )
            callback.showMessage(message, true)
        } else {
            if (isGiftVoucherNumber(context, promoCode)) {
                if (pin.isEmpty()) {
                    val message = String.format(
                        context.getString(R.string.gift_voucher_not_recognised),
                        promoCode
                    )
                    callback.showMessage(message, true)
                } else {
                    fetchJigsawBalance(context, callback, promoCode, pin, isTopUp)
                }
            } else {
                // The lookup result is accepted only when the recipient email matches the stored
                // email ignoring case and the voucher currency equals the stored basket's
                // currency; anything else, including an unsuccessful response, is reported as not
                // recognised.
                BoopiServiceLocator.getFacade(context).getGiftVoucherValue(promoCode)
                    .enqueue(object : Callback<GiftVoucherDetail> {
                        override fun onFailure(call: Call<GiftVoucherDetail>, t: Throwable) {
                            val message = String.format(
                                context.getString(R.string.gift_voucher_not_recognised),
                                promoCode
                            )
                            callback.showMessage(message, true)
                            Analytics.create(context.applicationContext).logMessage("Gift Voucher not recognised Failure: $promoCode")
                            Analytics.create(context.applicationContext).logException(t)
                        }

                        override fun onResponse(
                            call: Call<GiftVoucherDetail>,
                            response: Response<GiftVoucherDetail>
                        ) {
                            // final check on recipient e-mail and currency code
                            if (response.isSuccessful && response.body()!!.recipientEmail.lowercase(Locale.getDefault()) == SecurePrefs.getOrCreate(context).getEmail().lowercase(Locale.getDefault()) && response.body()!!.voucherCurrency == SecurePrefs.getOrCreate(context).getBasket()?.currency) {
                                if (isTopUp) {
                                    // Reuses the existing list instance when there is one, so the
                                    // add below changes it in place before it is posted back.
                                    val vouchers = giftVoucherList.value ?: ArrayList()

                                    val detail = response.body()!!
                                    val basket =
                                        BasketManager.getInstance().getBasket(context)

                                    var sum = 0.0
                                    vouchers.forEach {
                                        sum += it.cardAmount
                                    }

                                    // A zero balance is refused before the remaining amount is
                                    // computed.
                                    if (detail.balance == 0.0) {
                                        val message = context.getString(R.string.voucher_has_0_balance)
                                        callback.showMessage(message, true)
                                    } else {
                                        // Amount the vouchers do not yet cover, built from the
                                        // string forms of the doubles so BigDecimal does not carry
                                        // binary rounding. Example: order 100.00 with vouchers
                                        // summing 70.00 gives 30.00.
                                        val topUpValue =
                                            BigDecimal(basket.order_total.toString()).subtract(
                                                BigDecimal(sum.toString())
                                            )

                                        // When the vouchers already cover the order the remaining
                                        // amount is zero or less, and the voucher is not added and
                                        // no message is shown.
                                        if (topUpValue > BigDecimal.valueOf(0)) {
                                            // add voucher
                                            detail.voucherCode = promoCode

                                            // Caps the charge at the remaining amount, rounded to
                                            // three decimals. Example: balance 50.0 with 30.00
                                            // remaining sets cardAmount to 30.0; a balance of 20.0
                                            // leaves cardAmount as the service returned it.
                                            if (BigDecimal(detail.balance.toString()) > topUpValue) {
                                                detail.cardAmount =
                                                    topUpValue.setScale(3, RoundingMode.HALF_UP).toDouble()
                                            }
                                            // if the voucher has 0 balance, we can't add it
                                            if (detail.balance > 0.0) {
                                                vouchers.add(detail)
                                            }
                                            // Posting the list, even the same instance, makes
                                            // LiveData notify its observers.
                                            giftVoucherList.value = vouchers

                                            updateVoucherMessage(context, callback)

                                        }
                                    }
                                } else {
                                    // Balance enquiry only: the voucher is shown but not added.
                                    callback.showTotal(response.body()!!.balance)
                                }
                            } else {
                                val message = String.format(
                                    context.getString(R.string.gift_voucher_not_recognised),
                                    promoCode
                                )
                                callback.showMessage(message, true)
                                Analytics.create(context.applicationContext).logMessage("Gift Voucher not recognised: $promoCode")
                            }
                        }
                    })
            }
        }
    }

    /**
     * Checks a Jigsaw card's balance with its PIN, rendering refreshing meanwhile. A balance_total
     * of -1.0 is handled as an unknown card and 0.0 as an empty one. In top-up mode the card limit
     * is checked first, and a usable card becomes a JigsawCardData charged at most the part of the
     * order other vouchers leave uncovered.
     */
    private fun fetchJigsawBalance(
        context: Context,
        callback: PaymentView,
        promoCode: String,
        pin: String,
        isTopUp: Boolean
    ) {
        render(PaymentRenderModel(PaymentRenderModel.State.refreshing))
        addDisposable(BoopiServiceLocator.getFacade(context).checkJigsawBalance(context, promoCode, pin)
            .subscribe({ response ->
                if (isTopUp) {
                    // The limit is checked before the balance, so a card over the limit is refused
                    // whatever its balance.
                    if (isVoucherLimitReached(context)) {
                        render(PaymentRenderModel(PaymentRenderModel.State.refreshingDone))
                        callback.showMessage(context.getString(R.string.jigsaw_card_limit_error), true)
                    } else {
                        render(PaymentRenderModel(PaymentRenderModel.State.refreshingDone))
                        when {
                            response.data.balance_total == -1.0 -> {
                                val message = String.format(
                                    context.getString(R.string.gift_voucher_not_recognised),
                                    promoCode
                                )
                                callback.showMessage(message, true)
                            }
                            response.data.balance_total == 0.0 -> {
                                callback.showMessage(context.getString(R.string.voucher_has_0_balance), true)
                            }
                            else -> {
                                // The facade's Jigsaw client id must be non-null here, or the
                                // assertion throws inside the subscriber.
                                val card = JigsawCardData(
                                    BoopiServiceLocator.getFacade(context).getJigsawClientId()!!,
                                    promoCode,
                                    pin
                                )
                                val vouchers = giftVoucherList.value ?: ArrayList()

                                val basket = BasketManager.getInstance().getBasket(context)
                                val totalVoucherValue = vouchers.sumOf { it.cardAmount }

                                // Example: order 80.00 and vouchers totalling 60.00 leave 20.00,
                                // so a card balance of 35.0 is charged 20.0 while a balance of
                                // 15.0 is charged in full.
                                val topUpValue = BigDecimal(basket.order_total.toString()).subtract(
                                    BigDecimal(totalVoucherValue.toString())
                                )

                                // Nothing is added when the order is already covered.
                                if (topUpValue > BigDecimal.valueOf(0)) {
                                    card.cardAmount = response.data.balance_total
                                    // only the remainder of the order is taken from the card
                                    if (BigDecimal(response.data.balance_total.toString()) > topUpValue) {
                                        card.cardAmount = topUpValue.setScale(3, RoundingMode.HALF_UP).toDouble()
                                    }
                                    vouchers.add(card)
                                    giftVoucherList.value = vouchers
                                    updateVoucherMessage(context, callback)
                                }
                            }
                        }
                    }
                } else {
                    // Balance enquiry mode: only an unknown card is reported as an error; any
                    // other balance, zero included, is shown.
                    if (response.data.balance_total == -1.0) {
                        val message = String.format(
                            context.getString(R.string.gift_voucher_not_recognised),
                            promoCode
                        )
                        callback.showMessage(message, true)
                        Analytics.create(context.applicationContext).logMessage("Jigsaw not recognised: $promoCode")
                    } else {
                        callback.showTotal(response.data.balance_total)
                    }
                    render(PaymentRenderModel(PaymentRenderModel.State.refreshingDone))
                }
            }, {
                AppLogger.logError(it.localizedMessage)
                callback.showError(it)
                Analytics.create(context.applicationContext).logMessage("Checking Jigsaw balance Failure")
                Analytics.create(context.applicationContext).logException(it)
            }))
    }

    /**
     * Commits the basket as an order once the vouchers are on it, then hands the parsed order to
     * completeVoucherChainWithOrder starting at payment instrument 0; firstInChain decides whether
     * Jigsaw cards are redeemed before completion.
     */
    private fun patchGiftCertsOrder(
        basket: Basket,
        context: Context,
        responseListener: PaymentResponseListener,
        listOfVouchers: ArrayList<GiftVoucher>,
        firstInChain: Boolean
    ) {
        render(PaymentRenderModel(PaymentRenderModel.State.refreshing))
        addDisposable(BoopiServiceLocator.getFacade(context)
            .commitOrderForBasket(basket.basket_id)
            .subscribe({
                // The commit result becomes an OrderResponse by passing its toString through Gson,
                // so that string has to be the order's JSON.
                completeVoucherChainWithOrder(
                    context,
                    Gson().fromJson(it.toString(), OrderResponse::class.java),
                    listOfVouchers,
                    responseListener,
                    basket,
                    0,
                    firstInChain
                )
            }, {
                AppLogger.logError(it)
                render(PaymentRenderModel(PaymentRenderModel.State.error))
                Analytics.create(context.applicationContext)
                    .logMessage("Payment Failure with Gift Certs.")
                if (it != null) {
                    Analytics.create(context.applicationContext).logException(it)
                }
            }
            )
        )
    }

    fun setCurrencyCode(currencyCode: String) {
        this.currencyCode = currencyCode
    }

    /**
     * When firstInChain is true, every JigsawCardData in the list is redeemed in one call before
     * any instrument is completed, and the returned references are saved so handlePaymentError can
     * void the redeem if a later completion fails; a failed redeem renders the error state and
     * completes nothing. When false, completion starts at once. Either way the basket is saved
     * after the chain is started, not after it ends.
     */
    private fun completeVoucherChainWithOrder(
        context: Context,
        order: OrderResponse,
        listOfVouchers: ArrayList<GiftVoucher>,
        responseListener: PaymentResponseListener,
        basket: Basket,
        paymentInstrument: Int,
        firstInChain: Boolean
    ) {
        if (!firstInChain) {
            completeVoucherChain(context, order, listOfVouchers, responseListener, basket, paymentInstrument)
            saveBasket(context, basket)
        } else {
            val jigsawList = ArrayList<JigsawCardData>()
            for (voucher in listOfVouchers) {
                if (voucher is JigsawCardData)
                    jigsawList.add(voucher)
            }

            addDisposable(BoopiServiceLocator.getFacade(context)
                .redeemJigsaw(jigsawList, SecurePrefs.getOrCreate(context).getEmail())
                .subscribe({
                    val prefs = SecurePrefs.getOrCreate(context)
                    // store Jigsaw details in case of error for reversal
                    prefs.setCustomerTransactionRef(it.data.customer_transaction_ref)
                    prefs.setRedeemRef(it.data.redeem_reference)

                    completeVoucherChain(context, order, listOfVouchers, responseListener, basket, paymentInstrument)
                    saveBasket(context, basket)
                }, { e ->
                    AppLogger.logError(e)
                    render(PaymentRenderModel(PaymentRenderModel.State.error))
                }
                )
            ) //redeem all Jigsaws
        }
    }

    /**
     * Completes order instruments one voucher at a time: the head of listOfVouchers is paid
     * against instrument paymentInstrumentNumber, removed on success, and the rest continue at the
     * next index with the order the previous call returned. The nth voucher is thus matched with
     * the nth instrument, assuming the order lists instruments in the order the vouchers were
     * added. The list must be non-empty on entry; showOrder runs after the last voucher, and a
     * failure stops the chain in handlePaymentError.
     */
    private fun completeVoucherChain(
        context: Context,
        order: OrderResponse,
        listOfVouchers: ArrayList<GiftVoucher>,
        responseListener: PaymentResponseListener,
        basket: Basket,
        paymentInstrumentNumber: Int
    ) {
        // The payload differs for Jigsaw cards, so the head voucher's type is checked at each
        // step.
        val isJigsaw = listOfVouchers[0] is JigsawCardData
        addDisposable(BoopiServiceLocator.getFacade(context)
            .completeGiftCertOrder(GiftCertCompleteOrderPayload.createPayLoad(listOfVouchers[0].cardAmount, context, isJigsaw),
                order.order_no, order.payment_instruments[paymentInstrumentNumber].payment_instrument_id
            )
            .subscribe({ orderResponse ->
                listOfVouchers.removeAt(0)
                if (listOfVouchers.isEmpty()) {
                    responseListener.showOrder(orderResponse)
                } else {
                    completeVoucherChain(context, orderResponse, listOfVouchers, responseListener, basket, paymentInstrumentNumber + 1)
                }
            }, {
                handlePaymentError(context, it)
                Analytics.create(context.applicationContext)
                    .logMessage("Error patching gift certs to complete basket")
                Analytics.create(context.applicationContext).logException(it)
            }
            )
        )
    }

    /**
     * Checkout for a basket needing no payment: once the basket email is set to the stored email,
     * fetchBasketForNoPayment adds the NOPAYMENTNEEDED instrument and commits. A failure to set
     * the email only clears loading and logs the status.
     */
    fun gotoNoPaymentFlow(responseListener: PaymentResponseListener, context: Context) {
        val basket = BasketManager.getInstance().getBasket(context)
        val username = SecurePrefs.getOrCreate(context)
            .getEmail()
        Analytics.create(context.applicationContext).logMessage("No payment needed for basket")
        BoopiServiceLocator.getFacade(context)
            .setBasketEmailWithCallback(
                username,
                basket.basket_id,
                object : ResultCallback<ResponseBodyWrapper> {
                    override fun onResult(response: ResponseBodyWrapper) {
                        fetchBasketForNoPayment(context, responseListener)
                    }

                    override fun onStatusChanged(errorMessage: String?, statusCode: Int) {
                        responseListener.setLoading(false)
                        Analytics.create(context.applicationContext)
                            .logMessage("No payment failure: Reason: $statusCode $errorMessage")
                    }
                }
            )
    }

    /**
     * Store credit checkout, started the same way; after the email is set,
     * fetchBasketForStoreCredit adds the applied credit as an instrument. A failure to set the
     * email only clears loading.
     */
    fun gotoStoreCreditFlow(responseListener: PaymentResponseListener, context: Context) {
        val basket = BasketManager.getInstance().getBasket(context)
        val username = SecurePrefs.getOrCreate(context)
            .getEmail()
        BoopiServiceLocator.getFacade(context)
            .setBasketEmailWithCallback(
                username,
                basket.basket_id,
                object : ResultCallback<ResponseBodyWrapper> {
                    override fun onResult(response: ResponseBodyWrapper) {
                        fetchBasketForStoreCredit(context, responseListener)
                    }

                    override fun onStatusChanged(errorMessage: String?, statusCode: Int) {
                        responseListener.setLoading(false)
                    }
                }
            )
    }

    /**
     * Reloads and saves the basket, adds a NOPAYMENTNEEDED instrument for its whole order total,
     * saves the updated basket and commits it through commitBasketOrder. A failed reload renders
     * the error state; a failed instrument add goes to the listener instead.
     */
    private fun fetchBasketForNoPayment(context: Context, responseListener: PaymentResponseListener) {
        addDisposable(BoopiServiceLocator.getFacade(context)
            .loadCurrentBasket(context)
            .subscribe({ basket: Basket ->
                BasketManager.getInstance()
                    .saveBasket(context, basket)
                val addPaymentInstrumentRequest =
                    BasketPaymentInstrumentRequest(
                        basket.order_total.toDouble(),
                        null,
                        "NOPAYMENTNEEDED"
                    )
                // The stored customer id must be non-null here, or the assertion throws inside the
                // subscriber.
                addDisposable(BoopiServiceLocator.getFacade(context)
                    .addPaymentInstrumentToBasket(
                        context, AppPrefs.forContext(context).customerId!!,
                        addPaymentInstrumentRequest
                    ).subscribe({ basketResponse: Basket ->
                        saveBasket(context, basketResponse)
                        commitBasketOrder(basketResponse, context, responseListener)
                    }, { e: Throwable -> responseListener.showError(e) }))
            }, {
                AppLogger.logError(it)
                render(PaymentRenderModel(PaymentRenderModel.State.error))
                Analytics.create(context.applicationContext)
                    .logMessage("Error adding no payment needed as payment instrument to basket")
                Analytics.create(context.applicationContext).logException(it)
            }))
    }

    /**
     * Like fetchBasketForNoPayment but adds a STORE_CREDITS instrument for the applied credit. The
     * order is committed only when hasEnoughTotal finds the credit covers the returned basket's
     * total; otherwise the listener is dismissed without an order and the instrument stays on the
     * basket.
     */
    private fun fetchBasketForStoreCredit(context: Context, responseListener: PaymentResponseListener) {
        addDisposable(BoopiServiceLocator.getFacade(context)
            .loadCurrentBasket(context)
            .subscribe({ basket: Basket ->
                BasketManager.getInstance()
                    .saveBasket(context, basket)
                val addPaymentInstrumentRequest =
                    BasketPaymentInstrumentRequest(
                        storeCreditApplied.value?.toDouble(),
                        null,
                        "STORE_CREDITS"
                    )
                addDisposable(BoopiServiceLocator.getFacade(context)
                    .addPaymentInstrumentToBasket(
                        context, AppPrefs.forContext(context).customerId!!,
                        addPaymentInstrumentRequest
                    ).subscribe({ basketResponse: Basket ->
                        BasketManager.getInstance().saveBasket(context, basketResponse)

                        if (hasEnoughTotal(basketResponse))
                            commitStoreCreditOrder(basketResponse, context, responseListener)
                        else {
                            responseListener.dismiss()
                        }
                    }, { e: Throwable -> responseListener.showError(e) }))
            }, {
                AppLogger.logError(it)
                render(PaymentRenderModel(PaymentRenderModel.State.error))
            }))
    }

    /**
     * True when applied store credit is at least the order total; a null on either side gives
     * false. Example: 50.00 applied against 49.99 returns true, against 50.01 false.
     */
    fun hasEnoughTotal(basket: Basket): Boolean {
        val orderTotal = basket.order_total ?: return false
        val storeCredit = storeCreditApplied.value ?: return false
        return storeCredit >= BigDecimal(orderTotal.toString())
    }

    /**
     * Commits the basket and completes instrument 0 with the applied store credit; the basket is
     * saved after completion is requested.
     */
    private fun commitStoreCreditOrder(basket: Basket, context: Context, responseListener: PaymentResponseListener) {
        addDisposable(BoopiServiceLocator.getFacade(context)
            .commitOrderForBasket(basket.basket_id)
            .subscribe({
                completeStoreCreditOrder(
                    context,
                    Gson().fromJson(it.toString(), OrderResponse::class.java),
                    responseListener,
                    0
                )
                saveBasket(context, basket)
            }, {
                AppLogger.logError(it)
                render(PaymentRenderModel(PaymentRenderModel.State.error))
            }
            )
        )
    }

    /**
     * Commits the no-payment basket and passes the parsed order to completeNoPaymentOrder; commit
     * failures render the error state and are logged.
     */
    private fun commitBasketOrder(basket: Basket, context: Context, responseListener: PaymentResponseListener) {
        addDisposable(BoopiServiceLocator.getFacade(context)
            .commitOrderForBasket(basket.basket_id)
            .subscribe({
                completeNoPaymentOrder(
                    context,
                    Gson().fromJson(it.toString(), OrderResponse::class.java),
                    responseListener
                )
                saveBasket(context, basket)
            }, {
                AppLogger.logError(it)
                render(PaymentRenderModel(PaymentRenderModel.State.error))
                Analytics.create(context.applicationContext)
                    .logMessage("Payment Failure: No payment needed error")
                if (it != null) {
                    Analytics.create(context.applicationContext).logException(it)
                }
            }
            )
        )
    }

    /**
     * Reloads and saves the basket, then spreads its total across giftVoucherList in list order:
     * each voucher takes its full cardAmount until the remainder is smaller, the voucher that
     * crosses it is cut to the remainder, and later ones are left out. Example: total 50.00 with
     * vouchers 20, 40 and 10 charges 20, then 30, and skips the 10. giftVoucherList must be
     * non-null here.
     */
    private fun fetchBasketForVouchers(context: Context, responseListener: PaymentResponseListener, isFinalVoucherInChain: Boolean) {
        val listOfVouchers = ArrayList<GiftVoucher>()
        // Two lists hold the same vouchers because addVouchersToBasket consumes the first by
        // removing its head each step, while the second stays whole for the redeem and completion
        // steps.
        val listOfVouchersForPatch = ArrayList<GiftVoucher>()
        addDisposable(BoopiServiceLocator.getFacade(context)
            .loadCurrentBasket(context)
            .subscribe({
                var total = BigDecimal(it.order_total.toString())
                BasketManager.getInstance().saveBasket(context, it)

                // spread the basket total over the vouchers until nothing is left to pay
                for (voucher in giftVoucherList.value!!) {
                    // Once the remainder reaches zero, later vouchers are skipped rather than
                    // added at zero.
                    if (total.signum() != 0) {
                        if (total < BigDecimal(voucher.cardAmount.toString())) {
                            // The reduced amount is written into the voucher instance that
                            // giftVoucherList also holds.
                            voucher.cardAmount = total.setScale(3, RoundingMode.HALF_UP).toDouble()
                            listOfVouchers.add(voucher)
                            listOfVouchersForPatch.add(voucher)
                            total = BigDecimal.valueOf(0)
                        } else {
                            listOfVouchers.add(voucher)
                            listOfVouchersForPatch.add(voucher)
                            total = total.subtract(BigDecimal(voucher.cardAmount.toString()))
                        }
                    }
                }
                addVouchersToBasket(context, listOfVouchers, listOfVouchersForPatch, responseListener, isFinalVoucherInChain)
            }, {
                AppLogger.logError(it)
                render(PaymentRenderModel(PaymentRenderModel.State.error))
                Analytics.create(context.applicationContext)
                    .logMessage("Could not add Gift Certs as a payment instrument to the basket")
                Analytics.create(context.applicationContext).logException(it)
            }))
    }

    /**
     * Adds vouchers to the basket one per call, recursing until the list is empty: a
     * JigsawCardData goes in with code, PIN and amount, any other voucher with code and amount,
     * and each success saves the returned basket. At the end isFinalVoucherInChain routes to
     * patchGiftCerts, which only redeems Jigsaw cards, or else to patchGiftCertsOrder.
     * firstInChain starts false and turns true once a Jigsaw card is added, so it reaches
     * patchGiftCertsOrder as true exactly when the list held a Jigsaw card. The list must be
     * non-empty.
     */
    private fun addVouchersToBasket(context: Context, giftVoucherDetailList: ArrayList<GiftVoucher>, giftCardsForPatch: ArrayList<GiftVoucher>,
                                    responseListener: PaymentResponseListener, isFinalVoucherInChain: Boolean, firstInChain: Boolean = false) {
        render(PaymentRenderModel(PaymentRenderModel.State.refreshing))
        val basket = BasketManager.getInstance().getBasket(context)
        if (giftVoucherDetailList[0] is JigsawCardData)
            addDisposable(BoopiServiceLocator.getFacade(context).addJigsawPaymentInstrument(basket.basket_id,
                    giftVoucherDetailList[0].cardCode, giftVoucherDetailList[0].cardPin, giftVoucherDetailList[0].cardAmount)
                    .subscribe({ basketResponse ->
                        BasketManager.getInstance().saveBasket(context, basketResponse)
                        giftVoucherDetailList.removeAt(0)
                        if (giftVoucherDetailList.isNotEmpty()) {
                            // Passes true so firstInChain records that a Jigsaw card has been
                            // added.
                            addVouchersToBasket(context, giftVoucherDetailList, giftCardsForPatch, responseListener, isFinalVoucherInChain, true)
                        } else {
                            if (isFinalVoucherInChain) {
                                patchGiftCerts(context, giftCardsForPatch, responseListener)
                            } else {
                                patchGiftCertsOrder(basketResponse, context, responseListener, giftCardsForPatch, true)
                            }
                        }
                    }, {
                        responseListener.showError(it)
                        Analytics.create(context.applicationContext).logMessage("Error adding Jigsaw to basket")
                        if (it != null) {
                            Analytics.create(context.applicationContext).logException(it)
                        }
                    }))
        else {
            addDisposable(BoopiServiceLocator.getFacade(context).addGiftVoucher(context, basket.basket_id, giftVoucherDetailList[0].cardCode, giftVoucherDetailList[0].cardAmount)
                    .subscribe({ basketResponse ->
                        BasketManager.getInstance().saveBasket(context, basketResponse)
                        giftVoucherDetailList.removeAt(0)
                        if (giftVoucherDetailList.isNotEmpty()) {
                            addVouchersToBasket(context, giftVoucherDetailList, giftCardsForPatch, responseListener, isFinalVoucherInChain, firstInChain)
                        } else {
                            if (isFinalVoucherInChain) {
                                patchGiftCerts(context, giftCardsForPatch, responseListener)
                            } else {
                                patchGiftCertsOrder(basketResponse, context, responseListener, giftCardsForPatch, firstInChain)
                            }
                        }
                    }, {
                        responseListener.showError(it)
                        Analytics.create(context.applicationContext).logMessage("Error adding gift Certs. to Basket")
                        if (it != null) {
                            Analytics.create(context.applicationContext).logException(it)
                        }
                    }))
        }
    }

    /**
     * Applies a requested amount of store credit. The amount is first capped at the available
     * total, then at what the order still needs, basket total minus credit already applied; the
     * capped amount moves from total into storeCreditApplied, whose new value is returned.
     * Example: available 80, basket 50, 20 applied, request 40: room is 30, so applied becomes 50
     * and available 50.
     */
    override fun convertAmount(amount: BigDecimal, context: Context): BigDecimal {
        var amountEntered = amount
        if (amountEntered > getTotal())
            amountEntered = getTotal()

        val basketTotal = BigDecimal(
            BasketManager.getInstance().getBasket(context).order_total.toString()
        )
        val amountAvailableToAddToStoreCredits =
            basketTotal.subtract(storeCreditApplied.value!!)

        // The amount entered is less than the total order amount
        if (amountAvailableToAddToStoreCredits > amountEntered) {
            storeCreditApplied.value = storeCreditApplied.value!!.add(amountEntered)
            val newTotal = getTotal().subtract(amountEntered)
            setTotal(newTotal)
        } else {
            // When the request is at least the room left, only the room is applied; example:
            // basket 50 with 10 applied and a request of 45 applies 40.
            storeCreditApplied.value =
                storeCreditApplied.value!!.add(amountAvailableToAddToStoreCredits)
            val newTotal = getTotal().subtract(amountAvailableToAddToStoreCredits)
            setTotal(newTotal)
        }

        return storeCreditApplied.value!!
    }

    /**
     * Removal callback from the voucher list: drops the voucher if present, reposts the list so
     * observers update and refreshes the covered-by-vouchers notice, which needs an attached view.
     * Vouchers not in the list are ignored.
     */
    override fun onVoucherAction(context: Context, giftVoucherDetail: GiftVoucher) {
        val list = giftVoucherList.value
        if (list != null && list.contains(giftVoucherDetail)) {
            list.remove(giftVoucherDetail)
            giftVoucherList.value = list
            updateVoucherMessage(context, getView()!!)
        }
    }

    /**
     * Final step when this call does not commit an order: Jigsaw cards in the list are redeemed
     * together, their references stored for a later void, and the listener dismissed. With no
     * Jigsaw cards it dismisses at once. A failed redeem clears the stored references and renders
     * the error instead of dismissing.
     */
    private fun patchGiftCerts(context: Context, vouchers: ArrayList<GiftVoucher>, listener: PaymentResponseListener) {
        val jigsawCards = ArrayList<JigsawCardData>()
        for (voucher in vouchers) {
            if (voucher is JigsawCardData)
                jigsawCards.add(voucher)
        }
        if (jigsawCards.isNotEmpty()) {
            addDisposable(BoopiServiceLocator.getFacade(context)
                .redeemJigsaw(jigsawCards, SecurePrefs.getOrCreate(context).getEmail())
                .subscribe({
                    // store Jigsaw details in case of error for reversal
                    SecurePrefs.getOrCreate(context).setCustomerTransactionRef(it.data.customer_transaction_ref)
                    SecurePrefs.getOrCreate(context).setRedeemRef(it.data.redeem_reference)
                    listener.dismiss()
                }, {
                    SecurePrefs.getOrCreate(context).clearJigsawRefs()
                    AppLogger.logError(it)
                    render(PaymentRenderModel(it, null))
                    Analytics.create(context.applicationContext).logMessage("Jigsaw redeem Failure")
                    Analytics.create(context.applicationContext).logException(it)
                }
                )
            )
        } else {
            listener.dismiss()
        }
    }

    /**
     * Reverses a Jigsaw redeem. Success renders the error state when an original error exists, or
     * the general payment error otherwise, then clears the stored references. On failure the
     * references stay and the rendered model carries a retry that calls this method again with the
     * same values.
     */
    private fun voidJigsawRedeem(context: Context, originalError: Throwable?, jigsawTransactionReference: String, jigsawRedeemReference: Int) {
        addDisposable(BoopiServiceLocator.getFacade(context)
            .voidRedeemJigsaw(jigsawTransactionReference, jigsawRedeemReference)
            .subscribe({
                if (originalError != null) {
                    render(PaymentRenderModel(PaymentRenderModel.State.error))
                } else {
                    render(PaymentRenderModel(PaymentRenderModel.State.generalPaymentError))
                }
                SecurePrefs.getOrCreate(context).clearJigsawRefs()
            }, {
                render(PaymentRenderModel(it) { voidJigsawRedeem(context, originalError, jigsawTransactionReference, jigsawRedeemReference) })
            })
        )
    }

    /**
     * Completes the store credit instrument at the given index with the applied credit; the
     * listener receives the completed order or the error.
     */
    private fun completeStoreCreditOrder(context: Context, order: OrderResponse, responseListener: PaymentResponseListener, paymentInstrumentNumber: Int) {
        addDisposable(BoopiServiceLocator.getFacade(context)
            .completeOrder(
                CompleteOrderPayload(storeCreditApplied.value!!.toDouble(), "STORE_CREDITS"),
                order.order_no, order.payment_instruments[paymentInstrumentNumber].payment_instrument_id
            )
            .subscribe({ responseListener.showOrder(it) }, {
                responseListener.showError(it)
                AppLogger.logError(it)
            }))
    }


    /**
     * Completes each payment instrument marked as no payment needed with the order total, calling
     * showOrder on each success; other instruments are left untouched.
     */
    private fun completeNoPaymentOrder(context: Context, order: OrderResponse, responseListener: PaymentResponseListener) {
        for (paymentInstrument in order.payment_instruments) {
            if (paymentInstrument.isNoPaymentNeeded) {
                addDisposable(BoopiServiceLocator.getFacade(context)
                    .completeOrder(
                        CompleteOrderPayload(order.order_total.toDouble(), "NOPAYMENTNEEDED"),
                        order.order_no, paymentInstrument.payment_instrument_id
                    )
                    .subscribe({ responseListener.showOrder(it) }, {
                        responseListener.showError(it)
                        AppLogger.logError(it)
                        Analytics.create(context.applicationContext)
                            .logMessage("Patching no payment needed failure")
                        Analytics.create(context.applicationContext).logException(it)
                    }))
            }
        }
    }

    fun setTotal(total: BigDecimal) {
        this.total = total
    }

    override fun getTotal(): BigDecimal = total

    /**
     * The cast throws when no customer id is stored. A failed fetch clears it, so no earlier
     * session key remains.
     */
    fun fetchSessionKey(context: Context) {
        val customerId = AppPrefs.forContext(context).customerId as String
        addDisposable(BoopiServiceLocator.getFacade(context)
            .getSessionKey(customerId)
            .subscribe({ AppPrefs.sessionKey = it }, { throwable ->
                AppPrefs.sessionKey = ""
                AppLogger.logError(throwable)
            })
        )
    }

    /**
     * Sets the given address as the basket's billing address. With no stored basket the view is
     * finished; otherwise the address and context must be non-null. Success saves the returned
     * basket and ends refreshing; failure renders the error with a retry that reruns this whole
     * method.
     */
    fun setBasketBilling(context: Context?, address: CustomerAddress?) {
        render(PaymentRenderModel(PaymentRenderModel.State.refreshing))
        val basket = BasketManager.getInstance().getBasket(context)
        if (basket == null) {
            getView()!!.finish()
            return
        }
        val orderAddress =
            OrderAddress()
        orderAddress.fromCustomerAddress(address!!)
        addDisposable(BoopiServiceLocator.getFacade(context)
            .addBillingAddress(context!!, basket.basket_id, false, orderAddress)
            .subscribe({ basketResponse ->
                BasketManager.getInstance().saveBasket(context, basketResponse)
                render(PaymentRenderModel(PaymentRenderModel.State.refreshingDone))
            }, {
                render(PaymentRenderModel(it) {
                    setBasketBilling(context, address)
                })
            })
        )
    }

    private fun saveBasket(context: Context, basket: Basket) {
        BasketManager.getInstance().saveBasket(context, basket)
    }

    /**
     * Counts only JigsawCardData entries against ConfigStore's Jigsaw card limit, where -1 means
     * no limit. Example: limit 2 with two Jigsaw cards plus any number of gift vouchers returns
     * true.
     */
    private fun isVoucherLimitReached(context: Context): Boolean {
        val currentVoucherCount = giftVoucherList.value?.filterIsInstance(JigsawCardData::class.java)?.size ?: 0
        val maxVoucherCount = ConfigStore.getInstance(context).getJigsawCardLimit()

        if (maxVoucherCount == -1) return false

        if (currentVoucherCount >= maxVoucherCount) {
            return true
        }
        return false
    }

    /**
     * Starts voucher checkout: after the basket email is set, fetchBasketForVouchers spreads the
     * total and adds the vouchers. isFinalVoucherInChain is carried to addVouchersToBasket, where
     * it picks redeem-only or commit-and-complete. A failure to set the email only clears loading
     * and logs the status.
     */
    fun verifyGiftCertPayment(responseListener: PaymentResponseListener, context: Context, isFinalVoucherInChain: Boolean) {
        val basket = BasketManager.getInstance().getBasket(context)
        val username= SecurePrefs.getOrCreate(context)
            .getEmail()
        BoopiServiceLocator.getFacade(context)
            .setBasketEmailWithCallback(username,
                basket.basket_id,
                object : ResultCallback<ResponseBodyWrapper> {
                    override fun onResult(response: ResponseBodyWrapper) {
                        fetchBasketForVouchers(
                            context,
                            responseListener,
                            isFinalVoucherInChain
                        )
                    }

                    override fun onStatusChanged(errorMessage: String?, statusCode: Int) {
                        responseListener.setLoading(false)
                        Analytics.create(context.applicationContext)
                            .logMessage("Payment Failure with Gift Certs. Reason: $statusCode $errorMessage")
                    }
                }
            )

    }

    companion object {
        val TAG: String = PaymentPresenter::class.java.simpleName
    }

}
