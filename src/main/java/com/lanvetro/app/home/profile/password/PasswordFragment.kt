/*
 * Runs a change-password screen with three fields: the current password, the new password and a
 * repeat of the new one. Typing and focus changes schedule a recheck of the Save footer button.
 * That button is enabled only when the field lengths reach 5, 6 and 6 and no field layout shows an
 * error. Leaving a field subscribes a view-model validator, and the view model's error LiveData
 * feeds inline messages back into the layouts. Saving, by button or by the keyboard's done action
 * on the last field, runs local checks, shows a loading view and asks StartupViewModel to update
 * the password. Its state LiveData then clears the form and navigates up on success, or re-enables
 * the button on failure, while its error event opens an alert dialog.
 */
package com.lanvetro.app.home.profile.password

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.TextView

import androidx.lifecycle.ViewModelProvider

import app.databinding.ProfilePasswordBinding
import app.base.BaseFragment
import app.di.AppModule
import app.di.AppPrefs
import app.error.handling.ErrorHandler
import app.error.handling.RetryActionError
import app.ui.AppBarElevation
import app.ui.HtmlUtils
import app.ui.alignToEnd

import com.lanvetro.app.Analytics
import com.lanvetro.app.ScreenValue
import com.lanvetro.app.home.HomeActivity
import com.lanvetro.app.startup.StartupState
import com.lanvetro.app.startup.StartupViewModel
import com.lanvetro.app.utils.LanvetroException
import com.lanvetro.app.utils.setBoxStrokeColorRes
import com.lanvetro.app.views.FloatingFooterButtonView
import com.forter.mobile.fortersdk.models.NavigationType
import com.google.android.material.textfield.TextInputLayout
import com.gpshopper.boohooman.R

import app.tracking.ScreenTracker
import io.reactivex.disposables.CompositeDisposable
import androidx.navigation.fragment.NavHostFragment

@Suppress("TooManyFunctions")
class PasswordFragment : BaseFragment(), TextWatcher, View.OnFocusChangeListener {


    /**
     * Created in onCreate and scoped to this fragment; it supplies the validation streams, the
     * three error LiveData, the state and the error event.
     */
    lateinit var viewModel : StartupViewModel
    lateinit var binding : ProfilePasswordBinding
    /**
     * Built in code in onViewCreated. Text and focus callbacks reach it through
     * scheduleButtonUpdate, so it must exist before the watchers and listeners are attached.
     */
    lateinit var buttonFooter : FloatingFooterButtonView

    /**
     * Holds the validator subscriptions made on each focus loss, so they end together when the
     * view is destroyed.
     */
    val disposables = CompositeDisposable()

    /**
     * Returning false leaves the action unconsumed, so the editor still performs its default
     * handling after the submit starts.
     */
    fun onPasswordEditorAction(view: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            submitPasswordChange()
        }
        return false
    }

    fun onSaveClicked(view: View) {
        submitPasswordChange()
    }

    fun onStartupStateChanged(state: StartupState?) {
        handleStartupState(state)
    }

    fun onUpdateResult(failure: RetryActionError?) {
        showErrorDialog(failure)
    }

    /**
     * Example: current "abcde" (5), new "abcdef" (6), verify "abcdef" (6) pass the length checks.
     * The button is still disabled while any of the three layouts holds a non-null error.
     */
    fun updateButtonEnabled() {
        buttonFooter.isEnabled = (binding.currentPasswordInputEditText.text?.length ?: 0) >= 5 &&
                (binding.newPasswordInputEditText.text?.length ?: 0) >= 6 &&
                (binding.newPasswordVerifyEditText.text?.length ?: 0) >= 6 &&
                binding.currentPasswordInputLayout.error == null &&
                binding.newPasswordInputLayout.error == null &&
                binding.newPasswordVerifyInputLayout.error == null;
    }

    /**
     * A null message clears the error and switches the stroke selector back to the valid colours.
     */
    fun showFieldError(inputLayout: TextInputLayout, message: String?) {
        inputLayout.setBoxStrokeColorRes(
            if (message == null)
                R.color.selector_validation_edit_text_stroke_valid
            else
                R.color.selector_validation_edit_text_stroke_error
        )
        inputLayout.error = message
    }

    /**
     * The numbers shown here match the thresholds used by updateButtonEnabled and
     * submitPasswordChange.
     */
    fun setHelperTexts() {
        binding.currentPasswordInputLayout.helperText =
            String.format(getString(R.string.at_lease_x_characters_long), "5")
        binding.newPasswordInputLayout.helperText =
            String.format(getString(R.string.at_lease_x_characters_long), "6")
        binding.newPasswordVerifyInputLayout.helperText =
            String.format(getString(R.string.at_lease_x_characters_long), "6")
    }

    fun setFocusListeners() {
        binding.currentPasswordInputEditText.onFocusChangeListener = this
        binding.newPasswordInputEditText.onFocusChangeListener = this
        binding.newPasswordVerifyEditText.onFocusChangeListener = this
    }

    fun resetZeroState() {
        binding.passwordZeroStateView.showLoading()
    }

    /**
     * Posting defers the check to a later pass of the main thread, so it reads text and errors as
     * they stand after the triggering callback has returned.
     */
    fun scheduleButtonUpdate() {
        buttonFooter.post {
            updateButtonEnabled()
        }
    }

    /**
     * Returns early when detached. Otherwise it collects every local failure before deciding, so
     * several fields can be marked in one pass.
     */
    fun submitPasswordChange() {
        if (activity == null || context == null) {
            return
        }
        HtmlUtils.hideKeyboard(
            activity ?: return,
            requireActivity().requireViewById(android.R.id.content)
        )
        // The button stays off while the request runs. It is turned back on below if a check
        // fails, or by handleStartupState once the view model reports a result.
        buttonFooter.isEnabled = false;
        val customerId = AppPrefs.forContext(requireContext()).customerId!!
        val current: String = binding.currentPasswordInputEditText.text.toString()
        val newPassword: String = binding.newPasswordInputEditText.text.toString()
        val verifyPassword: String = binding.newPasswordVerifyEditText.text.toString()
        var isValid = true
        if (current.isEmpty()) {
            showFieldError(binding.currentPasswordInputLayout, getString(R.string.field_is_required))
            isValid = false
        }
        if (newPassword.isEmpty()) {
            // Only the first message set on the new-password layout stays. For an empty new
            // password, "required" is shown, and the length check then finds an error already
            // present and leaves it, though isValid still becomes false.
            if (binding.newPasswordInputLayout.error == null) {
                showFieldError(
                    binding.newPasswordInputLayout,
                    getString(R.string.field_is_required)
                )
            }
            isValid = false
        }
        if (newPassword.length < 6) {
            if (binding.newPasswordInputLayout.error == null) {
                showFieldError(
                    binding.newPasswordInputLayout,
                    getString(R.string.at_lease_x_characters_long, "6")
                )
            }
            isValid = false
        }
        // The mismatch message goes on the verify layout, but only when the new-password layout
        // has no error. Example: new "abc" fails the length check first, so a mismatch with the
        // verify field is not shown.
        if (newPassword != verifyPassword) {
            if (binding.newPasswordInputLayout.error == null) {
                showFieldError(
                    binding.newPasswordVerifyInputLayout,
                    getString(R.string.Thenew_passwords_must_match)
                )
            }
            isValid = false
        }
        // A new password equal to the current one is rejected, unless an earlier message already
        // occupies the new-password layout.
        if (newPassword == current) {
            if (binding.newPasswordInputLayout.error == null) {
                showFieldError(
                    binding.newPasswordInputLayout,
                    getString(R.string.error_password_already_in_use)
                )
            }
            isValid = false
        }
        if (!isValid) {
            buttonFooter.isEnabled = true;
            return
        }
        // The loading view shown here is hidden again by hideProgress when the state becomes
        // success or fail.
        resetZeroState()
        viewModel.updatePassword(customerId, current, newPassword)
    }

    fun bindCurrentPasswordValidation() {
        // The stream is subscribed with no callbacks, so nothing from it is handled here. It is
        // kept only so it ends with the view.
        disposables.add(viewModel.observePasswordMinLength(binding.currentPasswordInputEditText, 5)
            .subscribe())
    }

    fun bindNewPasswordValidation() {
        // Validates the new-password field together with the current-password field.
        disposables.add(viewModel.observeNewPassword(binding.newPasswordInputEditText, binding.currentPasswordInputEditText).subscribe())

    }

    fun bindVerifyValidation() {
        disposables.add(
            viewModel.observeNewPasswordMatch(
                binding.newPasswordInputEditText,
                binding.newPasswordVerifyEditText
            )
                .subscribe()
        )
    }

    /**
     * Tracks the screen, then builds the view model through the app factory. It throws when there
     * is no context. Adjust-pan mode makes the window pan to keep the focused field visible
     * instead of resizing.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Analytics.trackScreen(ScreenValue.CHANGE_PASSWORD)
        ScreenTracker.trackNavigation(NavigationType.ACCOUNT, PasswordFragment::class.java.simpleName)
        if (context == null) {
            throw Exception("Invalid Context")
        }
        viewModel = ViewModelProvider(
            this,
            AppModule.provideStartupViewModelFactory(requireContext())
        ).get(StartupViewModel::class.java)
        activity?.window?.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ProfilePasswordBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        // clear, unlike dispose, leaves the container usable, so a recreated view can add
        // subscriptions to it again.
        disposables.clear()
        super.onDestroyView()
    }

    /**
     * Each focus loss on a field adds another validator subscription for that field. The button
     * recheck runs on both gaining and losing focus.
     */
    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        if (!hasFocus) {
            val viewId = view?.id
            if (viewId != null && viewId == binding.currentPasswordInputEditText.id) {
                bindCurrentPasswordValidation()
            } else if (viewId != null && viewId == binding.newPasswordInputEditText.id) {
                bindNewPasswordValidation()
            } else if (viewId != null && viewId == binding.newPasswordVerifyEditText.id) {
                bindVerifyValidation()
            }
        }
        scheduleButtonUpdate()
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        scheduleButtonUpdate()
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        // noop
    }

    override fun afterTextChanged(s: Editable?) {
        // noop
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The toolbar is set up only when the host is a HomeActivity.
        with(activity) {
            val act = (this as? HomeActivity)
            act?.setupToolbar(view.findViewById(R.id.toolbar))
        }
        binding.newPasswordVerifyEditText.setOnEditorActionListener { textView, actionId, event ->
            onPasswordEditorAction(textView, actionId, event)
        }
        // removeAllViews ensures the footer holds just this one button when the view is recreated.
        buttonFooter = FloatingFooterButtonView(requireContext(), null)
        buttonFooter.setOnActionClicked {
            onSaveClicked(it)
        }
        buttonFooter.setButtonText(getString(R.string.Save_changes))
        binding.footer.removeAllViews()
        binding.footer.addView(buttonFooter)
        // The button now exists, so this call and the watchers added next can safely reach it.
        scheduleButtonUpdate()
        setHelperTexts()
        addTextWatchers()
        setFocusListeners()
        observePasswordErrors()
        attachInputValidators()
        // Observing with viewLifecycleOwner stops delivery once this view is destroyed, so
        // callbacks never touch a stale binding.
        viewModel.state.observe(viewLifecycleOwner, {
            onStartupStateChanged(it)
        })
        viewModel.errorEvent.observe(
            viewLifecycleOwner,
            { response ->
                onUpdateResult(response)
            })

        AppBarElevation.bindScrollElevation(
            binding.scrollView,
            view.requireViewById(R.id.app_bar)
        )
    }

    fun addTextWatchers() {
        binding.currentPasswordInputEditText.addTextChangedListener(this)
        binding.newPasswordInputEditText.addTextChangedListener(this)
        binding.newPasswordVerifyEditText.addTextChangedListener(this)
    }

    fun attachInputValidators() {
        binding.currentPasswordInputEditText.alignToEnd()
        binding.newPasswordInputEditText.alignToEnd()
        binding.newPasswordVerifyEditText.alignToEnd()
    }

    fun showErrorDialog(failure: RetryActionError?) {
        // A LanvetroException shows its own message without a title. Any other failure shows the
        // generic check-your-current-password message.
        if (failure?.throwable is LanvetroException) {
            ErrorHandler.showAlertDialog(
                context,
                null,
                (failure.throwable as LanvetroException).lanvetroMessage,
                fromBackend = true
            )
        } else {
            ErrorHandler.showAlertDialog(
                context,
                getString(R.string.Uhoh),
                getString(R.string.Pleaseverify_your_current_password_is_correct),
                null,
                null,
                true
            )
        }
    }

    fun hideProgress() {
        binding.passwordZeroStateView.hide()
    }

    /**
     * Each view-model error stream maps to one layout. A null value clears that layout's message.
     */
    fun observePasswordErrors() {
        viewModel.passwordError.observe(viewLifecycleOwner, {
            showCurrentPasswordError(it)
        })
        viewModel.newPasswordError.observe(viewLifecycleOwner, {
            showNewPasswordError(it)
        })
        viewModel.verifyPasswordError.observe(viewLifecycleOwner, {
            showVerifyError(it)
        })
    }

    fun showVerifyError(message: String?) {
        setInlineError(message, binding.newPasswordVerifyInputLayout)
    }

    fun showCurrentPasswordError(message: String?) {
        setInlineError(message, binding.currentPasswordInputLayout)
    }

    fun showNewPasswordError(message: String?) {
        setInlineError(message, binding.newPasswordInputLayout)
    }

    /**
     * Clearing the message also turns the error area off. The button check in updateButtonEnabled
     * relies on error being null here.
     */
    fun setInlineError(message: String?, layout: TextInputLayout) {
        if (message == null) {
            layout.isErrorEnabled = false
            layout.error = null
        } else {
            layout.isErrorEnabled = true
            layout.error = message
        }
    }

    /**
     * On success, clearing the three fields fires the text watchers, which post button rechecks
     * before the screen navigates up. On failure, the typed values are kept for another try. All
     * other states are ignored.
     */
    fun handleStartupState(state: StartupState?) {
        when (state) {
            StartupState.PASSWORD_UPDATE_SUCCESS -> {
                hideProgress()
                binding.currentPasswordInputEditText.setText("")
                binding.newPasswordInputEditText.setText("")
                binding.newPasswordVerifyEditText.setText("")
                buttonFooter.isEnabled = true;
                NavHostFragment.findNavController(this).navigateUp()
            }
            StartupState.PASSWORD_UPDATE_FAIL -> {
                buttonFooter.isEnabled = true
                hideProgress()
            }
            else -> {}
        }
    }
}
