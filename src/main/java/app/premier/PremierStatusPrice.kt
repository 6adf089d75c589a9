/*
 * Pairs a base price and a promo price, both defaulting to 0.0, with an optional customer;
 * isPremier is false when that customer is absent.
 */
package app.premier

import com.lanvetro.app.home.premier.PremierCustomer

data class PremierStatusPrice(var premierCustomer: PremierCustomer? = null,
                              val basePrice: Double? = 0.0,
                              val promoPrice: Double? = 0.0) {

    val isPremier: Boolean get() = premierCustomer?.isPremierActive ?: false

}
