/*
 * Subscribes the current customer to scarcity notifications for a product or a category, and
 * reports success or failure through a Boolean callback. requestNotify first loads the customer
 * from CacheManager using the stored customerId. onCustomerLoaded then builds the request: the
 * product endpoint for ITEM, the category endpoint for any other type. The request is handed to
 * the email modal when the user has not pressed notify me or is not email-subscribed; otherwise it
 * is sent directly. onNotifyResponse then records the id in ScarcitySubscriptionStore and shows a
 * confirmation.
 */
package com.lanvetro.app.home.homefragment

import android.content.Context
import app.cache.CacheManager
import app.content2.ScarcitySubscriptionStore
import app.di.AppPrefs
import app.service.boopi.BoopiServiceLocator
import com.lanvetro.app.NotifyMeHelper
import com.lanvetro.app.home.landing.NotifyConfirmationBottomSheet
import com.lanvetro.mobile.service.retro.model.BasicResponse
import com.lanvetro.mobile.service.retro.model.Customer
import com.lanvetro.mobile.service.retro.model.payload.ScarcityCategorySubscriptionsBody
import com.lanvetro.mobile.service.retro.model.payload.ScarcityProductSubscriptionsBody
import io.reactivex.Single
import app.logging.AppLogger
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers

class HomeRepo(private val context: Context) {

    /**
     * Looked up once per HomeRepo from the constructor's context.
     */
    private val facade = BoopiServiceLocator.getFacade(context)

    fun requestNotify(type: NotifyMeHelper.TYPE, productId: String, updateLiveData: (Boolean) -> Unit) {
        val safeContext = context
        // Any error from the customer lookup is logged and reported to the callback as false.
        val customerObservable: Single<Customer>? = fetchCustomer(safeContext)
        if (customerObservable != null) {
            customerObservable.subscribe({ onCustomerLoaded(type, productId, updateLiveData, safeContext, it) }, {
                logError(it)
                updateLiveData.invoke(false)
            })
        }
    }

    fun fetchCustomer(context: Context): Single<Customer> {
        val customerId = AppPrefs.forContext(context).customerId
        return CacheManager.getInstance()
                .getCustomer(customerId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    private fun onNotifyResponse(
        type: NotifyMeHelper.TYPE,
        productOrCategoryId: String,
        updateLiveData: (Boolean) -> Unit,
        response: BasicResponse
    ) {
        // Only the first component of BasicResponse is used.
        val (isSuccessful, _) = response
        if (isSuccessful) {
            // Any type other than ITEM counts as a category, matching the endpoint choice in
            // onCustomerLoaded.
            if (type != NotifyMeHelper.TYPE.ITEM) {
                ScarcitySubscriptionStore.addCategory(productOrCategoryId)
            } else {
                ScarcitySubscriptionStore.addSku(productOrCategoryId)
            }
            NotifyConfirmationBottomSheet.showConfirmation(context, type != NotifyMeHelper.TYPE.ITEM)
        }
        // Called for success and failure alike; on failure nothing is stored and no confirmation
        // shows.
        updateLiveData.invoke(isSuccessful)
    }

    private fun onCustomerLoaded(
        type: NotifyMeHelper.TYPE,
        productOrCategoryId: String,
        updateLiveData: (Boolean) -> Unit,
        context: Context,
        customer: Customer?
    ) {
        // A null customer produces no callback at all.
        customer?.let {
            // Subscribed below only in the else branch; in the modal branch it is passed on
            // through a lambda instead.
            val observable = if (type != NotifyMeHelper.TYPE.ITEM){
                facade.setScarcityCategorySubscriptions(it.customer_id, ScarcityCategorySubscriptionsBody(productOrCategoryId))
            }else{
                facade.setScarcityProductSubscriptions(it.customer_id, ScarcityProductSubscriptionsBody(productOrCategoryId))
            }
            val appPrefs = AppPrefs.forContext(context)
            // The modal shows if either condition holds. For example, isPressedNotifyMe true with
            // c_isEmailSubscribed false still shows it.
            if (!appPrefs.isPressedNotifyMe || !it.c_isEmailSubscribed) {
                NotifyConfirmationBottomSheet.showEmailModal(productOrCategoryId, context, it, type, {observable}) {
                    // In this branch true comes from the modal's completion lambda, not from a
                    // response handled here.
                    updateLiveData.invoke(true)
                }
            }else{
                // On error, the failure is logged and updateLiveData receives false.
                observable.subscribe({ onNotifyResponse(type, productOrCategoryId, updateLiveData, it) }, {
                    logError(it)
                    updateLiveData.invoke(false)
                })
            }
        }
    }

    companion object {

        /**
         * Failures only go to the debug log.
         */
        private fun logError(e: Throwable?) {
            AppLogger.d(e)
        }
    }
}
