package com.lanvetro.app

import android.content.Context
import app.cache.CacheManager
import com.lanvetro.mobile.service.retro.model.Customer
import app.network.rx.ResponseToSingleMapper
import app.di.AppPrefs
import retrofit2.Response
import app.service.boopi.BoopiServiceLocator

class NotifyMeHelper {
    enum class TYPE { ITEM, COLLECTION, DROP }

    companion object NotifyMeCompanion {

        private var disposables: xm.a_2 = xm.a_2()
        private fun getCompositeDisposable() = disposables

        /**
         * This reads the cached customer for the stored id, then sends the new email-subscription
         * flag to the server.
         */
        fun subscribeToNotifyMe(context: Context, subscribe: Boolean?) {
            getCompositeDisposable().b(
                fetchCustomer(context).D { customer ->
                    applySubscription(subscribe, context, customer)
                }
            )
        }

        private fun applySubscription(subscribe: Boolean?, context: Context, customer: Customer) {
            // subscribe must not be null, because the !! throws NullPointerException otherwise.
            customer.c_isEmailSubscribed = subscribe!!
            sendCustomerUpdate(context, customer)
        }

        //region database
        private fun fetchCustomer(context: Context): tm.v_2<Customer> {
            return CacheManager.getInstance()
                    .getCustomer(AppPrefs.forContext(context).customerId)
                    .G(rn.a_2.b())
                    .w(wm.a_2.a())
        }

        private fun saveCustomer(customer: Customer): xm.b_2 {
            return CacheManager.getInstance()
                    .insertCustomersAsync(customer)
                    .x(rn.a_2.b())
                    .o(wm.a_2.a())
                    .p()
                    .t()
        }
        //endregion

        //region customer update
        private fun sendCustomerUpdate(context: Context, customer: Customer) {
            getCompositeDisposable().b(
                BoopiServiceLocator.getFacade(context)
                    .updateCustomer(customer)
                    .l { response ->
                        storeCustomerResponse(context, response)
                    }
                    .o(ResponseToSingleMapper())
                    .E(
                        { customer ->
                            refreshCustomer(customer)
                        },
                        { e ->
                            logError(e)
                        }
                    )
            )
        }

        /**
         * Unsuccessful responses leave the stored customer untouched. On success the body is saved
         * together with the x-amzn-remapped-authorization header value.
         */
        private fun storeCustomerResponse(context: Context, response: Response<Customer>) {
            if (response.isSuccessful) {
                val customer = response.body()
                AppPrefs.forContext(context).saveCustomer(customer, response.headers().a("x-amzn-remapped-authorization"))
            }
        }

        /**
         * This writes the customer returned by the server into the cache, so later reads see the
         * updated subscription.
         */
        private fun refreshCustomer(newCustomer: Customer) {
            saveCustomer(newCustomer)
        }

        /**
         * Errors from the update call are only logged and the call is not retried.
         */
        private fun logError(e: Throwable) {
            `is`.a_2.a.d(e)
        }
        //endregion

    }
}
