/*
 * Runs the sign-in screen. It passes the typed email and password to a shared StartupViewModel and
 * reacts to four LiveData streams from it: field errors, startup state and retryable error events.
 * Login starts from the button or the keyboard's Done action and goes through attemptLogin to
 * viewModel.doLogin. The resulting state then finishes the activity with a result, shows a dialog
 * or re-localises the screen. Losing focus on a field starts a validation subscription held in a
 * CompositeDisposable, which is cleared in onStop; the focus listeners are attached again in
 * onStart.
 */
package com.lanvetro.app.startup.login

import android.annotation.SuppressLint
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.lanvetro.app.Analytics
import com.lanvetro.app.ScreenValue
import com.lanvetro.app.home.profile.appsettings.SettingsRepo
import com.lanvetro.app.startup.StartupState
import com.lanvetro.app.startup.StartupViewModel
import com.lanvetro.app.startup.register.RegisterActivity
import com.lanvetro.app.startup.splash.SplashActivity
import com.lanvetro.app.startup.welcome.WelcomeActivity
import com.lanvetro.app.utils.LanvetroException
import com.google.android.material.textfield.TextInputLayout
import com.gpshopper.boohooman.R
import app.databinding.LoginActivityBinding
import app.di.AppModule
import androidx.appcompat.app.AlertDialog
import app.error.handling.ErrorHandler
import app.error.handling.RetryActionError
import app.ui.BaseActivity
import app.ui.HtmlUtils
import app.ui.alignToEnd
import io.reactivex.disposables.CompositeDisposable
/**
 * Also acts as the focus listener for both text fields, so one onFocusChange callback dispatches
 * on the view id.
 */
class LoginActivity : BaseActivity(), View.OnFocusChangeListener {
    /**
     * Holds the validation subscriptions started by onFocusChange. It is cleared rather than
     * disposed in onStop, so it can still accept new subscriptions after the next onStart.
     */
    private val disposables = CompositeDisposable()
    /**
     * Read from the "FROM_PROFILE" extra. When true, a locale change restarts the app through the
     * splash screen instead of re-translating this screen in place.
     */
    private var fromProfile: Boolean = false

    private lateinit var viewModel: StartupViewModel
    private lateinit var binding: LoginActivityBinding

    companion object {
        /**
         * Only request code 22 adds the started-from-home extra, and onCreate turns that extra
         * into setConfirmStoreChange(true). Any other code launches the screen without it.
         */
        fun start(activity: Activity, requestCode: Int) {
            val intent = Intent(activity, LoginActivity::class.java)
            if (requestCode == 22) {
                intent.putExtra("com.lanvetro.app.startup.login.started_from_home", true)
            }
            activity.startActivityForResult(intent, requestCode)
        }
    }

    /**
     * Kept as one instance so that setupEditorAction attaches a listener that forwards straight to
     * onEditorAction.
     */
    private val editorActionListener = TextView.OnEditorActionListener { v, actionId, event ->
        onEditorAction(v, actionId, event)
    }

    /**
     * The binding must be inflated before setContentView and before the setup helpers, because
     * they all read it. The view model must exist before the observers are registered.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Analytics.sendScreenToSolraren(ScreenValue.SIGN_IN)
        binding = LoginActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.loginToolbar)
        fromProfile = intent.getBooleanExtra("FROM_PROFILE", false)
        val provider = AppModule.provideStartupViewModelFactory(this)
        viewModel = ViewModelProvider(this, provider).get(StartupViewModel::class.java)
        // Fills the "at least x characters" template with 6. refreshLocalizedText sets the same
        // text again after a locale change.
        binding.viewLoginElements.emailInput.loginPasswordInput.helperText = String.format(getString(R.string.at_lease_x_characters_long), "6")
        setupToolbar()
        setupInputValidation()
        setupClickListeners()
        showLoginBanner()
        setupEditorAction()
        binding.loginZeroStateView.setLoading(false)

        // Registered with this activity as lifecycle owner, so the callbacks arrive only while it
        // is started.
        viewModel.passwordError.observe(this) { showPasswordError(it) }
        viewModel.emailError.observe(this) { showEmailError(it) }
        viewModel.state.observe(this) { onStateChanged(it) }
        viewModel.errorEvent.observe(this) { onErrorChanged(it) }

        if (intent != null && intent.hasExtra("com.lanvetro.app.startup.login.started_from_home")) {
            viewModel.setConfirmStoreChange(true)
        }
    }

    private fun showLoginBanner() {
        binding.contentAssetLogin.loadAsset("APP-BANNER_LOGIN")
    }

    private fun onErrorChanged(error: RetryActionError) {
        handleError(error)
    }

    private fun onStateChanged(state: StartupState) {
        handleState(state)
    }

    /**
     * A null message clears the error on the email field (see showFieldError).
     */
    private fun showEmailError(it: String?) {
        showFieldError(it, binding.viewLoginElements.emailInput.loginEmailInput)
    }

    private fun showPasswordError(it: String?) {
        showFieldError(it, binding.viewLoginElements.emailInput.loginPasswordInput)
    }

    private fun setupClickListeners() {
        with(binding.viewLoginElements) {
            loginButton.setOnClickListener(this@LoginActivity::onLoginClick)
            forgottenButton.setOnClickListener(this@LoginActivity::onForgotPasswordClick)
            registerButton.setOnClickListener(this@LoginActivity::onRegisterClick)
        }
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.loginToolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    /**
     * Only aligns the text to the end of each field. The actual checks run when a field loses
     * focus.
     */
    private fun setupInputValidation() {
        val passwordInput = binding.viewLoginElements.emailInput.loginPasswordEditText
        val emailInput = binding.viewLoginElements.emailInput.loginEmailEditText
        emailInput.alignToEnd()
        passwordInput.alignToEnd()
    }

    /**
     * Passes the view model's confirm-store-change flag on under the same extra key. Request code
     * 23 is the one onActivityResult checks.
     */
    private fun openRegister() {
        val registerIntent = Intent(this, RegisterActivity::class.java)
        registerIntent.putExtra("com.lanvetro.app.startup.login.started_from_home", viewModel.isConfirmStoreChange())
        startActivityForResult(registerIntent, 23)
    }

    private fun openForgotPassword() {
        startActivity(Intent(this, ForgotPasswordActivity::class.java))
    }

    private fun handleError(error: RetryActionError) {
        // Skips the dialogs once the activity is going away. The spinner is hidden before any
        // branch, so it never stays on after an error.
        if (isFinishing || isDestroyed) return
        binding.loginZeroStateView.setLoading(false)

        // Wrong credentials get a plain alert with no logging and no retry. Other LanvetroException
        // types are logged and offered a retry. Any other throwable gets the retry dialog but is
        // not logged here.
        if (error.throwable is LanvetroException) {
            when (error.throwable.type) {
                LanvetroException.ErrorType.CREDENTIALS_ARE_WRONG -> {
                    showIncorrectCredentials()
                }
                else -> {
                    ErrorHandler.logError(error.throwable)
                    showErrorDialog(error.throwable, error.onRetry)
                }
            }
        } else {
            showErrorDialog(error.throwable, error.onRetry)
        }
    }

    /**
     * After a locale change, every visible string is fetched again so that the resources resolve
     * in the new language, and both fields are emptied.
     */
    private fun refreshLocalizedText() {
        if (fromProfile) {
            SplashActivity.startClearedTask(this)
            finish()
            return
        }
        binding.loginToolbar.setTitle(R.string.login)
        with(binding.viewLoginElements) {
            emailInput.loginEmailInput.hint = getString(R.string.email)
            emailInput.loginPasswordInput.hint = getString(R.string.password)
            emailInput.loginPasswordInput.helperText =
                String.format(getString(R.string.at_lease_x_characters_long), "6")
            ageWarningText.setText(R.string.welcome_gdpr_notice)
            registerButton.setText(R.string.dont_have_an_account)
            loginButton.setText(R.string.login)
            forgottenButton.setText(R.string.forgotten_password)

            // The store locale picks the direction: "ar" gives right-to-left, and any other
            // language, for example "en", gives left-to-right.
            val isRtl = SettingsRepo(this@LoginActivity).storeLocale.language == "ar"
            window.decorView.layoutDirection = if (isRtl) {
                View.LAYOUT_DIRECTION_RTL
            } else {
                View.LAYOUT_DIRECTION_LTR
            }

            emailInput.loginEmailEditText.setText(null)
            emailInput.loginPasswordEditText.setText(null)
        }
    }

    private fun showErrorDialog(t: Throwable?, onRetry: (() -> Unit)?) {
        ErrorHandler.showErrorDialog(this, t, onRetry)
    }

    /**
     * FORCE_PASSWORD_UPDATE passes true, which shows login_failed with the migration message.
     * FORCE_PASSWORD_UPDATE_FAILED passes false, which shows Uhoh with the reset-failed message.
     */
    private fun showLoginFailedDialog(isMigrationError: Boolean) {
        if (isFinishing) return
        AlertDialog.Builder(this).apply {
            setTitle(if (isMigrationError) R.string.login_failed else R.string.Uhoh)
            setMessage(if (isMigrationError) R.string.password_migration_error else R.string.reset_failed_error)
            show()
        }
    }

    private fun showIncorrectCredentials() {
        ErrorHandler.showAlertDialog(this, body = getString(R.string.error_incorrect_credentials), fromBackend = true)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful registration closes this screen. Its RESULT_OK is passed on, so the
        // caller sees the same result as a direct login; other results leave the login screen
        // open.
        if (requestCode == 23 && resultCode == RESULT_OK) {
            setResult(RESULT_OK)
            finish()
        }
    }

    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        // Validation runs only when a field loses focus. Each loss adds another subscription to
        // disposables.
        if (hasFocus) return

        when (v?.id) {
            // The email field uses the view model's email check. The password field goes through
            // the generic required-field check, which reports into passwordError.
            binding.viewLoginElements.emailInput.loginEmailEditText.id -> {
                disposables.add(
                    viewModel.observeEmailInput(binding.viewLoginElements.emailInput.loginEmailEditText)
                        .subscribe()
                )
            }
            binding.viewLoginElements.emailInput.loginPasswordEditText.id -> {
                disposables.add(
                    viewModel.observeRequiredField(
                        binding.viewLoginElements.emailInput.loginPasswordEditText,
                        viewModel.passwordError
                    ).subscribe()
                )
            }
        }

    }

    /**
     * The View parameter lets this be used as a method reference for setOnClickListener.
     */
    fun onLoginClick(view: View) {
        attemptLogin()
    }

    fun onForgotPasswordClick(view: View) {
        openForgotPassword()
    }

    fun onRegisterClick(view: View) {
        openRegister()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * Pairs with onStop: the listeners are attached each time the screen becomes visible, and
     * onStop clears the validation subscriptions.
     */
    override fun onStart() {
        super.onStart()
        attachFocusListeners()
    }

    override fun onStop() {
        super.onStop()
        disposables.clear()
    }

    private fun attachFocusListeners() {
        val emailInput = binding.viewLoginElements.emailInput
        emailInput.loginEmailEditText.onFocusChangeListener = this
        emailInput.loginPasswordEditText.onFocusChangeListener = this
    }

    fun setupEditorAction() {
        binding.viewLoginElements.emailInput.loginPasswordEditText.setOnEditorActionListener(editorActionListener)
    }

    fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            attemptLogin()
        }
        // The action is reported as not consumed even after Done starts a login, so the editor's
        // default handling still runs.
        return false
    }

    @SuppressLint("CheckResult")
    private fun attemptLogin() {
        val content = findViewById<View>(android.R.id.content)
        // Close the keyboard
        HtmlUtils.hideKeyboardForView(this, content)
        with(binding.viewLoginElements.emailInput) {
            // The raw field text is sent without trimming, and any validation is left to doLogin.
            viewModel.doLogin(loginEmailEditText.text.toString(), loginPasswordEditText.text.toString())
        }
    }

    fun handleState(state: StartupState) {
        // The loading view shows only for LOADING, so every other state hides it.
        binding.loginZeroStateView.setLoading(state == StartupState.LOADING)
        when (state) {
            StartupState.LOGIN_SUCCESS -> {
                // finish() does not stop this method, so the login message is still logged after
                // the activity starts closing.
                onLoginSuccess()
                Analytics.create(applicationContext).logMessage("User has logged in")
            }
            StartupState.LOCALE_CHANGED -> refreshLocalizedText()
            StartupState.FB_LOGIN_SUCCESS -> onFbLoginSuccess()
            // Yes applies the store change and opens the welcome screen. No only dismisses the
            // dialog.
            StartupState.REQUEST_STORE_CHANGE_CONFIRMATION -> {
                if (isFinishing) return
                AlertDialog.Builder(this).setMessage(R.string.Areyou_sure_you_want_to_continue_and_sign_up_for_the_new_store)
                    .setPositiveButton(R.string.prompt_yes) { dialog, id -> onStoreChangeConfirmed(dialog, id) }
                    .setNegativeButton(R.string.prompt_no) { dialog, id -> dismissDialog(dialog, id) }
                    .show()
            }
            StartupState.FORCE_PASSWORD_UPDATE -> {
                showLoginFailedDialog(true)
            }
            StartupState.FORCE_PASSWORD_UPDATE_FAILED -> {
                showLoginFailedDialog(false)
            }
            else -> {
            }
        }
    }

    private fun onFbLoginSuccess() {
        Analytics.create(applicationContext).setUserId()
        // Returns result code 201 instead of RESULT_OK, which lets the caller tell a Facebook
        // login apart from an email login.
        setResult(201)
        finish()
    }

    private fun dismissDialog(dialog: DialogInterface, id: Int) {
        dialog.dismiss()
    }

    private fun onStoreChangeConfirmed(dialog: DialogInterface, id: Int) {
        dialog.dismiss()
        viewModel.applyStoreChange()
        val intent = Intent(this, WelcomeActivity::class.java)
        // CLEAR_TOP with NEW_TASK brings the welcome screen forward over cleared activities. This
        // activity does not call finish() itself.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
    }

    private fun onLoginSuccess() {
        Analytics.create(applicationContext).setUserId()
        with(binding.viewLoginElements.emailInput) {
            // Empties both fields before returning RESULT_OK and closing.
            loginEmailEditText.setText(null)
            loginPasswordEditText.setText(null)
        }
        setResult(RESULT_OK)
        finish()
    }

    fun showFieldError(text: String?, textInputLayout: TextInputLayout) {
        // A null text hides the error completely, including the space reserved for it.
        if (text == null) {
            textInputLayout.isErrorEnabled = false
            textInputLayout.error = null
        } else {
            // The form scrolls to the field only when isInputValid() returns true. The error text
            // is set in either case.
            if (viewModel.isInputValid()) {
                HtmlUtils.scrollToView(binding.loginScroll, textInputLayout)
            }
            textInputLayout.isErrorEnabled = true
            textInputLayout.error = text
        }
    }
}
