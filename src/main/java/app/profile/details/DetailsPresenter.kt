/*
 * Loads, caches and saves the stored customer's profile and pushes render models to a DetailsView.
 * refreshCustomer reads the local cache first and falls back to loadCustomer's network fetch when
 * the cache yields nothing or fails. Both store the result in the customer field, which
 * saveCustomerDetails edits and sends back to the server. Renders are skipped while the view is
 * not attached, and each result render is followed by one that clears the loading state.
 */
package app.profile.details

import android.content.Context
import app.cache.CacheManager
import app.callback2.ValueHolder
import app.di.AppPrefs
import app.network.rx.ResponseToSingleMapper
import app.service.boopi.BoopiServiceLocator
import com.lanvetro.app.home.profile.details.DetailsRenderModel
import com.lanvetro.mobile.service.retro.model.Customer
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

class DetailsPresenter(viewPresenter: DetailsView) : ValueHolder<DetailsView>(viewPresenter) {

    /**
     * Only refreshCustomer adds to this directly, and clearDisposables clears it.
     */
    private var subscriptions = CompositeDisposable()
    /**
     * The last customer read from cache or network; saveCustomerDetails does nothing while it is
     * null.
     */
    private var customer: Customer? = null

    /**
     * The caller owns the returned subscription; it is not added to subscriptions.
     */
    fun updateCustomer(customer: Customer): Disposable =
        CacheManager.getInstance()
            .insertCustomersAsync(customer)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .onErrorComplete()
            .subscribe()

    /**
     * Affects only what was added to subscriptions, not the ones updateCustomer returns.
     */
    fun clearDisposables() {
        subscriptions.clear()
    }

    fun loadCustomer(context: Context) {
        getValue().render(DetailsRenderModel(isLoading = true))
        // Throws NullPointerException if prefs hold no customer id.
        val customerId = AppPrefs.forContext(context).customerId!!
        // No schedulers are applied to this fetch, so the callbacks run on whichever thread the
        // facade's Single emits on.
        val disposable = BoopiServiceLocator.getFacade(context).fetchCustomer(customerId)
            .subscribe({ customer ->
                this.customer = customer
                // Fire-and-forget cache write: its errors are swallowed and its disposable is
                // dropped.
                CacheManager.getInstance().insertCustomersAsync(customer)
                    .onErrorComplete()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe { }
                if (getValue().isViewAttached) {
                    getValue().render(DetailsRenderModel(customer))
                    getValue().render(DetailsRenderModel(isLoading = false))
                }

            }) {
                if (getValue().isViewAttached) {
                    getValue().render(DetailsRenderModel(it.localizedMessage))
                    getValue().render(DetailsRenderModel(isLoading = false))
                }
            }
        addDisposable(disposable)
    }

    fun refreshCustomer(context: Context) {
        val customerId = AppPrefs.forContext(context).customerId
        subscriptions.add(CacheManager.getInstance().getCustomer(customerId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ customer ->
                customer?.let {
                    // The let block evaluates to Unit, so the elvis after it calls loadCustomer
                    // only when the cache emits a null customer.
                    this.customer = it
                    if (getValue().isViewAttached) {
                        getValue().render(DetailsRenderModel(it))
                        getValue().render(DetailsRenderModel(isLoading = false))
                    }
                } ?: loadCustomer(context)
            }) {
                // A failed cache read also falls back to the network fetch, which first renders
                // the loading state.
                it.printStackTrace()
                loadCustomer(context)
            })
    }

    fun saveCustomerDetails(context: Context, name: String, surname: String, birthday: String?, gender: Int?) {
        // Edits the held customer in place before the request, so the new values stay there even
        // if the save fails.
        customer?.let { customer ->
            customer.first_name = name
            customer.last_name = surname
            customer.birthday = birthday
            // A null gender is stored as 0.
            customer.gender = gender ?: 0

            if (getValue().isViewAttached) {
                getValue().render(DetailsRenderModel(isLoading = true))
            }

            val disposable = BoopiServiceLocator.getFacade(context).updateCustomerInfo(customer)
                .doOnSuccess { response ->
                    if (response.isSuccessful) {
                        // A null body throws here; doOnSuccess turns that into an error, which the
                        // error branch below renders.
                        val updatedCustomer = response.body()!!
                        // The disposable of this cache write is not kept.
                        updateCustomer(updatedCustomer)
                        val authToken = response.headers().get("x-amzn-remapped-authorization")
                        // Prefs store the customer returned by the server with the token read
                        // from the response header.
                        AppPrefs.forContext(context).saveCustomer(updatedCustomer, authToken)
                    }
                }
                .flatMap(ResponseToSingleMapper())
                .subscribe({ customer ->
                    if (getValue().isViewAttached) {
                        // The second argument is true after a successful save and false in the
                        // error branch below.
                        getValue().render(DetailsRenderModel(customer, true))
                        getValue().render(DetailsRenderModel(isLoading = false))
                    }
                }, {
                    if (getValue().isViewAttached) {
                        getValue().render(DetailsRenderModel(null, false))
                        getValue().render(DetailsRenderModel(isLoading = false))
                    }
                })

            addDisposable(disposable)
        }

    }
}
