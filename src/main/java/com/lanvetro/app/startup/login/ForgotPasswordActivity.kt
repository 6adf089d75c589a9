/*
 * Runs a forgot-password screen: the user enters an email, the startup view model sends a reset
 * request, and on success the form is swapped for a confirmation message with the address in bold.
 * The view model's state drives the loading view, and its emailError drives the field error.
 * onStart adds a debounced local format check on the email field. Both the button's request and
 * the text watcher go into one CompositeDisposable that onStop clears, so they live only while the
 * screen is started.
 */
package com.lanvetro.app.startup.login

import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StyleSpan
import android.util.Patterns
import android.view.MenuItem
import android.view.View

import androidx.lifecycle.ViewModelProvider

import com.lanvetro.app.Analytics
import com.lanvetro.app.ScreenValue
import com.lanvetro.app.startup.StartupState
import com.lanvetro.app.startup.StartupViewModel
import com.gpshopper.boohooman.R

import app.databinding.ForgotPasswordBinding

import app.di.AppModule

import app.error.handling.ErrorHandler

import app.ui.AppBarElevation
import app.ui.BaseActivity

import io.reactivex.disposables.CompositeDisposable
import com.jakewharton.rxbinding2.widget.RxTextView
import java.util.concurrent.TimeUnit
import io.reactivex.android.schedulers.AndroidSchedulers

class ForgotPasswordActivity : BaseActivity() {

    /**
     * Uses clear() rather than dispose() in onStop, so the same container stays usable when
     * onStart runs again.
     */
    @JvmField
    val disposables = CompositeDisposable()
    lateinit var viewModel: StartupViewModel
    lateinit var binding: ForgotPasswordBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ForgotPasswordBinding.inflate(layoutInflater)
        setContentView(binding.root)

        Analytics.trackScreen(ScreenValue.FORGOTTEN_PASSWORD)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        val viewModelFactory = AppModule.provideStartupViewModelFactory(this)
        viewModel = ViewModelProvider(this, viewModelFactory).get(StartupViewModel::class.java)
        viewModel.state.observe(this) { setLoading(it) }

        viewModel.emailError.observe(this) { setEmailError(it) }

        binding.forgotButton.setOnClickListener {
            // A null return from the view model means nothing is subscribed and the state is left
            // as it is. A request still running at onStop is disposed by the clear, so neither
            // callback runs.
            viewModel.createPasswordResetRequest(binding.emailEdit.text.toString())
                ?.subscribe({
                    // Any state other than LOADING makes the state observer hide the loading view.
                    viewModel.state.setValue(StartupState.RESET_PASSWORD_SUCCESS)
                    showResetSuccess()
                }, {
                    viewModel.state.setValue(StartupState.ERROR)
                    reportError(it)
                })
                ?.also { disposables.add(it) }
        }
        AppBarElevation.flattenIfNeeded(binding.appBar)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onStart() {
        super.onStart()
        // textChanges emits the current text at once, so the field is checked on every start. For
        // example, "abc" maps to true and shows the error after a 300 ms pause, while empty text
        // maps to false and shows none. distinctUntilChanged touches the layout only when the flag
        // flips.
        disposables.add(
            RxTextView.textChanges(binding.emailEdit)
                .map { it.isNotEmpty() && !Patterns.EMAIL_ADDRESS.matcher(it).matches() } // True for non-empty text that isn't a valid email.
                .debounce(300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .distinctUntilChanged()
                .subscribe { binding.emailLayout.setError(if (it) getString(R.string.Please_enter_a_valid_email_address_error) else null) })
    }

    override fun onStop() {
        super.onStop()
        disposables.clear()
    }

    fun reportError(it: Throwable) {
        ErrorHandler.showErrorDialog(this, it, null)
    }

    fun setEmailError(error: String?) {
        // Null both clears the message and turns error display off, while a string turns it on.
        if ((error) == null) {
            binding.emailLayout.isErrorEnabled = false
            binding.emailLayout.setError(null)
        } else {
            binding.emailLayout.isErrorEnabled = true
            binding.emailLayout.setError(error)
        }
    }

    fun showResetSuccess() {
        binding.step1Container.setVisibility(View.GONE)
        binding.confirmationText.setVisibility(View.VISIBLE)

        val email = binding.emailEdit.text.toString()

        val string =
            String.format(getString(R.string.Weve_emailed_the_information_needed_to_reset_your_password_to_r_s_r_rThe_email_might_take_a_couple_of_minutes_to_come_through_Please_check_your_junk_folder_to_ensure_you_got_it), email)
        // The bold span covers the first place the email appears. For example, an email of length
        // 7 found at index 20 gives span 20 to 27.
        val start = string.indexOf(email)
        val end = start + email.length
        val spannableString = SpannableStringBuilder(string)
        spannableString.setSpan(StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.confirmationText.text = spannableString

        binding.forgotButton.text = getString(R.string.send_reset_email_complete)
        // Replaces the send listener, so a second tap closes the screen instead of sending another
        // request.
        binding.forgotButton.setOnClickListener {
            finish()
        }
    }

    fun setLoading(it: StartupState) {
        // Only LOADING shows the loading view, and every other state hides it.
        binding.zeroStateView.setLoading(it == StartupState.LOADING)
    }
}
