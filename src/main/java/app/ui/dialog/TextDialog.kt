/*
 * Shows a full-width dialog with a message from a string resource. The positive and negative
 * buttons run the inherited confirm or cancel callback, if one is set, and then dismiss the
 * dialog.
 */
package app.ui.dialog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import androidx.annotation.StringRes
import app.databinding.RemoveProductConfirmationDialogBinding
import app.ui.base.BaseDialog

class TextDialog(
    ctx: Context,
    @StringRes
    private val messageResId: Int
) : BaseDialog(ctx) {

    /**
     * Inflated at construction, so the views already exist when onCreate sets them as the content.
     */
    private var binding = RemoveProductConfirmationDialogBinding.inflate(LayoutInflater.from(ctx))

    fun onConfirmClicked(view: View) {
        confirmCallback?.invoke()
        dismiss()
    }

    fun onCancelClicked(view: View) {
        cancelCallback?.invoke()
        dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setCanceledOnTouchOutside(true)
        binding.message.setText(messageResId)
        binding.positiveButton.setOnClickListener(::onConfirmClicked)
        binding.negativeButton.setOnClickListener(::onCancelClicked)
        // Applied after setContentView so the width fills the screen while the height follows the
        // content.
        window?.setLayout(MATCH_PARENT, WRAP_CONTENT)
    }
}
