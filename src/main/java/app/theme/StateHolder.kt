/*
 * Keeps a value in Compose MutableState, so composables that read value recompose when it is
 * reassigned. Subclasses define touched and valid.
 */
package app.theme

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

abstract class StateHolder<T>(val initialValue: T) {
    val valueState: MutableState<T> = mutableStateOf(initialValue)
    val versionState: MutableState<Int> = mutableStateOf(0)

    var value: T
        get() = valueState.value
        set(value) {
            valueState.value=value
        }

    abstract val isTouched: Boolean

    abstract val isValid: Boolean

}
