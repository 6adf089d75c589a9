/*
 * Updates the signed-in customer's email subscription. The cached customer is read by the id
 * stored in AppPrefs, and its c_isEmailSubscribed flag is set. The record is then sent through the
 * backend facade. A successful response is written into AppPrefs together with one header value,
 * and the returned customer is saved back into the cache. All subscriptions are held in one
 * companion-level CompositeDisposable that is not cleared here, so they run to completion
 * regardless of the caller's lifecycle.
 */
package com.lanvetro.app

import android.content.Context
import app.cache.CacheManager
import com.lanvetro.mobile.service.retro.model.Customer
import app.network.rx.ResponseToSingleMapper
import app.di.AppPrefs
import retrofit2.Response
import app.service.boopi.BoopiServiceLocator
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import timber.log.Timber

class NotifyMeHelper {
    enum class TYPE { ITEM, COLLECTION, DROP }

    companion object NotifyMeCompanion {

        private var disposables: CompositeDisposable = CompositeDisposable()
        private fun getCompositeDisposable() = disposables

        /**
         * A null subscribe throws at the !! in applySubscription. That happens inside the success
         * callback, so the error does not go through logError.
         */
        fun subscribeToNotifyMe(context: Context, subscribe: Boolean?) {
            getCompositeDisposable().add(
                fetchCustomer(context).subscribe({ customer ->
                    applySubscription(subscribe, context, customer)
                }, { e -> logError(e) })
            )
        }

        private fun applySubscription(subscribe: Boolean?, context: Context, customer: Customer) {
            customer.c_isEmailSubscribed = subscribe!!
            sendCustomerUpdate(context, customer)
        }

        //region database
        private fun fetchCustomer(context: Context): Single<Customer> {
            // The read runs on the IO scheduler and results arrive on the main thread.
            // applySubscription and the update call therefore start from the main thread.
            return CacheManager.getInstance()
                    .getCustomer(AppPrefs.forContext(context).customerId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
        }

        private fun saveCustomer(customer: Customer): Disposable {
            // onErrorComplete swallows any failure, so a failed cache write is neither logged nor
            // retried.
            return CacheManager.getInstance()
                    .insertCustomersAsync(customer)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .onErrorComplete()
                    .subscribe()
        }
        //endregion

        //region customer update
        private fun sendCustomerUpdate(context: Context, customer: Customer) {
            // doOnSuccess sees the raw Response before the mapper turns it into a Customer. This
            // lets storeCustomerResponse read the headers.
            getCompositeDisposable().add(
                BoopiServiceLocator.getFacade(context)
                    .updateCustomerInfo(customer)
                    .doOnSuccess { response ->
                        storeCustomerResponse(context, response)
                    }
                    .flatMap(ResponseToSingleMapper())
                    .subscribe(
                        { customer ->
                            refreshCustomer(customer)
                        },
                        { e ->
                            logError(e)
                        }
                    )
            )
        }

        private fun storeCustomerResponse(context: Context, response: Response<Customer>) {
            // Non-2xx responses are not stored. For a 2xx response, the body (which may be null)
            // is saved together with the remapped authorization header.
            if (response.isSuccessful) {
                val customer = response.body()
                AppPrefs.forContext(context).saveCustomer(customer, response.headers().get("x-amzn-remapped-authorization"))
            }
        }

        private fun refreshCustomer(newCustomer: Customer) {
            saveCustomer(newCustomer)
        }

        /**
         * Errors from the cache read or the update call are only logged and the call is not retried.
         */
        private fun logError(e: Throwable) {
            Timber.e(e)
        }
        //endregion

    }
}
