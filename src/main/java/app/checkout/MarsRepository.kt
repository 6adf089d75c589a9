/*
 * Sends MARS payment requests for new and saved cards, payment instructions and payment details,
 * each tagged with marketCode. prepareBasket recreates the stored basket without payment
 * instruments and saves the server's copy back into AppStateStore.
 */
package app.checkout

import android.content.Context
import app.service.boopi.BoopiServiceLocator
import com.lanvetro.app.home.profile.appsettings.SettingsRepo
import com.lanvetro.app.startup.StartupRepo
import com.lanvetro.mobile.service.retro.BoopiFacade
import com.lanvetro.mobile.service.retro.model.basket.Basket
import com.lanvetro.mobile.service.retro.model.mars.MarsPaymentResult
import com.lanvetro.mobile.service.retro.model.mars.NewAdyenPaymentCard
import com.lanvetro.mobile.service.retro.model.mars.NewWorldPayPaymentCard
import com.lanvetro.mobile.service.retro.model.mars.PaymentInstructionResult
import com.lanvetro.mobile.service.retro.model.mars.SavedAdyenPaymentCard
import com.google.gson.JsonObject
import io.reactivex.Single

/**
 * MARS payment requests for the current market code.
 */
class MarsRepository(private val context: Context, private val api: BoopiFacade) {

    // Build flavor check: only some flavors prefix the server country code.
    val marketCode = if ("storealpha" == "storebeta" || "storealpha" == "storegamma")
        /**
         * marketCode is computed once when the repository is built, so a later change of store or
         * URI prefix is seen only by a new instance.
         */
        StartupRepo(context).getServerCountryCode() + SettingsRepo(context).getUriPrefix()
    else
        SettingsRepo(context).getUriPrefix()

    fun prepareBasket(): Single<Basket> {
        val basketWithoutShippingItemsAndPaymentInstruments = AppStateStore.getInstance().getBasket(context)
        // Payment instruments are set to null on the basket object returned by AppStateStore
        // before it is sent, so createBasket receives a basket with none.
        basketWithoutShippingItemsAndPaymentInstruments.payment_instruments = null

        // The server's basket is saved over the stored one only when the call succeeds.
        return BoopiServiceLocator.getFacade(context)
            .createBasket(context, basketWithoutShippingItemsAndPaymentInstruments)
            .doOnSuccess { basket1 -> saveBasketState(basket1) }
    }

    fun submitAdyenCard(
        url: String,
        newAdyenPaymentCard: NewAdyenPaymentCard
    ): Single<MarsPaymentResult> =
        api.sendNewAdyenCardToMars(url, marketCode, newAdyenPaymentCard)

    fun submitSavedAdyenCard(
        url: String,
        savedAdyenPaymentCard: SavedAdyenPaymentCard
    ): Single<MarsPaymentResult> =
        api.sendSavedCardToMars(url, marketCode, savedAdyenPaymentCard)

    fun submitWorldPayCard(
        url: String,
        newWorldPayPaymentCard: NewWorldPayPaymentCard
    ): Single<MarsPaymentResult> =
        api.sendWorldPayCardToMars(url, marketCode, newWorldPayPaymentCard)

    /**
     * The facade's map of string keys to instruction results is returned as is, with no filtering.
     */
    fun fetchPaymentInstructions(order: JsonObject): Single<Map<String, PaymentInstructionResult>> {
        return api.fetchPaymentInstructions(marketCode, order)
    }

    fun submitPaymentDetails(
        orderNumber: String,
        details: JsonObject
    ): Single<MarsPaymentResult> =
        api.sendPaymentDetails(marketCode, orderNumber, details)

    private fun saveBasketState(basket: Basket) {
        AppStateStore.getInstance().saveBasket(context, basket)
    }
}
