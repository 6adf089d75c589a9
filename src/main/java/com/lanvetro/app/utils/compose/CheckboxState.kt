/*
 * Holds a checkbox's boolean value with a validator and a touched flag, so an error shows only
 * once the box is touched and its value fails validation.
 */
package com.lanvetro.app.utils.compose

import androidx.compose.runtime.mutableStateOf
import app.theme.StateHolder

class CheckboxState(value: Boolean = false, private val validator: (Boolean) -> Boolean = { true }) : StateHolder<Boolean>(value) {
    private val touchedState = mutableStateOf(false)

    val errorCode: Int?
        get() = if (showError()) {
            "".toInt()
        } else {
            null
        }

    override val isTouched: Boolean
        get() = touchedState.value

    override val isValid: Boolean
        get() = validator(value)

    fun showError(): Boolean {
        return !isValid && isTouched
    }
}
