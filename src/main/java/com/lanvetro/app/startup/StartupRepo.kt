/*
 * Runs the app's startup, login, registration and password flows and persists their results.
 * refreshApplicationData fetches the "mobile_app_config" content asset, parses it into AppConfig
 * and caches it, with the facade's authToken cleared during the request. saveLocales feeds
 * global-config JSON through getEnabledRegions, merges override regions and then checks or picks
 * the customer store with findMatchingStore. login and register call the Boopi facade and pass
 * results through saveCustomerSession, which sets a 30-minute JWT expiry before handing
 * credentials to CustomerRepository. SecurePrefs, AppPrefs and CountryCache hold the shared state,
 * and most calls build a fresh facade or prefs instance.
 */
package com.lanvetro.app.startup

import android.annotation.SuppressLint
import android.content.Context
import androidx.core.os.LocaleListCompat
import dalvavex.DalvaVexHelpers
import app.service.boopi.BoopiServiceLocator
import app.cache.CacheManager
import com.lanvetro.app.Analytics
import com.lanvetro.app.SecurePrefs
import com.lanvetro.app.zalmelin.AppConfig
import com.lanvetro.app.home.profile.appsettings.SettingsRepo
import com.lanvetro.app.home.profile.appsettings.Store
import com.lanvetro.app.checkout.payment.views.payment.option_creditcard.CreditCardPaymentHelper
import com.lanvetro.app.push.LanvetroNotificationManager
import com.lanvetro.app.utils.LanvetroClientException
import com.lanvetro.app.utils.incrementSession
import com.lanvetro.app.views.contentslot.ContentAssetCache
import com.lanvetro.mobile.service.retro.model.Customer
import com.lanvetro.mobile.service.retro.model.forter.StoreDetails
import com.lanvetro.mobile.service.retro.model.payload.RegisterBody
import com.lanvetro.mobile.service.retro.model.results.GuestTokenResult
import com.lanvetro.mobile.service.retro.model.results.RegisterCustomerResult
import com.lanvetro.mobile.service.retro.service.MobileOverrideRegion
import com.lanvetro.mobile.service.retro.service.MobileOverrideRegionResult
import com.gpshopper.boohooman.BuildConfig
import com.gpshopper.boohooman.R
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonSyntaxException
import com.yariksoffice.lingver.Lingver
import app.ui.ContextUtils
import app.ui.CustomerRepository
import app.ui.PhoneNumbers
import inbox.InboxManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import app.network.rx.ResponseToSingleMapper
import app.di.AppPrefs
import app.di.CountryCache
import app.content2.ScarcitySubscriptionStore
import security.DeviceSecurity
import timber.log.Timber
import app.tracking.ScreenTracker
import unnamed.ColourRepository
import java.util.Calendar
import java.util.Locale

/**
 * Repository backing the startup, login, registration and change-password flows.
 */
class StartupRepo(private val context: Context) {

    // -------------------------------------------------------------------------
    // Store key prefix for the build flavor, resolved once
    // -------------------------------------------------------------------------

    val appCode: String? by lazy {
        // Maps BuildConfig.FLAVOR to the prefix that marks this flavor's keys in the global
        // config, for example "boohooman" to "man_". Any other flavor gives null, and
        // getEnabledRegions then accepts only keys without an underscore.
        when {
            BuildConfig.FLAVOR == "boohooman"  -> "man_"
            BuildConfig.FLAVOR == "nastygal"   -> "ng_"
            BuildConfig.FLAVOR == "karenmillen"-> "km_"
            BuildConfig.FLAVOR == "coast"      -> "c_"
            BuildConfig.FLAVOR == "pap"        -> "mp_"
            BuildConfig.FLAVOR == "oasis"      -> "oasis_"
            BuildConfig.FLAVOR == "warehouse"  -> "whouse_"
            BuildConfig.FLAVOR == "dorothy"    -> "dp_"
            BuildConfig.FLAVOR == "burton"     -> "burton_"
            BuildConfig.FLAVOR == "wallis"     -> "wallis_"
            else                               -> null
        }
    }

    // -------------------------------------------------------------------------
    // App config / static strings
    // -------------------------------------------------------------------------

    /** Cached app config from CountryCache */
    fun getAppConfig(): AppConfig = CountryCache.getAppConfig(context)

    /** Locale-matched store selection */
    fun findMatchingStore(validStores: List<String>): Store {
        // Walks the device's preferred locales in order and returns the first whose store code,
        // upper-cased, is in validStores. If no locale matches, UK is returned. For example, if
        // the first locale maps to no store and the second maps to a listed one, the second's
        // store wins.
        val locales = LocaleListCompat.getAdjustedDefault()
        (0 until locales.size()).forEach { i ->
            val locale = locales.get(i)
            // The index stays below size(), and get is asserted non-null.
            val store = Store.fromLocale(locale!!)
            // A null store gives a null code, which a list of non-null strings never contains, so
            // the loop moves on.
            val code = store?.storeCode?.uppercase(Locale.ROOT)
            if (validStores.contains(code)) {
                // A matching code is non-null only when the store was non-null, so this assertion
                // holds.
                return store!!
            }
        }
        return Store.UK
    }

    /**
     * Clears cached content assets and initialises the inbox before any network work. The caller
     * receives only the returned Completable.
     */
    fun refreshApplicationData(): Completable {
        ContentAssetCache.getInstance().clearAll(context)
        InboxManager.getInstance().initialize(context)

        val boopiService = BoopiServiceLocator.getFacade(context)
        // Keeps the facade's clientId so it can be put back as authToken once the config is saved.
        val sessionKey = boopiService.clientId

        // The content asset is requested with no auth token. Only the successful parse branch
        // below restores it.
        boopiService.authToken = null
        // The asset is saved through DalvaVexHelpers before parsing, and save errors are logged
        // and still passed on. The colour and mobile-code conditions in the andThen calls are
        // evaluated now, when this method runs, not after the config arrives.
        return boopiService.getContentAsset("mobile_app_config")
            .flatMap { contentAssetResult ->
                DalvaVexHelpers.forContext(context)
                    .saveAsset(contentAssetResult)
                    .doOnError { throwable -> Timber.e(throwable) }
            }
            .flatMapCompletable { contentAssetResult ->
                if (contentAssetResult.c_JSONData == null) {
                    // An asset without JSON data becomes a general-error failure, so the colour
                    // and phone-code steps never run.
                    Completable.error(LanvetroClientException(null, context.getString(R.string.error_general)))
                } else {
                    try {
                        // c_JSONData is a JSON string held inside the asset result, so it is
                        // parsed a second time here.
                        val appConfig = Gson().fromJson(contentAssetResult.c_JSONData, AppConfig::class.java)

                        // The cache timestamp is written before the config itself.
                        CountryCache.setCachedTimeValue(System.currentTimeMillis())
                        // The card types are taken from the parsed object below, while the
                        // premierId check reads the config back from CountryCache.
                        CountryCache.saveAppConfig(context, appConfig)
                        // Gson skips CardRegex's initialiser, so each type is given the generic icon it declares.
                        CreditCardPaymentHelper.CARD_TYPES = appConfig.cardTypes.onEach { it.drawableIconRes = R.drawable.ic_pay_by_card }

                        // Only a non-empty premierId overwrites AppPrefs.sessionKey. A null or
                        // empty one leaves the previous value in place.
                        if (!CountryCache.getAppConfig(context).premierId.isNullOrEmpty()) {
                            AppPrefs.sessionKey =
                                CountryCache.getAppConfig(context).premierId.toString()
                        }

                        // Puts back the clientId captured at the start, so later requests carry it
                        // again.
                        boopiService.authToken = sessionKey
                        Completable.complete()
                    } catch (e: JsonSyntaxException) {
                        // Malformed JSON fails with the same general error as missing JSON.
                        Completable.error(LanvetroClientException(null, context.getString(R.string.error_general)))
                    }
                }
            }
            .andThen(if (ContextUtils.hasColourTheme(context)) ColourRepository.fetchColours(context) else Completable.complete())
            .andThen(if (SettingsRepo(context).currentStore.isMENA()) PhoneNumbers.fetchMobileCodes(context) else Completable.complete())
    }

    fun getString(error: Int): String = context.getString(error)

    /** The code of the store the server answers for. */
    fun getServerCountryCode(): String = SettingsRepo(context).currentStore.storeCode

    /** Min length prompt string */
    fun getPasswordMinStringMsg(minLength: Int = 6): String = String.format(
        context.getString(R.string.at_lease_x_characters_long), minLength
    )

    // -------------------------------------------------------------------------
    // Session state flags
    // -------------------------------------------------------------------------

    fun hasBundledCustomerId(): Boolean =
        SecurePrefs.getOrCreate(context).getEmail().isNotEmpty() &&
                SecurePrefs.getOrCreate(context).getPassword().isNotEmpty()

    // -------------------------------------------------------------------------
    // Device security check
    // -------------------------------------------------------------------------

    fun isDeviceSecure(): Boolean {
        // Builds a new DeviceSecurity for each call.
        return DeviceSecurity(context).isSecure()
    }

    // -------------------------------------------------------------------------
    // Token / jigsaw redemption
    // -------------------------------------------------------------------------

    /** Fetches the guest token from Boopi */
    fun fetchGuestToken(): Single<GuestTokenResult> {
        // ResponseToSingleMapper turns the raw response into the result body, or into an error for
        // unsuccessful responses.
        return BoopiServiceLocator.getFacade(context).fetchGuestToken()
            .flatMap(ResponseToSingleMapper<GuestTokenResult>())
    }

    /**
     * True when a user token is stored. A null or empty token counts as absent.
     */
    fun loadCachedRegistrationDetailsSuccess(): Boolean =
        !AppPrefs.forContext(context).userToken.isNullOrEmpty()

    fun checkLocationSetting() {
        // Only calls incrementSession with this context.
        incrementSession(context)
    }

    fun checkAutoBookmarkSetting() {
        // Creates a notification manager and asks it to fetch and register the push token.
        LanvetroNotificationManager(context).fetchAndRegisterToken()
    }

    // -------------------------------------------------------------------------
    // Scarcity
    // -------------------------------------------------------------------------

    fun isFirstRunDone(): Boolean = CountryCache.getAppConfig(this.context).isScarcityEnabled

    /** Fetches the customer's scarcity subscriptions when a customer and store are set */
    fun tokenLiveData(): Disposable? {
        // Needs both a login and a customer store. Otherwise nothing is requested and null is
        // returned.
        if (AppPrefs.forContext(context).isLoggedIn() && AppPrefs.forContext(context).customerStore != null) {
            val boopiService = BoopiServiceLocator.getFacade(context)
            // A logged-in state is assumed to mean a customerId is stored, and the assertion fails
            // if not.
            val customerId = AppPrefs.forContext(context).customerId!!
            // The caller owns the returned Disposable. Results go to ScarcitySubscriptionStore,
            // and failures are only logged.
            return boopiService.getScarcitySubscriptions(customerId)
                .subscribe({ scarcitySubscriptionResponse ->
                    ScarcitySubscriptionStore.setSubscriptionsResult(scarcitySubscriptionResponse)
                }, { throwable ->
                    Timber.e(throwable)
                })
        }
        return null
    }

    /**
     * The subscription is not kept, so the CheckResult lint is suppressed.
     */
    @SuppressLint("CheckResult")
    fun clearLocationSetting() {
        // A redeem ref of -1 means nothing is pending, and no request is made.
        val jigsawRef = SecurePrefs.getOrCreate(context).getRedeemRef()
        if (jigsawRef != -1) {
            // The void request pairs the stored customer transaction ref with the jigsaw ref.
            val sessionRef = SecurePrefs.getOrCreate(context).getCustomerTransactionRef()
            BoopiServiceLocator.getFacade(context)
                .voidRedeemJigsaw(sessionRef, jigsawRef)
                .subscribe({
                    // Refs are cleared only on success. After a failure they stay stored, so a
                    // later call sends the void again.
                    SecurePrefs.getOrCreate(context).clearJigsawRefs()
                }, { throwable ->
                    Timber.e("Jigsaw could not be redeemed at startup")
                    Timber.e(throwable)
                })
        }
    }

    // -------------------------------------------------------------------------
    // Session / credentials updates
    // -------------------------------------------------------------------------

    /** Persists updated credentials after a password change */
    fun setPasswordFlag(newPassword: String) {
        // Stores the new password for later logins and marks the session as updated.
        SecurePrefs.getOrCreate(context).savePassword(newPassword)
        AppPrefs.forContext(context).isUpdated = true
    }

    fun onProfileLoaded() {
        // The expiry is the current time plus 30 minutes in epoch milliseconds, so a 10:00 load
        // stores 10:30. saveCustomerSession uses the same rule.
        val cal = Calendar.getInstance()
        cal.add(Calendar.MINUTE, 30)
        AppPrefs.forContext(context).setJwtTokenExpireTime(cal.timeInMillis)
    }

    // -------------------------------------------------------------------------
    // Login
    // -------------------------------------------------------------------------

    /** Submits login request to Boopi */
    fun login(email: String, password: String): Single<Customer> {
        // The login event is logged before the request, so failed attempts are counted too.
        Analytics.create(context.applicationContext).logLogin()
        // On success the session is saved with the facade's current authToken, or "" if it has
        // none. sessionSetup then runs, and onCustomerLoggedIn caches and identifies the customer.
        return BoopiServiceLocator.getFacade(context)
            .login(email, password)
            .doOnSuccess { saveCustomerSession(it, email, password, BoopiServiceLocator.getFacade(context).authToken.orEmpty()) }
            .flatMap { customer ->
                Analytics.create(context.applicationContext)
                    .logMessage("Attempting to log customer in " + customer.first_name + " " + customer.last_name)
                // sessionSetup swallows its own errors, so a failed product fetch never stops the
                // customer from being emitted.
                sessionSetup.toSingleDefault(customer)
            }
            .map { customer -> onCustomerLoggedIn(customer) }
    }

    /** Called when a saved credential exists — uses stored email/password */
    fun fetchProfileOnly(): Single<Customer> {
        // Logs in with the stored credentials without saving a session or logging analytics. Empty
        // stored values are sent as they are.
        return BoopiServiceLocator.getFacade(context).login(
            SecurePrefs.getOrCreate(context).getEmail(),
            SecurePrefs.getOrCreate(context).getPassword()
        )
    }

    // -------------------------------------------------------------------------
    // Session setup
    // -------------------------------------------------------------------------

    /** Loads the customer's session data; errors are ignored */
    val sessionSetup: Completable
        get() = CustomerRepository.getInstance().fetchCustomerProducts(context).ignoreElements().onErrorComplete()

    /** Refreshes the customer session with the stored user token */
    fun fetchGuest(): Single<Customer> {
        // The credentials are read before the refresh so that saveCustomer gets them alongside the
        // new body.
        val email = SecurePrefs.getOrCreate(context).getEmail()
        val password = SecurePrefs.getOrCreate(context).getPassword()
        val token = AppPrefs.forContext(context).userToken
        // The guest token is cleared, and the stored user token becomes the facade's auth token
        // before the refresh is sent.
        AppPrefs.forContext(context).setGuestToken(null)
        BoopiServiceLocator.getFacade(context).authToken = token
        // Saving happens in doOnSuccess, before the mapper turns the response into a Customer or
        // an error.
        return BoopiServiceLocator.getFacade(context)
            .refreshToken(token)
            .doOnSuccess { response ->
                if (response.isSuccessful) {
                    // Only successful responses are saved. A missing header is saved as "".
                    // Unsuccessful ones become errors in ResponseToSingleMapper.
                    CustomerRepository.getInstance().saveCustomer(
                        context,
                        email,
                        password,
                        response.body()!!,
                        response.headers()["x-amzn-remapped-authorization"] ?: ""
                    )
                }
            }
            .flatMap(ResponseToSingleMapper<Customer>())
    }

    // -------------------------------------------------------------------------
    // Global config — sets store + enabled locale list
    // -------------------------------------------------------------------------

    /**
     * Collects the enabled regions for the active app code from the global config JSON
     * and saves the store details of each.
     */
    fun getEnabledRegions(localeObject: JsonObject): MutableList<String> {
        // Reads the lazy property once for the whole loop.
        val appCode = appCode
        val availableRegions = arrayListOf<String>()

        // Keys are read in the JSON object's own order, which sets the order of the returned list.
        localeObject.keySet().forEach { key ->
            var store: CharSequence = key
            var matchesCode: Boolean
            // With a null or empty app code, only keys without "_" match, such as "uk" but not
            // "man_uk". Otherwise the code may appear anywhere in the key, so with "man_" the key
            // "man_uk" matches.
            if (appCode.isNullOrEmpty()) {
                matchesCode = !store.contains("_")
            } else {
                matchesCode = store.contains(appCode)
            }

            // A missing "enabled", "uriPrefix" or "siteId" field throws here, and saveLocales
            // turns that into a general error.
            val storeObj = localeObject.getAsJsonObject(key)
            if (matchesCode && storeObj.get("enabled").asBoolean) {
                val uriPrefix      = storeObj.get("uriPrefix").asString
                // A uriPrefix of "/uk" becomes "UK", the form used in the regions list and in
                // store comparisons.
                val storePrefLocaleCode = uriPrefix.removePrefix("/").uppercase(Locale.ROOT)
                val siteId         = storeObj.get("siteId").asString

                availableRegions.add(storePrefLocaleCode)

                // Drops everything up to and including the first underscore, so "man_uk" is saved
                // under "uk". Keys without an underscore keep their full name.
                if (store.contains("_")) {
                    store = key.subSequence(store.indexOf("_") + 1, key.length)
                }

                // The details hold the lower-cased code ("uk") and the siteId.
                AppPrefs.forContext(context).saveStoreDetails(
                    StoreDetails(storePrefLocaleCode.lowercase(Locale.ROOT), siteId), store.toString()
                )
            }
        }
        // Holds one upper-cased code for each enabled key that matched.
        return availableRegions
    }

    /**
     * Parses global config JSON, extracts enabled locales for the active app code,
     * and saves the available-regions list to CountryCache.
     * Also applies any Mobile Override Region configuration and sets a store if none is set.
     */
    fun saveLocales(
        localeObject: JsonObject,
        overrideRegionObj: JsonObject?
    ): Completable {
        // Any exception thrown while parsing or saving becomes a general-error Completable instead
        // of being thrown.
        return try {
            val availableRegions = getEnabledRegions(localeObject)

            // Override region handling
            if (overrideRegionObj != null) {
                // The override result holds its configuration as a JSON string, so it is parsed a
                // second time into MobileOverrideRegion.
                val overrideConfig = Gson().fromJson(overrideRegionObj, MobileOverrideRegionResult::class.java).c_JSONData
                val overrideRegion: MobileOverrideRegion? = if (overrideConfig == null) {
                    null
                } else {
                    Gson().fromJson(overrideConfig, MobileOverrideRegion::class.java)
                }

                // Iterates over a copy, so removing from the original list inside the loop is
                // allowed. With regions [UK, US] and override locales [US, IE], the regions become
                // [UK, US, IE] and the saved overrides keep only IE.
                overrideRegion?.regionOverride?.toList()?.forEach { regionOverride ->
                    if (regionOverride.locale == null) return@forEach
                    // The locale is compared exactly, so an override in a different case is added
                    // as a new region.
                    if (!availableRegions.contains(regionOverride.locale.toString())) {
                        availableRegions.add(regionOverride.locale)
                    } else {
                        overrideRegion.regionOverride.remove(regionOverride)
                    }
                }

                // Saved only when the override JSON carried configuration. A null c_JSONData saves
                // nothing.
                if (overrideRegion != null) {
                    CountryCache.saveOverrideRegion(context, overrideRegion)
                }
            }

            // Save available regions
            CountryCache.saveAvailableRegions(context, availableRegions)

            // Validate or set default store
            val currentStore = AppPrefs.forContext(context).customerStore
            // The stored store code is upper-cased to match the regions list. A known store needs
            // no change.
            if (currentStore != null && availableRegions.contains(currentStore.uppercase(Locale.ROOT))) {
                Completable.complete()
            } else if (currentStore == null) {
                // No customer store set, use default store
                val regionFinder = findMatchingStore(availableRegions)
                // Only when no store is stored, the best locale match (or UK) becomes the customer
                // store, and the app locale follows it.
                AppPrefs.forContext(context).setCustomerStore(regionFinder.storeCode)

                val locale = SettingsRepo(context).storeLocale
                Lingver.getInstance().setLocale(context, locale)
                Completable.complete()
            } else {
                // A stored store that the global config no longer lists fails, and the caller must
                // handle it.
                Completable.error(Throwable("Store '$currentStore' not in global config"))
            }
        } catch (e: Exception) {
            Completable.error(LanvetroClientException(null, context.getString(R.string.error_general)))
        }
    }

    /** Inserts [customer] into the cache */
    fun saveCustomer(customer: Customer): Completable {
        // The insert is cold: nothing happens until it is subscribed, and then it runs on the io
        // scheduler.
        return CacheManager.getInstance()
            .insertCustomersAsync(customer)
            .subscribeOn(Schedulers.io())
    }

    // -------------------------------------------------------------------------
    // Customer lifecycle
    // -------------------------------------------------------------------------

    /** Registers a new customer with Boopi, saves the session and then logs the customer in */
    fun register(
        email: String,
        firstName: String,
        lastName: String,
        password: String,
        birthday: String,
        dailyEmail: Boolean,
        soldOutProducts: Boolean,
        textUpdates: Boolean,
        pushNotification: Boolean
    ): Single<Customer> {
        // The constructor arguments are positional, and the email is passed twice.
        val customer = Customer(
            email, firstName, lastName, birthday, email,
            soldOutProducts, dailyEmail, textUpdates, pushNotification
        )
        val registerBody = RegisterBody(password, customer)
        val boopiService = BoopiServiceLocator.getFacade(context)
        // The attempt is logged before the request, with the name built from the local Customer.
        Analytics.create(context.applicationContext)
            .logMessage("Attempting to register Customer  " + customer.first_name + " " + customer.last_name)
        // Flow: registerGuest, then session save and sign-up event on a successful response, then
        // ResponseToSingleMapper, which fails unsuccessful responses. The customer then logs in
        // with the same credentials, and the login's Customer is what is emitted.
        return boopiService
            .registerGuest(registerBody)
            .doOnSuccess { response ->
                if (response.isSuccessful) {
                    Analytics.create(context.applicationContext).logSignUp()
                    val customerResponse = response.body()!!
                    // If the header is missing, the assertion throws inside doOnSuccess and the
                    // Single fails. OkHttp header lookup ignores case, so this matches the
                    // spelling used in fetchGuest.
                    val jwtTokenValue = response.headers()["x-amzn-Remapped-Authorization"]!!
                    saveCustomerSession(customerResponse, email, password, jwtTokenValue)
                }
            }
            .doOnError { t ->
                Analytics.create(context.applicationContext)
                    .logMessage(customer.first_name + " " + customer.last_name + "  failed to register")
                // Covers transport errors and exceptions thrown in doOnSuccess, but not
                // unsuccessful responses, which the mapper rejects further down.
                Analytics.create(context.applicationContext).logException(t)
            }
            .flatMap(ResponseToSingleMapper<RegisterCustomerResult>())
            .flatMap {
                // The login's Customer is cached without being awaited, and cache errors are
                // dropped. No session save or onCustomerLoggedIn happens on this path.
                boopiService
                    .login(email, password)
                    .doOnSuccess { customers ->
                        CacheManager.getInstance()
                            .insertCustomersAsync(customers)
                            .onErrorComplete()
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe()
                    }
                    .doOnError { throwable ->
                        Analytics.create(context.applicationContext)
                            .logMessage(customer.first_name + " " + customer.last_name + " failed to login after register")
                        Analytics.create(context.applicationContext).logException(throwable)
                    }
            }
    }

    /** Calls Boopi password-reset endpoint */
    fun resetPassword(email: String): Completable {
        // Completes or fails as the facade's request does, and stores nothing locally.
        return BoopiServiceLocator.getFacade(context).resetPassword(email)
    }

    /** Caches the customer, passes it to tracking and analytics and returns it unchanged */
    fun onCustomerLoggedIn(customer: Customer): Customer {
        // The cache insert starts without being awaited, and this call gives it no error handler.
        saveCustomer(customer).subscribe()
        ScreenTracker.setUserId(customer.customer_id)
        Analytics.identifyCustomer(customer)
        return customer
    }

    /** Persists session data after a successful login or registration */
    fun saveCustomerSession(
        customer: Customer,
        username: String,
        password: String,
        jwtToken: String
    ) {
        // Sets the JWT expiry to 30 minutes from now before the customer is saved.
        Calendar.getInstance()
            .apply { add(Calendar.MINUTE, 30) }
            .also { AppPrefs.forContext(context).setJwtTokenExpireTime(it.timeInMillis) }

        // CustomerRepository stores the credentials, the customer and the token together.
        CustomerRepository.getInstance()
            .saveCustomer(context, username, password, customer, jwtToken)
    }

    fun clearCachedRegistrationDetailsSuccess() {
        // Only refreshes the stored sign-in time.
        AppPrefs.forContext(context).refreshSignInTime()
    }

    // -------------------------------------------------------------------------
    // Change password
    // -------------------------------------------------------------------------

    /** Submits a password-change request to Boopi */
    fun setPassword(
        customerId: String,
        currentPassword: String,
        newPassword: String
    ): Completable {
        // Only sends the change. setPasswordFlag stores the new password locally.
        return BoopiServiceLocator.getFacade(context).updatePassword(customerId, currentPassword, newPassword)
    }
}
