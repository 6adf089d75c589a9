/*
 * Runs a Laybuy checkout as one chain of service calls. pay stores the listener, shows loading,
 * sets the basket email, adds a Laybuy instrument for the order total minus gift certificates,
 * saves the returned basket, commits the order and completes the Laybuy payment.
 * processJigsawPayments then settles the basket's Jigsaw cards one at a time, recursing on each
 * response, before it opens the Laybuy web view. Every subscription shares one
 * CompositeDisposable, which is cleared when the view detaches.
 */
package app.checkout.laybuy

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.service.boopi.BoopiServiceLocator
import app.checkout.AppStateStore
import com.lanvetro.app.SecurePrefs
import com.lanvetro.app.checkout.CheckoutActivity
import com.lanvetro.app.checkout.payment.views.payment.laybuy.LaybuyWebViewActivity
import com.lanvetro.mobile.service.retro.model.basket.Basket
import com.lanvetro.mobile.service.retro.model.basket.BasketPaymentInstrumentRequest
import com.lanvetro.mobile.service.retro.model.payload.GiftCertCompleteOrderPayload
import com.lanvetro.mobile.service.retro.model.payload.LaybuyPayload
import com.lanvetro.mobile.service.retro.model.payments.OrderResponse
import com.lanvetro.mobile.service.retro.model.payments.PaymentInstrument
import com.google.gson.Gson
import com.gpshopper.boohooman.R
import app.databinding.LaybuyPaymentBinding
import app.di.AppPrefs
import app.error.handling.ErrorHandler
import app.logging.AppLogger
import payment.PaymentMethodView
import payment.PaymentViewOptions
import app.payment3.PaymentResponseListener
import app.ui.ContextUtils
import io.reactivex.disposables.CompositeDisposable
/**
 * Laybuy payment view.
 * Paying sets the basket email, adds a Laybuy payment instrument to the basket, commits the order,
 * settles any Jigsaw gift cards and then opens the Laybuy web view.
 */
class LaybuyPaymentView : FrameLayout, PaymentMethodView {

    private var binding: LaybuyPaymentBinding
    lateinit var listener: PaymentResponseListener
    var options: PaymentViewOptions = PaymentViewOptions()
        set(value) {
            field = value
            updateErrorMessage()
            if (!value.showIcon) {
                removeErrorIcon()
            }
        }
    /**
     * Holds the subscriptions from pay and processJigsawPayments so that onDetachedFromWindow can
     * drop them all at once.
     */
    private val disposables: CompositeDisposable = CompositeDisposable()


    constructor(context: Context) : super(context) {
        binding = LaybuyPaymentBinding.inflate(LayoutInflater.from(context), this, true)
    }

    /**
     * The view is valid only while no threshold error is set, and an empty string also makes it
     * invalid.
     */
    override fun inputValid(): Boolean {
        return options.thresholdError == null
    }

    override fun onDetachedFromWindow() {
        // clear disposes the pending calls but leaves the container usable, so paying again after
        // the view is reattached still works.
        disposables.clear()
        super.onDetachedFromWindow()
    }

    override fun pay(responseListener: PaymentResponseListener) {
        this.listener = responseListener

        listener.setLoading(true)


        // The basket is read once here. Its basket_id is reused for the commit, and its
        // jigsawCards drive the later settling, so those steps don't see the basket saved in
        // doOnSuccess.
        val basket: Basket = AppStateStore.getInstance().getBasket(context)
        val email = SecurePrefs.getOrCreate(context).getEmail()
        disposables.add(BoopiServiceLocator.getFacade(context)
            .setBasketEmail(email, basket.basket_id)
            .flatMap {
                // customerId is forced non-null. If it is missing, the exception is raised inside
                // flatMap and reaches the error consumer below.
                BoopiServiceLocator.getFacade(context).addPaymentInstrumentToBasket(
                    context,
                    AppPrefs.forContext(context).customerId!!,
                    BasketPaymentInstrumentRequest(
                        basket.orderTotalMinusGiftCertificates, null, "LAYBUY"
                    )
                )
            }
            .doOnSuccess { basket1: Basket? ->
                AppStateStore.getInstance().saveBasket(
                    context,
                    basket1
                )
            }
            .flatMap {
                BoopiServiceLocator.getFacade(context).commitOrderForBasket(
                    basket.basket_id
                )
            }
            .flatMap { response ->
                val facadeFor = BoopiServiceLocator.getFacade(context)
                // The commit response goes through its string form and is parsed three times to
                // read the Laybuy amount, the order number and the instrument id for
                // completeLaybuyOrder.
                val payload = LaybuyPayload()
                payload.amount = Gson().fromJson(
                    response.toString(),
                    OrderResponse::class.java
                ).getPaymentInstrument("LAYBUY").amount!!
                    .toDouble()
                val order_no: String =
                    Gson().fromJson(response.toString(), OrderResponse::class.java).order_no
                val payment_instrument_id: String =
                    Gson().fromJson(response.toString(), OrderResponse::class.java)
                        .getPaymentInstrument("LAYBUY").payment_instrument_id
                facadeFor.completeLaybuyOrder(payload, order_no, payment_instrument_id)
            }
            .subscribe({ orderResponse: OrderResponse? ->
                if (orderResponse!!.payment_instruments.isEmpty() || orderResponse!!.getPaymentInstrument(
                        "LAYBUY"
                    ) == null
                ) {
                    // A completed order with no Laybuy instrument stops here and shows a message
                    // keyed by the order number.
                    showLaybuyError(orderResponse!!.order_no)
                } else {
                    (ContextUtils.getActivity(context) as CheckoutActivity).orderResponse =
                        orderResponse
                    // The checkout activity keeps this response, and settling starts from the
                    // first Jigsaw card.
                    processJigsawPayments(orderResponse, basket, 0)
                }
            }, { e: Throwable? ->
                AppLogger.d(e)
                // Any failure in the chain is only logged and loading is cleared. No message is
                // shown.
                listener.setLoading(false)
            }))
    }

    /**
     * Each gift certificate response becomes the orderResponse for the next index, so the final
     * Laybuy check reads the latest order. With two cards, index 0 and then 1 are settled, and
     * index 2 falls through to the else branch. With no cards, control goes straight there.
     */
    private fun processJigsawPayments(
        orderResponse: OrderResponse,
        basket: Basket,
        index: Int
    ) {

        // settle the next jigsaw card while any are left
        if (!basket.jigsawCards.isEmpty() && index < basket.jigsawCards.size) {

            val paymentInstrument: PaymentInstrument = basket.jigsawCards.get(index)
            disposables.add(
                BoopiServiceLocator.getFacade(context)
                    .completeGiftCertOrder(
                        GiftCertCompleteOrderPayload.createPayLoad(
                            paymentInstrument.amount!!
                                .toDouble(), context, true
                        ),
                        orderResponse.order_no,
                        orderResponse.payment_instruments.filter {
                            // The index-th "Jigsaw" instrument in the current response is paired
                            // with the index-th card of the basket.
                            it.payment_method_id == "Jigsaw"
                        }[index].payment_instrument_id
                    )
                    .subscribe({ response ->

                        // continue with the next jigsaw card
                        processJigsawPayments(response, basket, index + 1)

                    }, { e ->
                        AppLogger.d(e)
                        // A failed card ends the chain. showError is called, but loading is not
                        // reset here.
                        listener.showError(e)
                    }))
        } else {
            val laybuyInstrument = orderResponse.getPaymentInstrument("LAYBUY")
            // Laybuy continues only when authorisation succeeded and both the URL and the token
            // are present.
            if (!laybuyInstrument.isAuthorisationSuccess
                || laybuyInstrument.laybuyUrl == null
                || laybuyInstrument.laybuyToken == null
            ) {
                showLaybuyError(orderResponse.order_no!!)
            } else {


                // no jigsaw cards left: continue in the Laybuy web view
                LaybuyWebViewActivity.start(
                    ContextUtils.getActivity(context),
                    laybuyInstrument.laybuyUrl!!,
                    laybuyInstrument.laybuyToken!!,
                    orderResponse.order_no,
                    CheckoutActivity.REQUEST_CODE_LAYBUY
                )
            }
        }
    }


    /**
     * Clears loading, then shows a message built from the order number. Its action opens a
     * cancelable payment error dialog.
     */
    private fun showLaybuyError(order_no: String) {
        listener.setLoading(false)
        listener.showMessageWithAction(
            order_no
        ) {
            ErrorHandler.showAlertDialog(context,
                context.getString(R.string.payment_error),
                context.getString(R.string.Payment_error_message),
                cancelable = true
            )
        }
    }

    private fun removeErrorIcon() {
        binding.laybuyWarningText.setCompoundDrawables(null, null, null, null)
    }

    private fun updateErrorMessage() {
        // Only a non-empty error shows the warning. Nothing here hides it again.
        if (options.thresholdError.isNullOrEmpty().not()) {
            binding.layoutWarning.root.visibility = VISIBLE
            binding.layoutWarning.warningText.text = options.thresholdError
        }
    }
}
