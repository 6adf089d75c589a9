package app.help

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import app.databinding.RateUsDialogBinding

/**
 * Invites the customer to rate the app on the store. The positive button runs the rate listener;
 * either button closes the dialog.
 */
class RateUsOnStoreDialog(context: Context) : Dialog(context) {

    private val binding = RateUsDialogBinding.inflate(LayoutInflater.from(context))
    private var onRateClick: (() -> Unit)? = null

    init {
        setContentView(binding.root)
        binding.positiveButton.setOnClickListener {
            dismiss()
            onRateClick?.invoke()
        }
        binding.negativeButton.setOnClickListener { dismiss() }
    }

    fun setOnRateClickListener(listener: () -> Unit) {
        onRateClick = listener
    }
}
