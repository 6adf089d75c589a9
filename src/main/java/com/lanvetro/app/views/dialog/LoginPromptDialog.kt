/*
 * Shows a bottom sheet asking the user to log in, with an icon and a message chosen by the prompt
 * type. showPrompt builds the sheet from its layout, fills in the icon and text for the given
 * type, wires the login and close buttons, and then shows the sheet. The login button starts
 * LoginActivity with the value 22 and then calls expand on the sheet. The close button only calls
 * expand.
 */
package com.lanvetro.app.views.dialog

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.lanvetro.app.startup.login.LoginActivity
import com.gpshopper.boohooman.R
import app.recycler.SheetDialog

class LoginPromptDialog {

    private fun onLoginClick(activity: Activity, sheetDialog: SheetDialog, view: View) {
        LoginActivity.start(activity, 22)
        sheetDialog.expand()
    }

    /**
     * Unlike the login handler, this starts nothing and only calls expand on the same sheet.
     */
    private fun onCloseClick(sheetDialog: SheetDialog, view: View) {
        sheetDialog.expand()
    }

    /**
     * Each call builds a new sheet. The class keeps no reference to it, so separate calls produce
     * separate dialogs.
     */
    fun showPrompt(promptType: PromptType, activity: Activity) {
        val sheetDialog = SheetDialog(activity, R.layout.dialog_login_prompt, R.style.AppTheme)

        // Every PromptType value has a branch here, and each branch sets both the icon and the
        // text inside the sheet layout.
        when (promptType) {
            PromptType.WISHLIST -> {
                sheetDialog.contentView.findViewById<ImageView>(R.id.dialog_login_prompt_icon)
                    .setImageResource(R.drawable.ic_wishlist)
                // Brand-specific wording
                if ("boohooman" != "nastygal") {
                    sheetDialog.contentView.findViewById<TextView>(R.id.dialog_login_prompt_text)
                        .setText(R.string.Pleaselog_in_to_create_and_use_your_wishlist)
                } else {
                    sheetDialog.contentView.findViewById<TextView>(R.id.dialog_login_prompt_text)
                        .setText(R.string.Pleaselog_in_to_create_and_use_your_crushes)
                }
            }
            // BAG, PREMIER and SHOPPABLE share the bag icon and message. A new type that should
            // look the same only needs to be listed here.
            PromptType.BAG, PromptType.PREMIER, PromptType.SHOPPABLE -> {
                sheetDialog.contentView.findViewById<ImageView>(R.id.dialog_login_prompt_icon)
                    .setImageResource(R.drawable.ic_bag)
                sheetDialog.contentView.findViewById<TextView>(R.id.dialog_login_prompt_text)
                    .setText(R.string.Pleaselog_in_to_create_and_use_your_bag)
            }
            PromptType.PROFILE -> {
                sheetDialog.contentView.findViewById<ImageView>(R.id.dialog_login_prompt_icon)
                    .setImageResource(R.drawable.ic_profile)
                sheetDialog.contentView.findViewById<TextView>(R.id.dialog_login_prompt_text)
                    .setText(R.string.Pleaselog_in_to_view_your_Profile)
            }
            PromptType.NOTIFY -> {
                sheetDialog.contentView.findViewById<ImageView>(R.id.dialog_login_prompt_icon)
                    .setImageResource(R.drawable.ic_notify_me)
                // Brand-specific wording
                if ("boohooman" == "boohooman") {
                    sheetDialog.contentView.findViewById<TextView>(R.id.dialog_login_prompt_text)
                        .setText(R.string.notify_notloggedin_prompt_drops)
                } else {
                    sheetDialog.contentView.findViewById<TextView>(R.id.dialog_login_prompt_text)
                        .setText(R.string.notify_notloggedin_prompt_collections)
                }
            }
            PromptType.PEDOMETER -> {
                sheetDialog.contentView.findViewById<ImageView>(R.id.dialog_login_prompt_icon)
                    .setImageResource(R.drawable.ic_exclamation)
                sheetDialog.contentView.findViewById<TextView>(R.id.dialog_login_prompt_text)
                    .setText(R.string.step_challenge_login_to_join)
            }
        }
        // The listeners capture this activity and this sheet, so the clicks act on the same dialog
        // that was shown.
        sheetDialog.contentView
            .findViewById<View>(R.id.dialog_login_prompt_login_button)
            .setOnClickListener { view ->
                run {
                    onLoginClick(activity, sheetDialog, view)
                }
            }

        sheetDialog.contentView
            .findViewById<View>(R.id.dialog_login_prompt_close_button)
            .setOnClickListener { view ->
                run {
                    onCloseClick(sheetDialog, view)
                }
            }
        // The sheet is shown only after its contents and listeners are set, so it first appears
        // with the chosen icon and text.
        sheetDialog.show()
    }

    /**
     * Selects the icon and message in showPrompt. Several values share one presentation.
     */
    enum class PromptType {
        WISHLIST,
        BAG,
        PROFILE,
        NOTIFY,
        PEDOMETER,
        PREMIER,
        SHOPPABLE
    }

}
