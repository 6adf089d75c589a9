/*
 * Declares a one-method listener that is handed a changed boolean state.
 */
package app.ui

interface BooleanCallback {
    fun onStateChanged(state: Boolean)
}
