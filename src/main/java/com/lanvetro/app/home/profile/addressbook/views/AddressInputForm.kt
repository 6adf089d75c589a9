/*
 * A scrolling address-entry form that builds its editable fields from per-country field layouts,
 * fills them from a saved or looked-up address, checks them and reads them back as an address
 * object. loadCountriesInfo gets the delivery countries and field layouts, from the cache or the
 * service facade. Its success path picks a country, sets up the phone widget, rebuilds the
 * AddressInputField children of manualInputContainer and runs any fill action that setOrderAddress
 * left pending. Text watchers, focus-loss hooks and dropdown callbacks recompute isFormValid and
 * hasAddressChanged and report both through onAddressChanged. MENA stores enter the phone in a
 * separate code, carrier-prefix and number widget, and a search box turns typed text into address
 * suggestions that fill the fields. All subscriptions share compositeDisposable.
 */
package com.lanvetro.app.home.profile.addressbook.views

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.AppCompatAutoCompleteTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.widget.NestedScrollView

import app.address.adapter.MagicAddressAdapter
import app.service.boopi.BoopiServiceLocator
import app.databinding.ViewAddressInputBinding
import app.error.handling.ErrorHandler
import app.di.AppPrefs
import app.di.CountryCache
import app.ui.ContextUtils
import app.ui.HtmlUtils
import app.ui.PhoneNumbers
import app.ui.StringUtils
import app.ui.alignToEnd

import com.lanvetro.app.LanvetroApp
import com.lanvetro.app.home.profile.addressbook.models.CountryFieldInfo
import com.lanvetro.app.home.profile.appsettings.SettingsRepo
import com.lanvetro.app.utils.PopupHelper
import com.lanvetro.app.views.LanvetroValidationEditText
import com.lanvetro.mobile.service.retro.model.Country
import com.lanvetro.mobile.service.retro.model.CustomerAddress
import com.lanvetro.mobile.service.retro.model.OrderAddress
import com.lanvetro.mobile.service.retro.model.PhoneNumberInfo
import com.lanvetro.mobile.service.retro.model.magic_address.MagicAddress
import com.lanvetro.mobile.service.retro.model.magic_address.MagicAddressSuggestion
import com.google.android.material.textfield.TextInputLayout
import com.gpshopper.boohooman.R

import java.util.concurrent.TimeUnit

import io.reactivex.Single
import com.jakewharton.rxbinding2.widget.RxTextView
import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * The JvmOverloads constructor gives the usual view constructor overloads, so the form can be
 * created from code or inflated from XML.
 */
class AddressInputForm @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    NestedScrollView(context, attrs, defStyleAttr) {

    /**
     * inflate attaches view_address_input to this scroll view and returns this view, which bind
     * then searches for the layout's ids.
     */
    val binding: ViewAddressInputBinding = ViewAddressInputBinding.bind(FrameLayout.inflate(context, R.layout.view_address_input, this))

    /**
     * Read once at construction, so each instance keeps the store type that was current when it
     * was created.
     */
    private val isMena = SettingsRepo(context).currentStore.isMENA()
    /**
     * Layout direction, not the store, decides setupMenaLayout and the order in which
     * setExtraFieldsPhoneNumberValues reads the three phone parts.
     */
    private val isRtl = resources.configuration.layoutDirection == LAYOUT_DIRECTION_RTL
    /**
     * When this is null, the phone length filter, validatePhone and the MENA phone check in
     * isFormValid and validateFields are all skipped or bypassed by their callers.
     */
    private val phoneNumberInfo: PhoneNumberInfo? = PhoneNumbers.getPhoneNumberInfo(context)

    private val addressInputFieldViews: List<AddressInputField>
        get() {
            // Recomputed on every access by scanning the container's direct children, so it always
            // reflects the last setUpAddressFields rebuild; each lookup by propertyKey below walks
            // this list again.
            return (0 until binding.manualInputContainer.childCount).mapNotNull { binding.manualInputContainer.getChildAt(it) as? AddressInputField }
        }

    /**
     * Null when the current country's layout has no postal code field.
     */
    private val dynamicPostalCode: AddressInputField? get() = addressInputFieldViews.find { it.countryField.propertyKey == "postal_code" }

    /**
     * Example: code text "+12", prefix "34" and number "5678901" give "+12 34 5678901"; removing
     * "+" from the code text avoids a doubled plus sign.
     */
    private val menaFormattedPhone: String
        get() = String.format(
            "+%s %s %s",
            binding.extraFieldsPhoneNumber.phoneCountryCodeText.text.toString().replace("+", ""),
            binding.extraFieldsPhoneNumber.phoneCountryPrefixEditText.text,
            binding.extraFieldsPhoneNumber.phoneNumberEditText.text
        )

    /**
     * Rebuilt by setUpAddressFields as the two name fields followed by each dynamic field's edit
     * text in layout order; isFormValid checks these and the last one gets the Done IME action.
     */
    private var requiredViews = ArrayList<TextView>()

    /**
     * One shared watcher instance, so setUpAddressFields can remove it before adding it again and
     * never registers it twice on the name fields.
     */
    val textWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}
        // Runs on every keystroke, so both the full validity check and the change comparison run
        // once per character typed.
        override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
            val isValid = isFormValid()
            onAddressChanged?.invoke(/*formValid*/isValid, /*hasAddressChanged*/hasAddressChanged())
        }

        override fun afterTextChanged(editable: Editable?) {}
    }

    private var countries = listOf<Country>()

    /**
     * Baseline for hasAddressChanged; while it is null every state counts as changed.
     * setOrderAddress sets it.
     */
    var originalOrderAddress: OrderAddress? = null

    /**
     * The setter calls the new listener at once, so it learns the current state without waiting
     * for the next change.
     */
    var shouldSaveButtonChange: (() -> Unit)? = null
        set(value) {
            field = value
            notifySaveButtonChange()
        }

    /**
     * Called when the user picks a country from the popup and when configureCountrySpinnerIfNeeded
     * falls back to a default country.
     */
    var onCountryChanged: (() -> Unit)? = null
    /**
     * Pending fill action stored by setOrderAddress; loadCountriesInfo runs it after both lists
     * have loaded.
     */
    private var onAddressPopulated: (() -> Unit)? = null
    var onStateChanged: (() -> Unit)? = null

    var onStartMapActivity: (() -> Unit)? = null

    /**
     * First argument is whether the form is valid, second is whether it differs from
     * originalOrderAddress.
     */
    var onAddressChanged: ((Boolean, Boolean) -> Unit)? = null

    var buttonIsEnabled = false
    /**
     * Side result of the last hasAddressChanged call, kept for callers that read it later.
     */
    var addressHasChanges = false

    /**
     * Each entry lists the country codes it serves; the entry whose codes contain "default" is the
     * fallback in setUpAddressFields.
     */
    private var countryFieldInfos = listOf<CountryFieldInfo>()

    /**
     * Picks the field layout, supplies country_code to buildCustomerAddress and scopes every
     * suggestion query; while it is null the search fetches nothing.
     */
    private var selectedCountry: Country? = null

    /**
     * Taken from the order address in setOrderAddress and copied into buildCustomerAddress, as an
     * empty string when absent.
     */
    private var addressId: String? = null

    /**
     * Holds the country load, magic-address fetches and the search text stream; clearing it
     * disposes all of them together.
     */
    val compositeDisposable = CompositeDisposable()

    init {

        // At this point countries is still empty, so no default country is chosen yet;
        // loadCountriesInfo repeats these calls once data arrives.
        configureCountrySpinnerIfNeeded()
        configureExtraPhoneFields()
        // When both lists are cached, both sources complete on subscribe, so the fields are built
        // before the constructor returns.
        loadCountriesInfo()

        // The map-based finder is shown only for MENA stores; its button just forwards to
        // onStartMapActivity.
        binding.findAddressesContainer.visibility = if (isMena) VISIBLE else GONE
        binding.findAddressButton.setOnClickListener { onStartMapActivity?.invoke() }

        if (isRtl) setupMenaLayout()

        // An InputFilter runs on every edit, typed or pasted, so both names and the country text
        // pass through the same character filter.
        val filter: InputFilter = StringUtils.getCharFilter()
        binding.firstName.filters = arrayOf(filter)
        binding.lastName.filters = arrayOf(filter)
        binding.countryInputEditText.filters = arrayOf(filter)
        binding.firstName.isLongClickable = false
        binding.lastName.isLongClickable = false
        binding.countryInputEditText.isLongClickable = false
        binding.startTypingAddressEdit.isLongClickable = false

        // Next on the last name jumps to the address search box; returning false leaves the action
        // unconsumed, so the default IME handling still runs.
        binding.lastName.setOnEditorActionListener { _, actionId, _ ->
            when (actionId) {
                EditorInfo.IME_ACTION_NEXT -> {
                    binding.startTypingAddressEdit.requestFocus()
                }
            }
            false
        }
    }

    // <editor-fold defaultstate="collapsed" desc="Listeners">

    // restricts the length of the phone number to nnSize minus the length of the chosen prefix
    private fun setupPhoneCodeDropdown() {
        // Without phone info there is no nnSize to derive a length limit from, and no focus
        // validation is installed.
        if (phoneNumberInfo == null) return

        // The number is checked only when focus leaves the field; each call replaces the previous
        // listener.
        binding.extraFieldsPhoneNumber.phoneNumberEditText.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) return@setOnFocusChangeListener

            validatePhone()
            onAddressChanged?.invoke(/*formValid*/validatePhone(), /*hasAddressChanged*/hasAddressChanged())
        }

        // Example: nnSize 9 and prefix "50" allow 7 digits; while the prefix still shows the
        // select placeholder, the existing filters are left as they are.
        val prefix = binding.extraFieldsPhoneNumber.phoneCountryPrefixEditText.text.toString()
        if (prefix != context.getString(R.string.select)) {
            binding.extraFieldsPhoneNumber.phoneNumberEditText.filters =
                arrayOf(InputFilter.LengthFilter(phoneNumberInfo.nnSize - binding.extraFieldsPhoneNumber.phoneCountryPrefixEditText.text.length))
        }
    }

    // validates the format of the phone number
    // returns: true if the field is valid, false if it is not valid
    fun validatePhone(): Boolean {
        // Needs phoneNumberInfo to be non-null, which callers check first. Example: nnSize 9 and
        // prefix "50" need exactly 7 digits, so an empty field gives the required error, "123456"
        // gives the format error, and an unchosen prefix gives the format error at any length.
        val info: PhoneNumberInfo? = phoneNumberInfo

        val remaining = info!!.nnSize - binding.extraFieldsPhoneNumber.phoneCountryPrefixEditText.text.length
        var errorString = ""
        var visibility = GONE

        if (binding.extraFieldsPhoneNumber.phoneNumberEditText.text == null || binding.extraFieldsPhoneNumber.phoneNumberEditText.text!!.isEmpty()) {
            errorString = context.getString(R.string.field_is_required)
            visibility = VISIBLE
        } else if (binding.extraFieldsPhoneNumber.phoneNumberEditText.text == null || binding.extraFieldsPhoneNumber.phoneNumberEditText.text!!.length != remaining ||
            binding.extraFieldsPhoneNumber.phoneCountryPrefixEditText.text.toString() == context.getString(R.string.select)
        ) {
            errorString = context.getString(R.string.This_is_not_the_right_format)
            visibility = VISIBLE
        }

        binding.extraFieldsPhoneNumber.phoneNumberErrorTextView.text = errorString
        binding.extraFieldsPhoneNumber.phoneNumberErrorTextView.visibility = visibility
        // A single space puts the input layout into its error state, while the readable message is
        // shown in the separate error TextView.
        binding.extraFieldsPhoneNumber.phoneNumberInputLayout.error = if (visibility == VISIBLE) " " else null
        return visibility != VISIBLE
    }

    private fun setMagicAddress(magicAddress: MagicAddress) {
        // fill in all fields except phone, with magic address parsed values
        HtmlUtils.hideKeyboard(context, this)

        // Every dynamic field except phone is cleared first, so values the result does not supply
        // do not survive from the old address.
        addressInputFieldViews.forEach {
            if (it.countryField.propertyKey != "phone") {
                it.setText(null)
            }
        }

        var line1 = magicAddress.line1 ?: ""
        var line2 = magicAddress.line2 ?: ""

        // Example: line1 "1 High St", line2 "Flat 2", line3 "Area" give line1 "1 High St, Flat 2"
        // and line2 "Area", so three lines fit into two fields.
        if (!magicAddress.line3.isNullOrEmpty()) {
            line1 = "$line1, $line2"
            line2 = magicAddress.line3 ?: ""
        }

        // Example: company "Shop" with line2 set gives "Shop, 1 High St"; with line2 empty the
        // company moves to line1 and the old line1 moves down to line2.
        if (!magicAddress.company.isNullOrEmpty()) {
            if (line2.isNotEmpty()) {
                line1 = "${magicAddress.company}, $line1"
            } else {
                line2 = line1
                line1 = magicAddress.company ?: ""
            }
        }

        addressInputFieldViews.find { it.countryField.propertyKey == "address1" }?.setTextConsideringDropDown(line1)
        addressInputFieldViews.find { it.countryField.propertyKey == "address2" }?.setTextConsideringDropDown(line2)
        addressInputFieldViews.find { it.countryField.propertyKey == "city" }?.setTextConsideringDropDown(magicAddress.city)
        addressInputFieldViews.find { it.countryField.propertyKey == "postal_code" }?.setTextConsideringDropDown(magicAddress.postCode)
        // The province goes into the first of state_code, c_county or c_region that the current
        // layout has, checked in that order.
        val provinceFields = listOf("state_code", "c_county", "c_region").mapNotNull {
            addressInputFieldViews.find { field ->
                field.countryField.propertyKey == it
            }
        }
        provinceFields.firstOrNull()?.setTextConsideringDropDown(magicAddress.province)
        // Focus moves to the phone field, which is left untouched, and the keyboard is forced open
        // for it.
        addressInputFieldViews.find { it.countryField.propertyKey == "phone" }?.requestFocus()

        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)

        // The fill is reported like a user edit, so listeners see the new validity and change
        // state.
        val isValid = isFormValid()
        onAddressChanged?.invoke(/*formValid*/isValid, /*hasAddressChanged*/hasAddressChanged())
    }

    fun isValidPhoneFormat(phone: String?): Boolean {
        // Only the count of space-separated parts is checked, and parts may be empty: "+12  5678"
        // splits into "+12", "" and "5678" and passes.
        if (phone == null || phone.isEmpty()) return false

        return try {
            val split = phone.split(" ")
            split.size == 3
        } catch (ex: Exception) {
            false
        }
    }

    private fun setExtraFieldsPhoneNumberValues(phone: String?) {
        // Strings that do not split into three parts leave the phone widget as it is.
        if (!isValidPhoneFormat(phone)) {
            return
        }

        val array = phone!!.split(" ")

        // In RTL the parts are read in reverse: the number is first, the prefix second and the
        // code third; LTR reads "+12 34 5678901" as code "+12", prefix "34" and number "5678901".
        if (isRtl) {
            binding.extraFieldsPhoneNumber.phoneCountryCodeText.setText(String.format("+%s", array[2].replace("+", "")))

            // In both branches the prefix shows the select placeholder when the number part is
            // empty.
            binding.extraFieldsPhoneNumber.phoneCountryPrefixEditText.setText(if (array[0].isEmpty()) context.getString(R.string.select) else array[1])

            binding.extraFieldsPhoneNumber.phoneNumberEditText.setText(array[0])
        } else {
            binding.extraFieldsPhoneNumber.phoneCountryCodeText.setText(array[0])

            binding.extraFieldsPhoneNumber.phoneCountryPrefixEditText.setText(if (array[2].isEmpty()) context.getString(R.string.select) else array[1])

            binding.extraFieldsPhoneNumber.phoneNumberEditText.setText(array[2])
        }
    }

    // </editor-fold>

    fun buildCustomerAddress(preferredAddress: Boolean): CustomerAddress {
        // Before the fields are built an empty address is returned. Otherwise a field missing from
        // the current layout gives an empty string, while country_code is null when no country is
        // selected.
        if (addressInputFieldViews.isEmpty()) return CustomerAddress()

        return CustomerAddress().apply {
            this.address_id = addressId.orEmpty()
            this.address1 = addressInputFieldViews.find { it.countryField.propertyKey == "address1" }?.getText().orEmpty()
            this.address2 = addressInputFieldViews.find { it.countryField.propertyKey == "address2" }?.getText().orEmpty()
            this.city = addressInputFieldViews.find { it.countryField.propertyKey == "city" }?.getText().orEmpty()
            this.postal_code = addressInputFieldViews.find { it.countryField.propertyKey == "postal_code" }?.getText().orEmpty()
            this.country_code = selectedCountry?.countryCode
            this.c_county = addressInputFieldViews.find { it.countryField.propertyKey == "c_county" }?.getText().orEmpty()
            this.c_region = addressInputFieldViews.find { it.countryField.propertyKey == "c_region" }?.getText().orEmpty()
            this.state_code = addressInputFieldViews.find { it.countryField.propertyKey == "state_code" }?.getText().orEmpty()
            this.first_name = binding.firstName.text.toString()
            this.last_name = binding.lastName.text.toString()
            // MENA stores take the phone from the three-part widget joined as menaFormattedPhone,
            // and other stores take it from the dynamic phone field.
            this.phone = if (!isMena) addressInputFieldViews.find { it.countryField.propertyKey == "phone" }?.getText().orEmpty() else menaFormattedPhone
            this.preferred = preferredAddress
        }
    }

    // returns null on MENA when the postal code equals the store's padding value
    fun normalizePostalCode(postalCode: String?): String? {
        // Non-MENA stores, and postal codes that differ from the padding value, pass through
        // unchanged, null included.
        return if (isMena && postalCode == SettingsRepo(LanvetroApp.instance).getStoreCodePadding(SettingsRepo(LanvetroApp.instance).currentStore)) null else postalCode
    }

    fun isFormValid(): Boolean {
        // Only LanvetroValidationEditText entries are checked, and the first one that fails
        // isCorrect ends the check.
        requiredViews.forEach { view ->
            if (view is LanvetroValidationEditText && !view.isCorrect()) {
                return false
            }
        }

        // MENA also requires a complete phone when phoneNumberInfo is available, since
        // isPhoneComplete needs it to be non-null.
        return !isMena || phoneNumberInfo == null || isPhoneComplete()
    }

    /**
     * Returns the first failing view in a fixed order: first name, last name, postal code
     * (non-MENA, forced only), the dynamic fields in layout order, then the MENA phone. Null means
     * every check passed, and with forceValidation false the same view is returned without errors
     * or focus changes.
     */
    fun validateFields(forceValidation: Boolean): View? {
        if (binding.firstName.text.isNullOrBlank()) {
            if (forceValidation) {
                binding.firstNameInput.isErrorEnabled = true
                binding.firstNameInput.requestFocus()
                binding.firstNameInput.error = context.getString(R.string.Please_enter_a_first_valid_name)
            }
            return binding.firstNameInput
        }

        if (binding.lastName.text.isNullOrBlank()) {
            if (forceValidation) {
                binding.lastNameInput.isErrorEnabled = true
                binding.lastNameInput.requestFocus()
                binding.lastNameInput.error = context.getString(R.string.Please_enter_a_valid_last_name)
            }
            return binding.lastNameInput
        }

        if (!isMena) {
            val field = dynamicPostalCode

            // This early postal check returns the AddressInputField itself rather than its input
            // layout, and it does not request focus.
            if (field != null && !field.isValid() && forceValidation) {
                return field
            }
        }

        // The focused field loses focus first, so focus can move to the failing field's input
        // layout when validation is forced.
        addressInputFieldViews.forEach { inputField ->
            if (!inputField.isValid()) {
                // clear focus from the currently focused field
                addressInputFieldViews.firstOrNull { it.hasFocus() }?.clearFocus()
                val fieldInputLayout = inputField.findViewById<TextInputLayout>(R.id.field_input_layout)!!
                if (forceValidation) fieldInputLayout.requestFocus()
                return fieldInputLayout
            }
        }

        if (isMena) {
            if (binding.extraFieldsPhoneNumber.phoneNumberEditText.text.isNullOrBlank()) {
                if (forceValidation) {
                    binding.extraFieldsPhoneNumber.phoneNumberEditText.requestFocus()
                    binding.extraFieldsPhoneNumber.phoneNumberErrorTextView.text =
                        binding.extraFieldsPhoneNumber.phoneNumberErrorTextView.context.getString(R.string.Please_enter_a_phone_number)
                    binding.extraFieldsPhoneNumber.phoneNumberErrorTextView.visibility = VISIBLE
                }
                return binding.extraFieldsPhoneNumber.phoneNumberInputLayout
            }

            // validatePhone shows its error text whether or not validation is forced. It needs
            // phoneNumberInfo, as isPhoneComplete does.
            if (phoneNumberInfo != null && !validatePhone()) {
                return binding.extraFieldsPhoneNumber.phoneNumberInputLayout
            }

            // Reached only when the phone passed, so any earlier phone error text is hidden.
            binding.extraFieldsPhoneNumber.phoneNumberErrorTextView.visibility = GONE
        }

        return null
    }

    fun setupMenaLayout() {
        // The phone row is kept left to right so code, prefix and number read in dialling order
        // inside an RTL screen.
        binding.extraFieldsPhoneNumber.menaPhoneContainer.layoutDirection = LAYOUT_DIRECTION_LTR
        val layout = binding.extraFieldsPhoneNumber.root
        setConstraintBelow(layout, binding.extraFieldsPhoneNumber.phoneIcon.id)

        binding.extraFieldsPhoneNumber.phoneNumberEditText.textAlignment = TEXT_ALIGNMENT_VIEW_END
        // The expand icon goes on the left side of the prefix in this layout.
        binding.extraFieldsPhoneNumber.phoneCountryPrefixEditText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_expand_smaller, 0, 0, 0)
    }

    fun clearEditTexts(group: ViewGroup) {
        // Walks the tree depth first and clears every nested EditText; each cleared field fires
        // its own watchers, so onAddressChanged can run once per field.
        for (i in 0 until group.childCount) {
            val item = group.getChildAt(i)
            if (item is ViewGroup) {
                clearEditTexts(item)
            } else if (item is EditText) {
                item.setText(null)
            }
        }
    }

    fun clearAllEditTexts() {
        // Same walk as clearEditTexts, started from this view's own children.
        for (i in 0 until childCount) {
            val item = getChildAt(i)
            if (item is ViewGroup) {
                clearEditTexts(item)
            } else if (item is EditText) {
                item.setText(null)
            }
        }
    }

    fun prefillNames() {
        // Stored names are used only when both fields are empty, so a name the user has partly
        // typed is never overwritten.
        if (binding.firstName.text.isNullOrEmpty() && binding.lastName.text.isNullOrEmpty()) {
            binding.firstName.setText(AppPrefs.forContext(context).customerFirstName)
            binding.lastName.setText(AppPrefs.forContext(context).customerLastName)
        }
    }

    private fun clearSearchInput() {
        binding.startTypingAddressEdit.setText(null)
        // If the box had focus, clearing it runs the focus listener set in
        // updateAddressSearchVisibility, which clears compositeDisposable and drops the suggestion
        // adapter.
        binding.startTypingAddressEdit.clearFocus()
    }

    fun clearState() {
        addressInputFieldViews.find { it.countryField.propertyKey == "state_code" }?.setText(null)
    }

    fun onPhoneFocusChanged() {
        // Reports validatePhone's result in place of isFormValid's, and does nothing without phone
        // info.
        if (phoneNumberInfo == null) return
        onAddressChanged?.invoke(/*formValid*/validatePhone(), /*hasAddressChanged*/hasAddressChanged())
    }

    fun notifySaveButtonChange() {
        shouldSaveButtonChange?.invoke()
    }

    fun isValid(forceValidation: Boolean): Boolean {
        // Non-null from validateFields means some field failed.
        return validateFields(forceValidation) == null
    }

    fun isPhoneComplete(): Boolean {
        val info = phoneNumberInfo
        // Same checks as validatePhone without touching the error views; also needs
        // phoneNumberInfo to be non-null.
        val remaining = info!!.nnSize - binding.extraFieldsPhoneNumber.phoneCountryPrefixEditText.text.length
        return (!(binding.extraFieldsPhoneNumber.phoneNumberEditText.text == null || binding.extraFieldsPhoneNumber.phoneNumberEditText.text!!.isEmpty()) &&
            binding.extraFieldsPhoneNumber.phoneNumberEditText.text?.length == remaining &&
            binding.extraFieldsPhoneNumber.phoneCountryPrefixEditText.text.toString() != context.getString(R.string.select))
    }

    private fun hasAddressChanged(): Boolean {
        // Names, address lines, city, phone, postal code, county and region are compared with the
        // baseline; the address fields treat null as empty on both sides. The result is also
        // stored in addressHasChanges.
        addressHasChanges = false

        if (originalOrderAddress == null) {
            addressHasChanges = true
            return addressHasChanges
        }

        addressHasChanges = (binding.firstName.text.toString() != originalOrderAddress!!.first_name ||
            binding.lastName.text.toString() != originalOrderAddress!!.last_name ||
            addressInputFieldViews.find { it.countryField.propertyKey == "address1" }?.getText()
                .orEmpty() != originalOrderAddress!!.address1.orEmpty() ||
            addressInputFieldViews.find { it.countryField.propertyKey == "address2" }?.getText()
                .orEmpty() != originalOrderAddress!!.address2.orEmpty() ||
            addressInputFieldViews.find { it.countryField.propertyKey == "city" }?.getText()
                .orEmpty() != originalOrderAddress!!.city.orEmpty() ||
            (if (!isMena) addressInputFieldViews.find { it.countryField.propertyKey == "phone" }?.getText()
                .orEmpty() else menaFormattedPhone) != originalOrderAddress!!.phone.orEmpty() ||
            addressInputFieldViews.find { it.countryField.propertyKey == "postal_code" }?.getText()
                .orEmpty() != originalOrderAddress!!.postal_code.orEmpty() ||
            addressInputFieldViews.find { it.countryField.propertyKey == "c_county" }?.getText()
                .orEmpty() != originalOrderAddress!!.c_county.orEmpty() ||
            addressInputFieldViews.find { it.countryField.propertyKey == "c_region" }?.getText()
                .orEmpty() != originalOrderAddress!!.c_region.orEmpty())

        return addressHasChanges
    }

    val orderAddressForDeliveryFragment: OrderAddress
        get() = OrderAddress().fromCustomerAddress(buildCustomerAddress(true))

    fun getSelectedCountryCode(): String? {
        return selectedCountry?.countryCode
    }

    fun setCustomerAddress(customerAddress: CustomerAddress) {
        // A customer address is converted and then follows the same deferred fill path as
        // setOrderAddress.
        setOrderAddress(OrderAddress().fromCustomerAddress(customerAddress))
    }

    private fun selectCountryCode(code: String?) {
        // A default country is picked first if none is set. An unknown code then sets
        // selectedCountry to null and blanks the country text, without rebuilding the fields.
        configureCountrySpinnerIfNeeded()

        val country = countries.find { it.countryCode == code }
        selectedCountry = country
        binding.countryInputEditText.setText(country?.countryName)
    }

    fun setMagicAddressesSuggestions(addressET: AppCompatAutoCompleteTextView, magicAddressSuggestions: List<MagicAddressSuggestion>) {
        // The new adapter replaces the previous list, and the dropdown is shown again below.
        addressET.setAdapter(MagicAddressAdapter(context, magicAddressSuggestions))
        addressET.setOnItemClickListener { _, _, position, _ ->
            val suggestion = magicAddressSuggestions[position]
            // A real address is fetched in full and fills the form. Any other entry is re-queried
            // with its id as addressUrl, and this method is called again with the narrower list.
            if (suggestion.isAddress) {
                // The dismiss listener is removed before the search is cleared, so dismissing this
                // dropdown no longer calls updateAddressSearchVisibility.
                addressET.setOnDismissListener(null)
                clearSearchInput()

                compositeDisposable.add(
                    BoopiServiceLocator.getFacade(context).fetchMagicAddress(suggestion.id)
                        .subscribe(
                            { magicAddress ->
                                addressET.setAdapter(null) // set dropdown adapter to null
                                setMagicAddress(magicAddress)
                            },
                            { error ->
                                ErrorHandler.showErrorDialog(context, error) {}
                            })
                )

            } else {
                // Without a selected country no narrower query is made; errors from that query are
                // dropped and the current list stays.
                val selectedCountryCode = selectedCountry?.countryCode ?: return@setOnItemClickListener

                compositeDisposable.add(
                    fetchMagicAddressSuggestions(addressET.text, selectedCountryCode, suggestion.id)
                        .subscribe({ addressSuggestionList ->
                            setMagicAddressesSuggestions(addressET, addressSuggestionList)
                        }, {

                        })
                )
            }
        }
        addressET.showDropDown()

        // Each dismissal re-checks whether the search box should still be visible.
        addressET.setOnDismissListener {
            updateAddressSearchVisibility()
        }
    }

    fun updateAddressSearchVisibility() {
        // Get the list of region codes from the resources
        val regionCodes = context.resources.getStringArray(R.array.region_codes)

        // Check if the selected country's code is in the list of region codes
        if (regionCodes.contains(selectedCountry?.countryCode)) {
            binding.startTypingAddressLayout.visibility = VISIBLE
        } else {
            binding.startTypingAddressLayout.visibility = GONE
            return
        }

        // The resource threshold is the number of typed characters the box needs before it shows
        // its dropdown.
        val addressThreshold: Int = resources.getInteger(R.integer.threshold_autocomplete_address_suggestions)
        binding.startTypingAddressEdit.threshold = addressThreshold

        binding.startTypingAddressEdit.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                // Initialize the reactive query for address input
                compositeDisposable.add(
                    RxTextView.textChanges(binding.startTypingAddressEdit)
                        .debounce(300L, TimeUnit.MILLISECONDS)
                        .skip(1L)
                        .flatMapSingle { chars ->
                            val selectedCountryCode = selectedCountry?.countryCode
                                ?: return@flatMapSingle Single.just(emptyList<MagicAddressSuggestion>())
                            fetchMagicAddressSuggestions(chars, selectedCountryCode)
                                .onErrorReturnItem(emptyList<MagicAddressSuggestion>())
                        }
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ addressSuggestionList ->
                            setMagicAddressesSuggestions(binding.startTypingAddressEdit, addressSuggestionList)
                        }) { }
                )
            } else {
                // Clearing disposes every subscription in compositeDisposable, not only this
                // search stream, and drops the current suggestions.
                compositeDisposable.clear()
                binding.startTypingAddressEdit.setAdapter(null)
            }
        }
    }

    fun cancelSubscriptions() {
        // Disposes all pending loads, fetches and the search stream held by this form.
        compositeDisposable.clear()
    }

    private fun populateAddressFields(address: OrderAddress) {
        // A country code from the address that is not in the list keeps the current selection.
        selectedCountry = countries.find { it.countryCode == address.country_code } ?: selectedCountry
        // The fields are rebuilt for the chosen country before any text is set, because the
        // country decides which fields exist.
        resetAddressFields()
        addressInputFieldViews.find { it.countryField.propertyKey == "address1" }?.setText(address.address1)
        addressInputFieldViews.find { it.countryField.propertyKey == "address2" }?.setText(address.address2)
        addressInputFieldViews.find { it.countryField.propertyKey == "city" }?.setText(address.city)

        // MENA stores split the stored phone into the three-part widget; other stores put it in
        // the dynamic phone field.
        if (!isMena) {
            // set phone for non-mena
            addressInputFieldViews.find { it.countryField.propertyKey == "phone" }?.setText(address.phone)

        } else {
            // set phone for mena
            setExtraFieldsPhoneNumberValues(address.phone)
        }

        // A MENA padding value comes back as null, so the field is cleared instead of showing it.
        addressInputFieldViews.find { it.countryField.propertyKey == "postal_code" }?.setText(normalizePostalCode(address.postal_code))
        addressInputFieldViews.find { it.countryField.propertyKey == "c_county" }?.setText(address.c_county)
        addressInputFieldViews.find { it.countryField.propertyKey == "c_region" }?.setText(address.c_region)
        addressInputFieldViews.find { it.countryField.propertyKey == "state_code" }?.setText(address.state_code)
        updateAddressSearchVisibility()
    }

    // <editor-fold defaultstate="collapsed" desc="NetworkCalls">

    fun loadCountriesInfo() {
        // Both loads run through mergeArray, and the completion handler runs only after both have
        // succeeded. An error from either shows a dialog whose dismissal presses back on the host
        // activity.
        val facade = BoopiServiceLocator.getFacade(context)
        // Checkout and the address book sync these lists into CountryCache before they show the
        // form, so it is built at once and an address set right after is not lost.
        val getCountries = (CountryCache.countries?.let { Single.just(it) } ?: facade.fetchDeliveryCountries())
            .doOnSuccess {
                // Kept for the spinner, the layout choice and the deferred fill.
                countries = it
            }
            .ignoreElement()

        val getFields = (CountryCache.countryFieldInfos?.let { Single.just(it) } ?: facade.fetchCountryFields())
            .doOnSuccess {
                countryFieldInfos = it
            }
            .ignoreElement()

        compositeDisposable.add(
            Completable.mergeArray(
                getCountries,
                getFields
            )
                .subscribe(
                    {
                        // The country is set first so setUpAddressFields picks the right layout,
                        // and only then does the pending fill run against the new fields.
                        configureCountrySpinnerIfNeeded()
                        configureExtraPhoneFields()
                        setUpAddressFields()
                        onAddressPopulated?.invoke()
                    },
                    { error ->

                        ErrorHandler.showErrorDialog(
                            context,
                            error
                        ) {
                            ContextUtils.getActivityFromView(this).onBackPressed()
                        }
                    }
                )
        )
    }

    fun fetchMagicAddressSuggestions(sequence: CharSequence, countryCode: String, addressUrl: String? = null): Single<List<MagicAddressSuggestion>> {
        // A non-null addressUrl narrows the search to the entries under that earlier suggestion.
        return BoopiServiceLocator.getFacade(context).findMagicAddresses(sequence.toString(), countryCode, addressUrl)
    }

    // </editor-fold>

    fun setOrderAddress(orderAddress: OrderAddress) {
        // The baseline is set at once, while the field filling is deferred into
        // onAddressPopulated.
        originalOrderAddress = orderAddress

        // The action stays stored, so every later successful loadCountriesInfo fills the form from
        // this address again; a new call replaces it.
        onAddressPopulated = {
            addressId = orderAddress.id

            if (orderAddress.first_name != null) {
                binding.firstName.setText(orderAddress.first_name)
            }

            if (orderAddress.last_name != null) {
                binding.lastName.setText(orderAddress.last_name)
            }

            populateAddressFields(orderAddress)

            if (isMena) {
                setupPhoneCodeDropdown()
            }

            val countryCode = orderAddress.country_code ?: countries.firstOrNull()?.countryCode
            selectCountryCode(countryCode)
        }

        // If either list is still loading, the fill waits for loadCountriesInfo's success handler.
        if (countries.isNotEmpty() && countryFieldInfos.isNotEmpty()) {
            onAddressPopulated?.invoke()
        }
    }

    // <editor-fold defaultstate="collapsed" desc="countryField">

    fun configureCountrySpinnerIfNeeded() {
        // A null key listener stops typing in the country field, so the country can only change
        // through the click popup.
        binding.countryInputEditText.setKeyListener(null)

        // A default is taken only when nothing is selected; with an empty list selectedCountry
        // stays null, but onCountryChanged still fires.
        if (selectedCountry == null) {
            selectedCountry = countries.firstOrNull()
            onCountryChanged?.invoke()
        }

        binding.countryInputEditText.setText(selectedCountry?.countryName)
        binding.countryInputEditText.setOnClickListener {
            val countryNames = countries.map { it.countryName }
            PopupHelper.showPopupWindow(context, countryNames, binding.countryInput, selectedCountry?.countryName) { index ->
                selectedCountry = countries.getOrNull(index)
                resetAddressFields()
                onCountryChanged?.invoke()
                clearSearchInput()
            }
        }
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="phoneField">
    fun configureExtraPhoneFields() {
        // The widget is shown for every MENA store, but it is wired up only when phone info
        // exists.
        binding.extraFieldsPhoneNumber.root.visibility = if (isMena) VISIBLE else GONE

        if (isMena && phoneNumberInfo != null) {
            // The first character of the code is dropped and "+" is added back: "+12" gives "12"
            // and is shown as "+12".
            val countryCode = phoneNumberInfo.countryCode.substring(1)
            binding.extraFieldsPhoneNumber.phoneCountryCodeText.setText(String.format("+%s", countryCode))
            binding.extraFieldsPhoneNumber.phoneCountryCodeText.textDirection = TEXT_DIRECTION_LTR

            // The prefix starts at the select placeholder, which validatePhone and isPhoneComplete
            // treat as not chosen.
            binding.extraFieldsPhoneNumber.phoneCountryPrefixEditText.setText(binding.extraFieldsPhoneNumber.phoneCountryPrefixEditText.context.getString(R.string.select))
            binding.extraFieldsPhoneNumber.phoneCountryPrefixEditText.textDirection = TEXT_DIRECTION_LTR

            setupPhoneCodeDropdown()
            binding.extraFieldsPhoneNumber.phoneCountryPrefixEditText.setOnClickListener {
                PopupHelper.showPopupWindow(
                    context,
                    phoneNumberInfo.carrierCodesList,
                    binding.extraFieldsPhoneNumber.phoneCountryPrefixEditText,
                    binding.extraFieldsPhoneNumber.phoneCountryPrefixEditText.text
                ) { index ->
                    binding.extraFieldsPhoneNumber.phoneCountryPrefixEditText.setText(phoneNumberInfo.carrierCodesList[index])
                    // Choosing a carrier code reapplies the length limit for the new prefix length
                    // and moves focus to the number.
                    setupPhoneCodeDropdown()
                    binding.extraFieldsPhoneNumber.phoneNumberEditText.requestFocus()
                }
            }
        }
    }

    // </editor-fold defaultstate="collapsed" desc="phoneField">

    // <editor-fold defaultstate="collapsed" desc="addressFields">
    fun setUpAddressFields() {
        // All dynamic views are removed, so any text in them is lost; populateAddressFields sets
        // its values only after this rebuild.
        binding.manualInputContainer.removeAllViews()

        binding.firstName.mandatory = true
        binding.firstName.mandatoryErrorStringId = R.string.Please_enter_a_first_valid_name
        // The shared watcher is removed before it is added, so repeated rebuilds never attach it
        // twice to the fixed name fields.
        binding.firstName.removeTextChangedListener(textWatcher)
        binding.firstName.addTextChangedListener(textWatcher)
        binding.lastName.mandatory = true
        binding.lastName.mandatoryErrorStringId = R.string.Please_enter_a_valid_last_name
        binding.lastName.removeTextChangedListener(textWatcher)
        binding.lastName.addTextChangedListener(textWatcher)

        val nameViews = listOf<TextView>(binding.firstName, binding.lastName)
        requiredViews = ArrayList()
        requiredViews.clear()
        requiredViews.addAll(nameViews)

        // The layout whose code list contains the selected country wins, then the "default" entry;
        // if neither exists no dynamic fields are added.
        val fieldsInfo = countryFieldInfos.find { it.countryCodes.contains(selectedCountry?.countryCode) }
            ?: countryFieldInfos.find { it.countryCodes.contains("default") }

        fieldsInfo?.fields?.forEach { field ->
            if (!(isMena && phoneNumberInfo != null && field.propertyKey == "phone")) {
                binding.manualInputContainer.addView(
                    AddressInputField(context).apply {
                        countryField = field

                        refreshFields()

                        val editText = findViewById<LanvetroValidationEditText>(R.id.field_input_edit)!!

                        // Add OnTextChangedListeners based on the input fields
                        when (field.propertyKey) {
                            "address1",
                            "address2",
                            "city",
                            "postal_code",
                            "c_county",
                            "c_region" -> editText.addTextChangedListener(textWatcher)

                            "state_code" -> {
                                onDropdownValueChanged = onStateChanged

                                // This lambda is the value left in onDropdownValueChanged: it runs
                                // onStateChanged and then reports validity and change state.
                                onDropdownValueChanged = {
                                    onStateChanged?.invoke()
                                    val isValid = isFormValid()
                                    onAddressChanged?.invoke(/*formValid*/isValid, /*hasAddressChanged*/hasAddressChanged())
                                }
                            }

                            "phone" -> {
                                // The dynamic phone counts as correct once it has six or more
                                // characters.
                                editText.setValidationRule(context.getString(R.string.This_is_not_the_right_format)) {
                                    it != null && it.length >= 6
                                }
                                editText.addTextChangedListener(textWatcher)
                            }
                        }

                        // Every dynamic field's edit text is added, including state_code and
                        // fields without a watcher, so isFormValid checks all of them.
                        requiredViews.add(editText)

                    }
                )
            }
        }

        requiredViews.forEach {
            if (it is LanvetroValidationEditText) {
                // Losing focus on any validating field also reports validity and change state.
                it.onFocusLost = {
                    onAddressChanged?.invoke(/*formValid*/isFormValid(), /*hasAddressChanged*/hasAddressChanged())
                }
            }
        }

        // The last entry is the final dynamic field, or the last name when there are none.
        requiredViews.lastOrNull()?.imeOptions = EditorInfo.IME_ACTION_DONE

        updateAddressSearchVisibility()
        // The save-button listener runs after each rebuild, because the set of fields may have
        // changed.
        notifySaveButtonChange()

        setupValidation()
    }

    // </editor-fold defaultstate="collapsed" desc="addressFields">

    // <editor-fold defaultstate="collapsed" desc="misc">
    fun setupValidation() {
        // Re-applies alignToEnd to the fixed text fields after each rebuild.
        binding.firstName.alignToEnd()
        binding.lastName.alignToEnd()
        binding.countryInputEditText.alignToEnd()
        binding.startTypingAddressEdit.alignToEnd()
    }

    fun setConstraintBelow(layout: ConstraintLayout, id: Int) {
        // The layout's constraints are cloned, the phone container is tied between the parent
        // start and the start of the view with the given id, and the result is applied back.
        val constraintSet = ConstraintSet()
        constraintSet.clone(layout)
        constraintSet.connect(binding.extraFieldsPhoneNumber.menaPhoneContainer.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, 0)
        constraintSet.connect(binding.extraFieldsPhoneNumber.menaPhoneContainer.id, ConstraintSet.END, id, ConstraintSet.START, 0)
        constraintSet.applyTo(layout)
    }

    private fun resetAddressFields() {
        // A full rebuild for the current country, after which the country text is refreshed and
        // focus is cleared from the new fields.
        setUpAddressFields()
        binding.countryInputEditText.setText(selectedCountry?.countryName)
        updateAddressSearchVisibility()
        addressInputFieldViews.forEach { input ->
            input.clearFocus()
        }
    }
    // </editor-fold defaultstate="collapsed" desc="misc">
}
