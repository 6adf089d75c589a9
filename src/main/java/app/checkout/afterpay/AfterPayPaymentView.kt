/*
 * Runs an AfterPay payment for the checkout as a chain of remote calls, then opens the provider's
 * web flow. pay() stores the listener and starts submitPayment, which sets the basket email, adds
 * an AfterPay instrument for the total minus gift certificates, saves the returned basket, commits
 * the order and completes the AfterPay payment. On success startPayment calls itself to complete
 * each gift card instrument by index, then launches the web activity with the token. Failures
 * reach the listener through setLoading, showError or showOrderError. All subscriptions share one
 * CompositeDisposable, which is cleared when the view detaches.
 */
package app.checkout.afterpay

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import app.checkout.AppStateStore
import app.databinding.ViewAfterPayPaymentBinding
import app.error.handling.ErrorHandler
import app.di.AppPrefs
import app.payment3.PaymentResponseListener
import app.service.boopi.BoopiServiceLocator
import app.ui.ContextUtils
import com.lanvetro.app.SecurePrefs
import com.lanvetro.app.checkout.CheckoutActivity
import com.lanvetro.app.checkout.payment.views.payment.afterpay.AfterPayWebViewActivity
import com.lanvetro.app.home.profile.appsettings.SettingsRepo
import com.lanvetro.mobile.service.retro.model.basket.Basket
import com.lanvetro.mobile.service.retro.model.basket.BasketPaymentInstrumentRequest
import com.lanvetro.mobile.service.retro.model.payload.AfterPayCompleteOrderPayload
import com.lanvetro.mobile.service.retro.model.payload.GiftCertCompleteOrderPayload
import com.lanvetro.mobile.service.retro.model.payments.OrderResponse
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonSyntaxException
import com.gpshopper.boohooman.R
import io.reactivex.disposables.CompositeDisposable
import app.logging.AppLogger
import payment.PaymentMethodView
import payment.PaymentViewOptions

class AfterPayPaymentView(context: Context) : RelativeLayout(context), PaymentMethodView {
    private val binding: ViewAfterPayPaymentBinding
    private val disposables = CompositeDisposable()
    private var listener: PaymentResponseListener? = null
    /**
     * Setting options shows the threshold warning when one is present; when showIcon is false it
     * also strips the drawables from the provider warning text.
     */
    var options = PaymentViewOptions()
        set(value) {
            field = value
            updateVisibility()
            if (!value.showIcon) {
                removeAfterPayConsumerWidget()
            }
        }

    init {
        binding = ViewAfterPayPaymentBinding.inflate(LayoutInflater.from(context), this, true)
        setupView()
    }

    /**
     * Input is valid only when thresholdError is null, so an empty string still counts as invalid
     * even though updateVisibility ignores it.
     */
    override fun inputValid(): Boolean {
        return options.thresholdError == null
    }

    private fun removeAfterPayConsumerWidget() {
        binding.afterpayPaymentWarning.setCompoundDrawables(null, null, null, null)
    }

    private fun setupView() {
        binding.afterpayPaymentWarning.text = String.format(
            context.getString(R.string.taken_to_provider_warning),
            AfterPayCompleteOrderPayload.getPaymentMethodTitleForAfterPay(context)
        )
        // When isUsOrAustralia is false the logo becomes ic_clearpay; otherwise the layout's own
        // image stays.
        if (!SettingsRepo(context).isUsOrAustralia()) {
            binding.paymentLogoImage.setImageResource(R.drawable.ic_clearpay)
        }
    }

    private fun updateVisibility() {
        // Only a non-empty error makes the view visible and sets the text; a null or empty error
        // leaves both unchanged.
        if (!options.thresholdError.isNullOrEmpty()) {
            visibility = View.VISIBLE
            binding.layoutWarning.warningText.text = options.thresholdError
        }
    }

    override fun pay(responseListener: PaymentResponseListener) {
        // The listener must be stored before submitPayment runs, because the error paths
        // dereference it with !!.
        listener = responseListener
        responseListener.setLoading(true);
        submitPayment()
    }

    private fun submitPayment() {
        // The basket is read once here, and its basket_id is reused for the commit even after
        // saveBasket stores the newer basket.
        val basket = AppStateStore.getInstance().getBasket(context)
        val email = SecurePrefs.getOrCreate(context).getEmail()
        disposables.add(BoopiServiceLocator.getFacade(context).setBasketEmail(email, basket.basket_id)
            .flatMap { _ ->
                val customerId = AppPrefs.forContext(context).customerId!!
                BoopiServiceLocator.getFacade(context).addPaymentInstrumentToBasket(
                    context,
                    customerId,
                    BasketPaymentInstrumentRequest(
                        basket.orderTotalMinusGiftCertificates,
                        null,
                        AfterPayCompleteOrderPayload.getPaymentMethodIdForAfterPay(context)
                    )
                )
            }.doOnSuccess { newBasket ->
                AppStateStore.getInstance().saveBasket(context, newBasket)
            }.flatMap { _ ->
                BoopiServiceLocator.getFacade(context).commitOrderForBasket(basket.basket_id)
            }.flatMap { order: JsonObject ->
                BoopiServiceLocator.getFacade(
                    context
                ).completeAfterPayOrder(
                    AfterPayCompleteOrderPayload.withAmount(
                        context,
                        Gson().fromJson(order.toString(), OrderResponse::class.java)
                            .getPaymentInstrument(
                                AfterPayCompleteOrderPayload.getPaymentMethodIdForAfterPay(
                                    context
                                )
                            )
                            .amount
                            .toDouble()
                    ), Gson().fromJson(
                        order.toString(),
                        OrderResponse::class.java
                    ).order_no,
                    Gson().fromJson(order.toString(), OrderResponse::class.java)
                        .getPaymentInstrument(
                            AfterPayCompleteOrderPayload.getPaymentMethodIdForAfterPay(
                                context
                            )
                        ).payment_instrument_id
                )
            }.subscribe(
                { order ->
                    if (!order.payment_instruments.isEmpty() && order.getPaymentInstrument(
                            AfterPayCompleteOrderPayload.getPaymentMethodIdForAfterPay(
                                context
                            )
                        ) != null
                    ) {
                        (ContextUtils.getActivity(context) as CheckoutActivity).orderResponse = order
                        // Index 0 starts the gift card sequence. The checkout activity's
                        // orderResponse is set first so it holds the order before any card is
                        // completed.
                        startPayment(order, basket, 0)
                    } else {
                        // If the order has no instruments, or none with the AfterPay method id,
                        // the order number is reported and loading stops.
                        showOrderError(order.order_no)
                    }
                },
                { e ->
                    AppLogger.log(e)
                    // An error from any step in the chain only turns loading off and logs it; no
                    // message is shown to the user.
                    listener!!.setLoading(false)
                }
            ))
    }

    // Completes each Jigsaw gift card payment in turn, then hands off to the AfterPay web flow.
    fun startPayment(orderResponse: OrderResponse, basket: Basket, giftCardIndex: Int) {
        // The recursion ends once giftCardIndex reaches jigsawCards.size. With two cards, the
        // calls with 0 and 1 complete them, and the call with 2 falls through to the else branch.
        if (basket.jigsawCards.isNotEmpty() && giftCardIndex < basket.jigsawCards.size) {
            val paymentInstrument = basket.jigsawCards[giftCardIndex]
            disposables.add(BoopiServiceLocator.getFacade(context)
                .completeGiftCertOrder(GiftCertCompleteOrderPayload.createPayLoad(paymentInstrument.amount.toDouble(), context, true),
                    orderResponse.order_no,
                    orderResponse.payment_instruments.filter {
                        // The nth basket card is paired with the nth order instrument whose
                        // payment_method_id is Jigsaw, so the two lists must share order and
                        // length.
                        it.payment_method_id.equals(
                            "Jigsaw"
                        )
                    }[giftCardIndex].payment_instrument_id
                )
                .subscribe(
                    { completeResponse -> startPayment(completeResponse, basket, giftCardIndex + 1) },
                    { e ->
                        AppLogger.log(e)
                        // A failed card completion reports the error and stops the sequence, so
                        // later cards and the web flow are skipped.
                        listener!!.showError(e)
                    }
                ))
        } else {
            try {
                // The token is read from the order returned by the last card completion, or from
                // the committed order when there are no cards.
                val apToken = orderResponse.getPaymentInstrument(
                    AfterPayCompleteOrderPayload.getPaymentMethodIdForAfterPay(context)
                ).apToken

                // A null token means the web flow cannot start, so the order number is reported as
                // an error instead.
                if (apToken == null) {
                    showOrderError(orderResponse.order_no)
                } else {
                    AfterPayWebViewActivity.start(
                        ContextUtils.getActivity(context),
                        AfterPayCompleteOrderPayload.getPaymentMethodTitleForAfterPay(context),
                        apToken,
                        orderResponse.order_no,
                        CheckoutActivity.REQUEST_CODE_AFTERPAY
                    )
                }
            } catch (e: JsonSyntaxException) {
                // A JsonSyntaxException while reading the instrument is logged and reported as an
                // order error rather than crashing checkout.
                AppLogger.log(e)
                showOrderError(orderResponse.order_no)
            }
        }
    }

    fun showOrderError(orderNumber: String) {
        listener!!.setLoading(false)
        // The action tied to the order number opens a cancelable payment error dialog.
        listener!!.showMessageWithAction(orderNumber) {
            ErrorHandler.showAlertDialog(
                context,
                context.getString(R.string.payment_error),
                context.getString(R.string.Payment_error_message),
                cancelable = true
            )
        }
    }

    override fun onDetachedFromWindow() {
        // Clearing disposes pending requests so their callbacks cannot reach the view or listener
        // after detachment, and the container stays usable if the view is attached again.
        disposables.clear()
        super.onDetachedFromWindow()
    }
}
