package app.profile.contacts

import android.content.Context
import android.util.Log
import app.cache.CacheManager
import app.di.AppPrefs
import app.service.boopi.BoopiServiceLocator
import com.lanvetro.mobile.service.retro.model.Customer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class CustomerRepository(
    private val context: Context,
    private val prefs: AppPrefs
) {
    /**
     * The facade is resolved once, from the context given at construction.
     */
    private val api = BoopiServiceLocator.getFacade(context)

    /**
     * Load the customer from the local cache on the io scheduler.
     */
    fun fetchCustomer() =
        CacheManager.getInstance().getCustomer(prefs.customerId)
            .subscribeOn(Schedulers.io())

    /**
     * Persist changes to the APIs.
     */
    fun updateCustomer(customer: Customer) =
        api.updateCustomerInfo(customer)

    /**
     * Locally persist the object to DB asyncronously.
     */
    fun cacheCustomer(customer: Customer) {
        // The subscription is not kept, so nothing cancels it or reacts when it completes; the
        // inserted elements are discarded.
        CacheManager.getInstance().insertCustomersAsync(customer)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ }, { error -> Log.w("CustomerRepository", "Customer cache insert failed", error) })
    }
}
