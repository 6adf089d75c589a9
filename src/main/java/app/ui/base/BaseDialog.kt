/*
 * Base dialog that stores optional confirm and cancel callbacks, which subclasses can read through
 * the protected fields; setting one again replaces the previous callback.
 */
package app.ui.base

import android.app.Dialog
import android.content.Context

/** A dialog with optional confirm and cancel actions. */
open class BaseDialog(context: Context) : Dialog(context) {
    protected var confirmCallback: (() -> Unit)? = null
    protected var cancelCallback: (() -> Unit)? = null

    fun setOnConfirm(callback: () -> Unit) {
        confirmCallback = callback
    }

    fun setOnCancel(callback: () -> Unit) {
        cancelCallback = callback
    }
}
