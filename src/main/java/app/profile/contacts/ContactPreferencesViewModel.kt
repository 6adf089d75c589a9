/*
 * Loads the customer from CustomerRepository, mirrors its four subscription flags into preferences
 * and originalPreferences, and writes edited flags back to the server. The screen sees progress
 * through state as ContactState values. Loading starts in init, so a new instance is already in
 * LoadingState.
 */
package app.profile.contacts

import android.content.Context
import androidx.lifecycle.MutableLiveData
import app.di.AppPrefs
import app.network.rx.BaseViewModel
import app.ui.BrandUtils.isBoohoomanBrand
import com.lanvetro.app.home.profile.appsettings.SettingsRepo
import com.lanvetro.mobile.service.retro.model.Customer
import java.util.Locale

class ContactPreferencesViewModel(private val repo: CustomerRepository) : BaseViewModel() {
    /**
     * Set only by a successful load; applyPreferences mutates this same object before saving.
     */
    private var customer: Customer? = null

    val preferences = ContactPreferencesModel()
    /**
     * Snapshot of the loaded flags that hasChanges compares against.
     */
    private val originalPreferences = ContactPreferencesModel()

    val state = MutableLiveData<ContactState>(ContactState.InitialState)

    init {
        loadCustomer()
    }

    /**
     * state.value is set directly, so this must run on the main thread. The results use postValue
     * because fetchCustomer subscribes on the io scheduler. A null customer leaves the state at
     * LoadingState.
     */
    fun loadCustomer() {
        state.value = ContactState.LoadingState

        disposables.add(
            repo.fetchCustomer().subscribe(
                { loadedCustomer ->
                    if (loadedCustomer != null) {
                        this.customer = loadedCustomer
                        state.postValue(ContactState.Loaded(loadedCustomer))

                        // The flags are copied only under this brand check; otherwise both models
                        // keep their default CheckboxState values. Writing the same values to both
                        // makes hasChanges false right after a load.
                        if (isBoohoomanBrand()) {
                            preferences.email.value = loadedCustomer.c_isEmailSubscribed
                            preferences.sms.value = loadedCustomer.c_isSMSSubscribed
                            preferences.post.value = loadedCustomer.c_isPostalSubscribed
                            preferences.thirdParty.value = loadedCustomer.c_is3rdPartySubscribed

                            originalPreferences.email.value = loadedCustomer.c_isEmailSubscribed
                            originalPreferences.sms.value = loadedCustomer.c_isSMSSubscribed
                            originalPreferences.post.value = loadedCustomer.c_isPostalSubscribed
                            originalPreferences.thirdParty.value = loadedCustomer.c_is3rdPartySubscribed
                        }
                    }
                },
                { state.postValue(ContactState.ErrorState) }
            )
        )
    }

    /**
     * Reposts the last loaded customer as Loaded; does nothing before a load has succeeded.
     */
    fun redeliverCustomer() {
        customer?.let {
            state.postValue(ContactState.Loaded(it))
        }
    }

    private fun saveCustomer(appContext: Context, customer: Customer) {
        disposables.add(repo.updateCustomer(customer).subscribe(
            { response ->
                // Server has accepted the changes. Save them and post the saved state.
                // An unsuccessful response or empty body posts the error state.
                val savedCustomer = response.body()
                if (response.isSuccessful && savedCustomer != null) {
                    /** Save the customer and access token. */
                    AppPrefs.forContext(appContext).saveCustomer(savedCustomer, response.headers().get("x-amzn-remapped-authorization"))

                    // The cache write runs on its own subscription in the repository, so
                    // SavedState is posted without waiting for it.
                    persistCustomer(savedCustomer)

                    state.postValue(ContactState.SavedState)
                } else state.postValue(ContactState.ErrorState)
            },
            { state.postValue(ContactState.ErrorState) }
        ))
    }

    private fun persistCustomer(customer: Customer) = repo.cacheCustomer(customer)

    /**
     * True when any of the four checkboxes differs from the value captured at load.
     */
    fun hasChanges(): Boolean {
        return (
            preferences.email.value != originalPreferences.email.value
            || preferences.sms.value != originalPreferences.sms.value
            || preferences.post.value != originalPreferences.post.value
            || preferences.thirdParty.value != originalPreferences.thirdParty.value
            )
    }

    fun updatePreferences(appContext: Context, email: Boolean, sms: Boolean, post: Boolean, thirdParty: Boolean) {
        state.value = ContactState.LoadingState

        val locale = SettingsRepo(appContext).storeLocale

        val newEmail = email

        // For the US and en-AU store locales the postal flag follows the email choice and the post
        // argument is ignored. For example, email true and post false saves postal as true.
        val newPost = if (locale == Locale.US || locale == Locale("en", "AU")) {
            email
        } else {
            post
        }

        val newSMS = sms

        val new3rdParty = thirdParty

        applyPreferences(newEmail, newSMS, newPost, new3rdParty, appContext)
    }

    private fun applyPreferences(
        c_isEmailSubscribed: Boolean,
        c_isSMSSubscribed: Boolean,
        c_isPostalSubscribed: Boolean,
        c_is3rdPartySubscribed: Boolean,
        applicationContext: Context
    ) {
        // Without a loaded customer nothing is saved, and state stays at the LoadingState set by
        // updatePreferences.
        customer?.let {
            it.c_is3rdPartySubscribed = c_is3rdPartySubscribed
            it.c_isEmailSubscribed = c_isEmailSubscribed
            it.c_isSMSSubscribed = c_isSMSSubscribed
            it.c_isPostalSubscribed = c_isPostalSubscribed
        }
        customer?.let { saveCustomer(applicationContext, it) }
    }
}
