package app.checkout

import com.lanvetro.mobile.service.retro.model.payments.PaymentInstrument

/** A saved card picked in the wallet; no instrument means a new card. */
class CheckoutPaymentInstrumentWrapper(val paymentInstrument: PaymentInstrument?)
