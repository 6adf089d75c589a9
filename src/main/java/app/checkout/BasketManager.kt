package app.checkout

import android.content.Context
import com.lanvetro.app.SecurePrefs
import com.lanvetro.mobile.service.retro.model.Customer
import com.lanvetro.mobile.service.retro.model.basket.Basket

/** The shopper's current basket and customer, kept in the encrypted prefs between screens. */
class BasketManager private constructor() {

    companion object {
        private val instance = BasketManager()

        @JvmStatic
        fun getInstance() = instance
    }

    fun getBasket(context: Context): Basket? = SecurePrefs.getOrCreate(context).getBasket()

    fun saveBasket(context: Context, basket: Basket?) = SecurePrefs.getOrCreate(context).saveBasket(basket)

    fun saveCustomer(context: Context, customer: Customer?) = SecurePrefs.getOrCreate(context).saveCustomer(customer)
}
