package app.dialog

import android.content.Context
import app.dialog.builder.BaseDialogBuilder

/**
 * An alert dialog closed by its OK button.
 */
class SimpleDialogBuilder(context: Context) : BaseDialogBuilder(context) {
    init {
        builder.setPositiveButton(android.R.string.ok, null)
    }
}
