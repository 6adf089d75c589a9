/*
 * Loads and removes the current customer's saved payment instruments through the shared service
 * facade, reading the customer id from preferences on each call. getPaymentInstruments loads card
 * types first and only then fetches the customer with its payment instruments, so an error loading
 * card types ends the chain before the customer request is made.
 */
package app.payment

import android.content.Context
import app.di.AppPrefs
import app.service.boopi.BoopiServiceLocator
import com.lanvetro.mobile.service.retro.model.payments.PaymentInstrument

class PaymentInstrumentRepo(private val context: Context) {

    /**
     * This is captured once, so a later BoopiServiceLocator.reset doesn't replace this instance's facade.
     */
    private val api = BoopiServiceLocator.getFacade(context)

    fun getPaymentInstruments() = api.loadCardTypes().flatMap {
        api.fetchCustomer(AppPrefs.forContext(context).customerId, "paymentinstruments")
    }

    fun removeInstrument(instrument: PaymentInstrument) =
        api.removeCustomerPaymentInstrument(AppPrefs.forContext(context).customerId, instrument.payment_instrument_id)
}
