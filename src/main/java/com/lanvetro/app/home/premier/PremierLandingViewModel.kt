/*
 * Loads and shows a premier membership landing screen, and lets the user add membership to the
 * basket. A single PremierState LiveData reports the outcome. Loading runs as a chain of callbacks
 * that fill one PremierData: customer details (only when logged in), then product and price, then
 * content assets. Adding to the basket needs a login. After a login or a successful add, the data
 * is loaded again. The login prompt and basket success are boolean flags that the view resets
 * through the clear methods.
 */
package com.lanvetro.app.home.premier

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.network.rx.BaseViewModel
import com.lanvetro.app.basket.BasketRepo
import com.lanvetro.app.zalmelin.ContentAssetRepo
import com.lanvetro.mobile.service.retro.model.Customer
import com.lanvetro.mobile.service.retro.model.product.ProductItem
import app.di.AppConstants
import app.content2.ContentActions
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import java.util.Locale
import app.premier.PremierData
import app.premier.PremierRepository
import app.premier.PremierState
import app.premier.PremierState.Empty
import app.premier.PremierState.Loading
import app.premier.PremierState.RetryableError
import app.premier.PremierState.Success
import app.premier.PremierStatusPrice
import app.profile.ProfileSessionRepo
import io.reactivex.Single
import timber.log.Timber
class PremierLandingViewModel(
    private val contentAssetRepo: ContentAssetRepo,
    private val premierRepo: PremierRepository,
    private val profileRepo: ProfileSessionRepo,
    private val basketRepo: BasketRepo,
) : BaseViewModel(), ContentActions {

    override fun onCleared() = super<BaseViewModel>.onCleared()

    /**
     * Starts as Loading so the view shows progress before the first loadPremierData call ends.
     */
    private val mutableUiState = MutableLiveData<PremierState>(Loading)
    val uiState: LiveData<PremierState>
        get() = mutableUiState

    private val mutableLoginPrompt = MutableLiveData(false)
    val loginPrompt: LiveData<Boolean>
        get() = mutableLoginPrompt

    private val mutableBasketSuccess = MutableLiveData(false)
    val basketSuccess: LiveData<Boolean>
        get() = mutableBasketSuccess

    /**
     * Read fresh on each access, so a login between calls changes which loading path runs.
     */
    private val isLoggedIn: Boolean
        get() = !profileRepo.getAccessToken().isNullOrEmpty()

    /**
     * Reloading first fetches the customer and basket status now that a token exists, so
     * addToBasket can skip members and users who already have the item in their basket.
     */
    fun onSuccessfulLogin() {
        loadPremierData { premierData ->
            addToBasket(premierData)
        }
    }

    private fun addToBasket(premierData: PremierData) {
        // This guard stops a second premier item going into the basket. With customer data never
        // loaded, it only sees what PremierData holds by default.
        if (premierData.hasPremierInBasket || premierData.isPremierMember())
            return

        val item = ProductItem().apply {
            product_id = AppConstants.brandName
            quantity = 1
        }

        // The screen shows Loading while the basket call runs; either the reload or onBasketError
        // replaces it.
        mutableUiState.value = Loading
        disposables.add(basketRepo.addItemsToBasket(arrayListOf(item))
            .subscribe({
                basketRepo.updateLastBasketTime()
                // Reloading refreshes hasPremierInBasket. The success flag is raised only if the
                // reload reaches non-empty assets, because the callback never runs on the Empty or
                // error paths.
                loadPremierData { // reload data on success
                    showBasketSuccess()
                }
            }, {
                // Basket failures give a plain Error with no retry action, unlike the load
                // failures.
                onBasketError(it)
            })
        )
    }

    private fun loadAssets(premierData: PremierData, onSuccess: (data: PremierData) -> Unit) {
        disposables.add(contentAssetRepo.fetchPremierAssets(premierData.price)
            // assets the cache answers at once finish on the io thread; LiveData takes values on main
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe({ premierLandingPageAssets ->
                premierData.apply {
                    title = premierLandingPageAssets.title
                    faqId = premierLandingPageAssets.faqAssetId
                    assets = premierLandingPageAssets.listOfAssets
                    // With no assets the state becomes Empty and onSuccess is not called, so
                    // chained work such as adding to the basket is dropped.
                    if (assets.isEmpty()) {
                        mutableUiState.value = Empty
                    } else {
                        mutableUiState.value = Success(premierData)
                        onSuccess(premierData)
                    }
                }
            }, {
                onAssetsError(it)
            }))
    }

    fun addPremierIfLoggedIn(data: PremierData) {
        if (isLoggedIn) {
            addToBasket(data)
        } else {
            showLoginPrompt()
        }
    }

    fun showBasketSuccess() {
        mutableBasketSuccess.value = true
    }

    fun clearBasketSuccess() {
        mutableBasketSuccess.value = false
    }

    fun showLoginPrompt() {
        mutableLoginPrompt.value = true
    }

    fun clearLoginPrompt() {
        mutableLoginPrompt.value = false
    }

    private fun onProductError(throwable: Throwable) {
        Timber.e(throwable)
        // Retrying restarts the whole chain with the default no-op callback, so an earlier pending
        // action is not repeated.
        mutableUiState.value = RetryableError(throwable) {
            loadPremierData()
        }
    }

    private fun onAssetsError(it: Throwable) {
        Timber.e(it)
        // A message containing "empty" in any letter case is shown as Empty rather than an error;
        // a null message counts as a retryable error.
        if (it.message?.contains("empty", true) == true) {
            mutableUiState.value = Empty
        } else {
            mutableUiState.value = RetryableError(it) {
                loadPremierData()
            }
        }
    }

    private fun onBasketError(throwable: Throwable) {
        mutableUiState.value = PremierState.Error(throwable)
    }

    private fun onCustomerPremierDataError(throwable: Throwable) {
        Timber.e(throwable)
        mutableUiState.value = RetryableError(throwable) {
            loadPremierData()
        }
    }

    fun reloadPremierData() {
        loadPremierData()
    }

    private fun loadPremierProduct(
        premierData: PremierData,
        onSuccess: (premierData: PremierData) -> Unit,
    ) {

        disposables.add(premierRepo.fetchProduct()
            .subscribe({ product ->
                premierData.product = product
                // The price gets whatever customer PremierData holds. On the logged-out path,
                // loadCustomerPremierData never set it.
                premierData.price =
                    PremierStatusPrice(premierData.customer,
                        product.c_basePrice,
                        product.c_promoPrice)

                onSuccess(premierData)
            }, {
                onProductError(it)
            }))
    }

    private fun buildCustomerPremierData(
        premierData: PremierData,
        customer: Customer,
        hasPremierInBasket: Boolean,
    ): PremierData {
        // Membership is assumed to start one year before expiry; with no expiry date, all date
        // fields fall back to null or 0.
        val premierStartDateForCustomer = customer.expiryDate?.minusYears(1)
        val todaysDate = LocalDate.now()

        premierData.hasPremierInBasket = hasPremierInBasket
        // Example: expiry 100 days from today in a 365-day year gives totalPremierDays 365,
        // passedPremierDays 265 and leftPremierDays 100. isExpired is true when expiry is today or
        // earlier, and false when expiry is null.
        premierData.customer = PremierCustomer(
            premierType = customer.premierTypeApplied,
            isExpired = customer.expiryDate?.isAfter(todaysDate) == false,
            expirationDate = customer.expiryDate?.format(DateTimeFormatter.ofPattern("dd/MM/yy",
                Locale.ROOT)),
            joinedDate =
                premierStartDateForCustomer?.format(DateTimeFormatter.ofPattern("dd/MM/yy",
                    Locale.ROOT)),
            totalPremierDays = if (premierStartDateForCustomer == null) 0 else
                ChronoUnit.DAYS.between(premierStartDateForCustomer, customer.expiryDate).toInt(),
            passedPremierDays = if (premierStartDateForCustomer == null) 0 else
                ChronoUnit.DAYS.between(premierStartDateForCustomer, todaysDate).toInt(),
            leftPremierDays = if (customer.expiryDate == null) 0 else
                ChronoUnit.DAYS.between(todaysDate, customer.expiryDate).toInt(),
        )

        return premierData
    }

    private fun loadCustomerPremierData(
        premierData: PremierData,
        onSuccess: (premierData: PremierData) -> Unit,
    ) {
        val customerObservable = profileRepo.observeCustomer()
        val addPremierItemToCartObservable = basketRepo.isPremierInBasket()

        // Waits for both the customer and the basket check. An error from either goes to
        // onCustomerPremierDataError and skips the product and asset steps.
        disposables.add(Single.zip(customerObservable, addPremierItemToCartObservable) { customer, hasPremierInBasket ->
            buildCustomerPremierData(premierData, customer, hasPremierInBasket)
        }.subscribe({
            onSuccess(it)
        }, {
            onCustomerPremierDataError(it)
        }))
    }

    /**
     * Each call builds a fresh PremierData, so results from an earlier load are never reused.
     * Logged-out users skip the customer step, so no membership details are shown.
     */
    fun loadPremierData(onSuccess: (premierData: PremierData) -> Unit = {}) {
        val premierData = PremierData()

        mutableUiState.value = Loading

        if (isLoggedIn) {
            loadCustomerPremierData(premierData) { loadedData ->
                loadPremierProduct(loadedData) { productData ->
                    loadAssets(productData, onSuccess)
                }
            }
        } else {
            loadPremierProduct(premierData) { productData ->
                loadAssets(productData, onSuccess)
            }
        }
    }
}
