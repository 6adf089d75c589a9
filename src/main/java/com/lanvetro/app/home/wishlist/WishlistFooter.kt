/*
 * Shows a bottom-sheet footer for the wishlist. It can show a message with an animation, a close
 * icon and up to two action buttons, or only the buttons. showMessage and hideActions set which
 * message views are visible, then both hand off to showActions, which fills or hides each button
 * and expands the enclosing BottomSheetBehavior. hide sets the sheet to hidden.
 * BottomSheetBehavior.from throws unless this view has a BottomSheetBehavior in its
 * CoordinatorLayout params.
 */
package com.lanvetro.app.home.wishlist

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.content.res.AppCompatResources
import com.lanvetro.app.utils.setOnThrottledClickListener
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.gpshopper.boohooman.R
import app.databinding.WishlistFooterBinding
import app.ui.BrandUtils.hasCustomButtonColors
import app.ui.isEllipsized

class WishlistFooter @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    lateinit var binding: WishlistFooterBinding

    /** Inflates the footer layout into this view */
    init {

        // attachToParent is true, so the inflated views become children of this LinearLayout
        // rather than a separate root.
        binding = WishlistFooterBinding.inflate(LayoutInflater.from(context), this, true)

    }

    /** Reveals WishlistFooter and sets relevant UI magic*/
    fun showMessage(
        message: CharSequence,
        animationId: Int = R.raw.lottie_anim_trash_bin,
        action1Text: String? = null,
        action1Listener: OnClickListener? = null,
        action2Text: String? = null,
        action2Listener: OnClickListener? = null
    ) {
        // The close icon is given action1Listener, so tapping it does the same as the first action
        // button.
        binding.wishListFooterCloseIV.apply {
            visibility = View.VISIBLE
            setOnClickListener(action1Listener)
        }

        binding.wishListFooterLottieAnimation.run {
            visibility = View.VISIBLE
            setAnimation(animationId)
        }
        binding.wishListFooterTV.run {
            visibility = View.VISIBLE
            text = message
        }
        // showActions runs with showPrimary left false, so custom-coloured buttons take the
        // secondary style here.
        showActions(
            action1Text, action1Listener,
            action2Text, action2Listener
        )
    }

    /** Hides the message views and shows only the action buttons, in their alternate style */
    fun hideActions(
        action1Text: String?,
        action1Listener: OnClickListener?,
        action2Text: String?,
        action2Listener: OnClickListener?
    ) {
        // Only showMessage turns these views back on, so the footer stays buttons-only until it
        // runs again.
        binding.wishListFooterCloseIV.visibility = View.GONE
        binding.wishListFooterLottieAnimation.visibility = View.GONE
        binding.wishListFooterTV.visibility = View.GONE
        showActions(action1Text, action1Listener,
            action2Text, action2Listener, true)
    }

    /**
     * Each action is driven by its text: a null text hides that button and its listener is
     * ignored. For example, showActions("Undo", l) shows button 1, hides button 2 and expands the
     * sheet.
     */
    fun showActions(action1Text: String? = null,
                    action1Listener: OnClickListener? = null,
                    action2Text: String? = null,
                    action2Listener: OnClickListener? = null,
                    showPrimary: Boolean = false) {
        binding.rootLayout.visibility = View.VISIBLE
        action1Text?.let { text ->
            binding.wishlistFooterAction1Button.run {
                visibility = View.VISIBLE
                setText(text)
                setOnThrottledClickListener(action1Listener)
                // Colours are overridden only for brands with custom button colours; otherwise the
                // button keeps its existing styling and showPrimary has no effect.
                if (hasCustomButtonColors()) {
                    if (showPrimary) {
                        setTextColor(resources.getColor(R.color.tertiaryButtonText))
                        strokeColor = AppCompatResources.getColorStateList(context, R.color.tertiaryButtonOutline)
                        backgroundTintList = AppCompatResources.getColorStateList(context, R.color.tertiaryButton)
                    } else {
                        setTextColor(resources.getColor(R.color.secondaryButtonText))
                        strokeColor = AppCompatResources.getColorStateList(context, R.color.secondaryButtonOutline)
                        backgroundTintList = AppCompatResources.getColorStateList(context, R.color.secondaryButton)
                    }
                }
            }
        } ?: run {
            binding.wishlistFooterAction1Button.visibility = View.GONE
        }
        action2Text?.let { text ->
            binding.wishlistFooterAction2Button.run {
                visibility = View.VISIBLE
                setText(text)
                setOnThrottledClickListener(action2Listener)
                // Only the "add all to bag" label is swapped for a shorter string when it does not
                // fit; any other text is left as given.
                if (text == resources.getString(R.string.ADDALL_TO_BAG) && isEllipsized(binding.wishlistFooterAction2Button)) {
                    binding.wishlistFooterAction2Button.text = resources.getString(R.string.wishlist_button_short_add_all)
                }
            }
        } ?: run {
            binding.wishlistFooterAction2Button.visibility = View.GONE
        }

        // A clickable root consumes touches, so taps on the expanded footer do not reach views
        // behind it; hide turns this off.
        binding.rootLayout.isClickable = true
        BottomSheetBehavior.from(this@WishlistFooter).setState(BottomSheetBehavior.STATE_EXPANDED)
    }

    fun hide() {
        binding.rootLayout.isClickable = false
        BottomSheetBehavior.from(this@WishlistFooter).setState(BottomSheetBehavior.STATE_HIDDEN)
    }
}
