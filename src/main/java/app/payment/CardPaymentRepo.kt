/*
 * Adds a saved card for the current customer through the shared service facade, choosing the Adyen
 * or WorldPay endpoint from the config store. It also resolves string resources through its
 * context.
 */
package app.payment

import android.content.Context
import app.di.AppPrefs
import app.di.ConfigStore
import app.service.boopi.BoopiServiceLocator
import com.lanvetro.app.checkout.payment.views.payment.option_creditcard.NewAdyenCardPayload
import com.lanvetro.app.checkout.payment.views.payment.option_creditcard.NewWorldPayCardPayload
import com.lanvetro.mobile.service.retro.model.CardBody
import com.lanvetro.mobile.service.retro.model.payments.PaymentInstrument
import io.reactivex.Single
class CardPaymentRepo(private val context: Context, private val prefs: AppPrefs) {

    /**
     * This is held from construction, so BoopiServiceLocator.reset doesn't affect this repo.
     */
    private val facade = BoopiServiceLocator.getFacade(context)

    fun addCard(newCard: CardBody) : Single<PaymentInstrument> {
        // Without a stored customer id no request is made, and the returned Single fails with this
        // message instead.
        val customerId = AppPrefs.forContext(context).customerId ?: return Single.error(Throwable("Customer ID is null"))
        // The gateway check runs on each call, so a config change takes effect on the next
        // addCard.
        return if(ConfigStore.getInstance(context).isAdyenEnabled()) {
            facade.addAdyenCard(customerId, NewAdyenCardPayload.build(newCard))
        } else {
            facade.addWorldPayCard(customerId, NewWorldPayCardPayload.build(newCard))
        }
    }

    public fun getString(stringResource: Int) : String {
        return context.getString(stringResource)
    }
}
