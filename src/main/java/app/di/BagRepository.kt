package app.di

import android.content.Context
import com.lanvetro.app.SecurePrefs

/**
 * The bag as last stored on the device, to tell whether a product is already in it.
 */
class BagRepository private constructor(private val context: Context) {

    /** Product ids of the stored basket's lines; empty when no basket is stored. */
    fun getProductIds(): List<String> =
        SecurePrefs.getOrCreate(context).getBasket()?.product_items.orEmpty().mapNotNull { it.product_id }

    companion object {
        fun getInstance(context: Context?) = BagRepository(context!!.applicationContext)
    }
}
