/*
 * Keeps the order, basket and new card between calls and posts each payment step to LiveData the
 * screen observes. A card payment runs startPayment, then onPaymentResult, which either completes
 * or posts 3-D Secure data; the screen's answer returns through submitAdditionalDetails or
 * onActivityResult. Google Pay runs placeOrder, then submitGooglePayment. Each success path ends
 * in completePayment, which pays the Jigsaw cards and posts PAYMENT_COMPLETED. Failures in these
 * chains go to handleFailure.
 */
package app.checkout

import android.app.Activity
import android.content.Intent
import androidx.lifecycle.MutableLiveData
import app.network.rx.BaseViewModel
import app.ui.OneShot
import com.adyen.checkout.components.ActionComponentData
import com.adyen.checkout.cse.CardEncrypter
import com.adyen.checkout.cse.UnencryptedCard
import com.google.android.gms.wallet.PaymentData
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.lanvetro.app.LanvetroApp
import com.lanvetro.app.checkout.ObservableState
import com.lanvetro.app.zalmelin.ContentAssetRepo
import com.lanvetro.mobile.service.retro.model.CardBody
import com.lanvetro.mobile.service.retro.model.basket.Basket
import com.lanvetro.mobile.service.retro.model.mars.MarsPaymentResult
import com.lanvetro.mobile.service.retro.model.mars.NewAdyenPaymentCard
import com.lanvetro.mobile.service.retro.model.mars.NewWorldPayPaymentCard
import com.lanvetro.mobile.service.retro.model.mars.SavedAdyenPaymentCard
import com.lanvetro.mobile.service.retro.model.payments.OrderResponse
import com.lanvetro.mobile.service.retro.model.payments.PaymentInstrument
import com.lanvetro.app.checkout.payment.views.payment.option_creditcard.CreditCardPaymentView
import com.lanvetro.app.checkout.payment.views.payment.option_creditcard.NewWorldPayCardPayload
import io.reactivex.Single

/**
 * The card and Google Pay payment of the checkout: the order placed for the basket, the card sent
 * to the payment service, its 3-D Secure steps, then the Jigsaw gift cards.
 */
class PaymentViewModel(
    private val marsRepo: MarsRepository,
    private val cardRepo: CardRepository,
    private val contentAssetRepo: ContentAssetRepo,
    private val checkoutRepo: CheckoutRepository
) : BaseViewModel() {

    val challengeData = MutableLiveData<JsonObject?>()
    val redirectData = MutableLiveData<JsonObject?>()
    val redirectUrl = MutableLiveData<String?>()
    val error = MutableLiveData<Throwable?>()
    val state = MutableLiveData<ObservableState>()
    val jigsawComplete = MutableLiveData<Boolean?>()
    private val basketResult = MutableLiveData<OneShot<Basket>>()

    private var order: OrderResponse? = null
    private var basket: Basket? = null
    private var newCard: CardBody? = null
    private var saveCard = false
    /**
     * Set while a completed payment still waits for its Jigsaw step; retryPendingAction reruns
     * completePayment only while it is true.
     */
    private var pendingAction = false

    /**
     * Throws when no order was set. startPayment, placeOrder or setOrderResponse must run before
     * anything that reads it.
     */
    val orderResponse: OrderResponse get() = order!!

    val orderNumber: String? get() = order?.order_no

    fun setOrderResponse(response: OrderResponse) {
        order = response
        // A card the payment service has authorised leaves the order to be finished by retryPendingAction.
        if (response.payment_instruments?.find { it.isCreditCard }?.authorization_status?.code == "OK") pendingAction = true
    }

    fun setBasket(basket: Basket) {
        this.basket = basket
    }

    fun setNewCard(card: CardBody) {
        newCard = card
    }

    fun setSaveCard(save: Boolean) {
        saveCard = save
    }

    /** A placed order waits to be finished when the screen comes back. */
    fun setPendingAction(pending: Boolean) {
        pendingAction = pending
    }

    fun getBasketResult(): MutableLiveData<OneShot<Basket>> = basketResult

    /** Sends the card of [instrument] for order [orderNo] to the payment service. */
    fun startPayment(orderNo: String, order: JsonObject, instrument: PaymentInstrument, card: UnencryptedCard, holderName: String?) {
        // An order set earlier is kept. Only when there is none is a bare response made holding
        // the order number, so the later steps can read orderNumber and orderResponse.
        this.order = this.order ?: OrderResponse().also { it.order_no = orderNo }
        disposables.add(marsRepo.fetchPaymentInstructions(order)
            .flatMap { instructions ->
                val url = instructions.values.firstOrNull { it.shouldSendCardInstructions() }?.url
                    ?: return@flatMap Single.error<MarsPaymentResult>(Throwable("No card payment instruction"))
                val key = LanvetroApp.appConfig.adyenKey
                // A saved card sends only its token and the encrypted security code. A new card in
                // Adyen mode sends every field encrypted with the configured key. Any other new
                // card goes as an encrypted Worldpay payload.
                when {
                    !instrument.isNewCard -> marsRepo.submitSavedAdyenCard(url, SavedAdyenPaymentCard(instrument.payment_card?.credit_card_token.orEmpty(),
                        CardEncrypter.encryptFields(card, key).encryptedSecurityCode.orEmpty()))
                    cardRepo.getCseMode() == CreditCardPaymentView.CSEMode.ADYEN -> CardEncrypter.encryptFields(card, key).let {
                        marsRepo.submitAdyenCard(url, NewAdyenPaymentCard(it.encryptedCardNumber.orEmpty(), it.encryptedExpiryMonth.orEmpty(),
                            it.encryptedExpiryYear.orEmpty(), it.encryptedSecurityCode.orEmpty(), holderName.orEmpty()))
                    }
                    else -> marsRepo.submitWorldPayCard(url, NewWorldPayPaymentCard(worldPayData(card, holderName)))
                }
            }
            .subscribe(::onPaymentResult, ::handleFailure))
    }

    /** The outcome of a 3-D Secure step, sent on to the payment service. */
    fun submitAdditionalDetails(data: ActionComponentData) {
        // The component data is serialized to JSON text and parsed back, giving the Gson object
        // that submitPaymentDetails takes.
        val details = JsonParser.parseString(ActionComponentData.SERIALIZER.serialize(data).toString()).asJsonObject
        disposables.add(marsRepo.submitPaymentDetails(orderNumber.orEmpty(), details).subscribe(::onPaymentResult, ::handleFailure))
    }

    /** The return of the Worldpay 3-D Secure page. */
    fun onActivityResult(resultCode: Int, data: Intent) {
        // Any code but RESULT_OK fails, with the intent's "error" extra as the message, which may
        // be null.
        if (resultCode == Activity.RESULT_OK) completePayment() else handleFailure(Throwable(data.getStringExtra("error")))
    }

    fun retryPendingAction() {
        if (pendingAction) completePayment()
    }

    fun handleFailure(throwable: Throwable?) {
        // Cleared first, so even a null throwable stops retryPendingAction; only a non-null one is
        // posted as an error.
        pendingAction = false
        throwable?.let { error.postValue(it) }
    }

    /** Pays the basket's Jigsaw gift cards, then reports them done. */
    fun loadJigsawCards() {
        disposables.add(payJigsawCards().subscribe({ jigsawComplete.postValue(true) }, ::handleFailure))
    }

    /** Places the order of [basket] for Google Pay; the basket then comes back for the payment sheet. */
    fun placeOrder(basket: Basket) {
        this.basket = basket
        disposables.add(checkoutRepo.lookupOrder(basket).subscribe({
            // The order is stored before the basket is posted, so an observer that goes on to
            // submitGooglePayment finds orderResponse set.
            order = it
            basketResult.postValue(OneShot(basket))
        }, ::handleFailure))
    }

    fun submitGooglePayment(paymentData: PaymentData) {
        // Defer moves the orderResponse read into the Single, so a missing order reaches
        // handleFailure instead of throwing to the caller.
        disposables.add(Single.defer { checkoutRepo.parseGooglePayment(paymentData, orderResponse) }
            .subscribe({ completePayment() }, ::handleFailure))
    }

    /** Saves the new card to the customer's wallet when they asked for it. */
    fun saveNewCard() {
        val card = newCard
        if (saveCard && card != null) cardRepo.submitNewCard(card)
    }

    private fun onPaymentResult(result: MarsPaymentResult) {
        // An unknown action fails with the result's description, or with the action itself when
        // there is no description.
        when (result.action) {
            MarsPaymentResult.SUCCESS -> completePayment()
            MarsPaymentResult.REDIRECT_3DS -> redirectData.postValue(result.action3ds)
            MarsPaymentResult.REDIRECT_3DS1 -> redirectUrl.postValue(result.redirectUrl)
            MarsPaymentResult.FINGERPRINT_3DS2, MarsPaymentResult.CHALLENGE_3DS2 -> challengeData.postValue(result.action3ds)
            else -> handleFailure(Throwable(result.description ?: result.action))
        }
    }

    private fun completePayment() {
        // Set before the Jigsaw call, so a call cut short can be run again by retryPendingAction;
        // it is cleared only on success or in handleFailure.
        pendingAction = true
        disposables.add(payJigsawCards().subscribe({
            pendingAction = false
            state.postValue(ObservableState.PAYMENT_COMPLETED)
        }, ::handleFailure))
    }

    /**
     * With no basket set, the repository's stored basket is used.
     */
    private fun payJigsawCards(): Single<OrderResponse> =
        checkoutRepo.payJigsawInstrument(orderResponse, basket ?: checkoutRepo.loadBasket(), 0)

    /**
     * Null card fields become empty strings, except the cvc, and the expiry year keeps its last
     * two digits, so "2027" becomes "27".
     */
    private fun worldPayData(card: UnencryptedCard, holderName: String?): String =
        NewWorldPayCardPayload.build(CardBody(holderName.orEmpty(), card.number.orEmpty(), card.expiryMonth.orEmpty(),
            card.expiryYear.orEmpty().takeLast(2), card.cvc)).wpEncryptedData.orEmpty()
}
