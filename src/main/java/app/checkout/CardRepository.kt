/*
 * Saves a newly entered card with the card-encryption provider that the app config selects, and
 * completes one Jigsaw gift card payment against a placed order. getCseMode reads the useAdyen
 * flag from CountryCache, and submitNewCard branches on it to build the matching payload and
 * subscribe to the facade call itself. Its results therefore reach only the private callbacks,
 * which log failures. createJigsawPayment instead returns a Single that the caller must subscribe
 * to.
 */
package app.checkout

import android.content.Context
import app.logging.AppLogger
import app.di.AppPrefs
import app.di.CountryCache
import com.lanvetro.app.checkout.payment.views.payment.option_creditcard.CreditCardPaymentView
import com.lanvetro.app.checkout.payment.views.payment.option_creditcard.NewAdyenCardPayload
import com.lanvetro.app.checkout.payment.views.payment.option_creditcard.NewWorldPayCardPayload
import com.lanvetro.mobile.service.retro.BoopiFacade
import com.lanvetro.mobile.service.retro.model.CardBody
import com.lanvetro.mobile.service.retro.model.basket.Basket
import com.lanvetro.mobile.service.retro.model.payload.GiftCertCompleteOrderPayload
import com.lanvetro.mobile.service.retro.model.payments.OrderResponse
import com.lanvetro.mobile.service.retro.model.payments.PaymentInstrument
import io.reactivex.Single

/**
 * Saves new payment cards and completes Jigsaw gift card payments.
 */
class CardRepository(
    private val context: Context,
    private val api: BoopiFacade
) {

    /**
     * The config is read on every call, so a change takes effect on the next submission; useAdyen
     * true gives ADYEN, and false gives WORLDPAY.
     */
    fun getCseMode(): CreditCardPaymentView.CSEMode =
        if (CountryCache.getAppConfig(context).useAdyen)
            CreditCardPaymentView.CSEMode.ADYEN
        else
            CreditCardPaymentView.CSEMode.WORLDPAY

    fun submitNewCard(newCard: CardBody) {
        // The !! throws NullPointerException before any request is made if no customer id is
        // stored.
        val customerId = AppPrefs.forContext(context).customerId!!

        when (getCseMode()) {
            CreditCardPaymentView.CSEMode.ADYEN -> api
                .addAdyenCard(customerId, NewAdyenCardPayload.build(newCard))
                .subscribe({ paymentInstrument -> onAdyenCardSaved(paymentInstrument) },
                           { error -> onAdyenCardFailed(error) })
            CreditCardPaymentView.CSEMode.WORLDPAY -> {
                // Exceptions thrown while building the WorldPay payload or starting the call are
                // logged and swallowed here, so the caller gets no signal of them.
                try {
                    val worldPayCard = NewWorldPayCardPayload.build(newCard)
                    api.addWorldPayCard(customerId, worldPayCard)
                        .subscribe({ paymentInstrument -> onWorldPayCardSaved(paymentInstrument) },
                                   { error -> onWorldPayCardFailed(error) })
                } catch (e: Exception) {
                    AppLogger.d(e)
                }
            }
        }
    }

    fun createJigsawPayment(
        orderResponse: OrderResponse,
        basket: Basket,
        currentPaymentCount: Int
    ): Single<OrderResponse> {
        // currentPaymentCount indexes both the basket's Jigsaw cards and the order's Jigsaw
        // instruments, so the two lists must be in the same order. A count past the end of either
        // list throws IndexOutOfBoundsException. For example, count 1 pays the second card's
        // amount against the second instrument whose payment_method_id is "Jigsaw".
        val jigsawCard = basket.jigsawCards[currentPaymentCount]
        val request = GiftCertCompleteOrderPayload.createPayLoad(
            jigsawCard.amount.toDouble(), context, true
        )

        val payments = ArrayList<PaymentInstrument>()

        for (paymentInstrument in orderResponse.payment_instruments) {
            if (paymentInstrument.payment_method_id == "Jigsaw") {
                payments.add(paymentInstrument)
            }
        }

        val instrument = payments[currentPaymentCount]

        return api.completeGiftCertOrder(
            request, orderResponse.order_no, instrument.payment_instrument_id
        )
    }

    private fun onAdyenCardSaved(paymentInstrument: PaymentInstrument?) {}

    private fun onAdyenCardFailed(throwable: Throwable?) {
        AppLogger.d(throwable)
    }

    private fun onWorldPayCardSaved(paymentInstrument: PaymentInstrument?) {}

    private fun onWorldPayCardFailed(throwable: Throwable?) {
        AppLogger.d(throwable)
    }
}
