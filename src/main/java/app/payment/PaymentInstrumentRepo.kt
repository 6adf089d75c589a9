package app.payment

import android.content.Context
import app.di.AppPrefs
import app.service.boopi.BoopiServiceLocator
import com.lanvetro.mobile.service.retro.model.payments.PaymentInstrument

class PaymentInstrumentRepo(private val context: Context) {

    /**
     * This is captured once, so a later clearFacade doesn't replace this instance's facade.
     */
    private val api = BoopiServiceLocator.getOrCreateFacade(context)

    /**
     * The customer fetch starts only after the card types emit, and their value is discarded.
     */
    fun getPaymentInstruments() = api.loadCardTypes().flatMap {
        api.fetchCustomer(AppPrefs.getInstance(context).customerId, "paymentinstruments")
    }

    fun removeInstrument(instrument: PaymentInstrument) =
        api.removeCustomerPaymentInstrument(AppPrefs.getInstance(context).customerId, instrument.payment_instrument_id)
}
