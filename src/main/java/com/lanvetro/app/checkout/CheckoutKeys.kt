package com.lanvetro.app.checkout

import com.lanvetro.app.LanvetroApp

/** Keys of the payment components used in checkout. */
object CheckoutKeys {
    /** The Adyen key from the app config. */
    val apiKey: String get() = LanvetroApp.appConfig.adyenKey
}
