/*
 * An autocomplete field that checks its text in two steps, a mandatory check and then an optional
 * predicate rule. It shows the result as error text and stroke color on the nearest
 * TextInputLayout ancestor. Losing focus runs validate and then onFocusLost, and typing only
 * clears an error. getObservableToCombineForForm emits correctness on each text change. Without a
 * TextInputLayout ancestor, errors and hints are not shown.
 */
package com.lanvetro.app.views

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.ViewParent
import app.widget.AutoCompleteEditText
import com.lanvetro.app.utils.setBoxStrokeColorRes
import com.google.android.material.textfield.TextInputLayout
import com.gpshopper.boohooman.R
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import com.jakewharton.rxbinding2.widget.RxTextView

class LanvetroValidationEditText @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = R.style.LanvetroAutocompleteText
) : AutoCompleteEditText(context, attrs, defStyleAttr) {
    init {
        setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                // Runs before onFocusLost, so the callback already sees the updated error state.
                validate()
                onFocusLost?.invoke()
            }
        }

        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // No-op
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Typing never sets an error, it only clears one. Blank text does not clear it, so
                // an optional field emptied after a rule error keeps that error until the next
                // focus loss.
                if (isCorrect() && s != null && !s.isBlank())
                    setError(null)
            }

            override fun afterTextChanged(s: Editable?) {
                // No-op
            }
        })
    }

    var onFocusLost: (() -> Unit)? = null

    var mandatoryErrorStringId: Int = R.string.field_is_required
    var mandatory: Boolean = false
    /**
     * Only one rule is held; calling setValidationRule again replaces it.
     */
    private var validationRule: ValidationRule? = null

    override fun replaceText(text: CharSequence?) {
        // Selecting a suggestion does not change the text
    }

    /**
     * Sets a rule that is checked after the mandatory check
     */
    fun setValidationRule(errorString: String, predicate: (String?) -> Boolean) {
        validationRule = ValidationRule(errorString, predicate)
    }

    private val textInputLayout: TextInputLayout?
        get() {
            // Walks up any number of parents, since the field may sit in an intermediate container
            // inside the TextInputLayout. The walk is repeated on every access.
            var vParent: ViewParent? = parent
            while (vParent !is TextInputLayout && vParent != null) {
                vParent = vParent.parent
            }
            return vParent as TextInputLayout?
        }

    /**
     * Each emission maps to isCorrect, which reads the field's current state rather than the
     * emitted text.
     */
    fun getObservableToCombineForForm(): Observable<Boolean> = RxTextView
        .textChanges(this)
        .subscribeOn(AndroidSchedulers.mainThread())
        .observeOn(AndroidSchedulers.mainThread())
        .map { isCorrect() }

    /**
     * True when the field is mandatory and its text is null or blank, e.g. mandatory = true with
     * text "  ".
     */
    val isMandatoryFilled: Boolean
        get() = mandatory && text.isNullOrBlank()

    /**
     * A rule returning true, or no rule at all (null), counts as correct; only an explicit false
     * fails.
     */
    fun isCorrect(): Boolean =
        !isMandatoryFilled && listOf(true, null).contains(validationRule?.predicate?.invoke(text?.toString()))

    /**
     * The mandatory check comes first, so an empty mandatory field shows the
     * mandatoryErrorStringId message even when the rule would also fail.
     */
    fun validate(): Boolean = when {
        isMandatoryFilled -> {
            setError(context.getString(mandatoryErrorStringId))
            false
        }
        validationRule?.predicate?.invoke(text?.toString()) == false -> {
            setError(validationRule!!.errorString)
            false
        }
        else -> {
            setError(null)
            true
        }
    }

    /**
     * A null argument selects the valid stroke selector and clears the error; any string selects
     * the error selector and shows that string.
     */
    private fun setError(errorString: String?) {
        textInputLayout?.let {
            it.setBoxStrokeColorRes(
                if (errorString == null)
                    R.color.selector_validation_edit_text_stroke_valid
                else
                    R.color.selector_validation_edit_text_stroke_error)
            it.error = errorString
        }
    }

    fun setHint(text: String) {
        textInputLayout?.hint = text
    }

    class ValidationRule(val errorString: String, val predicate: (String?) -> Boolean)
}
