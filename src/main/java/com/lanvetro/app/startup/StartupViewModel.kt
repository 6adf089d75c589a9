/*
 * Runs the startup, login, registration and store-selection screens: it calls repositories through
 * Rx subscriptions and reports each outcome through LiveData fields that the UI observes. Startup
 * goes from initialize to getAppLocales, which fetches the locale JSON and possibly store
 * overrides and saves them. It then calls getConfig, which picks one of out-of-date, restart,
 * unsupported store, profile load or guest flow, and each path ends in a splash state or in
 * deeplink handling. Validators write per-field error LiveData and clear the shared inputValid
 * flag when they fail. The observe methods run those same validators on text-change streams
 * debounced by 300 ms.
 */
package com.lanvetro.app.startup

import android.graphics.drawable.Drawable
import android.net.Uri
import android.util.Patterns
import app.network.rx.BaseViewModel
import app.di.CountryCache
import com.lanvetro.app.home.profile.appsettings.SettingsRepo
import com.lanvetro.app.home.profile.appsettings.Store
import com.lanvetro.app.utils.LanvetroException
import com.lanvetro.app.views.LanvetroValidationEditText
import com.dorsalin.sdk.Dorsalin
import com.dorsalin.sdk.models.CustomerIds
import com.dorsalin.sdk.models.PropertiesList
import com.google.android.material.textfield.TextInputEditText
import com.gpshopper.boohooman.R
import com.jakewharton.rxbinding2.widget.RxTextView
import com.jakewharton.rxbinding2.widget.TextViewTextChangeEvent
import app.landing.ContentAssetCache
import app.ui.DeeplinkResolver
import app.error.handling.RetryActionError
import androidx.lifecycle.MutableLiveData
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import java.net.UnknownHostException
import java.util.concurrent.TimeUnit
import app.logging.AppLogger
import retrofit2.HttpException

/**
 * Takes startupRepo for session, config and account calls, settingsRepo for the persisted store
 * and preferences, and deeplinkRepo for turning pending URLs into app URIs.
 */
class StartupViewModel(
    private val startupRepo: StartupRepo,
    private val settingsRepo: SettingsRepo,
    private val deeplinkRepo: DeeplinkResolver
) : BaseViewModel() {

    /**
     * Only doLogin and doRegister set this to true. Any failing validator lowers it, and no
     * validator raises it again, so it stays false until the next doLogin or doRegister call.
     */
    private var inputValid: Boolean = false
    /**
     * Assigned only by changeStore when confirmation is required. If applyStoreChange runs before
     * that assignment, it throws UninitializedPropertyAccessException.
     */
    private lateinit var tempChangeStore: Store
    /**
     * When this is non-null, every path that ends startup calls handleDeeplink instead of emitting
     * a splash state.
     */
    private var pendingUrl : String? = null
    private var confirmStoreChange : Boolean = false
    /**
     * getConfig checks this after the out-of-date test, so an out-of-date app wins over a restart.
     */
    private var restartRequired : Boolean = false
    var mode : Int = 0

    val emailError = MutableLiveData<String>()
    val confirmEmailError = MutableLiveData<String>()
    val passwordError = MutableLiveData<String>()
    val newPasswordError = MutableLiveData<String>()
    val verifyPasswordError = MutableLiveData<String>()
    val firstNameError = MutableLiveData<String>()
    val lastNameError = MutableLiveData<String>()
    /**
     * Startup, login and registration all report through this single stream. It is written with
     * .value, while handleDeeplink uses postValue on the deeplink fields instead.
     */
    val state = MutableLiveData<StartupState>()
    val fatalError = MutableLiveData<Boolean>()
    val deeplinkUri = MutableLiveData<Uri>()
    val deeplinkUrl = MutableLiveData<String>()
    val storeSwitchEnabled = MutableLiveData<Boolean>()
    val currentStore : MutableLiveData<Store> = MutableLiveData<Store>()
    /**
     * Each event holds the throwable and usually a lambda that reruns the failed call.
     * updatePassword passes null instead of a lambda.
     */
    val errorEvent : MutableLiveData<RetryActionError> = MutableLiveData<RetryActionError>()

    /**
     * Asks settingsRepo again on every read; the list is not cached here.
     */
    val stores : List<Store> get() {
        return settingsRepo.getAvailableStores()
    }

    /**
     * Auto sync takes precedence: with auto sync on, the result is CLOSE even if first run is also
     * done. With auto sync off and first run done it is DELETE, and with neither it is NONE.
     */
    val accountClosureType : AccountClosureType get() {
        return if (settingsRepo.isAutoSyncEnabled())
            AccountClosureType.CLOSE else if (settingsRepo.isFirstRunDone())
            AccountClosureType.DELETE else AccountClosureType.NONE
    }

    /**
     * Every error path here treats an UnknownHostException as retryable and reruns this whole
     * method, starting again from the locale fetch. Any other error sets fatalError.
     */
    fun getAppLocales(){
        disposables.add(Store.fetchLocaleJson().subscribe({ localeJSON ->
            if (!startupRepo.isDeviceSecure()) {
                // Startup stops here: getConfig is never called on a device that fails the
                // security check.
                state.value = StartupState.ROOTED
            } else if ("boohooman" == "boohooman") {
                // Always true for this brand: store overrides are fetched before saving the locales
                disposables.add(Store.fetchStoreOverrides().subscribe({ overrides ->
                    disposables.add(startupRepo.saveLocales(localeJSON, overrides).subscribe({
                        getConfig()
                    }, {
                        AppLogger.d(it)
                        if (it is UnknownHostException) {
                            errorEvent.value = RetryActionError(it) { -> getAppLocales() }
                        } else {
                            AppLogger.d(it)
                            fatalError.value = true
                        }
                    }))
                }, {
                    // If fetching the overrides fails, the locales are still saved with null
                    // overrides, so a failed overrides fetch alone does not block startup.
                    disposables.add(startupRepo.saveLocales(localeJSON, null).subscribe({
                        getConfig()
                    }, {
                        AppLogger.d(it)
                        if (it is UnknownHostException) {
                            errorEvent.value = RetryActionError(it) { -> getAppLocales() }
                        } else {
                            AppLogger.d(it)
                            fatalError.value = true
                        }
                    }))
                }))
            } else {
                disposables.add(startupRepo.saveLocales(localeJSON, null).subscribe({
                    getConfig()
                }, {
                    AppLogger.d(it)
                    if (it is UnknownHostException) {
                        errorEvent.value = RetryActionError(it) { -> getAppLocales() }
                    } else {
                        AppLogger.d(it)
                        fatalError.value = true
                    }
                }))
            }
        }, {
            AppLogger.d(it)
            if (it is UnknownHostException) {
                errorEvent.value = RetryActionError(it) { -> getAppLocales() }
            } else {
                AppLogger.d(it)
                fatalError.value = true
            }
        }))
        // Runs right after subscribing, without waiting for the locale chain. tokenLiveData may
        // return null, and then nothing is added.
        if (startupRepo.isFirstRunDone()) {
            startupRepo.tokenLiveData()?.let { disposables.add(it) }
        }
    }

    /**
     * getAppLocales only starts asynchronous work, so the location and bookmark checks run before
     * the locales or config have loaded.
     */
    fun initialize(){
        getAppLocales()
        startupRepo.checkLocationSetting()
        startupRepo.clearLocationSetting()
        startupRepo.checkAutoBookmarkSetting()
    }

    fun getStoreDrawable(store: Store) : Drawable? {
        return settingsRepo.getFlagDrawable(store)
    }

    /**
     * Does nothing when the store equals the current value. With confirmation on, it stashes the
     * store and asks the UI, which then calls applyStoreChange or resetCurrentStore. Otherwise it
     * saves the store, recomputes the switch flag and clears the country, menu and content caches.
     */
    fun changeStore(store: Store){
        if(currentStore.value != store) {
            if (confirmStoreChange) {
                tempChangeStore = store
                state.value = StartupState.REQUEST_STORE_CHANGE_CONFIRMATION
            } else {
                settingsRepo.setStore(store)
                currentStore.value = store
                state.value = StartupState.LOCALE_CHANGED
                storeSwitchEnabled.value = settingsRepo.isUsOrAustralia()
                CountryCache.clearCountryCache()
                CountryCache.clearMenuState()
                ContentAssetCache.clear()
            }
        }
    }

    fun getStoreName(store: Store) : String {
        return settingsRepo.getCountryName(store)
    }

    /**
     * Has the same effect as the direct branch of changeStore, except that the caches are cleared
     * before the stored store changes. It needs changeStore to have set tempChangeStore first.
     */
    fun applyStoreChange(){
        CountryCache.clearMenuState()
        CountryCache.clearCountryCache()
        ContentAssetCache.clear()
        settingsRepo.setStore(tempChangeStore)
        currentStore.value = tempChangeStore
        state.value = StartupState.LOCALE_CHANGED
        storeSwitchEnabled.value = settingsRepo.isUsOrAustralia()
    }

    /**
     * Brings currentStore back to the persisted store, dropping any selection that was shown but
     * not saved.
     */
    fun resetCurrentStore() {
        currentStore.value = settingsRepo.currentStore
    }

    fun updateStoreSwitchEnabled() {
        storeSwitchEnabled.value = settingsRepo.isUsOrAustralia()
    }

    /**
     * Returns null when the email is invalid, and emailError has then already been set. Otherwise
     * it emits LOADING and returns the Completable without subscribing, so the caller must
     * subscribe to it and keep the subscription.
     */
    fun createPasswordResetRequest(email: String): Completable? {
        if (validateEmail(email)) {
            state.value = StartupState.LOADING
            return startupRepo.resetPassword(email)
        }
        return null
    }

    /**
     * retry(5) resubscribes up to five times, giving six attempts in all. With forceUpdate,
     * CONFIG_UPDATED is emitted and no routing decision is made.
     */
    fun getConfig(forceUpdate: Boolean = false) {
        disposables.add(
            startupRepo.refreshApplicationData()
                .retry(5L)
                .subscribe({
                    if (forceUpdate) {
                        state.value = StartupState.CONFIG_UPDATED
                    } else {
                        // The order of these branches decides the result. For example, if
                        // restartRequired is true and the store is also unsupported, RESTART_APP
                        // is emitted and fatalError stays unset.
                        when {
                            isAppOutOfDate() -> showAppOutOfDate()
                            restartRequired -> state.value = StartupState.RESTART_APP
                            isStoreUnsupported() -> showFatalError()
                            startupRepo.hasBundledCustomerId() -> loadCustomerProfile()
                            else -> doGuestFlow()
                        }
                    }
                },
                     {  AppLogger.d(it)
                        // Only the error left after all retries arrives here. The retry lambda
                        // passes forceUpdate along, so a retried forced update still ends in
                        // CONFIG_UPDATED.
                        if (it is UnknownHostException) {
                                errorEvent.value = RetryActionError(it) { ->
                                    getConfig(forceUpdate)
                                }
                            }
                        else {
                            AppLogger.d(it)
                            fatalError.value = true
                        }
                    }
                )
        )
    }

    /**
     * Success and failure both end the startup flow: a failed guest fetch is reported as logged
     * out, or as the deeplink if one is pending.
     */
    fun fetchCustomer() {
        disposables.add(
            startupRepo.fetchGuest()
                .subscribe({
                     if (pendingUrl != null) { handleDeeplink() } else { state.value = StartupState.SPLASH_LOGGED_IN }
                },
                    {
                    if (pendingUrl != null) { handleDeeplink() } else { state.value = StartupState.SPLASH_LOGGED_OUT }
                })
        )
    }

    /**
     * Blank and malformed input get different messages. For example, "   " fails the pattern and
     * is blank, so it gets field_is_required, while "abc" is not blank and gets the invalid-email
     * message.
     */
    fun validateEmail(emailInput: CharSequence): Boolean {
        val isEmailValid = emailInput.isNotEmpty() && Patterns.EMAIL_ADDRESS.matcher(emailInput).matches()
        emailError.value =
            when {isEmailValid -> null
                emailInput.isBlank() -> startupRepo.getString(R.string.field_is_required)
                else -> startupRepo.getString(R.string.Please_enter_a_valid_email_address_error)
            }
        if(!isEmailValid) inputValid = false
        return isEmailValid
    }

    fun validateRequiredField(field : CharSequence, fieldError : MutableLiveData<String>): Boolean {
        // isBlank is already true for empty input, so whitespace-only input such as "  " fails
        // here too.
        val fieldValid = field.isNotEmpty() && !field.isBlank()
        fieldError.value = if(fieldValid) null else startupRepo.getString(R.string.field_is_required)
        if(!fieldValid) inputValid = false
        return fieldValid
    }

    /**
     * Unlike the other validators, this one never touches inputValid. Length is checked first:
     * "abc" gets the minimum-length message even if it also equals the current password. Six
     * spaces pass the length test, so they fall to field_is_required.
     */
    fun validateNewPassword(
        password: CharSequence,
        currentPassword: CharSequence
    ): Boolean {
        val isPasswordValid = password.isNotEmpty() && !password.isBlank() &&
                                password.length >= 6 && password.toString() != currentPassword
        newPasswordError.value =
            if(isPasswordValid) null else
            when {
                password.length < 6 -> startupRepo.getPasswordMinStringMsg()
                password.toString() == currentPassword -> startupRepo.getString(R.string.error_password_already_in_use)
                else -> startupRepo.getString(R.string.field_is_required)
            }
        return isPasswordValid
    }

    /**
     * Only the confirmation's length is checked here, not the password's. For example, "abcdef"
     * with "abcdeg" passes the length test and gets the must-match message, while "abc" with "abc"
     * fails on length.
     */
    fun validateNewPasswordMatch(password: String, confirmation: String): Boolean {
        return when {
            confirmation.isEmpty() -> {
                verifyPasswordError.value = startupRepo.getString(R.string.field_is_required)
                false
            }
            confirmation.count() < 6 -> {
                verifyPasswordError.value = startupRepo.getPasswordMinStringMsg()
                false
            }
            password != confirmation -> {
                verifyPasswordError.value = startupRepo.getString(R.string.Thenew_passwords_must_match)
                false
            }
            password == confirmation -> {
                verifyPasswordError.value = null
                true
            }
            else -> false
        }
    }

    fun isInputValid(): Boolean {
        return inputValid
    }

    /**
     * The deeplink is only used if this is set before the startup flow finishes, because the flow
     * reads pendingUrl at its last step.
     */
    fun setPendingUrl(url : String?){
        pendingUrl = url
    }

    fun setRestartRequired(restart: Boolean) {
        restartRequired = restart
    }

    fun isConfirmStoreChange(): Boolean {
        return confirmStoreChange
    }

    fun setConfirmStoreChange(confirm: Boolean) {
        confirmStoreChange = confirm
    }

    /**
     * True when the persisted store is not among the stores currently available, so getConfig
     * reports a fatal error instead of continuing.
     */
    fun isStoreUnsupported() : Boolean {
        return !settingsRepo.getAvailableStores().contains(settingsRepo.currentStore)
    }

    fun resetPreferenceFlags() {
        settingsRepo.setAutoFlag(false)
        settingsRepo.setBooleanPref(false)
    }

    fun showAppOutOfDate() {
        state.value = StartupState.APP_OUT_OF_DATE
    }

    fun showFatalError() {
        fatalError.value = true
    }

    /**
     * Strictly greater: a forcedVersionCode equal to the constant does not count as out of date.
     */
    fun isAppOutOfDate() : Boolean {
            return startupRepo.getAppConfig().forcedVersionCode > 21090039L
    }

    /**
     * On success, the profile is saved in a separate subscription that is not awaited, the state
     * or deeplink is emitted, and then the customer is identified to Dorsalin. On failure, an HTTP
     * 401 falls back to the guest flow. Other errors try the cached registration details, then the
     * pending deeplink, then logged out.
     */
    fun loadCustomerProfile(){
        disposables.add(
            startupRepo.fetchProfileOnly()
                .subscribe({
                    startupRepo.onProfileLoaded()
                    // When saveCustomer succeeds, the cached registration details are cleared; a
                    // failure is only logged.
                    disposables.add(startupRepo.saveCustomer(it).subscribe({ startupRepo.clearCachedRegistrationDetailsSuccess() }, { AppLogger.d(it) }))
                    if (pendingUrl != null) { handleDeeplink() } else { state.value = StartupState.SPLASH_LOGGED_IN }
                            // The customer is identified to Dorsalin by email under "email_id".
                            // This happens after the state is emitted.
                            val cs = CustomerIds().withId("email_id", it.email)
                            Dorsalin.identifyCustomer(cs, PropertiesList(hashMapOf<String, Any>(
                                "first_name" to it.first_name,
                                "last_name" to it.last_name
                            )))
                }, {
                    // An HTTP 401 switches to doGuestFlow, which fetches a guest token and then
                    // the guest customer.
                    if (it is HttpException && it.code() == 401) {
                        doGuestFlow()
                    } else {
                        if(startupRepo.loadCachedRegistrationDetailsSuccess()) {
                            fetchCustomer()
                        } else if(pendingUrl != null) {
                            handleDeeplink()
                        } else {
                            state.value = StartupState.SPLASH_LOGGED_OUT
                        }
                    }
                })
        )
    }

    /**
     * Results go out with postValue, which may be called off the main thread. If resolving fails,
     * the UI still gets a URI: the one for the "home" scheme.
     */
    fun handleDeeplink() {
        // Password links are handed over as they are, everything else is resolved first
        if (pendingUrl?.contains("password") == true) {
            deeplinkUrl.postValue(pendingUrl)
        } else {
            disposables.add(deeplinkRepo.resolveUri(pendingUrl).subscribe({ deeplinkUri.postValue(it) }, {
                AppLogger.d(it)
                deeplinkUri.postValue(Uri.parse(deeplinkRepo.getUriScheme("home")))
            }))
        }
    }

    fun clearCache(){
        startupRepo.clearCachedRegistrationDetailsSuccess()
    }

    /**
     * Sets inputValid to true before validating. The && stops early, so with an invalid email the
     * password is not checked and passwordError keeps its old value. A MIGRATION_FAIL error sends
     * a reset email and forces a password update. Any other error offers a retry with the same
     * credentials.
     */
    fun doLogin(email: String, password: String) {
        inputValid = true
        if(validateEmail(email) && validateRequiredField(password, passwordError)) {
            state.value = StartupState.LOADING
            disposables.add(
                startupRepo.login(email, password).subscribe({
                    state.value = StartupState.LOGIN_SUCCESS
                    startupRepo.clearCachedRegistrationDetailsSuccess()
                    if (startupRepo.isFirstRunDone()){
                        startupRepo.tokenLiveData()?.let { disposables.add(it) }
                    }
                }, {
                    if(it is LanvetroException && it.type == LanvetroException.ErrorType.MIGRATION_FAIL){
                        disposables.add(startupRepo.resetPassword(email)
                            .subscribe({
                                state.value = StartupState.FORCE_PASSWORD_UPDATE
                            }, {
                                state.value = StartupState.FORCE_PASSWORD_UPDATE_FAILED
                            }))
                    }
                    else errorEvent.value = RetryActionError(it) { ->
                        doLogin(email, password)
                    }
                }))
        }
    }

    /**
     * On success, setPasswordFlag gets the new password before the success state is emitted. On
     * failure, the error event has no retry action and the FAIL state follows.
     */
    fun updatePassword(customerId: String, currentPassword: String, newPassword: String) {
        disposables.add(startupRepo.setPassword(customerId, currentPassword, newPassword).subscribe(
            {
                startupRepo.setPasswordFlag(newPassword)
                state.value = StartupState.PASSWORD_UPDATE_SUCCESS
            }, {
                errorEvent.value = RetryActionError(it, null)
                state.value = StartupState.PASSWORD_UPDATE_FAIL
            })
        )
    }

    /**
     * Fetches a guest token, then the guest customer through fetchCustomer. On failure, the retry
     * reruns the whole guest flow.
     */
    fun doGuestFlow() {
        disposables.add(startupRepo.fetchGuestToken()
        .subscribe(
            {
                fetchCustomer()
            }, {
                errorEvent.value = RetryActionError(it){ -> doGuestFlow() }
            })
        )
    }

    /**
     * Validation runs in order, first name, last name, email, matching email, password, and stops
     * at the first failure. Fields after that keep their previous errors.
     */
    fun doRegister(
        email: String,
        confirmEmail: String,
        firstName: String,
        lastName: String,
        password: String,
        birthday: String,
        offerEmailSelected: Boolean,
        canSendPost: Boolean,
        offerSmsSelected: Boolean,
        notifyThirdPartiesSelected: Boolean
    ) {
        inputValid = true
        // For US and Australian stores, the email opt-in also decides postal consent. For example,
        // a US store with offerEmailSelected true and canSendPost false sends true. The retry
        // passes postCanSend back in as canSendPost, so a rerun computes the same value.
        val postCanSend = if (settingsRepo.isUsOrAustralia()) offerEmailSelected else canSendPost
        if(validateRequiredField(firstName, firstNameError) &&
            validateRequiredField(lastName, lastNameError) &&
            validateEmail(email) &&
            checkEmailsMatch(email, confirmEmail) &&
            validatePassword(password, null)) {
            state.value = StartupState.LOADING
            disposables.add(
                startupRepo.register(
                    email,
                    firstName,
                    lastName,
                    password,
                    birthday,
                    offerEmailSelected,
                    postCanSend,
                    offerSmsSelected,
                    notifyThirdPartiesSelected
                ).subscribe({
                    state.value = StartupState.REGISTRATION_SUCCESS
                    startupRepo.clearCachedRegistrationDetailsSuccess()
                    if (startupRepo.isFirstRunDone()) {
                        startupRepo.tokenLiveData()?.let { disposables.add(it) }
                    }
                }, {
                    state.value = StartupState.ERROR
                    errorEvent.value =
                        RetryActionError(it) { ->
                            doRegister(
                                email,
                                confirmEmail,
                                firstName,
                                lastName,
                                password,
                                birthday,
                                offerEmailSelected,
                                postCanSend,
                                offerSmsSelected,
                                notifyThirdPartiesSelected
                            )
                        }
                })
            )
        }
    }

    /**
     * With a null confirmation, as doRegister and observePasswordMinLength pass, only empty, blank
     * and length are checked. For example, "abc" with the default of 6 gets the minimum-length
     * message built for that length.
     */
    fun validatePassword(password: CharSequence, confirmation: CharSequence?, minPasswordLength: Int = 6): Boolean {
        val isPasswordValid = password.isNotEmpty()
                && !password.isBlank()
                && password.length >= minPasswordLength
                && password.toString() != confirmation
        passwordError.value =
            when {
                isPasswordValid -> null
                password.length < minPasswordLength -> startupRepo.getPasswordMinStringMsg(minPasswordLength)
                else -> startupRepo.getString(R.string.field_is_required)
            }
        if(!isPasswordValid) inputValid = false
        return isPasswordValid
    }

    fun checkEmailsMatch(email: String, confirmationEmail: String): Boolean {
        val emailsMatch = email == confirmationEmail
        confirmEmailError.value = if (emailsMatch) null else startupRepo.getString(R.string.Emails_must_match_error)
        if(!emailsMatch) inputValid = false
        return emailsMatch
    }

    /**
     * The validator runs inside combineLatest, before debounce, so confirmEmailError updates on
     * every keystroke and only the Boolean result is debounced. Nothing is emitted until both
     * fields have produced a text event.
     */
    fun observeEmailConfirmation(
        email: TextInputEditText,
        confirmEmail: TextInputEditText
    ): Observable<Boolean> {
        return Observable.combineLatest(
            RxTextView.textChangeEvents(email),
            RxTextView.textChangeEvents(confirmEmail),
            BiFunction<TextViewTextChangeEvent, TextViewTextChangeEvent, Boolean> { emailText, confirmationText ->
                checkEmailsMatch(emailText.text().toString(), confirmationText.text().toString())
            })
            .debounce(300, TimeUnit.MILLISECONDS)
    }

    /**
     * Works like observeEmailConfirmation, but for the new and verify password fields, and writes
     * verifyPasswordError.
     */
    fun observeNewPasswordMatch(
        newPasswordInputEditText: LanvetroValidationEditText,
        verifyPasswordInputEditText: LanvetroValidationEditText
    ): Observable<Boolean> {
        return Observable.combineLatest(
            RxTextView.textChangeEvents(newPasswordInputEditText),
            RxTextView.textChangeEvents(verifyPasswordInputEditText),
            BiFunction<TextViewTextChangeEvent, TextViewTextChangeEvent, Boolean> { emailText, confirmationText ->
                validateNewPasswordMatch(emailText.text().toString(),
                    confirmationText.text().toString()
                )
            })
            .debounce(300, TimeUnit.MILLISECONDS)
    }

    /**
     * The validator sets emailError before debounce. debounce emits on RxJava's computation
     * scheduler by default, so observeOn moves the result back to the main thread.
     */
    fun observeEmailInput(inputEditText: TextInputEditText) : Observable<Boolean> {
        return RxTextView.textChanges(inputEditText)
            .map { s -> validateEmail(s) }
            .debounce(300, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun observeRequiredField(inputEditText: LanvetroValidationEditText, error : MutableLiveData<String>) : Observable<Boolean> {
        return RxTextView.textChanges(inputEditText)
            .map { s -> validateRequiredField(s, error) }
            .debounce(300, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun observeNewPassword(
        inputEditText: LanvetroValidationEditText,
        currentPasswordInput: LanvetroValidationEditText
    ) : Observable<Boolean> {
        // The current password is read from the view on each change but not observed, so editing
        // only the current password does not trigger revalidation.
        return RxTextView.textChanges(inputEditText)
                .map { s -> validateNewPassword(s, currentPasswordInput.text.toString()) }
                .debounce(300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * minLength goes on to validatePassword, so both the check and its error message use this
     * length rather than 6.
     */
    fun observePasswordMinLength(inputEditText: LanvetroValidationEditText, minLength: Int = 6) : Observable<Boolean> {
        return RxTextView.textChanges(inputEditText)
            .map { s -> validatePassword(s, null, minLength)
            }
            .debounce(300, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
    }
 }
