package app.payment

import android.content.Context
import app.di.AppPrefs
import app.di.ConfigStore
import app.service.boopi.BoopiServiceLocator
import com.lanvetro.app.checkout.payment.views.payment.option_creditcard.NewAdyenCardPayload
import com.lanvetro.app.checkout.payment.views.payment.option_creditcard.NewWorldPayCardPayload
import com.lanvetro.mobile.service.retro.model.CardBody
import com.lanvetro.mobile.service.retro.model.payments.PaymentInstrument
import tm.v_2

class CardPaymentRepo(private val context: Context, private val prefs: AppPrefs) {

    /**
     * This is held from construction, so clearFacade doesn't affect this repo.
     */
    private val facade = BoopiServiceLocator.getOrCreateFacade(context)

    fun addCard(newCard: CardBody) : v_2<PaymentInstrument> {
        // Without a customer ID, the error is returned and no request is made.
        val customerId = AppPrefs.getInstance(context).customerId ?: return v_2.m(Throwable("Customer ID is null"))
        // The config flag picks which payload format and endpoint the card goes to. Both are built
        // from the same CardBody.
        return if(ConfigStore.getInstance(context).isAdyenEnabled) {
            facade.addAdyenCard(customerId, NewAdyenCardPayload.build(newCard))
        } else {
            facade.addWorldPayCard(customerId, NewWorldPayCardPayload.build(newCard))
        }
    }

    public fun getString(stringResource: Int) : String {
        return context.getString(stringResource)
    }
}
