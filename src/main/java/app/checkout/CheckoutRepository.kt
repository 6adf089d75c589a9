/*
 * Runs the Google Pay checkout against the Boopi facade and pays any Jigsaw gift cards on the
 * resulting order. lookupOrder sets the basket email and adds a DW_ANDROID_PAY instrument through
 * submitPaymentInstrument, which refreshes the basket, stores it in AppStateStore, commits the
 * order and then pays each Jigsaw card in turn. parseGooglePayment is then called with that order
 * to complete its Google Pay instrument with the wallet data. The remaining methods read or clear
 * shared state in AppPrefs, SecurePrefs and AppStateStore.
 */
package app.checkout

import android.annotation.SuppressLint
import android.content.Context
import app.dalvavex.DalvaVex
import app.di.AppPrefs
import app.googlepay.GooglePayResponse
import app.service.boopi.BoopiServiceLocator
import com.lanvetro.app.Analytics
import com.lanvetro.app.LanvetroApp
import com.lanvetro.app.SecurePrefs
import com.lanvetro.app.home.profile.appsettings.SettingsRepo
import com.lanvetro.mobile.service.retro.model.ResponseBodyWrapper
import com.lanvetro.mobile.service.retro.model.basket.Basket
import com.lanvetro.mobile.service.retro.model.basket.BasketPaymentInstrumentRequest
import com.lanvetro.mobile.service.retro.model.payload.GiftCertCompleteOrderPayload
import com.lanvetro.mobile.service.retro.model.payload.GooglePayCompleteOrderPayload
import com.lanvetro.mobile.service.retro.model.payments.OrderResponse
import com.lanvetro.mobile.service.retro.model.payments.PaymentInstrument
import com.google.android.gms.wallet.PaymentData
import com.google.gson.Gson
import com.google.gson.JsonObject
import io.reactivex.Single

/**
 * Checkout operations: payment instruments, order creation and Jigsaw gift card payments.
 */
class CheckoutRepository(private val context: Context) {

    @SuppressLint("CheckResult")
    fun payJigsawInstrument(
        orderResponse: OrderResponse,
        basket: Basket,
        count: Int
    ): Single<OrderResponse> {
        // The recursion stops here: once count reaches the number of Jigsaw cards, the original
        // orderResponse is emitted, not any gift card completion response.
        if (basket.jigsawCards.isEmpty() || count >= basket.jigsawCards.size) {
            return Single.just(orderResponse)
        }

        val jigsawCard = basket.jigsawCards[count]
        val payLoad = GiftCertCompleteOrderPayload.createPayLoad(
            jigsawCard.amount.toDouble(), context, true
        )

        val payments = orderResponse.payment_instruments
            .filter { it.payment_method_id == "Jigsaw" }
        // Card number count is matched to the count-th "Jigsaw" instrument on the order, so an
        // order with fewer such instruments than cards throws IndexOutOfBoundsException.
        val paymentId = payments[count].payment_instrument_id

        // flatMap runs the completions one after another. With two cards, calls with count 0 and 1
        // each complete one payment, and the call with count 2 returns the order. An error at any
        // step fails the whole Single and skips the later cards.
        return BoopiServiceLocator.getFacade(context)
            .completeGiftCertOrder(payLoad, orderResponse.order_no, paymentId)
            .flatMap { payJigsawInstrument(orderResponse, basket, count + 1) }
    }

    fun nextSequence(): Int {
        val prefs = AppPrefs.forContext(context)
        // Example: a stored count of 4 is saved as 5, and 5 is returned.
        val count = prefs.currentCheckoutCount + 1
        prefs.currentCheckoutCount = count

        return count
    }

    fun isMenaRegion(): Boolean = SettingsRepo(context).currentStore.isMENA()

    fun submitPaymentInstrument(
        basket: Basket,
        paymentMethodId: String
    ): Single<OrderResponse> {
        // The amount excludes gift certificates, which are paid separately as Jigsaw instruments
        // once the order is committed.
        val request = BasketPaymentInstrumentRequest(
            basket.orderTotalMinusGiftCertificates, paymentMethodId = paymentMethodId
        )
        request.channel = LanvetroApp.appConfig.channel
        // The refreshed basket is saved before the order is committed, so loadBasket and
        // trackOrderPlaced later read this version. The !! throws if no customer id is stored.
        return BoopiServiceLocator.getFacade(context)
            .addPaymentInstrumentToBasket(context, AppPrefs.forContext(context).customerId!!, request)
            .flatMap(DalvaVex.basketRefresher(context))
            .doOnSuccess { basket1 -> saveBasket(basket1) }
            .flatMap { basket1 -> continueWithBasket(basket1) }
    }

    fun loadBasket(): Basket = AppStateStore.getInstance().getBasket(context)

    fun fetchOrderForBasket(basket: Basket): Single<OrderResponse> =
        BoopiServiceLocator.getFacade(context)
            .commitOrderForBasket(basket.basket_id)
            .flatMap { order -> onOrderFetched(basket, order) }

    fun parseGooglePayment(
        paymentData: PaymentData,
        orderResponse: OrderResponse
    ): Single<OrderResponse> {
        // paymentData.toJson() is sent unchanged as the payload. first throws
        // NoSuchElementException when the order has no Google Pay instrument.
        val googlePayResponse = Gson().fromJson(paymentData.toJson(), GooglePayResponse::class.java)
        googlePayResponse.paymentMethodData
        // Google's payment data goes to the order's Google Pay instrument, which the basket got in lookupOrder.
        val instrument = orderResponse.payment_instruments.first { it.payment_method_id == PaymentInstrument.PAYMENT_METHOD_GOOGLE_PAY }
        return BoopiServiceLocator.getFacade(context).completeGooglePayOrder(
            GooglePayCompleteOrderPayload(instrument.amount, paymentData.toJson()), orderResponse.order_no, instrument.payment_instrument_id)
    }

    fun lookupOrder(basket: Basket): Single<OrderResponse> {
        val email = SecurePrefs.getOrCreate(context).getEmail()
        return BoopiServiceLocator.getFacade(context)
            .setBasketEmail(email, basket.basket_id)
            .flatMap { basketWrapper ->
                startAndroidPay(basket, basketWrapper)
            }
    }

    private fun onOrderFetched(basket: Basket, jsonObject: JsonObject): Single<OrderResponse> {
        // Gson maps the raw commit response into OrderResponse, and Jigsaw payment then starts at
        // the first card.
        val orderResponse = Gson().fromJson(jsonObject.toString(), OrderResponse::class.java)
        return payJigsawInstrument(orderResponse, basket, 0)
    }

    fun clearSecurePrefs() {
        // Clearing is done by storing a null basket in SecurePrefs.
        SecurePrefs.getOrCreate(context).saveBasket(null)
    }

    /**
     * Returns the same stored email that lookupOrder sets on the basket.
     */
    fun getStoredToken(): String = SecurePrefs.getOrCreate(context).getEmail()

    fun trackOrderPlaced(orderNumber: String) {
        Analytics.create(context.applicationContext)
            .logPurchaseWithBasket(
                orderNumber, AppStateStore.getInstance().getBasket(context),
                AppPrefs.forContext(context).customerType
            )
    }

    private fun startAndroidPay(
        basket: Basket,
        basketResponseWrapper: ResponseBodyWrapper
    ): Single<OrderResponse> {
        // The setBasketEmail response is not read, so the instrument amount comes from the basket
        // that was passed to lookupOrder.
        return submitPaymentInstrument(basket, "DW_ANDROID_PAY")
    }

    fun clearSession() {
        AppPrefs.forContext(context).clearPaymentOptionShouldBeList()
    }

    private fun saveBasket(basket: Basket) {
        AppStateStore.getInstance().saveBasket(context, basket)
    }

    private fun continueWithBasket(basket: Basket): Single<OrderResponse> {
        return fetchOrderForBasket(basket)
    }
}
