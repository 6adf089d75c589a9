/*
 * Shows and edits the signed-in customer's profile: first name, last name, date of birth and
 * gender, plus an optional link to account deletion. The presenter loads the customer in onStart
 * and calls render, which fills the fields and records the baseline values that the Save footer
 * compares against. Text watchers and the gender listener call updateSaveEnabled. Picking a date
 * or loading a customer re-runs bindValidation, whose combined name streams post the date-of-birth
 * warning check. Save passes the edited values and the ISO birthday back to the presenter, and a
 * success dialog then leaves the screen.
 */
package com.lanvetro.app.home.profile.details

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.graphics.Typeface
import android.os.Bundle
import android.text.Editable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.DatePicker
import android.widget.RadioGroup

import androidx.navigation.fragment.findNavController

import app.databinding.ProfileDetailsBinding

import com.lanvetro.app.Analytics
import com.lanvetro.app.ScreenValue
import com.lanvetro.app.home.HomeActivity
import com.lanvetro.app.views.FloatingFooterButtonView
import com.lanvetro.mobile.service.retro.model.Gender
import com.forter.mobile.fortersdk.models.NavigationType
import com.google.android.material.snackbar.Snackbar
import com.gpshopper.boohooman.R

import app.ui.StringUtils
import app.ui.AppBarElevation
import app.ui.HtmlUtils
import app.ui.DateUtils
import app.ui.alignToEnd
import app.ui.BrandUtils.isBoohoomanBrand
import app.ui.ifAllNotNull

import app.base.BaseFragment

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

import app.profile.details.DetailsPresenter
import app.profile.details.DetailsView

import androidx.appcompat.app.AlertDialog
import app.di.NavigationDirections.navigateToDeleteAccount
import app.tracking.ScreenTracker

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import app.di.ConfigStore
import androidx.core.content.ContextCompat

class DetailsFragment : BaseFragment(), DetailsView {

    /**
     * Inflated only once per fragment instance, because onCreateView reuses rootView once it is
     * set.
     */
    private lateinit var binding: ProfileDetailsBinding

    private var rootView: View? = null
    private lateinit var buttonFooter: FloatingFooterButtonView
    /**
     * Birthday in "yyyy-MM-dd" form as sent to the presenter; it is filled from the loaded
     * customer or the date picker, and saving does nothing while it is null.
     */
    private var birthday: String? = null
    /**
     * Set only in showDatePicker, when the field already holds a date that converts;
     * updateDobWarning reads it, and while it is null no warning is shown.
     */
    private var dateOfBirth: Calendar? = null
    lateinit var renderModel: DetailsRenderModel
    /**
     * currentFirstName, currentLastName and currentBirthday are the baselines that
     * updateSaveEnabled compares the fields against; they are first taken from the empty fields
     * and replaced when render receives a customer.
     */
    lateinit var currentFirstName: String
    lateinit var currentLastName: String
    lateinit var currentBirthday: String

    /**
     * originalGender comes from the loaded customer and selectedGender from the radio group; both
     * start at 0, so the footer stays disabled until one of them changes.
     */
    private var originalGender: Int = 0
    private var selectedGender: Int = 0

    private val presenter = DetailsPresenter(this)

    /**
     * Gender value passed to saveCustomerDetails; it is overwritten by the loaded customer and by
     * each radio selection.
     */
    private var gender = 1
        get() {
            return field
        }

    /**
     * Holds only the subscription from bindValidation and is cleared in onDetach; the presenter's
     * subscriptions are cleared separately in onDestroyView.
     */
    private var disposables = CompositeDisposable()


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The binding is kept across view recreation, so this branch runs only once; the footer
        // below is still rebuilt and swapped in each time.
        if (rootView == null) {
            binding = ProfileDetailsBinding.inflate(inflater, container, false)
            rootView = binding.root
        }

        Analytics.trackScreen(ScreenValue.PROFILE_DETAILS)
        ScreenTracker.trackNavigation(NavigationType.ACCOUNT, javaClass.simpleName)

        context?.let {
            buttonFooter = FloatingFooterButtonView(it, null)
        }

        buttonFooter.setOnActionClicked { saveDetails() }
        buttonFooter.setButtonText(context?.getString(R.string.Save_changes))

        // INVISIBLE keeps the image's space in the layout when the brand check passes; GONE
        // removes it.
        binding.genderImage.visibility = if (isBoohoomanBrand()) View.INVISIBLE else View.GONE

        // Removing existing children first stops a reused root from collecting a second footer
        // button.
        binding.footer.let {
            it.removeAllViews()
            it.addView(buttonFooter)
        }
        // The deletion link is built only when the config flag is on; otherwise the text view is
        // hidden.
        if (ConfigStore.getInstance(requireContext()).enableCustomerAccountClosure()) {
            val clickableText =
                SpannableString(
                    "${getString(R.string.account_deletion_profile)} ${getString(R.string.account_deletion_profile_tap)}"
                )
            val clickableSpan = object : ClickableSpan() {
                override fun onClick(textView: View) {
                    findNavController().navigate(navigateToDeleteAccount())
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.isUnderlineText = true
                }
            }

            // Only the length of this prefix is used: the label plus the separating space. For
            // example, a 14-character label gives a length of 15, so the three spans below cover
            // index 15 to the end, which is the "tap" text.
            val clickableSpanText = clickableText.subSequence(
                0,
                getString(R.string.account_deletion_profile).length + 1
            )
            clickableText.setSpan(
                clickableSpan,
                clickableSpanText.length,
                clickableText.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            clickableText.setSpan(
                ForegroundColorSpan(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.bottomNavigationSelected
                    )
                ),
                clickableSpanText.length,
                clickableText.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            clickableText.setSpan(
                StyleSpan(Typeface.BOLD),
                clickableSpanText.length,
                clickableText.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            binding.closeAccount.text = clickableText
            // LinkMovementMethod is needed for the ClickableSpan to receive taps.
            binding.closeAccount.movementMethod = LinkMovementMethod.getInstance()
        } else {
            binding.closeAccount.visibility = View.GONE
        }
        return rootView!!
    }

    override fun onDestroyView() {
        super.onDestroyView()
        presenter.clearDisposables()
    }

    override fun onDetach() {
        super.onDetach()
        disposables.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        applyValidators()

        // Pan mode keeps the focused field visible above the keyboard instead of resizing the
        // layout.
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)

        (activity as? HomeActivity)?.setupToolbar(view.findViewById(R.id.toolbar))
        AppBarElevation.bindScrollElevation(binding.scrollView, view.requireViewById(R.id.app_bar))

        // Starts disabled; only updateSaveEnabled turns it on after the user changes a value.
        buttonFooter.isEnabled = false

        val textWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                updateSaveEnabled()
            }

            override fun afterTextChanged(s: Editable) {
            }
        }

        // Baselines are taken before the watchers are attached, so the later setText calls in
        // render trigger watcher checks against the loaded customer's values.
        currentFirstName = binding.detailsFirstNameEdit.text.toString()
        currentLastName = binding.detailsLastNameEdit.text.toString()
        currentBirthday = binding.dobGlobal.dobEditText.text.toString()

        binding.detailsFirstNameEdit.addTextChangedListener(textWatcher)
        binding.detailsLastNameEdit.addTextChangedListener(textWatcher)
        binding.dobGlobal.dobEditText.addTextChangedListener(textWatcher)
    }

    override fun onStart() {
        super.onStart()

        // Listeners are attached in onStart, so they are set again on every return to the screen.
        binding.dobGlobal.dobEditText.setOnClickListener { showDatePicker(it) }
        binding.genderGroup.setOnCheckedChangeListener { group, checkedId -> onGenderChanged(group, checkedId) }

        applyNameFilters()

        // Loads the customer; the presenter then reports progress and results through render.
        context?.let { presenter.refreshCustomer(it) }

        // IME "next" on the last name opens the date picker; returning false still lets the
        // default action run.
        binding.detailsLastNameEdit.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_NEXT) binding.dobGlobal.dobEditText.performClick()
            return@setOnEditorActionListener false
        }
    }

    private fun showDatePicker(view: View) {
        // On Click event of edit text
        // Get Current Date
        val c = Calendar.getInstance()
        // Opens the picker on the date already in the field, converted to ISO form. For example,
        // "1990-05-17" gives year 1990, month 4 (zero-based) and day 17.
        if (binding.dobGlobal.dobEditText.text?.isNotEmpty() == true) {
            val dateToDisplay = DateUtils.convertToIsoDate(
                requireContext(),
                binding.dobGlobal.dobEditText.text.toString()
            )
            if (dateToDisplay != "") {
                c[Calendar.YEAR] = dateToDisplay.substringBefore("-").toInt()
                c[Calendar.MONTH] = dateToDisplay.substringAfter("-").substringBefore("-").toInt() - 1
                c[Calendar.DAY_OF_MONTH] = dateToDisplay.substringAfterLast("-").toInt()
                dateOfBirth = c
            } else {
                binding.dobGlobal.dobEditText.text?.clear()
            }
        }
        val datePickerDialog = DatePickerDialog(
            requireContext(),
            { datePicker, year, monthOfYear, dayOfMonth -> onDateSet(c, datePicker, year, monthOfYear, dayOfMonth) },
            c.get(Calendar.YEAR),
            c.get(Calendar.MONTH),
            c.get(Calendar.DAY_OF_MONTH)
        )
        datePickerDialog.setTitle(R.string.account_creation_set_dateofbirth)

        // The latest date that can be picked is today minus 16 years.
        val minDateCalender = Calendar.getInstance()
        minDateCalender.add(Calendar.YEAR, -16)
        datePickerDialog.datePicker.maxDate = minDateCalender.timeInMillis

        datePickerDialog.show()
    }

    /**
     * The same Calendar instance from showDatePicker is updated here. The field shows the
     * locale-specific format, while birthday keeps the ISO form used for saving.
     */
    private fun onDateSet(calendar: Calendar, view: DatePicker, year: Int, monthOfYear: Int, dayOfMonth: Int) {
        calendar.set(year, monthOfYear, dayOfMonth)
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
        val textEdit = binding.dobGlobal.dobEditText

        textEdit.setText(DateUtils.formatDayMonthYear(calendar, requireContext()))
        birthday = simpleDateFormat.format(calendar.time)

        bindValidation()
    }

    private fun onGenderChanged(group: RadioGroup, checkedId: Int) {
        when (checkedId) {
            // Each branch sets gender and selectedGender to the same Gender value.
            R.id.toggle_female -> gender = Gender.FEMALE.value.also { selectedGender = it }
            R.id.toggle_male -> gender = Gender.MALE.value.also { selectedGender = it }
        }
        updateSaveEnabled()
    }

    /**
     * Customer fields update the baselines on every render that carries a customer, whatever the
     * state.
     */
    override fun render(renderModel: DetailsRenderModel) {
        this.renderModel = renderModel
        if (renderModel.customer != null) {
            currentFirstName = renderModel.customer.first_name
            currentLastName = renderModel.customer.last_name
            originalGender = renderModel.customer.gender
        }
        when (renderModel.state) {
            DetailsRenderModel.State.customerLoaded -> {
                binding.detailsFirstNameEdit.setText(renderModel.customer!!.first_name)
                binding.detailsLastNameEdit.setText(renderModel.customer!!.last_name)
                birthday = renderModel.customer!!.birthday
                // An empty or null birthday leaves the date field unchanged.
                if (birthday != "") {
                    birthday?.let {
                        SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
                            .parse(it)?.let { date ->
                                val calendar = Calendar.getInstance()
                                calendar.setTime(date)
                                currentBirthday = DateUtils.formatDayMonthYear(calendar, requireContext())
                                binding.dobGlobal.dobEditText.setText(currentBirthday)
                            }
                    }
                }

                // 1 checks the male toggle and 2 checks the female toggle. Through the listener
                // set in onStart, this also updates selectedGender, so a loaded gender matches
                // originalGender and does not by itself enable Save.
                gender = renderModel.customer!!.gender
                when (gender) {
                    1 -> binding.maleToggle.isChecked = true
                    2 -> binding.femaleToggle.isChecked = true
                }
                bindValidation()
            }
            DetailsRenderModel.State.error -> {
                view?.let { v ->
                    Snackbar.make(v, renderModel.error, Snackbar.LENGTH_SHORT).show()
                }
            }
            DetailsRenderModel.State.loadingStart -> showLoadingState()
            DetailsRenderModel.State.loadingEnd -> hideLoadingState()
            DetailsRenderModel.State.customerSaved -> {
                // Dialogs are skipped when the fragment is detached or its activity is finishing.
                if (activity != null && !requireActivity().isFinishing) {
                    context?.let {
                        AlertDialog.Builder(it)
                            .setMessage(getString(R.string.profile_details_saved))
                            .setTitle(R.string.generic_dialog_title_done)
                            .setPositiveButton(R.string.generic_dialog_btn_ok, this::onSaveDialogOk)
                            .show()
                    }
                }
            }
            DetailsRenderModel.State.customerSaveError -> {
                if (activity != null && !requireActivity().isFinishing) {
                    activity?.let {
                        AlertDialog.Builder(it)
                            .setMessage(getString(R.string.profile_details_save_error))
                            .setTitle(R.string.generic_dialog_title_error)
                            .show()
                    }
                }
            }
            else -> {
            }
        }
    }

    private fun hideLoadingState() {
        binding.detailsZeroStateView.hide()
    }


    private fun showLoadingState() {
        binding.detailsZeroStateView.showLoading()
    }


    /**
     * Confirming the save dialog closes it and leaves the screen through the activity's back
     * handling.
     */
    private fun onSaveDialogOk(di: DialogInterface, i: Int) {
        di.dismiss()
        activity?.onBackPressed()
    }

    /**
     * Save is enabled when any text field is non-empty and differs from its baseline, or when the
     * gender changed; && binds tighter than ||. For example, changing "Ann" to "Anna" enables it,
     * while clearing the field does not.
     */
    private fun updateSaveEnabled() {
        buttonFooter.let { footer ->
            footer.isEnabled =
                binding.detailsFirstNameEdit.text.toString().isNotEmpty() && binding.detailsFirstNameEdit.text.toString() != currentFirstName ||
                binding.detailsLastNameEdit.text.toString().isNotEmpty() && binding.detailsLastNameEdit.text.toString() != currentLastName ||
                binding.dobGlobal.dobEditText.text.toString().isNotEmpty() && binding.dobGlobal.dobEditText.text.toString() != currentBirthday ||
                selectedGender != originalGender
        }
    }

    /**
     * Both name fields get the same input filter, and any earlier filters are replaced.
     */
    private fun applyNameFilters() {
        StringUtils.getCharFilter().let {
            binding.detailsFirstNameEdit.filters = arrayOf(it)
            binding.detailsLastNameEdit.filters = arrayOf(it)
        }
    }

    private fun applyValidators() {
        binding.detailsFirstNameEdit.alignToEnd()
        binding.detailsLastNameEdit.alignToEnd()
        binding.dobGlobal.dobEditText.alignToEnd()
    }

    /**
     * An empty date field hides the warning. Otherwise the warning shows only when
     * DateUtils.isOlderThan returns true for dateOfBirth with 18.
     */
    private fun updateDobWarning() {
        if (binding.dobGlobal.dobEditText.text?.isNotEmpty() != true) {
            binding.dobGlobal.dobWarning.text = null
            binding.dobGlobal.dobWarning.visibility = View.GONE
        } else {
            val isUnderage = dateOfBirth?.let {
                DateUtils.isOlderThan(it, 18)
            }

            buttonFooter.let {
                it.isEnabled = it.isEnabled
            }

            if (isUnderage == true) {
                binding.dobGlobal.dobWarning.text = getString(R.string.Underage_warning_details_profile)
                binding.dobGlobal.dobWarning.visibility = View.VISIBLE
            } else {
                binding.dobGlobal.dobWarning.text = null
                binding.dobGlobal.dobWarning.visibility = View.GONE
            }
        }
    }

    /**
     * Whatever happens with the save, the keyboard is hidden.
     */
    private fun saveDetails() {
        val name = binding.detailsFirstNameEdit.text.toString()
        val surname = binding.detailsLastNameEdit.text.toString()
        // Saves only when both a context and a birthday are present
        ifAllNotNull(context, birthday) { context, birthday ->
            presenter.saveCustomerDetails(context, name, surname, birthday, gender)
        }
        activity?.let { act ->
            HtmlUtils.hideKeyboardForActivity(act)
        }
    }

    /**
     * This runs after every loaded customer and every date pick; the earlier combination is
     * disposed first, so only one is active.
     */
    private fun bindValidation() {
        // These flags and error strings are set before the form observables are requested below.
        binding.detailsFirstNameEdit.let {
            it.mandatory = true
            it.mandatoryErrorStringId = R.string.Please_enter_a_first_valid_name
        }

        binding.detailsLastNameEdit.let {
            it.mandatory = true
            it.mandatoryErrorStringId = R.string.Please_enter_a_valid_last_name
        }

        val firstNameObservable = binding.detailsFirstNameEdit.getObservableToCombineForForm()
        val lastNameObservable = binding.detailsLastNameEdit.getObservableToCombineForForm()

        disposables.clear()
        // combineLatest emits only after both name streams have emitted, and then again on each
        // later emission from either one.
        disposables.add(
            Observable.combineLatest(firstNameObservable, lastNameObservable, this::onNamesValid)
                .subscribe()
        )
    }

    /**
     * Both validity flags are ignored. The warning check is posted to the footer's message queue
     * so that it runs on the UI thread after the current work, and the return value is whether the
     * post was queued.
     */
    private fun onNamesValid(firstNameValid: Boolean, lastNameValid: Boolean): Boolean {
        return buttonFooter.post {
            updateDobWarning()
        }
    }
}
