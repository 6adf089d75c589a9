/*
 * Shows the ZipPay payment option at checkout and runs its payment flow. pay() chains the backend
 * calls in order: set the basket email, add a ZipPay payment instrument, save the returned basket,
 * commit the order, and complete the ZipPay order. The resulting order is stored on
 * CheckoutActivity. handleOrder then settles each Jigsaw card one at a time before opening the Zip
 * web checkout. All subscriptions go into one CompositeDisposable, which is cleared when the view
 * leaves the window.
 */
package checkout.zippay.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import app.checkout.AppStateStore

import app.databinding.ZipPayPaymentBinding

import app.error.handling.ErrorHandler

import app.di.AppPrefs

import app.payment3.PaymentResponseListener

import app.service.boopi.BoopiServiceLocator

import app.ui.ContextUtils

import com.lanvetro.app.SecurePrefs
import com.lanvetro.app.checkout.CheckoutActivity
import com.lanvetro.app.checkout.payment.views.payment.zip_pay.ZipPayWebViewActivity
import com.lanvetro.mobile.service.retro.model.ResponseBodyWrapper
import com.lanvetro.mobile.service.retro.model.basket.Basket
import com.lanvetro.mobile.service.retro.model.basket.BasketPaymentInstrumentRequest
import com.lanvetro.mobile.service.retro.model.payload.GiftCertCompleteOrderPayload
import com.lanvetro.mobile.service.retro.model.payload.ZipPayPayload
import com.lanvetro.mobile.service.retro.model.payments.OrderResponse
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.gpshopper.boohooman.R

import payment.PaymentMethodView
import payment.PaymentViewOptions

import io.reactivex.disposables.CompositeDisposable
import timber.log.Timber
class ZipPayView(context: Context) : FrameLayout(context), PaymentMethodView {

    private val disposables = CompositeDisposable()
    /**
     * Assigned at the start of pay(), so every callback that uses it must only run after pay() has
     * been called.
     */
    lateinit var listener: PaymentResponseListener

    var options = PaymentViewOptions()
        set(value) {
            field = value
            refreshInputError()
            if(!value.showIcon) showProviderWarning()
        }

    private val binding: ZipPayPaymentBinding = ZipPayPaymentBinding.inflate(LayoutInflater.from(context), this, true)

    override fun pay(responseListener : PaymentResponseListener) {

        listener = responseListener

        listener.setLoading(true)

        val basket = AppStateStore.getInstance().getBasket(context)
        val email = SecurePrefs.getOrCreate(context).getEmail()
        val facade = BoopiServiceLocator.getFacade(context)

        // Each step starts only after the previous Single succeeds. An error at any step skips the
        // rest and reaches onPayError, which logs it and stops the loading state.
        disposables.add(facade.setBasketEmail(email, basket.basket_id)
            .flatMap {  requestZipPayInstrument(basket, it) }
            .doOnSuccess { saveBasket(it) }
            .flatMap { fetchBasket(basket, it) }
            .flatMap {  createZipPayOrder(it) }
            .subscribe({ onOrderLoaded(basket, it) }, { onPayError(it) }))

    }

    private fun createZipPayOrder(it: JsonObject): io.reactivex.SingleSource<OrderResponse> {
        val facade = BoopiServiceLocator.getFacade(context)
        val zipPayPayload = ZipPayPayload()
        // Reads the committed order JSON as an OrderResponse and sends the ZipPay instrument's
        // amount, parsed to a double (for example "25.50" becomes 25.5), with that order's number
        // and the ZipPay instrument id.
        zipPayPayload.amount = ( Gson().fromJson(it.toString(), OrderResponse::class.java).getPaymentInstrument("ZipPay").amount.toDouble()  )

        return facade.completeZipPayOrder(zipPayPayload, Gson().fromJson(it.toString(), OrderResponse::class.java).order_no, Gson().fromJson(it.toString(), OrderResponse::class.java).getPaymentInstrument("ZipPay").payment_instrument_id)
    }

    private fun saveBasket(basket: Basket) {
        AppStateStore.getInstance().saveBasket(context, basket)
    }

    private fun fetchBasket(basket: Basket, basket1: Basket) : io.reactivex.SingleSource<JsonObject> {
        val facade = BoopiServiceLocator.getFacade(context)
        // The order is committed using the basket id captured at the start of pay().
        return facade.commitOrderForBasket(basket.basket_id)
    }

    private fun requestZipPayInstrument(basket : Basket, wrapper: ResponseBodyWrapper) : io.reactivex.SingleSource<Basket>{
        val facade = BoopiServiceLocator.getFacade(context)
        // Requests the basket total minus gift certificates. A null customerId throws here, and
        // the chain then ends in onPayError.
        return facade.addPaymentInstrumentToBasket(context, AppPrefs.forContext(context).customerId!!, BasketPaymentInstrumentRequest(basket.orderTotalMinusGiftCertificates, null, "ZipPay"))
    }

    private fun onOrderLoaded(basket: Basket, response: OrderResponse) {

        // Without a ZipPay instrument in the order there is nothing to redirect to, so the order
        // is reported as failed.
        if(response.payment_instruments.isEmpty() || response.getPaymentInstrument("ZipPay") == null)
        {
            onOrderFailed(response.order_no)
            return
        }
        (ContextUtils.getActivity(context) as CheckoutActivity).orderResponse = response

        // Starts the Jigsaw pass at the first card.
        handleOrder(response, basket, 0)
    }

    private fun onPayError(e: Throwable) {
        Timber.e(e)
        listener.setLoading(false)
    }

    private fun onPaymentErrorDialog() {
        ErrorHandler.showAlertDialog(context, context.getString(R.string.payment_error),
            context.getString(R.string.Payment_error_message), null, null, true)
    }

    override fun inputValid(): Boolean {
        return options.thresholdError == null
    }

    private fun showProviderWarning() {
        with (binding.zipPayWarningText) {
            setCompoundDrawables(null, null, null, null)
            text = String.format(context.getString(R.string.taken_to_provider_warning), resources.getString(R.string.zippay))
        }
    }

    // Pays the basket's Jigsaw cards one by one, then opens the Zip checkout page
    private fun handleOrder(it: OrderResponse, basket: Basket, index : Int) {

        // Recurses by index. With two cards, index 0 pays card 0, index 1 pays card 1, and index 2
        // falls through to the ZipPay redirect. The instrument id comes from the index-th Jigsaw
        // instrument in the order, so it relies on those instruments being in the same positions
        // as basket.jigsawCards.
        if(basket.jigsawCards.isNotEmpty() && index < basket.jigsawCards.size) {

            val balance = basket.jigsawCards[index]
            val facade = BoopiServiceLocator.getFacade(context)
            disposables.add(facade.completeGiftCertOrder(
                GiftCertCompleteOrderPayload.createPayLoad(balance.amount.toDouble(), context, true),
                it.order_no,
                it.payment_instruments.filter { pi -> pi.payment_method_id == "Jigsaw" }[index].payment_instrument_id)
                .subscribe({ onJigsawPaid(basket, index, it) }, { onJigsawError(it) }))

        } else {

            val instrument = it.getPaymentInstrument("ZipPay")

            when {
                // Both the redirect URL and the ZipPay id are needed to open the web checkout. If
                // either is missing, the order is treated as failed.
                instrument.zipPayUrl == null ||
                instrument.zipPayId == null -> onOrderFailed(it.order_no)
                else -> ZipPayWebViewActivity.start(ContextUtils.getActivity(context),
                    instrument.zipPayUrl!!,
                    instrument.zipPayId!!,
                    it.order_no, CheckoutActivity.REQUEST_CODE_ZIPPAY)
            }
        }
    }

    private fun onJigsawPaid(basket: Basket, index: Int, it: OrderResponse) {
        // Passes on the OrderResponse from the latest gift certificate call, so the next step uses
        // the updated order.
        handleOrder(it, basket, index + 1)
    }

    private fun onJigsawError(e: Throwable) {
        Timber.e(e)
        listener.showError(e)
    }

    override fun onDetachedFromWindow() {
        // Disposing pending requests stops their callbacks from touching the view after it is
        // detached. clear(), unlike dispose(), leaves the container usable for later calls.
        disposables.clear()
        super.onDetachedFromWindow()
    }

    private fun onOrderFailed(orderno: String) {
        listener.setLoading(false)

        // The order number is shown with an action, and running that action opens the generic
        // payment error dialog.
        listener.showMessageWithAction(orderno, Runnable {
            onPaymentErrorDialog()
        })
    }

    private fun refreshInputError() {
        // A null or empty threshold error leaves the warning layout as it is. Note that inputValid
        // treats an empty error as invalid.
        if(options.thresholdError != null && options.thresholdError!!.isNotEmpty()) {

                binding.warningLayout.root.visibility = View.VISIBLE
                binding.warningLayout.warningText.text = options.thresholdError
            }
        }
    }
