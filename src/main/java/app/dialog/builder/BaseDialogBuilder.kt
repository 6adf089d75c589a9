package app.dialog.builder

import android.content.Context
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog

/**
 * Builds an alert dialog from a title, a body and buttons, and tells a listener when it closes.
 */
open class BaseDialogBuilder(context: Context) {
    protected val builder = AlertDialog.Builder(context)
    private var onClosed: (() -> Unit)? = null

    fun setTitle(title: String?): BaseDialogBuilder = apply { builder.setTitle(title) }

    fun setBody(body: String): BaseDialogBuilder = apply { builder.setMessage(body) }

    fun setNegativeButton(textId: Int, listener: (DialogInterface, Int) -> Unit): BaseDialogBuilder =
        apply { builder.setNegativeButton(textId, listener) }

    fun setOnClosedListener(listener: () -> Unit): BaseDialogBuilder = apply { onClosed = listener }

    fun showDialog(): AlertDialog = builder.setOnDismissListener { onClosed?.invoke() }.show()
}
