/*
 * Two view extensions for card entry. The first adds "/" to an expiry field once a second
 * character is typed. The second hides a TextInputLayout's error as soon as its text changes.
 */
@file:JvmName("CreditCardPaymentHelperKt")

package com.lanvetro.app.checkout.payment.views.payment.option_creditcard

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import com.google.android.material.textfield.TextInputLayout

fun EditText.addExpiryDateFormatter() {
    addTextChangedListener(object : TextWatcher {
        var shouldInject = false

        override fun afterTextChanged(editable: Editable) {
            if (shouldInject) {
                shouldInject = false
                // setText fires this watcher again, but shouldInject is already cleared and the
                // replacement starts at index 0, so it does not trigger a second slash.
                this@addExpiryDateFormatter.setText("%s/".format(editable.toString()))
                this@addExpiryDateFormatter.setSelection(this@addExpiryDateFormatter.length())
            }
        }

        override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {
            // This is true for a single character inserted at index 1. Typing "0" then "1" gives
            // "01/", while pasting two characters at once (after == 2) adds no slash.
            if (start == 1 && after == 1) {//append a "/" when they type the second letter
                shouldInject = true
            }
        }

        override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {

        }
    })
}

fun TextInputLayout.clearErrorOnInput() {
    editText?.addTextChangedListener(object : TextWatcher {
        override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
            // Runs on every change, including text set by code, and disables the error display as
            // well as clearing it.
            this@clearErrorOnInput.isErrorEnabled = false
        }

        override fun afterTextChanged(editable: Editable) {

        }

        override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {

        }
    })
}
