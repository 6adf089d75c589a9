package app.theme

import m0.e0_2
import m0.w0_2

/**
 * initialValue stays as first given; value can differ from it after a set.
 */
abstract class StateHolder<T>(val initialValue: T) {
    val valueState: e0_2<T> = w0_2.e(initialValue, null, 2, null)
    val versionState: e0_2<Int> = w0_2.e(0, null, 2, null)

    /**
     * Reads and writes go straight to valueState.
     */
    var value: T
        get() = valueState.value
        set(value) {
            valueState.value=value
        }

}
