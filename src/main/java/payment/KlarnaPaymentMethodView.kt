/*
 * Shows the Klarna payment option and starts its checkout. pay stores the listener and calls
 * requestPayment. requestPayment sets the basket email, then adds a Klarna payment instrument to
 * the basket and applies promotions. It then saves the returned basket and opens KlarnaActivity
 * with the session from that basket. Status messages and errors go to the stored listener, and
 * both network subscriptions live in one CompositeDisposable that is cleared when the view leaves
 * the window.
 */
package payment

import android.content.Context
import android.view.LayoutInflater
import android.widget.RelativeLayout
import app.dalvavex.DalvaVex
import app.checkout.AppStateStore
import app.databinding.KlarnaBinding
import app.di.AppPrefs
import app.network.ResultCallback
import app.payment3.PaymentResponseListener
import app.service.boopi.BoopiServiceLocator
import app.ui.ContextUtils
import com.lanvetro.app.LanvetroApp
import com.lanvetro.app.SecurePrefs
import com.lanvetro.app.checkout.payment.views.payment.option_klarna.KlarnaActivity
import com.lanvetro.mobile.service.retro.model.KlarnaDetails
import com.lanvetro.mobile.service.retro.model.ResponseBodyWrapper
import com.lanvetro.mobile.service.retro.model.basket.Basket
import com.lanvetro.mobile.service.retro.model.basket.BasketPaymentInstrumentRequest
import com.lanvetro.mobile.service.retro.model.payload.KlarnaCompleteOrderPayload
import com.google.gson.Gson
import com.gpshopper.boohooman.R
import io.reactivex.disposables.CompositeDisposable

class KlarnaPaymentMethodView : RelativeLayout, PaymentMethodView {
    private var binding: KlarnaBinding
    /**
     * Set by pay and read by every callback; while it is null, messages and errors are dropped.
     */
    private var responseListener: PaymentResponseListener? = null
    /**
     * Cleared rather than disposed on detach, so it still accepts subscriptions from a later pay
     * call.
     */
    private val disposables = CompositeDisposable()

    /**
     * Options for configuring the view.
     */
    var options: PaymentViewOptions = PaymentViewOptions()
        set(value) {
            // Assigned first because updateOptionsView reads options, not value.
            field = value
            updateOptionsView()
            // Icons are removed only when showIcon is false; true does not put them back.
            if (!value.showIcon) {
                clearDrawables()
            }
        }

    constructor(context: Context) : super(context) {
        binding = KlarnaBinding.inflate(LayoutInflater.from(context), this, true)
    }

    fun clearDrawables() {
        binding.klarnaInfo.setCompoundDrawables(null, null, null, null)
    }

    private fun openKlarna(basket: Basket) {
        // Gson returns null for a null or empty klarnaSession, which leads to the error-message
        // branch.
        val klarnaDetails = Gson().fromJson(basket.klarnaSession, KlarnaDetails::class.java)
        if (klarnaDetails != null) {
            KlarnaActivity.start(
                ContextUtils.getActivity(this.context),
                klarnaDetails.clientToken,
                klarnaDetails.getCategoriesFormatted()
            )
        } else {
            if (responseListener != null) {
                responseListener!!.showMessage(
                    context.getString(R.string.Payment_error_message)
                )
            }
        }
    }

    private fun requestPayment() {
        val basket = AppStateStore.getInstance().getBasket(context)
        val securePrefs = SecurePrefs.getOrCreate(context)
        val serviceFacade = BoopiServiceLocator.getFacade(this.context)

        disposables.add(
            serviceFacade.setBasketEmailWithCallback(
                securePrefs.getEmail(),
                basket.basket_id,
                object : ResultCallback<ResponseBodyWrapper> {
                    // Passes the status text unchanged to the listener; the status code is
                    // ignored.
                    override fun onStatusChanged(
                        message: String?,
                        status: Int
                    ) {
                        if (responseListener != null) {
                            responseListener!!.showMessage(message)
                        }
                    }

                    // Adding the instrument is nested here, so it starts only after
                    // setBasketEmailWithCallback delivers a result.
                    override fun onResult(response: ResponseBodyWrapper) {
                        val ctx = context
                            val request = BasketPaymentInstrumentRequest()
                            // The amount leaves out gift certificates and comes from the basket
                            // read when requestPayment began.
                            request.amount = basket.orderTotalMinusGiftCertificates
                            request.paymentMethodId =
                                KlarnaCompleteOrderPayload.getKlarnaPaymentMethodIdForLocale(ctx)
                            request.channel = LanvetroApp.appConfig.channel

                            val facade = BoopiServiceLocator.getFacade(ctx)
                            // Throws NullPointerException inside this callback if no customer id
                            // is stored, before any request is made.
                            val customerId = AppPrefs.forContext(ctx).customerId!!
                            disposables.add(
                                facade.addPaymentInstrumentToBasket(
                                    ctx,
                                    customerId,
                                    request
                                )
                                    .flatMap(
                                        DalvaVex.promotionApplier(ctx)
                                    )
                                    .subscribe(
                                        { basket ->
                                            AppStateStore.getInstance()
                                                .saveBasket(ctx, basket)
                                            // This basket is the lambda parameter, the basket
                                            // after promotionApplier, which shadows the earlier
                                            // local.
                                            openKlarna(basket)
                                        },
                                        { throwable -> responseListener?.showError(throwable) }
                                    )
                            )
                    }
                })
        )
    }

    private fun updateOptionsView() {
        val warningMessage: String? = options.thresholdError
        // A null or empty thresholdError leaves the view as it is; nothing hides a warning shown
        // earlier.
        if (!warningMessage.isNullOrEmpty()) {
            val layout = binding.layoutWarning
            visibility = VISIBLE
            layout.warningText.setText(options.thresholdError)
        }
    }

    override fun inputValid(): Boolean {
        // Only null counts as valid, so an empty string is invalid even though no warning is shown
        // for it.
        return options.thresholdError == null
    }

    override fun onDetachedFromWindow() {
        // Clearing disposes pending requests, so their callbacks do not run against a detached
        // view.
        disposables.clear()
        super.onDetachedFromWindow()
    }

    override fun pay(responseListener: PaymentResponseListener) {
        // Stored before requestPayment because the callbacks it starts read this field.
        this.responseListener = responseListener
        requestPayment()
    }
}
