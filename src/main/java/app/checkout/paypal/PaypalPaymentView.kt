/*
 * Runs the PayPal checkout as a payment view driven through pay(). Control moves from
 * fetchPaypalToken to PaypalOrderCallback, which adds a PayPal instrument and commits the order.
 * It then passes through payNextJigsaw, which settles Jigsaw cards one at a time, and ends in
 * startPaypalSetup, which opens PaypalWebViewActivity on the approval link. Every call joins
 * disposables, which are cleared on detach, and failures clear loading on the listener that pay()
 * stored.
 */
package app.checkout.paypal

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import app.checkout.BasketManager
import app.databinding.PaypalPaymentBinding
import app.network.ResultCallback
import app.payment3.PaymentResponseListener
import app.service.boopi.BoopiServiceLocator
import app.dalvavex.DalvaVex
import app.di.AppPrefs
import com.lanvetro.app.SecurePrefs
import com.lanvetro.app.checkout.CheckoutActivity
import com.lanvetro.app.checkout.payment.views.payment.option_paypal.PaypalWebViewActivity
import com.lanvetro.app.utils.LanvetroClientException
import com.lanvetro.mobile.service.retro.model.ResponseBodyWrapper
import com.lanvetro.mobile.service.retro.model.basket.Basket
import com.lanvetro.mobile.service.retro.model.basket.BasketPaymentInstrumentRequest
import com.lanvetro.mobile.service.retro.model.payload.GiftCertCompleteOrderPayload
import com.lanvetro.mobile.service.retro.model.payload.PaypalSetupBody
import com.lanvetro.mobile.service.retro.model.payments.OrderResponse
import com.lanvetro.mobile.service.retro.model.payments.PaypalSetupResult
import com.google.gson.Gson
import com.google.gson.JsonObject
import io.reactivex.disposables.CompositeDisposable
import payment.PaymentMethodView
import payment.PaymentViewOptions

internal class PaypalPaymentView(context: Context) : RelativeLayout(context), PaymentMethodView {

    private val binding = PaypalPaymentBinding.inflate(LayoutInflater.from(context), this, true)
    private val disposables = CompositeDisposable()
    /**
     * Set by pay(); the callbacks dereference it with !!, so pay() must run before any of them.
     */
    private var listener: PaymentResponseListener? = null

    /**
     * Each new options value refreshes the threshold warning, and showIcon false strips the text's
     * compound drawables.
     */
    var options: PaymentViewOptions = PaymentViewOptions()
        set(value) {
            field = value
            updateOptionsView()
            if(!value.showIcon) clearDrawables()
        }

    fun clearDrawables() {
        binding.paymentText.setCompoundDrawables(null, null, null, null)
    }

    /**
     * Continues checkout once the basket email is set, using the basket read in fetchPaypalToken
     * and the view's context, disposables and listener.
     */
    private class PaypalOrderCallback(
        private val basket: Basket,
        private val view: PaypalPaymentView
    ) : ResultCallback<ResponseBodyWrapper> {
        override fun onResult(response: ResponseBodyWrapper) {
            // The PayPal instrument covers only the total left after gift certificates.
            val request = BasketPaymentInstrumentRequest().apply {
                amount = basket.orderTotalMinusGiftCertificates
                paymentMethodId = "PayPal"
            }

            view.disposables.add(
                BoopiServiceLocator.getFacade(view.context)
                    .addPaymentInstrumentToBasket(view.context, AppPrefs.forContext(view.context).customerId!!, request)
                    .flatMap(DalvaVex.promotionApplier(view.context))
                    // Save the updated basket; the order is then committed for the original basket id
                    .doOnSuccess { basket ->
                        BasketManager.getInstance().saveBasket(view.context, basket)
                    }
                    .flatMap {
                        BoopiServiceLocator.getFacade(view.context).commitOrderForBasket(basket.basket_id)
                    }
                    .subscribe(
                        { order: JsonObject ->
                            val orderResponse = Gson().fromJson(order.toString(), OrderResponse::class.java)
                            // The committed order JSON becomes an OrderResponse, and Jigsaw
                            // settlement starts at the first card.
                            view.payNextJigsaw(orderResponse, basket, 0)
                        },
                        { e ->
                            view.listener!!.setLoading(false)
                            view.listener!!.showError(e)
                        }
                    )
            )
        }

        /**
         * A status change only stops loading; no error is shown and the chain ends here.
         */
        override fun onStatusChanged(message: String?, code: Int) {
            view.listener!!.setLoading(false)
        }
    }

    /**
     * The basket is read again from BasketManager, after the callback chain saved the updated one,
     * rather than reusing the captured basket.
     */
    private fun startPaypalSetup(orderResponse: OrderResponse) {
        val basket = BasketManager.getInstance().getBasket(context)

        if (basket.billingAddress == null) {
            listener!!.setLoading(false)
            listener!!.showError(LanvetroClientException(null, "Paypal Error, please try again"))
            return
        }
        // The total goes as a string, tied to the committed order number.
        val body = PaypalSetupBody(
            orderResponse.order_no,
            basket.orderTotalMinusGiftCertificates.toString(),
            basket.currency,
            basket.billingAddress
        )
        // A status change reports the service message as the error.
        disposables.add(BoopiServiceLocator.getFacade(context).setupPaypal(body, object : ResultCallback<PaypalSetupResult> {
            override fun onStatusChanged(message: String?, code: Int) {
                listener!!.setLoading(false)
                listener!!.showError(LanvetroClientException(null, message))
            }

            // The web flow starts from this view's context cast to Activity, with return and
            // cancel URLs from the setup body and CheckoutActivity.REQUEST_CODE_PAYPAL as the
            // request code.
            override fun onResult(result: PaypalSetupResult) {
                try {
                    // A NullPointerException from a missing approval link or PayPal instrument is
                    // caught and reported as a PayPal error.
                    PaypalWebViewActivity.start(
                        context as Activity,
                        "PayPal",
                        result.approvalfLinkFromLinks.href,
                        body.redirect_urls.return_url,
                        body.redirect_urls.cancel_url,
                        orderResponse.order_no,
                        orderResponse.getPaymentInstrument("PayPal").payment_instrument_id,
                        CheckoutActivity.REQUEST_CODE_PAYPAL
                    )
                } catch (e: NullPointerException) {
                    e.printStackTrace()
                    listener!!.setLoading(false)
                    listener!!.showError(LanvetroClientException(null, "Paypal Error, please try again"))
                }
            }
        }))
    }

    /**
     * Cards are matched by position to the instruments whose method id is Jigsaw, and each call
     * recurses with the OrderResponse its completion returns. For example, with two cards, index 0
     * and then index 1 are paid; index 2 equals the size, so PayPal setup begins. With no cards it
     * begins at once. Any failure stops the remaining steps.
     */
    fun payNextJigsaw(orderResponse: OrderResponse, basket: Basket, jigsawCardIndex: Int) {
        // If there are no more Jigsaw options, or there were none at all, continue to the PayPal checkout
        if (basket.jigsawCards.isEmpty() || jigsawCardIndex >= basket.jigsawCards.size) {
            startPaypalSetup(orderResponse)
            return
        }

        // Otherwise subscribe to the Jigsaw payment
        val orderJigsaw = basket.jigsawCards[jigsawCardIndex]

        this.disposables.add(
            BoopiServiceLocator.getFacade(context)
                .completeGiftCertOrder(
                    GiftCertCompleteOrderPayload.createPayLoad(orderJigsaw.amount.toDouble(), context, true),
                    orderResponse.order_no,
                    orderResponse.payment_instruments.filter { it.payment_method_id == "Jigsaw" }[jigsawCardIndex].payment_instrument_id
                )
                .subscribe(
                    { response -> payNextJigsaw(response, basket, jigsawCardIndex + 1) },
                    {
                        listener!!.setLoading(false)
                        listener!!.showError(it)
                    }
                )
        )
    }

    /**
     * Starts the chain by setting the stored email on the current basket.
     */
    private fun fetchPaypalToken() {
        val basket = BasketManager.getInstance().getBasket(context)
        val email = SecurePrefs.getOrCreate(context).getEmail()
        BoopiServiceLocator.getFacade(context).setBasketEmailWithCallback(email, basket.basket_id, PaypalOrderCallback(basket, this))
    }

    /**
     * Only a non-empty thresholdError shows the view and the warning text; otherwise both are left
     * unchanged.
     */
    private fun updateOptionsView() {
        if (!options.thresholdError.isNullOrEmpty()) {
            visibility = View.VISIBLE
            binding.warningLayout.warningText.text = options.thresholdError
        }
    }

    /**
     * Clearing stops running calls so none reaches the listener after detach, while still allowing
     * new subscriptions if the view is reattached.
     */
    override fun onDetachedFromWindow() {
        disposables.clear()
        super.onDetachedFromWindow()
    }

    /**
     * Loading turns on here, and this view turns it off again only on failure.
     */
    override fun pay(listener: PaymentResponseListener) {
        this.listener = listener
        listener.setLoading(true)
        fetchPaypalToken()
    }

    override fun inputValid(): Boolean {
        return options.thresholdError == null
    }
}
