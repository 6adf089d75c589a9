/*
 * Implements a cash-on-delivery payment view. pay() first asks the backend whether the customer's
 * account passes a cash-on-delivery check. A successful check only shows the listener's empty
 * state. A failed or errored check runs a single Rx chain: set the basket email, add a payment
 * instrument, save the basket, commit the order, then complete the cash-on-delivery order. After
 * that, each Jigsaw gift card is completed one at a time before the order is shown. The listener
 * and paymentMethodId are shared across every step, and updateFeeText assigns paymentMethodId, so
 * a fee must be set before pay() runs.
 */
package ui.paymentcod

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.widget.FrameLayout

import app.checkout.AppStateStore

import app.databinding.CodPaymentBinding

import app.service.boopi.BoopiServiceLocator

import app.error.handling.ErrorHandler

import app.ui.ContextUtils
import app.ui.PriceFormatter

import com.lanvetro.app.SecurePrefs
import com.lanvetro.app.checkout.CheckoutActivity
import com.lanvetro.app.home.profile.appsettings.SettingsRepo
import com.lanvetro.mobile.service.retro.model.DeliveryAccountCheckResult
import com.lanvetro.mobile.service.retro.model.ResponseBodyWrapper
import com.lanvetro.mobile.service.retro.model.basket.Basket
import com.lanvetro.mobile.service.retro.model.basket.BasketPaymentInstrumentRequest
import com.lanvetro.mobile.service.retro.model.payload.CashOnDeliveryPayload
import com.lanvetro.mobile.service.retro.model.payload.GiftCertCompleteOrderPayload
import com.lanvetro.mobile.service.retro.model.payments.OrderResponse
import com.lanvetro.mobile.service.retro.model.product.PDPProduct
import com.google.gson.Gson
import com.gpshopper.boohooman.R

import app.logging.AppLogger

import app.di.AppPrefs

import app.dalvavex.DalvaVex

import app.payment3.PaymentResponseListener

import payment.PaymentMethodView

import io.reactivex.Single

import io.reactivex.disposables.CompositeDisposable

import java.util.Locale

@SuppressLint("ViewConstructor")
class PayOnDeliveryView(context: Context) :
    FrameLayout(context),
    PaymentMethodView {

    /**
     * Assigned in pay(), so any callback that runs before pay() would throw because the property
     * is not yet initialised.
     */
    lateinit var listener: PaymentResponseListener
    lateinit var paymentMethodId: String
    private val disposables: CompositeDisposable = CompositeDisposable()
    /**
     * Each assignment rebuilds the description and the payment method id; assigning null leaves
     * both as they were.
     */
    var payOnDeliveryFee: PDPProduct? = null
        set(value) {
            field = value
            updateFeeText()
        }
    private var binding: CodPaymentBinding

    init {
        // Passing true attaches the inflated layout as a child of this FrameLayout.
        binding = CodPaymentBinding.inflate(
            LayoutInflater.from(context),
            this,
            true
        )
    }

    override fun onDetachedFromWindow() {
        // clear() disposes pending requests so no callback reaches the listener after detach, and
        // the container stays reusable if the view is attached again.
        disposables.clear()
        super.onDetachedFromWindow()
    }

    /**
     * The view has no input fields, so it is always valid.
     */
    override fun inputValid(): Boolean {
        return true
    }

    override fun pay(responseListener: PaymentResponseListener) {
        listener = responseListener
        listener.setLoading(true)

        val basket = AppStateStore.getInstance().getBasket(context)
        val secureEmail = SecurePrefs.getOrCreate(context).getEmail()
        val facade = BoopiServiceLocator.getFacade(context)
        // The store name is lowercased with the device locale before it is sent as the country.
        val country = SettingsRepo(context).currentStore.name.lowercase(Locale.getDefault())
        val cashOnDeliveryService: Single<DeliveryAccountCheckResult> = facade.checkCashOnDelivery(country, secureEmail)

        disposables.add(cashOnDeliveryService.subscribe({
            onAccountChecked(basket, secureEmail, it)
        }, {
            onAccountCheckError(basket, secureEmail, it)
        }))
    }

    /**
     * A failed account check is handled like an unsuccessful one: payment proceeds and the
     * throwable is discarded.
     */
    private fun onAccountCheckError(basket: Basket, secureEmail: String, throwable: Throwable) {
        processBasketPayment(basket, secureEmail)
    }

    private fun onAccountChecked(basket: Basket, secureEmail: String, deliveryAccountCheckResult: DeliveryAccountCheckResult) {
        // success == true stops the flow with no order placed, and loading is not reset here.
        if (deliveryAccountCheckResult.success) {
            listener.showEmptyState()
        } else {
            processBasketPayment(basket, secureEmail)
        }
    }

    fun processBasketPayment(basket: Basket, email: String) {
        val facade = BoopiServiceLocator.getFacade(context)
        // The steps run strictly in order, and any failure goes to onOrderError. The email
        // response only sequences the chain, and the saved basket is the one returned by the
        // instrument call. Commit uses the original basket id.
        val dis = facade.setBasketEmail(email, basket.basket_id)
            .flatMap { createPaymentInstrument(basket, it) }
            .doOnSuccess { saveBasket(it) }
            .flatMap { fetchOrder(basket, it) }
            .subscribe({ onOrderResponse(basket, it) }, { onOrderError(it) })
        disposables.add(dis)
    }

    /**
     * Logs the error, passes paymentMethodId to the DalvaVex helper and stops loading, but shows
     * no message.
     */
    private fun onOrderError(throwable: Throwable) {
        AppLogger.d(throwable)
        DalvaVex.Helpers.updatePaymentMethod(context, paymentMethodId)
        listener.setLoading(false)
    }

    private fun saveBasket(basket: Basket?) {
        val basketStateStore = AppStateStore.getInstance()
        basketStateStore.saveBasket(context, basket)
    }

    /**
     * Charges orderTotalMinusGiftCertificates, leaving gift cards to cover the rest. A missing
     * customerId throws inside the flatMap, which Rx turns into onOrderError.
     */
    private fun createPaymentInstrument(oldBasket: Basket, basket: ResponseBodyWrapper) =
        BoopiServiceLocator.getFacade(context).addPaymentInstrumentToBasket(
            context,
            AppPrefs.forContext(context).customerId!!,
            BasketPaymentInstrumentRequest(
                oldBasket.orderTotalMinusGiftCertificates,
                null,
                paymentMethodId,
            )
        )

    private fun fetchOrder(oldBasket: Basket, basket: Basket): Single<OrderResponse> {
        val facade = BoopiServiceLocator.getFacade(context)
        return facade.commitOrderForBasket(oldBasket.basket_id)
            .flatMap {
                // The commit result is parsed as JSON, and the instrument matching paymentMethodId
                // supplies both the amount and the instrument id for completion.
                val orderResponse = Gson().fromJson(it, OrderResponse::class.java)

                BoopiServiceLocator.getFacade(context).completeCashOnDeliveryOrder(
                    CashOnDeliveryPayload(paymentMethodId).apply {
                        this@apply.amount = orderResponse.getPaymentInstrument(this@apply.paymentMethodId).amount.toDouble()
                    },
                    orderResponse.order_no,
                    orderResponse.getPaymentInstrument(paymentMethodId).payment_instrument_id
                )
            }
    }

    private fun onOrderResponse(oldBasket: Basket, orderResponse: OrderResponse) {
        // No instrument for paymentMethodId means the order cannot be completed, so the order
        // number is reported with an error action.
        if (orderResponse.payment_instruments.isEmpty() || orderResponse.getPaymentInstrument(paymentMethodId) == null) {
            showOrderError(orderResponse.order_no!!)
        } else {
            // The cast requires a CheckoutActivity host. The order is stored there before gift
            // cards are processed, and processing starts at index 0.
            val activity = ContextUtils.getActivity(context) as CheckoutActivity
            activity.orderResponse = orderResponse

            payGiftCertificates(orderResponse, oldBasket, 0)
        }
    }

    fun showOrderError(orderId: String) {
        listener.setLoading(false)
        // Tapping the message action opens the generic payment error dialog.
        listener.showMessageWithAction(orderId) {
            showPaymentError()
        }
    }

    private fun showPaymentError() {
        ErrorHandler.showAlertDialog(
            context,
            context.getString(R.string.payment_error),
            context.getString(R.string.Payment_error_message),
            null,
            null,
            true
        )
    }

    // Completes the order for each Jigsaw gift card in turn, then shows the order.
    fun payGiftCertificates(orderResponse: OrderResponse, oldBasket: Basket, index: Int) {
        // Recursion ends once index passes the last card. With two cards, calls run at 0 and 1,
        // then at 2 the last updated response is shown; an empty list shows the order at once.
        if (oldBasket.jigsawCards.isEmpty() || index >= oldBasket.jigsawCards.size) {
            listener.showOrder(orderResponse)
        } else {
            val paymentInstrument = oldBasket.jigsawCards[index]
            val facade = BoopiServiceLocator.getFacade(context)
            val payLoad = GiftCertCompleteOrderPayload.createPayLoad(paymentInstrument.amount.toDouble(), context, true)
            // The index-th basket card is paired with the index-th Jigsaw instrument of the latest
            // response, so both lists are relied on to share order. Each success recurses with the
            // updated response.
            val dis = facade.completeGiftCertOrder(
                payLoad,
                orderResponse.order_no,
                orderResponse.payment_instruments
                    .filter { instrument -> instrument.payment_method_id == "Jigsaw" }[index]
                    .payment_instrument_id
            ).subscribe({ updatedResponse -> payGiftCertificates(updatedResponse, oldBasket, index + 1) }, { this.onGiftCertError(it) })
            disposables.add(dis)
        }
    }

    /**
     * An error ends the recursion, so later cards are not attempted.
     */
    private fun onGiftCertError(throwable: Throwable) {
        AppLogger.d(throwable)
        listener.showError(throwable)
    }

    // region UI
    fun updateFeeText() {
        payOnDeliveryFee?.let { payOnDeliveryFee ->
            val formattedPrice = PriceFormatter.formatPriceWithCurrency(
                context,
                payOnDeliveryFee.price,
                payOnDeliveryFee.currency
            )
            val fullDescription = String.format(
                context.getString(R.string.Cod_info),
                formattedPrice
            )

            // Locates the formatted price inside the localized text to bold only that part. For
            // example, in "Fee of £3.00 applies" start is 7 and end is 12.
            val start = fullDescription.indexOf(formattedPrice)
            val end = start + formattedPrice.length

            val ss = SpannableStringBuilder(fullDescription)
            ss.setSpan(StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

            binding.description = ss
            // Stores named QA, KW or OM use "APG"; every other store uses "NAQEL".
            val countries = listOf("QA", "KW", "OM")
            paymentMethodId = if (SettingsRepo(context).currentStore.name in countries)
                "APG"
            else
                "NAQEL"
        }
    }
    // endregion
}
