package com.lanvetro.app.checkout

import com.lanvetro.app.LanvetroApp

/** Keys of the payment components used in checkout. */
object CheckoutKeys {
    /** The Adyen client key from the app config (adyenKey is the card encryption key). */
    val apiKey: String get() = LanvetroApp.appConfig.adyenClientKey
}
