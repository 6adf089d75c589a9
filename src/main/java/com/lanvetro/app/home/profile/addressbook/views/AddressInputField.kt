/*
 * Builds one address form row from a CountryField, either as a free-text input with optional regex
 * validation or as a read-only field that opens a popup list of dropdown values. A caller assigns
 * countryField and then calls refreshFields, which picks the mode and sets the hint and icon.
 * setText or setTextConsideringDropDown must come after refreshFields, because refreshFields
 * resets the selection to the first value. The selected CountryDropdownValue is the shared state:
 * the popup, setText and getText all read or replace it, and getText reports its code rather than
 * the name shown on screen.
 */
package com.lanvetro.app.home.profile.addressbook.views

import android.app.Activity
import android.content.Context
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.lanvetro.app.home.profile.addressbook.models.CountryDropdownValue
import com.lanvetro.app.home.profile.addressbook.models.CountryField
import com.lanvetro.app.utils.PopupHelper
import com.lanvetro.app.views.LanvetroValidationEditText
import com.gpshopper.boohooman.R
import app.databinding.AddressInputFieldBinding
import app.ui.ContextUtils
import app.ui.HtmlUtils
import app.ui.alignToEnd

class AddressInputField(context: Context) : RelativeLayout(context) {

    /**
     * Invoked only after the user picks an entry from the popup, once the new text is set and
     * validated; setText never invokes it.
     */
    var onDropdownValueChanged: (() -> Unit)? = null
    /**
     * Must be assigned before refreshFields, setText or setTextConsideringDropDown, otherwise
     * Kotlin throws UninitializedPropertyAccessException.
     */
    lateinit var countryField: CountryField

    private val binding = AddressInputFieldBinding.inflate(LayoutInflater.from(context), this)
    /**
     * Null in free-text mode, or after setText finds no matching name or code.
     */
    private var selectedValue: CountryDropdownValue? = null

    init {

        val verticalMargin = resources.getDimension(R.dimen.address_vertical_margin).toInt()
        // LinearLayout params with only a top margin, so rows stacked in a vertical LinearLayout
        // are spaced apart by address_vertical_margin.
        val layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        layoutParams.setMargins(0, verticalMargin, 0, 0)
        setLayoutParams(layoutParams)

        setupEditText()
    }

    private fun updateHint() {

        val hintHelperText =
            context.getString(if (countryField.isRequired) R.string.field_required_s else R.string.field_optional_s)

        // The phone key ignores the required or optional wording and the title; every other key
        // fills its title into field_required_s or field_optional_s.
        binding.fieldInputEdit.hint =
            if (countryField.propertyKey == "phone") resources.getString(R.string.PhoneNumber_for_your_order_updates) else String.format(
                hintHelperText,
                countryField.title
            )

        if (countryField.propertyKey == "phone") {
            // Forces the phone icon whatever iconType the field had, and writes that change back
            // into countryField.
            countryField.iconType = "phone"
        }
        binding.fieldInputEdit.mandatory = countryField.isRequired

        binding.image.setImageResource(
            when (countryField.iconType) {
                "state" -> R.drawable.ic_click_collect
                "city" -> R.drawable.ic_city
                "phone" -> R.drawable.ic_mobile_phone
                else -> R.drawable.ic_home
            }
        )

        // INVISIBLE keeps the icon's space so the text stays aligned; a null iconType still sets
        // the home drawable above but hides it.
        binding.image.setVisibility(if (countryField.iconType == null) View.INVISIBLE else View.VISIBLE)
    }

    fun refreshFields() {

        // A null list and an empty list both fall through to free-text mode.
        val hasDropdownValues: Boolean =
            countryField.dropDownValues != null && !(countryField.dropDownValues!!.isEmpty())

        if (hasDropdownValues) {
            // Always resets the selection to the first value, overwriting any earlier setText.
            selectedValue = countryField.dropDownValues!![0]
            configureDropdown(countryField.dropDownValues!!)
        } else {
            configureEditText()
        }
        updateHint()
    }

    private fun configureDropdown(dropDownValues: List<CountryDropdownValue>) {

        // The non-null assertion relies on refreshFields setting selectedValue just before this
        // call.
        val selectedValue = this.selectedValue!!

        binding.chevron.setVisibility(View.VISIBLE)

        val textField = binding.fieldInputEdit

        // With no key listener and no focus the keyboard never opens, so a tap reaches the click
        // listener that shows the popup.
        textField.setKeyListener(null)
        textField.setFocusable(false)
        textField.isFocusableInTouchMode = false
        textField.setText(selectedValue.name)

        textField.setOnClickListener { view: View -> showDropdownPopup(textField, this, dropDownValues, view) }
    }

    private fun showDropdownPopup(
        textField: LanvetroValidationEditText,
        field: AddressInputField,
        dropDownValues: List<CountryDropdownValue>,
        view: View
    ) {
        val activity: Activity = ContextUtils.getActivity(textField.context)
        val contentView: View = activity.requireViewById(android.R.id.content)
        HtmlUtils.hideKeyboard(activity, contentView)
        // Popup positions map one-to-one onto dropDownValues because the names are mapped from
        // that same list, so index i selects dropDownValues[i].
        PopupHelper.showPopupWindow(
            textField.context,
            dropDownValues.map { it.name },
            field.binding.fieldInputEdit,
            field.selectedValue
        ) { i ->
            field.selectedValue = dropDownValues[i]
            textField.setText(field.selectedValue?.name)
            // Validation runs before onDropdownValueChanged, so the listener fires with the field
            // already checked against its new value.
            field.binding.fieldInputEdit.validate()
            field.onDropdownValueChanged?.invoke()
        }
    }

    fun getText(): String? {

        // For a dropdown value named France with code FR this returns FR; with no selection it
        // returns the typed text, which may be empty.
        return selectedValue?.code
            ?: binding.fieldInputEdit.text?.toString()
    }

    fun isValid(): Boolean {
        return binding.fieldInputEdit.validate()
    }

    /**
     * If this text field has a dropdown, accepts the countryName or the countryCode of the [CountryDropdownValue]
     * If not accepts text literal
     */
    fun setText(text: String?) {
        // Exact, case-sensitive match against name or code; no match sets selectedValue to null
        // and shows the literal text, so getText then returns that text.
        selectedValue =
            countryField.dropDownValues?.firstOrNull { listOf(it.name, it.code).contains(text) }
        binding.fieldInputEdit.setText(selectedValue?.name ?: text)
    }

    fun setTextConsideringDropDown(text: String?) {
        val dropdownValues = countryField.dropDownValues
        if (dropdownValues == null) {
            // Without dropdown values the text is shown as given and is not validated here.
            setText(text)
        } else {
            // Case-insensitive lookup, name first and then code, resolved to the canonical name so
            // that setText's exact match succeeds. For example, fr finds code FR, yields France
            // and selects that value. No match passes null, which clears both the selection and
            // the text.
            setText(
                dropdownValues.firstOrNull { it.name.equals(text, ignoreCase = true) }?.name
                    ?: dropdownValues.firstOrNull { it.code.equals(text, ignoreCase = true) }?.name
            )
            binding.fieldInputEdit.validate()
        }
    }

    private fun configureEditText() {

        binding.chevron.setVisibility(View.GONE)

        if (countryField.regexValidation != null) {
            // The rule fails for null input, and Regex.matches needs the whole string to match;
            // the pattern is compiled again on every check.
            binding.fieldInputEdit.setValidationRule(context.getString(R.string.This_is_not_the_right_format)) { s: String? ->
                if (s == null) {
                    false
                } else {
                    Regex(countryField.regexValidation!!).matches(
                        s
                    )
                }
            }
        }

        if (countryField.propertyKey == "phone") {
            // Phone fields get the phone keypad; all other fields get text input that capitalises
            // each word.
            binding.fieldInputEdit.inputType = InputType.TYPE_CLASS_PHONE
        } else {
            binding.fieldInputEdit.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_WORDS
        }
        binding.fieldInputEdit.isLongClickable = false
    }

    private fun setupEditText() {
        binding.fieldInputEdit.alignToEnd()
    }
}
