/*
 * Runs the sign-up screen. It collects first and last name, email with confirmation, password,
 * date of birth and contact preferences, and passes them to StartupViewModel.doRegister. When a
 * field loses focus, the screen subscribes to a view-model validation stream for that field. The
 * resulting error text comes back through LiveData observers registered in onCreate and is shown
 * on the matching TextInputLayout. The submit button is enabled only while all six text fields are
 * non-empty. Registration success, or a successful login started from here, ends the screen with
 * RESULT_OK, while a store-change request first asks the user to confirm.
 */
package com.lanvetro.app.startup.register

import android.app.Activity
import android.app.DatePickerDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.databinding.RegisterBinding
import app.di.AppModule
import androidx.appcompat.app.AlertDialog
import app.error.handling.ErrorHandler
import app.error.handling.RetryActionError
import app.ui.AppBarElevation
import app.ui.BaseActivity
import app.ui.DateUtils
import app.ui.HtmlUtils
import app.ui.StringUtils
import app.ui.alignToEnd
import com.lanvetro.app.Analytics
import com.lanvetro.app.ScreenValue
import com.lanvetro.app.home.profile.appsettings.SettingsRepo
import com.lanvetro.app.home.profile.appsettings.Store
import com.lanvetro.app.startup.StartupState
import com.lanvetro.app.startup.StartupViewModel
import com.lanvetro.app.startup.login.LoginActivity
import com.lanvetro.app.startup.welcome.WelcomeActivity
import com.google.android.material.textfield.TextInputLayout
import com.gpshopper.boohooman.R
import com.lanvetro.app.utils.LanvetroException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import io.reactivex.disposables.CompositeDisposable

/**
 * The activity registers itself as the focus listener and text watcher on all six inputs. Losing
 * focus triggers validation, and every text change recomputes the submit button.
 */
class RegisterActivity : BaseActivity(), View.OnFocusChangeListener, TextWatcher {

    companion object {

        /**
         * Alias compared against view visibility in applyLabels and used to hide the terms divider
         * in setupGdprNotice.
         */
        const val GONE_VISIBILITY = View.GONE
    }

    lateinit var binding: RegisterBinding

    lateinit var viewModel: StartupViewModel
    /**
     * Holds validation subscriptions; each focus loss adds one more, and onStop clears them with
     * clear(), which keeps the container usable after the activity restarts.
     */
    val disposables: CompositeDisposable = CompositeDisposable()
    /**
     * Renaming the JVM setter avoids a signature clash: the property's default setter would be
     * setDateOfBirth(Calendar), the same as the method of that name below.
     */
    @set:JvmName("setDateOfBirthValue")
    lateinit var dateOfBirth: Calendar
    /**
     * Set only by setDateOfBirth in yyyy-MM-dd form; onRegisterClicked returns without registering
     * while it is uninitialised.
     */
    lateinit var formattedDateOfBirth: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Analytics.sendScreenToSolraren(ScreenValue.SIGN_UP)
        Analytics.trackScreen(ScreenValue.SIGN_UP)
        binding = RegisterBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.registerToolbar)

        // ViewModelProvider scoped to this activity returns the same StartupViewModel across
        // configuration changes, built by the app-module factory.
        val vmFactory = AppModule.provideStartupViewModelFactory(this)
        val provider = ViewModelProvider(this, vmFactory)

        viewModel = provider.get(StartupViewModel::class.java)

        setupActionBar()
        setupValidation()
        setupListeners()
        showAppBanner()
        setupGdprNotice()
        applyLabels()

        // State drives render (loading, success, relabel, confirmation dialog); errors open a
        // dialog through showError.
        viewModel.state.observe(this, Observer { state -> onStateChanged(state) })
        viewModel.errorEvent.observe(this, Observer { error -> onErrorReceived(error) })

        // Both name fields share one character filter from StringUtils; assigning filters replaces
        // any filters the layout declared.
        val alphabetCharFilter = StringUtils.getCharFilter()
        binding.registerFirstNameEdit.filters = arrayOf(alphabetCharFilter)
        binding.registerLastNameEdit.filters = arrayOf(alphabetCharFilter)

        // Each field's error LiveData maps to its own TextInputLayout; a null value clears the
        // error shown there.
        viewModel.firstNameError.observe(this, Observer { error -> showFirstNameError(error) })
        viewModel.lastNameError.observe(this, Observer { error -> showLastNameError(error) })
        viewModel.emailError.observe(this, Observer { error -> showEmailError(error) })
        viewModel.confirmEmailError.observe(this, Observer { error -> showConfirmEmailError(error) })
        viewModel.passwordError.observe(this, Observer { error -> showPasswordError(error) })
        viewModel.currentStore.observe(this, Observer { store -> onStoreChanged(store) })
        // The store-switch flag decides the default state of the newsletter checkboxes;
        // updateStoreSwitchEnabled asks the view model to compute the value now being observed.
        viewModel.storeSwitchEnabled.observe(this, Observer { show -> onNonEuChanged(show) })
        viewModel.updateStoreSwitchEnabled()

        val intent = getIntent()

        // When the caller sets this extra, the view model is told that a store change must be
        // confirmed, which leads to the REQUEST_STORE_CHANGE_CONFIRMATION state.
        if (intent != null && intent.hasExtra("com.lanvetro.app.startup.login.started_from_home")) {
            viewModel.setConfirmStoreChange(true)
        }

        // Routes the last-name keyboard action to onEditorAction so "Next" opens the date picker
        // rather than moving focus to a text field.
        binding.registerLastNameEdit.setOnEditorActionListener { _, actionId, _ ->
            onEditorAction(actionId)
        }

        // Password is the last typed field, so its keyboard shows Done.
        binding.globalEmailPasswordLayout.loginPasswordEditText.imeOptions = EditorInfo.IME_ACTION_DONE
        AppBarElevation.bindScrollElevation(binding.registerScroll, binding.registerAppBar)
    }

    fun onStateChanged(state: StartupState) {
        render(state)
    }

    fun onErrorReceived(error: RetryActionError) {
        showError(error)
    }

    // "Next" on the last name field opens the date of birth picker
    fun onEditorAction(actionId: Int): Boolean {
        // Every branch returns false, so the action is not marked consumed even after the click on
        // the date field opens the picker.
        return when (actionId) {
            EditorInfo.IME_ACTION_NEXT -> {
                binding.globalDobLayout.dobEditText.performClick()
                false
            }

            else -> false
        }
    }

    fun showFirstNameError(error: String?) {
        showFieldError(error, binding.registerFirstNameInput)
    }

    fun showLastNameError(error: String?) {
        showFieldError(error, binding.registerLastNameInput)
    }

    fun showEmailError(error: String?) {
        showFieldError(error, binding.globalEmailPasswordLayout.loginEmailInput)
    }

    fun showConfirmEmailError(error: String?) {
        showFieldError(error, binding.globalEmailPasswordLayout.confirmEmailInput)
    }

    fun showPasswordError(error: String?) {
        showFieldError(error, binding.globalEmailPasswordLayout.loginPasswordInput)
    }

    fun onStoreChanged(store: Store?) {
        applyLabels()
    }

    fun onNonEuChanged(show: Boolean) {
        setNewsletterChecks(show)
    }

    /**
     * Dismisses the dialog, applies the store change in the view model, then starts
     * WelcomeActivity with NEW_TASK and CLEAR_TOP, clearing any activities above an existing
     * WelcomeActivity in its task.
     */
    fun onStoreChangeConfirmed(dialog: DialogInterface, which: Int) {
        dialog.dismiss()

        viewModel.applyStoreChange()

        val intent = Intent(this, WelcomeActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(intent)
    }

    fun onStoreChangeCancelled(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }

    /**
     * Resets every visible label from string resources, so it is rerun on store change and on
     * LOCALE_CHANGED to show text in the new store's language.
     */
    fun applyLabels() {
        if (binding.globalEmailPasswordLayout.passwordHeader.visibility == GONE_VISIBILITY) {
            binding.globalEmailPasswordLayout.passwordHeader.visibility = View.VISIBLE
        }

        binding.registerToolbar.setTitle(R.string.register)
        binding.registerFirstNameInput.hint = getString(R.string.first_name)
        binding.registerLastNameInput.hint = getString(R.string.last_name)
        binding.globalEmailPasswordLayout.confirmEmailInput.hint =
            getString(R.string.email_confirm)
        binding.globalEmailPasswordLayout.loginEmailInput.hint = getString(R.string.email)
        binding.globalEmailPasswordLayout.loginPasswordInput.hint = getString(R.string.password)

        // The news text and the SMS disclaimer are format strings filled with the SDK's app name.
        binding.globalContactPrefs.newsText.text =
            String.format(
                getString(R.string.like_receive_news_by),
                getString(com.dorsalin.sdk.R.string.app_name)
            )

        binding.globalContactPrefs.emailCheck.setText(R.string.register_orders_email)
        binding.globalContactPrefs.smsCheck.setText(R.string.SMStext_messages)
        binding.globalContactPrefs.postCheck.setText(R.string.register_orders_post)
        binding.globalContactPrefs.occasionalUpdatesText.setText(R.string.Id_like_to_receive_occasional_updates_by_email_post_and_SMS_from)
        binding.globalContactPrefs.thirdPartiesCheck.setText(R.string.register_notify_selected_third_parties)

        binding.registerButton.setText(R.string.register_create_account)
        binding.registerAgeConsent.setText(R.string.welcome_gdpr_notice)

        binding.registerAgreementText.setText(R.string.register_account_copy_1)
        binding.registerLoginUnderlineButton.setText(R.string.have_an_account_already)

        binding.termsAndPrivacy.binding.termsButton.setText(R.string.terms_of_use)
        binding.termsAndPrivacy.binding.privacyButton.setText(R.string.privacy_policy)
        binding.globalContactPrefs.smsDisclaimer.text =
            String.format(
                getString(R.string.by_checking_the_SMS_box_you_are_agreeing_etc),
                getString(com.dorsalin.sdk.R.string.app_name)
            )
        binding.globalDobLayout.dobLayout.hint = getString(R.string.date_of_birth)

        // Layout direction follows the stored store locale: an Arabic locale gives right-to-left,
        // any other language left-to-right.
        val locale = SettingsRepo(this).storeLocale
        window.decorView.layoutDirection =
            if (locale.language == Locale("ar").language)
                View.LAYOUT_DIRECTION_RTL
            else
                View.LAYOUT_DIRECTION_LTR

        binding.globalDobLayout.dobWarning.setText(R.string.account_creation_age_16)

        // Reformats a date already picked so its shown form follows the new locale; this also runs
        // setDateOfBirth's keyboard and focus steps.
        if (::dateOfBirth.isInitialized) {
            setDateOfBirth(dateOfBirth)
        }

        if (binding.globalDobLayout.dobWarning.visibility == GONE_VISIBILITY) {
            binding.globalDobLayout.dobWarning.visibility = View.VISIBLE
        }
    }

    /**
     * A null error hides the message and disables the error slot. Otherwise the screen scrolls to
     * the field when viewModel.isInputValid() returns true, and the message is then shown.
     */
    fun showFieldError(error: String?, field: TextInputLayout) {
        if (error == null) {
            field.isErrorEnabled = false
            field.error = null
        } else {
            if (viewModel.isInputValid()) {
                HtmlUtils.scrollToView(binding.registerScroll, field)
            }
            field.isErrorEnabled = true
            field.error = error
        }
    }

    /**
     * Only focus loss triggers validation, matched by view id against the six inputs. The submit
     * button is recomputed on both focus gain and loss.
     */
    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        if (!hasFocus) {
            val fieldId = view?.id
            if (fieldId == binding.globalEmailPasswordLayout.loginEmailEditText.id) {
                subscribeEmailValidation()
            } else if (fieldId == binding.globalEmailPasswordLayout.confirmEmailEditText.id) {
                subscribeEmailMatchValidation()
            } else if (fieldId == binding.globalEmailPasswordLayout.loginPasswordEditText.id) {
                subscribePasswordValidation()
            } else if (fieldId == binding.registerFirstNameEdit.id) {
                subscribeFirstNameValidation()
            } else if (fieldId == binding.registerLastNameEdit.id) {
                subscribeLastNameValidation()
            } else if (fieldId == binding.globalDobLayout.dobEditText.id) {
                validateDateOfBirth()
            }
        }

        updateSubmitButton()
    }

    /**
     * The zero-state view shows loading only for LOADING; every other state, including unlisted
     * ones, turns it off before the when below.
     */
    fun render(state: StartupState) {
        binding.registerZeroStateView.setLoading(state == StartupState.LOADING)

        when (state) {
            // Logs the sign-up, then returns RESULT_OK to the caller and closes.
            StartupState.REGISTRATION_SUCCESS -> {
                Analytics.create(applicationContext).setUserId()
                Analytics.create(applicationContext).logMessage("User has signed up")
                setResult(Activity.RESULT_OK)
                finish()
            }
            StartupState.LOCALE_CHANGED -> {
                applyLabels()
                Analytics.create(applicationContext).logMessage("User has changed locale")
            }
            StartupState.REQUEST_STORE_CHANGE_CONFIRMATION -> {
                // Skips the dialog when the activity is already finishing, because a dialog cannot
                // be shown for a window that is going away.
                if (!isFinishing()) {
                    AlertDialog.Builder(this)
                        .setMessage(R.string.Areyou_sure_you_want_to_continue_and_sign_up_for_the_new_store)
                        .setPositiveButton(R.string.prompt_yes, ::onStoreChangeConfirmed)
                        .setNegativeButton(R.string.prompt_no, ::onStoreChangeCancelled)
                        .show()
                }
            }
            else -> {
            }
        }
    }

    /**
     * Called from onStart, so listeners are in place each time the screen becomes visible.
     */
    fun setFocusListeners() {
        binding.globalEmailPasswordLayout.loginEmailEditText.onFocusChangeListener = this
        binding.registerFirstNameEdit.onFocusChangeListener = this
        binding.registerLastNameEdit.onFocusChangeListener = this
        binding.globalEmailPasswordLayout.confirmEmailEditText.onFocusChangeListener = this
        binding.globalEmailPasswordLayout.loginPasswordEditText.onFocusChangeListener = this
        binding.globalDobLayout.dobEditText.onFocusChangeListener = this
    }

    override fun afterTextChanged(p0: Editable?) {
    }

    override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
    }

    /**
     * Opens the picker on the previously chosen date if there is one, otherwise today. When
     * dateOfBirth exists, the callback edits that same Calendar object.
     */
    fun showDatePicker(view: View) {
        val c = if (::dateOfBirth.isInitialized) dateOfBirth else Calendar.getInstance()

        // Calendar and DatePickerDialog both use zero-based months, so month passes through
        // unchanged, and Calendar.DATE equals DAY_OF_MONTH.
        val dialog = DatePickerDialog(
            this,
            { _, year, month, dayOfMonth ->
                c.set(Calendar.YEAR, year)
                c.set(Calendar.MONTH, month)
                c.set(Calendar.DAY_OF_MONTH, dayOfMonth)
                // Formats and validates the date first, then stores it; showDatePicker reads the
                // stored Calendar next time.
                setDateOfBirth(c)
                dateOfBirth = c
            },
            c.get(Calendar.YEAR),
            c.get(Calendar.MONTH),
            c.get(Calendar.DATE)
        )

        dialog.setTitle(R.string.account_creation_set_dateofbirth)

        // The latest selectable day is today minus 16 years. Someone turning 16 today can pick
        // their birthday, but a day later is blocked.
        val minimumAge = Calendar.getInstance()
        minimumAge.add(Calendar.YEAR, -16)
        dialog.datePicker.maxDate = minimumAge.timeInMillis
        dialog.show()
    }

    /**
     * Shows the date in a locale-dependent day-month-year form and revalidates the field. It also
     * keeps a machine form for doRegister, so a pick of month index 2, day 5 stores yyyy-03-05.
     */
    fun setDateOfBirth(c: Calendar) {
        // A fixed English locale keeps the digits and pattern of the stored string the same
        // whatever the device or store locale.
        val formatter = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
        binding.globalDobLayout.dobEditText.setText(DateUtils.formatDayMonthYear(c, this))
        validateDateOfBirth()

        formattedDateOfBirth = formatter.format(c.time)

        // After a date is set, the keyboard is forced up and focus moves to the email field.
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)
        binding.globalEmailPasswordLayout.loginEmailEditText.requestFocus()
    }

    /**
     * Only emptiness is checked here; the age limit comes from the picker's maxDate.
     */
    fun validateDateOfBirth() {
        val text = binding.globalDobLayout.dobEditText.text
        if (!text.isNullOrEmpty()) {
            binding.globalDobLayout.dobErrorText.text = null
            // INVISIBLE rather than GONE keeps the error line's space reserved, so the form does
            // not shift when the error appears.
            binding.globalDobLayout.dobErrorText.visibility = View.INVISIBLE
        } else {
            binding.globalDobLayout.dobErrorText.text = getString(R.string.field_is_required)
            binding.globalDobLayout.dobErrorText.visibility = View.VISIBLE
        }
    }

    /**
     * Subscribes with no callbacks; any result reaches the screen only through the view model's
     * error LiveData observed in onCreate.
     */
    fun subscribeEmailValidation() {
        val field = binding.globalEmailPasswordLayout.loginEmailEditText
        val disposable = viewModel.observeEmailInput(field)
            .subscribe()

        disposables.add(disposable)
    }

    /**
     * Required-field check given both the input and the LiveData it should post its error to.
     */
    fun subscribeFirstNameValidation() {
        val field = binding.registerFirstNameEdit
        val error = viewModel.firstNameError
        val disposable = viewModel.observeRequiredField(field, error)
            .subscribe()

        disposables.add(disposable)
    }

    fun subscribeLastNameValidation() {
        val field = binding.registerLastNameEdit
        val error = viewModel.lastNameError
        val disposable = viewModel.observeRequiredField(field, error)
            .subscribe()

        disposables.add(disposable)
    }

    fun subscribePasswordValidation() {
        val field = binding.globalEmailPasswordLayout.loginPasswordEditText
        val disposable = viewModel.observePasswordMinLength(field)
            .subscribe()

        disposables.add(disposable)
    }

    /**
     * Needs both fields, because the confirmation is compared against the current email text.
     */
    fun subscribeEmailMatchValidation() {
        val email = binding.globalEmailPasswordLayout.loginEmailEditText
        val confirm = binding.globalEmailPasswordLayout.confirmEmailEditText
        val disposable = viewModel.observeEmailConfirmation(email, confirm)
            .subscribe()

        disposables.add(disposable)
    }

    fun setupListeners() {
        setupLoginLink()
        setupRegisterButton()
        addTextWatchers()
    }

    /**
     * Email, SMS and third-party boxes start as nonEuStore, then SMS and third parties are also
     * excluded for Store.US. So a non-EU US store gets only email checked, another non-EU store
     * gets all three, and an EU store gets none.
     */
    fun setNewsletterChecks(nonEuStore: Boolean) {
        binding.globalContactPrefs.emailCheck.isChecked = nonEuStore
        binding.globalContactPrefs.smsCheck.isChecked = nonEuStore
        binding.globalContactPrefs.thirdPartiesCheck.isChecked = nonEuStore
        binding.globalContactPrefs.smsCheck.isChecked = nonEuStore && SettingsRepo(this).currentStore != Store.US
        binding.globalContactPrefs.thirdPartiesCheck.isChecked = nonEuStore && SettingsRepo(this).currentStore != Store.US

        // Non-EU stores hide the post box and relabel email as a combined email and post option;
        // otherwise post shows separately.
        if (nonEuStore) {
            binding.globalContactPrefs.postCheck.visibility = View.GONE
            binding.globalContactPrefs.emailCheck.setText(R.string.Emailamp_Post)
        } else {
            binding.globalContactPrefs.postCheck.visibility = View.VISIBLE
            binding.globalContactPrefs.emailCheck.setText(R.string.email)
        }
    }

    fun showAppBanner() {
        binding.contentAssetRegister.loadAsset("APP-BANNER_REGISTER")
    }

    /**
     * The date field gets the text watcher like the others, and tapping it opens the picker, which
     * is its only input path.
     */
    fun addTextWatchers() {
        binding.registerFirstNameEdit.addTextChangedListener(this)
        binding.registerLastNameEdit.addTextChangedListener(this)
        binding.globalEmailPasswordLayout.loginEmailEditText.addTextChangedListener(this)
        binding.globalEmailPasswordLayout.confirmEmailEditText.addTextChangedListener(this)
        binding.globalEmailPasswordLayout.loginPasswordEditText.addTextChangedListener(this)
        binding.globalDobLayout.dobEditText.addTextChangedListener(this)
        binding.globalDobLayout.dobEditText.setOnClickListener { view ->
            showDatePicker(view)
        }
    }

    fun setupLoginLink() {
        binding.registerLoginUnderlineButton.setOnClickListener { view -> openLogin(view) }
    }

    /**
     * Forwards the store-confirmation flag under the same extra key this screen reads. Request
     * code 23 is matched in onActivityResult.
     */
    fun openLogin(view: View) {
        val intent = Intent(this, LoginActivity::class.java)
        intent.putExtra("com.lanvetro.app.startup.login.started_from_home", viewModel.isConfirmStoreChange())
        startActivityForResult(intent, 23)
    }

    /**
     * A successful login also ends registration, passing RESULT_OK up to whatever started this
     * screen.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        if (requestCode == 23 && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    /**
     * Hides the divider in the terms block and fills the SMS disclaimer, which applyLabels also
     * rewrites.
     */
    fun setupGdprNotice() {
        binding.termsAndPrivacy.binding.divider.visibility = GONE_VISIBILITY
        binding.globalContactPrefs.smsDisclaimer.text =
            String.format(
                getString(R.string.by_checking_the_SMS_box_you_are_agreeing_etc),
                getString(com.dorsalin.sdk.R.string.app_name)
            )
    }

    fun setupRegisterButton() {
        binding.registerButton.setOnClickListener { view ->
            onRegisterClicked(view)
        }
    }

    /**
     * Hides the keyboard, then reads every field and checkbox at click time. It returns silently
     * if no date has been picked, even though the button can be enabled.
     */
    fun onRegisterClicked(view: View) {
        val rootView = findViewById<View>(android.R.id.content)
        HtmlUtils.hideKeyboard(this, rootView)

        val firstName = binding.registerFirstNameEdit.text.toString()
        val lastName = binding.registerLastNameEdit.text.toString()
        val username = binding.globalEmailPasswordLayout.loginEmailEditText.text.toString()
        val emailConfirm = binding.globalEmailPasswordLayout.confirmEmailEditText.text.toString()
        val password = binding.globalEmailPasswordLayout.loginPasswordEditText.text.toString()

        val emailCheck = binding.globalContactPrefs.emailCheck.isChecked
        val postCheck = binding.globalContactPrefs.postCheck.isChecked
        val smsCheck = binding.globalContactPrefs.smsCheck.isChecked
        val thirdPartiesCheck = binding.globalContactPrefs.thirdPartiesCheck.isChecked

        if (!::formattedDateOfBirth.isInitialized) {
            return
        }

        // Arguments are positional, so their order must match doRegister: email, confirmation,
        // first name, last name, password, date, then the four consent flags.
        viewModel.doRegister(
            username,
            emailConfirm,
            firstName,
            lastName,
            password,
            formattedDateOfBirth,
            emailCheck,
            postCheck,
            smsCheck,
            thirdPartiesCheck
        )
    }

    /**
     * Applies the alignToEnd extension to all six inputs.
     */
    fun setupValidation() {
        binding.globalEmailPasswordLayout.loginPasswordEditText.alignToEnd()
        binding.registerFirstNameEdit.alignToEnd()
        binding.registerLastNameEdit.alignToEnd()
        binding.globalEmailPasswordLayout.loginEmailEditText.alignToEnd()
        binding.globalEmailPasswordLayout.confirmEmailEditText.alignToEnd()
        binding.globalDobLayout.dobEditText.alignToEnd()
    }

    /**
     * Enables the up arrow, handled as android.R.id.home in onOptionsItemSelected; the title text
     * is set but its display is turned off.
     */
    fun setupActionBar() {
        setSupportActionBar(binding.registerToolbar)
        supportActionBar?.setHomeButtonEnabled(true)
        supportActionBar?.setTitle(getString(R.string.register))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(false)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Closes the screen and hides the keyboard, and reports the item as handled.
            android.R.id.home -> {
                finish()
                HtmlUtils.hideKeyboardForActivity(this)
                return true
            }
            else -> {
                return super.onOptionsItemSelected(item)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        setFocusListeners()
    }

    /**
     * Clearing in onStop drops the field subscriptions while the screen is hidden; new ones start
     * on the next focus loss.
     */
    override fun onStop() {
        super.onStop()
        disposables.clear()
    }

    override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
        updateSubmitButton()
    }

    /**
     * Enabled only when all six fields hold text. For example, everything filled except the
     * confirmation email leaves it disabled; validity of content is not checked here.
     */
    fun updateSubmitButton() {
        val buttonEnabled = !binding.registerFirstNameEdit.text.isNullOrEmpty() &&
                !binding.registerLastNameEdit.text.isNullOrEmpty() &&
                !binding.globalEmailPasswordLayout.loginEmailEditText.text.isNullOrEmpty() &&
                !binding.globalEmailPasswordLayout.confirmEmailEditText.text.isNullOrEmpty() &&
                !binding.globalEmailPasswordLayout.loginPasswordEditText.text.isNullOrEmpty() &&
                !binding.globalDobLayout.dobEditText.text.isNullOrEmpty()

        binding.registerButton.isEnabled = buttonEnabled
    }

    /**
     * The dialog is chosen by the throwable's type: LanvetroException uses the alert dialog
     * flagged fromBackend, and anything else goes to the generic error dialog.
     */
    fun showError(error: RetryActionError) {
        // The server's fault (such as an email that already has an account) shows its own message.
        if (error.throwable is LanvetroException) ErrorHandler.showAlertDialog(this, body = error.throwable.lanvetroMessage, fromBackend = true)
        else ErrorHandler.showErrorDialog(this, error.throwable, null)
    }
}
