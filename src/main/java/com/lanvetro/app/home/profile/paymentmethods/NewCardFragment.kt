/*
 * Lets the user enter a new payment card (number, holder name, expiry and, in ADYEN mode, a
 * security code), with camera scanning to fill in the number, and passes it to
 * CardPaymentViewModel for submission. onViewCreated wires everything in a fixed order, creating
 * the view model first because every later step reads it. Each text change re-runs validation to
 * enable or disable the add button. Each loss of focus starts a view-model subscription, and the
 * field errors come back through LiveData to be shown on the matching TextInputLayout. Submission
 * results come back the same way: loading toggles the indicator, success navigates up and errors
 * open dialogs.
 */
package com.lanvetro.app.home.profile.paymentmethods

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import app.base.BaseFragment
import com.lanvetro.app.Analytics
import com.lanvetro.app.ScreenValue
import com.lanvetro.app.checkout.payment.views.payment.option_creditcard.CreditCardPaymentHelper
import com.lanvetro.app.checkout.payment.views.payment.option_creditcard.CreditCardPaymentView
import com.lanvetro.app.checkout.payment.views.payment.option_creditcard.PaymentInputValidator
import com.lanvetro.app.home.HomeActivity
import com.lanvetro.app.home.profile.ProfileSectionHolderActivity
import com.forter.mobile.fortersdk.models.TrackType
import com.google.android.material.textfield.TextInputLayout
import com.gpshopper.boohooman.R
import com.worldpay.cse.exception.WPCSEInvalidCardData
import app.databinding.FragmentNewCcInputBinding
import app.di.AppModule
import app.error.handling.ErrorHandler
import io.card.payment.CardIOActivity
import io.card.payment.CreditCard
import app.payment.CardNumberWatcher
import app.payment.CardPaymentViewModel
import app.payment.ExpiryDateWatcher
import app.tracking.ScreenTracker
import app.ui.HtmlUtils
import app.ui.alignToEnd
import app.ui.AppBarElevation
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * Serves as its own TextWatcher and focus listener. The name and security code fields share the
 * text callback, and all four fields share the focus callback, which dispatches by view id.
 */
class NewCardFragment : BaseFragment(), TextWatcher, View.OnFocusChangeListener {
    /**
     * Assigned in onCreateView and read by every other method, so none of them may run before the
     * view is inflated.
     */
    private lateinit var binding: FragmentNewCcInputBinding
    private lateinit var viewModel: CardPaymentViewModel
    /**
     * Holds every focus-triggered validation subscription and is cleared in onDestroyView, so no
     * subscription outlives the fields it watches.
     */
    private val disposables = CompositeDisposable()
    // The live validation of each field, by view id; a new one replaces and disposes the old.
    private val fieldValidations = mutableMapOf<Int, Disposable>()

    companion object {
        // Passed to startActivityForResult for the card scanner and matched again in
        // onActivityResult to pick out that result.
        private const val SCAN_REQUEST_CODE = 8960
    }

    /**
     * resultCode is not consulted. Whether the scan-result extra is present decides if anything
     * happens, and without it the field is left unchanged.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == SCAN_REQUEST_CODE && data != null) {
            if (data.hasExtra("io.card.payment.scanResult")) {
                val result = data.getParcelableExtra<CreditCard>("io.card.payment.scanResult")
                // Setting the text fires the field's text watchers, so a scanned number follows
                // the same formatting and button-refresh path as typed input.
                binding.creditCardEditText.setText(result?.getFormattedCardNumber())
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = FragmentNewCcInputBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        // Disposing the subscriptions before the view is torn down stops them from acting on a
        // destroyed binding. Emptying the id map as well means a recreated view starts with no
        // stale entries.
        disposables.clear()
        fieldValidations.clear()
        super.onDestroyView()
    }

    /**
     * Validation starts only when a field loses focus. A repeated blur on the same field rebinds
     * through bindFieldValidation instead of stacking subscriptions.
     */
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        if (!hasFocus) {
            when (v?.id) {
                binding.creditCardEditText.id -> bindCardNumberValidation()
                binding.nameOnCardEditText.id -> bindNameValidation()
                binding.expiryDateEditText.id -> bindExpiryValidation()
                binding.securityCodeEditText.id -> bindSecurityCodeValidation()
            }
        }
    }

    /**
     * Used by the name and security code fields. The card number and expiry fields refresh the
     * button through their own watchers' callbacks instead.
     */
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        updateSubmitButton()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        Analytics.trackScreen(ScreenValue.PAYMENT_METHODS_ADD)
        super.onViewCreated(view, savedInstanceState)
        (activity as? HomeActivity)?.setupToolbar(view.findViewById(R.id.toolbar))
        (activity as? ProfileSectionHolderActivity)?.setupToolbar(view.requireViewById(R.id.toolbar))
        // Must run first, because updateSubmitButton, the observers and the validation bindings
        // all read the lateinit viewModel.
        initViewModel()
        setupClickListeners()
        setupPaymentStrip()
        // Sets the security code container's visibility, which the IME check at the end of this
        // method reads.
        configureSecurityCodeField()
        setupCardInputFormatting()
        // Sets the initial button state before any text watcher is attached.
        updateSubmitButton()
        observeStates()
        setupFocusListeners()
        setupTextWatchers()
        observeViewModel()

        // If no security code field, use Done button on expiry field
        if (binding.securityCodeContainer.visibility != View.VISIBLE) {
            // With the security code hidden, expiry is the last field, so the keyboard offers Done
            // instead of moving on.
            binding.expiryDateEditText.imeOptions = EditorInfo.IME_ACTION_DONE
        }

        AppBarElevation.bindScrollElevation(binding.scrollView, binding.appBar.appBar)
    }

    private fun setupTextWatchers() {
        //Attach credit card text watcher to auto-format and validate credit card
        CardNumberWatcher(binding.creditCardEditText) {
            updateSubmitButton()
        }.let { watcher ->
            binding.creditCardEditText.addTextChangedListener(watcher)
        }
        //Attach name on card changes to submit button state
        binding.nameOnCardEditText.addTextChangedListener(this)

        //Attach expiry date watcher to auto-format and validate expiry date
        ExpiryDateWatcher(binding.expiryDateEditText) {
            updateSubmitButton()
        }.let { watcher ->
            binding.expiryDateEditText.addTextChangedListener(watcher)
        }

        //Attach security code changes to submit button state
        binding.securityCodeEditText.addTextChangedListener(this)
    }

    private fun setupCardInputFormatting() {
        binding.creditCardEditText.alignToEnd()
        binding.securityCodeEditText.alignToEnd()
        binding.expiryDateEditText.alignToEnd()
    }

    private fun configureSecurityCodeField() {
        // Show or hide the security code field based on payment mode
        binding.securityCodeContainer.visibility = when (paymentMode) {
            CreditCardPaymentView.CSEMode.ADYEN -> View.VISIBLE
            CreditCardPaymentView.CSEMode.WORLDPAY -> View.GONE
        }
        binding.securityCodeEditText.mandatory = paymentMode == CreditCardPaymentView.CSEMode.ADYEN
        // The rule reads the card number text each time it runs, not the value present at setup.
        binding.securityCodeEditText.setValidationRule(
            getString(R.string.card_payment_wrong_security_code),
        ) { value ->
            PaymentInputValidator.validSecurityCode(value, binding.creditCardEditText.text?.toString())
        }
    }

    private fun setupPaymentStrip() {
        binding.paymentContainer.loadAsset("app-checkout-paymentstrip-android")
    }

    private fun initViewModel() {
        val factory = AppModule.provideCardViewModelFactory(requireContext())
        // Scoping the provider to this fragment keeps the same CardPaymentViewModel across
        // configuration changes while the fragment lives.
        val provider = ViewModelProvider(this, factory)
        viewModel = provider.get(CardPaymentViewModel::class.java)
    }

    private fun setupClickListeners() {
        binding.newCardAddButton.setOnClickListener {
            submitPayment()
        }
        // The end icon of the card number layout acts as the scan button.
        binding.creditCardInputLayout.setEndIconOnClickListener {
            onScanCardClick()
        }
    }

    private fun setupFocusListeners() {
        binding.creditCardEditText.onFocusChangeListener = this
        binding.nameOnCardEditText.onFocusChangeListener = this
        binding.expiryDateEditText.onFocusChangeListener = this
        binding.securityCodeEditText.onFocusChangeListener = this
    }

    private val paymentMode: CreditCardPaymentView.CSEMode
        /**
         * Get the card payment mode
         */
        get() = CreditCardPaymentHelper.getPaymentType(requireContext())

    private fun observeViewModel() {
        // Observe credit card number errors
        viewModel.cardNumberError.observe(viewLifecycleOwner) { error ->
            showCardNumberError(error)
        }
        // Observe name on card errors
        viewModel.cardNameError.observe(viewLifecycleOwner) { error ->
            showNameError(error)
        }
        // Observe expiry date errors
        viewModel.expiryError.observe(viewLifecycleOwner) { error ->
            showExpiryDateError(error)
        }
        // Observe security code errors
        viewModel.securityCodeError.observe(viewLifecycleOwner) { error ->
            showSecurityCodeError(error)
        }
    }

    private fun updateSubmitButton() {
        // Card number, name and expiry date must all be valid
        var isValid = viewModel.validateCardNumber(
            binding.creditCardEditText.text.toString(),
            false,
        ) && viewModel.validateCardName(
            binding.nameOnCardEditText.text.toString(),
            false,
        ) && viewModel.validateExpiry(binding.expiryDateEditText.text.toString(), false)
        // Security code must also be valid in Adyen mode
        if (paymentMode == CreditCardPaymentView.CSEMode.ADYEN) {
            // In WORLDPAY mode the hidden security code is ignored, so three valid fields are
            // enough to enable the button.
            isValid = isValid &&
                viewModel.validateSecurityCode(
                    binding.securityCodeEditText.text.toString(),
                    binding.creditCardEditText.text.toString(),
                    false,
                )
        }
        binding.newCardAddButton.isEnabled = isValid
    }

    private fun onScanCardClick() {
        // These extras are read by the card.io CardIOActivity. The scanned card comes back in
        // onActivityResult under SCAN_REQUEST_CODE.
        val scanIntent = Intent(activity, CardIOActivity::class.java).apply {
            putExtra("io.card.payment.useCardIOLogo", true)
            putExtra("io.card.payment.intentSenderIsPayPal", false)
        }
        startActivityForResult(scanIntent, SCAN_REQUEST_CODE)

        // The tap is tracked right after launch, whether or not a card is later scanned.
        ScreenTracker.trackAction(TrackType.TAP, "CAMERA_CAPTURED_CC")
    }

    /**
     * Required by TextWatcher. Only onTextChanged does any work.
     */
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun afterTextChanged(s: Editable?) {}

    private fun observeStates() {
        viewModel.state.observe(viewLifecycleOwner) { viewState ->
            handleState(viewState)
        }
    }

    private fun handleState(viewState: CardPaymentViewModel.ViewState) {
        // Error and Success each switch the loading indicator off before acting, and Loading
        // switches it on. Any other state is ignored.
        when (viewState) {
            is CardPaymentViewModel.ViewState.Error -> {
                binding.newCardZeroStateView.setLoading(false)
                handleError(viewState.throwable, viewState.onRetry)
            }
            is CardPaymentViewModel.ViewState.Loading -> binding.newCardZeroStateView.setLoading(true)
            is CardPaymentViewModel.ViewState.Success -> {
                binding.newCardZeroStateView.setLoading(false)
                // On success the screen leaves by navigating up to the previous destination.
                findNavController().navigateUp()
            }
            else -> {}
        }
    }

    private fun handleError(
        e: Throwable?,
        onRetry: (() -> Unit)?,
    ) {
        // Only WPCSEInvalidCardData carrying codes gets the alert path; anything else goes to the
        // retryable error dialog.
        when (e) {
            is WPCSEInvalidCardData -> {
                if (e.errorCodes.isNotEmpty()) {
                    // singleOrNull is null when there are several codes. For example, codes [103]
                    // show ravelin_error_103, while codes [103, 104], like an unlisted single
                    // code, fall back to ErrorHandler's generic message.
                    val errorMessage = when (e.errorCodes.singleOrNull()) {
                        102 -> getString(R.string.ravelin_error_102)
                        103 -> getString(R.string.ravelin_error_103)
                        104 -> getString(R.string.ravelin_error_104)
                        306 -> getString(R.string.ravelin_error_306)
                        402 -> getString(R.string.ravelin_error_402)
                        else -> ErrorHandler.getErrorMessage(context, null)
                    }
                    ErrorHandler.showAlertDialog(context, null, errorMessage, fromBackend = true)
                } else {
                    // An empty code list is treated like any other throwable and gets the dialog
                    // with onRetry.
                    ErrorHandler.showErrorDialog(context, e, onRetry)
                }
            }
            else -> ErrorHandler.showErrorDialog(context, e, onRetry)
        }
    }

    private fun submitPayment() {
        val cardNumber = binding.creditCardEditText.text.toString()
        //Expiry date is entered as month/year
        val expiryDate = binding.expiryDateEditText.text.toString().split("/")
        val name = binding.nameOnCardEditText.text.toString()
        // Can be null or empty, for example when the field is hidden in WORLDPAY mode, and is
        // passed on regardless of mode.
        val code = binding.securityCodeEditText.text?.toString()

        // A null context means the fragment is detached, and then the keyboard is not hidden and
        // no card is submitted.
        context?.let { context ->
            view?.let { view -> HtmlUtils.hideKeyboard(context, view) }
            //Attempt to submit new card
            viewModel.submitCard(
                cardHolderName = name,
                cardNumber = cardNumber,
                expiryMonth = expiryDate[0],
                expiryYear = expiryDate[1],
                securityCode = code,
            )
        }
    }

    /**
     * Validate the credit card number field
     */
    private fun bindCardNumberValidation() {
        // subscribe() passes no consumers, so this side receives nothing. What the fragment shows
        // comes from the error LiveData observed in observeViewModel.
        bindFieldValidation(
            binding.creditCardEditText.id,
            viewModel.cardNumberChanges(binding.creditCardEditText)
                .subscribe(),
        )
    }

    /**
     * Validate the name on card field
     */
    private fun bindNameValidation() {
        bindFieldValidation(
            binding.nameOnCardEditText.id,
            viewModel.cardNameChanges(binding.nameOnCardEditText)
                .subscribe(),
        )
    }

    /**
     * Validate the expiry date field
     */
    private fun bindExpiryValidation() {
        bindFieldValidation(
            binding.expiryDateEditText.id,
            viewModel.expiryDateChanges(binding.expiryDateEditText)
                .subscribe(),
        )
    }

    /**
     * Validate the security code field
     */
    private fun bindSecurityCodeValidation() {
        bindFieldValidation(
            binding.securityCodeEditText.id,
            viewModel.securityCodeChanges(binding.securityCodeEditText, binding.creditCardEditText)
                .subscribe(),
        )
    }

    /**
     * Each focus loss validates the field again (the security code also against the card number
     * as it is now); the field's previous subscription is removed and disposed, so one stays.
     */
    private fun bindFieldValidation(fieldId: Int, validation: Disposable) {
        // put returns the subscription previously stored for this id, or null on the first blur,
        // in which case nothing is removed. CompositeDisposable.remove disposes the old
        // subscription as well as dropping it.
        fieldValidations.put(fieldId, validation)?.let { disposables.remove(it) }
        disposables.add(validation)
    }

    /**
     * Show/clear security code error state
     */
    private fun showSecurityCodeError(error: String?) {
        setFieldError(error, binding.securityCodeInput)
    }

    /**
     * Show/clear card number error state
     */
    private fun showCardNumberError(error: String?) {
        setFieldError(error, binding.creditCardInputLayout)
    }

    /**
     * Show/clear name error state
     */
    private fun showNameError(error: String?) {
        setFieldError(error, binding.nameCreditCardLayout)
    }

    /**
     * Show/clear expiry date error state
     */
    private fun showExpiryDateError(error: String?) {
        setFieldError(error, binding.expiryDateInput)
    }

    /**
     * Update visual error state for a text input layout
     */
    private fun setFieldError(error: String?, inputLayout: TextInputLayout) {
        // Turning isErrorEnabled off on clear lets the layout drop the space it reserves for error
        // text. On the other branch it is enabled before the message is set.
        if (error == null) {
            inputLayout.isErrorEnabled = false
            inputLayout.error = null
        } else {
            inputLayout.isErrorEnabled = true
            inputLayout.error = error
        }
    }
}
