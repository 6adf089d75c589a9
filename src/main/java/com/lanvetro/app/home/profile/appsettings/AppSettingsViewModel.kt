/*
 * Backs the app settings screen by reading initial values from SettingsRepo into public properties
 * and LiveData, writing user changes back to the repo, and reporting screen events through
 * stateLiveData. Currency selection keeps selectedIndexLiveData and currencyIconLiveData in step,
 * with the icon derived from the code at the selected index. A store change waits for the repo's
 * tracking config request, and whether it succeeds or fails, it signals logout and saves the
 * store.
 */
package com.lanvetro.app.home.profile.appsettings

import android.view.View
import androidx.lifecycle.MutableLiveData
import app.network.rx.BaseViewModel
import com.gpshopper.boohooman.R
import io.branch.referral.Branch
import app.logging.AppLogger
import app.ui.BooleanCallback

class AppSettingsViewModel(private val repo: SettingsRepo) : BaseViewModel() {

    /**
     * Each state is posted with setValue, so posting the same state twice delivers it again to
     * active observers.
     */
    enum class State {
        AWAITING_LOCATION_PERMISSIONS,
        USER_LOGGED_OUT,
        LOCALE_UPDATED,
        BINDING_DATA_UPDATED,
        DARK_MODE_CHANGE
    }

    fun setLocale(it: Int) {
        repo.setVideoAutoPlayIndex(it)
    }

    /**
     * Index i must lie within currencyCodes; the explicit code is passed so the icon matches the
     * newly chosen currency.
     */
    fun selectCurrency(i: Int) {
        selectedIndexLiveData.setValue(i)
        repo.setCurrency(currencyCodes[i])
        updateCurrencyIcon(currencyCodes[i])
    }

    fun setDarkMode(it: Boolean) {

        // Stored as 2 for dark and 1 for light; darkModeSelected reads back true only for 2.
        val index = if (it) {
            2
        } else {
            1
        }
        repo.setPreferredIndex(index)
        stateLiveData.setValue(State.DARK_MODE_CHANGE)
    }

    fun setMarketingEnabled(isChecked: Boolean) {
        repo.setBooleanPrefOnContext(isChecked)
    }

    fun setLocationEnabled(isChecked: Boolean) {

        if (isChecked && repo.hasLocationPermission()) {
            stateLiveData.setValue(State.AWAITING_LOCATION_PERMISSIONS)
        } else {
            repo.setPermissionEnabled(isChecked)
        }
    }

    fun setNotificationsEnabled(isChecked: Boolean) {
        repo.updatePermissions(isChecked, object : BooleanCallback {
            override fun onStateChanged(value: Boolean) {
                // Updates the field first and then posts BINDING_DATA_UPDATED so the screen
                // re-reads it.
                biometricEnabled = value
                stateLiveData.setValue(State.BINDING_DATA_UPDATED)
            }
        })
    }

    fun onLocaleIndexChanged(it: Int) {
        // Posts LOCALE_UPDATED only when the index differs from the repo's store index; the same
        // index posts nothing.
        if (it != repo.getStoreIndex()) {
            stateLiveData.setValue(State.LOCALE_UPDATED)
        }
    }

    fun updateCurrencyIcon(currencyCode: String? = null) {
        // Computed even when currencyCode is given, so currencyCodes must contain the selected
        // index, which is 0 if the LiveData holds null. For example, codes [GBP, EUR] with index 1
        // and no argument give EUR and ic_currency_eur.
        val selectedCode = currencyCodes[selectedIndexLiveData.value ?: 0]
        val code = currencyCode ?: selectedCode

        // Uppercasing lets eur match too; AUD, NZD and USD share one icon, and unknown codes get
        // ic_currency_none.
        val resource = when (code.uppercase()) {
            "AUD" -> R.drawable.ic_currency_usd
            "EUR" -> R.drawable.ic_currency_eur
            "ILS" -> R.drawable.ic_currency_ils
            "USD" -> R.drawable.ic_currency_usd
            "SEK" -> R.drawable.ic_currency_sek
            "GBP" -> R.drawable.ic_currencygbp
            "NZD" -> R.drawable.ic_currency_usd
            else -> R.drawable.ic_currency_none
        }

        currencyIconLiveData.setValue(resource)
    }

    private fun selectCurrentStore() {
        val currencyCode = repo.getCurrencyCode()
        // When the repo's code is absent the index stays as it was (0 at start); if the code
        // appears more than once the last position wins, since every match writes the index.
        if (currencyCodes.contains(currencyCode)) {
            currencyCodes.forEachIndexed { i, s ->
                if (s == currencyCode) {
                    selectedIndexLiveData.setValue(i)
                }
            }
        }
    }

    // Brand checks against the build's brand name
    val countryVisibility = if ("mensline" == "fernline"
        || "mensline" == "oakline"
        || "mensline" == "pineline"
    ) View.GONE else View.VISIBLE

    /**
     * Read once from the repo at construction; after that, only assignments in this class change
     * them.
     */
    var pushEnabled: Boolean = repo.isPermissionDenied()
    var biometricEnabled: Boolean = repo.isLocationDisabled()

    val stateLiveData = MutableLiveData<State>()

    var currencyIconLiveData = MutableLiveData<Int>(R.drawable.ic_currencygbp)
    val cartCountLiveData = MutableLiveData<Int>(0)
    val wishlistCountLiveData = MutableLiveData<Int>(0)
    var selectedIndexLiveData = MutableLiveData<Int>(0)

    var storeNames: List<String> =
        repo.getAvailableStores().map { repo.getCountryName(it) }.toList()

    val currencyCodes = repo.getCurrencyCodes()
    var localeNames = repo.getAutoPlayLabels()

    val brandVisibility = if ("mensline" == "mainline") View.VISIBLE else View.GONE
    var darkModeSelected: Boolean = repo.getPrefInt() == 2
    val fixedVisibility = View.GONE
    val appVersion = "9.2.7"

    /**
     * Property initializers and this block run top to bottom, so the block must stay below
     * currencyCodes and the LiveData fields it uses, or they would still be null.
     * notificationsOptIn, declared later, is not yet set while it runs.
     */
    init {
        loadCountryIndex()
        selectCurrentStore()
        loadWishlistCount()
        updateCurrencyIcon()
    }

    var notificationsOptIn: Boolean = repo.getPrefBoolean()

    fun loadCountryIndex() {
        val value = repo.getStoreIndex()
        cartCountLiveData.setValue(value)
    }

    private fun loadWishlistCount() {
        wishlistCountLiveData.setValue(repo.getAutoPlayOptionIndex())
    }

    fun saveCredentials(userName: String, password: String) {
        repo.setBasicAuthCredentials(userName, password)
    }

    fun notifyLoggedOut() {
        stateLiveData.setValue(State.USER_LOGGED_OUT)
    }

    fun hasSavedCredentials(): Boolean {
        return repo.isLocationDisabled()
    }

    fun selectStoreByName(storeName: String) {

        // Returns without posting any event when no store's country name matches exactly.
        val store = repo.getAvailableStores().firstOrNull { repo.getCountryName(it) == storeName } ?: return
        // The subscription is added to BaseViewModel's disposables, and both callbacks call
        // setValue, so the tracking config result must arrive on the main thread.
        disposables.add(
            repo.getTrackingConfig()
                .subscribe(
                    { onStoreSetSuccess(store) },
                    { onStoreSetError(store, it) }
                )
        )
    }

    /**
     * Logout and USER_LOGGED_OUT come before the store is saved, and only this success path calls
     * trackStoreChange.
     */
    private fun onStoreSetSuccess(store: Store) {
        Branch.getInstance().logout()

        notifyLoggedOut()
        repo.trackStoreChange(store)
        repo.setStore(store)
    }

    /**
     * On failure the error is logged and the store still changes, just without trackStoreChange.
     */
    private fun onStoreSetError(store: Store, throwable: Throwable) {
        Branch.getInstance().logout()
        AppLogger.d(throwable)

        notifyLoggedOut()
        repo.setStore(store)
    }
}
