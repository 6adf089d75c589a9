/*
 * Shows a notify-me bottom sheet with two layouts: an options layout where the user ticks an
 * opt-in box and submits, and a confirmation layout that closes itself after three seconds.
 * showEmailModal builds the sheet in EMAIL_MODAL state, calls populate and then shows it. populate
 * relies on the binding that init has already inflated. A successful submit records the
 * subscription in ScarcitySubscriptionStore and AppPrefs, calls updateUI and swaps to the
 * confirmation layout. showConfirmation skips the options step and opens directly on the
 * confirmation layout.
 */
package com.lanvetro.app.home.landing

import android.content.Context
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat.getColor
import com.lanvetro.app.NotifyMeHelper
import com.lanvetro.mobile.service.retro.model.BasicResponse
import com.lanvetro.mobile.service.retro.model.Customer
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.gpshopper.boohooman.R
import app.databinding.NotifyConfirmationBottomSheetBinding
import app.error.handling.ErrorHandler
import app.di.AppPrefs
import app.content2.ScarcitySubscriptionStore
import io.reactivex.Single
import app.ui.BrandUtils.isBoohoomanBrand

class NotifyConfirmationBottomSheet(context: Context, state: State) :
    BottomSheetDialog(context) {

    /**
     * The state is only read in init: EMAIL_MODAL shows the options layout, while
     * CONFIRMATION_MODAL leaves both layouts as the inflated XML sets them.
     */
    enum class State { CONFIRMATION_MODAL, EMAIL_MODAL }

    lateinit var binding: NotifyConfirmationBottomSheetBinding

    init {
        // The binding is inflated with no parent, and the dialog is passed to the layout as its
        // bottomSheet variable before being set as the content view.
        binding = NotifyConfirmationBottomSheetBinding.inflate(LayoutInflater.from(this.context), null, false).apply {
            bottomSheet = this@NotifyConfirmationBottomSheet
            setContentView(root)
            // The else branch only leaves the apply block; the content view has already been set
            // by then.
            when (state) {
                State.EMAIL_MODAL -> {
                    optionsLayout.visibility = View.VISIBLE
                    sheetLayout.visibility = View.GONE
                }
                else -> return@apply
            }
        }
    }

    /**
     * Called only from showEmailModal, before show(). The productId and type passed in here are
     * the ones used later to record the subscription.
     */
    private fun populate(
        productId: String,
        customer: Customer,
        type: NotifyMeHelper.TYPE,
        addToSubscription: () -> Single<BasicResponse>?,
        updateUI: () -> Unit
    ) {

        binding.messageText.text = context.getString(when (type) {
            NotifyMeHelper.TYPE.ITEM -> R.string.notifyme_preferencemodal_item_available
            NotifyMeHelper.TYPE.COLLECTION -> R.string.notifyme_preferencemodal_collection
            NotifyMeHelper.TYPE.DROP -> R.string.notifyme_preferencemodal_drop
        })

        // default state
        if (customer.c_isEmailSubscribed) {
            // The checkbox starts from the customer's email-subscription flag, and the submit
            // button is enabled only while the box is ticked. The enabled colour is mainButton for
            // the Boohooman brand and secondaryButton otherwise.
            binding.optInCheckbox.isChecked = true
            binding.cancelButton.isEnabled = true

            if (isBoohoomanBrand()) binding.cancelButton.setBackgroundColor(
                getColor(
                    binding.cancelButton.context,
                    R.color.mainButton
                )
            )
            else binding.cancelButton.setBackgroundColor(
                getColor(
                    binding.cancelButton.context,
                    R.color.secondaryButton
                )
            )
        } else binding.apply {
            optInCheckbox.isChecked = false
            cancelButton.isEnabled = false
            cancelButton.setBackgroundColor(
                getColor(
                    cancelButton.context,
                    R.color.disabledButtonBackground
                )
            )
        }

        binding.optInCheckbox.apply {
            isClickable = true
            // This listener keeps the button in step with the checkbox using the same enable and
            // colour rule as the default state. The isChecked assignments set the value the box
            // already holds.
            setOnCheckedChangeListener { buttonView, _ ->
                if (buttonView.isChecked) {
                    isChecked = true
                    binding.cancelButton.apply {
                        isEnabled = true
                        if (isBoohoomanBrand()) setBackgroundColor(
                            getColor(
                                binding.cancelButton.context,
                                R.color.mainButton
                            )
                        )
                        else setBackgroundColor(
                            getColor(
                                binding.cancelButton.context,
                                R.color.secondaryButton
                            )
                        )
                    }
                } else if (!buttonView.isChecked) {
                    isChecked = false
                    binding.cancelButton.apply {
                        isEnabled = false
                        setBackgroundColor(
                            getColor(
                                binding.cancelButton.context,
                                R.color.disabledButtonBackground
                            )
                        )
                    }
                }
            }
        }

        binding.cancelButton.setOnClickListener {
            // Disabled before the request so repeated taps cannot start a second subscription.
            // When addToSubscription returns null, or the response reports no success, the button
            // is enabled again.
            binding.cancelButton.isEnabled = false
            // Captured so the label can be restored on both the success path and the error path.
            val initialCtaButtonText = binding.cancelButton.text.toString()

            addToSubscription()?.subscribe(
                { (success) ->
                    if (success) {

                        binding.cancelButton.apply {
                            isEnabled = true
                            text = initialCtaButtonText
                        }

                        // ITEM subscriptions are stored as a SKU, while COLLECTION and DROP are
                        // stored as a category, both under productId.
                        if (type == NotifyMeHelper.TYPE.ITEM)
                            ScarcitySubscriptionStore.addSku(productId)
                        else
                            ScarcitySubscriptionStore.addCategory(productId)

                        AppPrefs.forContext(context).isPressedNotifyMe = true
                        // The opt-in value is read when the response arrives, so it reflects the
                        // checkbox at that moment rather than at the tap.
                        NotifyMeHelper.subscribeToNotifyMe(context, binding.optInCheckbox.isChecked)
                        updateUI()

                        // COLLECTION and DROP get the collection body text, and ITEM gets the
                        // product body.
                        switchToConfirmation(
                            type == NotifyMeHelper.TYPE.COLLECTION
                                    || type == NotifyMeHelper.TYPE.DROP
                        )
                    } else binding.cancelButton.isEnabled = true
                },
                { e ->
                    binding.cancelButton.apply {
                        isEnabled = true
                        text = initialCtaButtonText
                    }

                    // A failed request records nothing; it only re-enables the button and shows
                    // the error.
                    ErrorHandler.showErrorDialog(context, e)
                }
            ) ?: run { binding.cancelButton.isEnabled = true }
        }
    }

    /**
     * Swaps to the confirmation layout on an existing sheet and starts the auto-dismiss timer.
     * phoneNumber and emailAddress are binding variables that receive the header and body strings.
     */
    fun switchToConfirmation(isCollection: Boolean) {
        scheduleAutoDismiss()
        binding.apply {
            optionsLayout.visibility = View.GONE
            sheetLayout.visibility = View.VISIBLE
            phoneNumber =
                context.getString(R.string.notification_confirmation_product_header_lanvetro)
            emailAddress = context.getString(
                when {
                    isCollection -> R.string.notification_confirmation_collection_body_lanvetro
                    else -> R.string.notification_confirmation_product_body_lanvetro
                }
            )
        }
    }

    fun scheduleAutoDismiss() {
        // Handler() is bound to the calling thread's Looper, so this must be called on a thread
        // that has one.
        Handler().postDelayed(
            {
                // The isShowing check means a sheet the user has already closed is not dismissed
                // again.
                if (isShowing) dismiss()
            },
            3000
        )
    }

    companion object {

        fun showEmailModal(
            productId: String,
            context: Context,
            customer: Customer,
            type: NotifyMeHelper.TYPE,
            addToSubscription: () -> Single<BasicResponse>?,
            updateUI: () -> Unit
        ) {
            NotifyConfirmationBottomSheet(context, State.EMAIL_MODAL).apply {
                populate(productId, customer, type, addToSubscription, updateUI)
            }.show()
        }

        fun showConfirmation(context: Context, isCollection: Boolean) {
            // This builds a new sheet that init leaves as inflated, then applies the same layout
            // swap as switchToConfirmation before showing it.
            NotifyConfirmationBottomSheet(context, State.CONFIRMATION_MODAL).apply {
                scheduleAutoDismiss()
                binding.apply {
                    optionsLayout.visibility = View.GONE
                    sheetLayout.visibility = View.VISIBLE
                    phoneNumber =
                        context.getString(R.string.notification_confirmation_product_header_lanvetro)
                    emailAddress = context.getString(
                        when {
                            isCollection -> R.string.notification_confirmation_collection_body_lanvetro
                            else -> R.string.notification_confirmation_product_body_lanvetro
                        }
                    )
                }
            }.show()
        }
    }
}
