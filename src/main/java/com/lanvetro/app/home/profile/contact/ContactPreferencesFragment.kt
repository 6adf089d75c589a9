/*
 * Shows a customer's marketing contact choices (email, post, SMS, third parties) as four
 * checkboxes and saves them. On view creation it builds a footer save button, fills in the SMS
 * terms text and asks the presenter to load the customer. The presenter answers through render,
 * whose state decides whether to fill the checkboxes, show the loader, or hide it and show a
 * save-result dialog. A save disables the button until that dialog is dismissed; after a
 * successful save the button stays disabled and the screen goes back.
 */
package com.lanvetro.app.home.profile.contact

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.NestedScrollView
import androidx.databinding.DataBindingUtil
import com.lanvetro.app.Analytics
import com.lanvetro.app.ScreenValue
import com.lanvetro.app.databinding.ContactPrefsBinding
import com.lanvetro.app.home.HomeActivity
import com.lanvetro.app.home.profile.appsettings.SettingsRepo
import com.lanvetro.app.home.profile.appsettings.Store
import com.lanvetro.app.ui.FooterButtonView
import androidx.appcompat.app.AlertDialog.Builder as AlertDialogBuilder
import com.lanvetro.app.util.AppBarHelper
import com.lanvetro.app.util.base.BaseFragment
import app.tracking.ScreenTracker as ForterTracker
import com.lanvetro.app.views.TermsAndPrivacy
import com.lanvetro.app.views.ZeroStateView
import com.lanvetro.app.views.contentslot.ContentAssetView
import com.forter.mobile.fortersdk.models.NavigationType
import com.google.android.material.checkbox.MaterialCheckBox
import com.gpshopper.boohooman.R

class ContactPreferencesFragment :
    BaseFragment<ContactPrefsView, ContactPrefsPresenter>(),
    ContactPrefsView {

    override fun createPresenter(): ContactPrefsPresenter =
        ContactPrefsPresenter()

    /**
     * Set in onViewCreated, so it must exist before render can reach showSaveResult, whose dismiss
     * listener reads it.
     */
    private lateinit var buttonFooter: FooterButtonView

    /**
     * Hides the loading zero-state view; both save results and loaderToggleOff go through here.
     */
    fun clearZeroState() {
        requireView().findViewById<ZeroStateView>(R.id.zero_state).hide()
    }

    /**
     * States not listed in the when are ignored, so render does nothing for them.
     */
    override fun render(model: ContactPrefsRenderModel) = when (model.state) {
            ContactPrefsRenderModel.State.customerLoaded -> {
                requireView().findViewById<MaterialCheckBox>(R.id.offers_notify_email).isChecked =
                    model.customer.c_isEmailSubscribed

                requireView().findViewById<MaterialCheckBox>(R.id.offers_notify_post).isChecked =
                    model.customer.c_isPostalSubscribed

                requireView().findViewById<MaterialCheckBox>(R.id.offers_notify_sms).isChecked =
                    model.customer.c_isSMSSubscribed

                requireView().findViewById<MaterialCheckBox>(R.id.notify_third_parties).isChecked =
                    model.customer.c_is3rdPartySubscribed

                // The activity is passed as the context, so if the fragment is detached the region
                // adjustment is skipped.
                updateRegionOptions(view, activity)
            }
            ContactPrefsRenderModel.State.savePrefsComplete -> {
                clearZeroState()
                showSaveResult(R.string.Your_preferences_have_been_saved, true)
            }
            ContactPrefsRenderModel.State.savePrefsError -> {
                clearZeroState()
                showSaveResult(R.string.error_general, false)
            }
            ContactPrefsRenderModel.State.loaderToggleOn -> {
                showLoader()
            }
            ContactPrefsRenderModel.State.loaderToggleOff -> {
                clearZeroState()
            }
            else -> Unit
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        ForterTracker.trackNavigation(NavigationType.ACCOUNT, this::class.java.simpleName)
        // The binding is used only for its root view; every other view is looked up by id
        // afterwards.
        val binding: ContactPrefsBinding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_profile_contact_preferences,
            container,
            false
        )
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // The slot is reloaded with the same fixed key on every resume, not only the first time.
        requireView().findViewById<ContentAssetView>(R.id.content_slot_global)
            .loadContent("app-profile-contact-preferences-global")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Analytics.tagScreen(ScreenValue.CONTACT_PREFERENCES)
        Analytics.trackScreen(ScreenValue.CONTACT_PREFERENCES)
        (activity as? HomeActivity)?.setSupportActionBar(view.findViewById(R.id.toolbar))
        buttonFooter = FooterButtonView(requireContext())

        val phoneTerms = requireView().findViewById<AppCompatTextView>(R.id.sms_terms)
        // The app name is inserted into the placeholder of the SMS terms template.
        phoneTerms.text =
            String.format(
                getString(R.string.by_checking_the_SMS_box_you_are_agreeing_etc),
                getString(R.string.app_name)
            )
        // The click does nothing while the fragment has no context. Otherwise saving is disabled
        // first, so repeated taps send no second request before the result dialog re-enables it.
        buttonFooter.setOnActionClicked(View.OnClickListener {
            context?.let {
                buttonFooter.setSaveEnabled(false)
                // The arguments go in the order email, SMS, post, third parties, which differs
                // from the order in render and must match the presenter's parameters. The post
                // checkbox is read even when region options have hidden it.
                presenter.savePreferences(
                    it,
                    requireView().findViewById<MaterialCheckBox>(R.id.offers_notify_email).isChecked,
                    requireView().findViewById<MaterialCheckBox>(R.id.offers_notify_sms).isChecked,
                    requireView().findViewById<MaterialCheckBox>(R.id.offers_notify_post).isChecked,
                    requireView().findViewById<MaterialCheckBox>(R.id.notify_third_parties).isChecked
                )
            }
        })
        buttonFooter.setButtonText(getString(R.string.profile_save_contact_prefs))

        // Clearing the container first leaves this footer as its only child.
        requireView().findViewById<FrameLayout>(R.id.button_footer).removeAllViews()
        requireView().findViewById<FrameLayout>(R.id.button_footer).addView(buttonFooter)

        requireView().findViewById<TermsAndPrivacy>(R.id.terms_privacy).setOnClickListener { }

        requireView().findViewById<AppCompatTextView>(R.id.copyright).visibility = View.GONE

        // Loading ends in a render call with customerLoaded, which fills the checkboxes.
        presenter.loadCustomer(requireContext())

        AppBarHelper.linkToAppBar(
            view.findViewById<NestedScrollView>(R.id.scroll_view),
            view.findViewById(R.id.app_bar)
        )

    }

    fun showLoader() {
        requireView().findViewById<ZeroStateView>(R.id.zero_state).showLoading()
    }

    /**
     * If closeFragment is true, OK dismisses the dialog and goes back, and the dialog can't be
     * cancelled, so OK is the only way out. If it is false there is no button listener, and the
     * dialog can be cancelled. For example, savePrefsError passes false, so the dismiss listener
     * calls setSaveEnabled(true) and the user can try again.
     */
    fun showSaveResult(resId: Int, closeFragment: Boolean) {
        // Returns without a dialog when the fragment has no activity, which also leaves saving
        // disabled.
        val mContext: Context = activity ?: return
        val buttonListener: DialogInterface.OnClickListener? = if (closeFragment) {
            DialogInterface.OnClickListener { dialog, which ->
                dialog.dismiss()
                activity?.onBackPressed()
            }
        } else null

        AlertDialogBuilder(mContext)
            .setMessage(resId)
            .setTitle(R.string.generic_dialog_title_done)
            .setPositiveButton(
                R.string.generic_dialog_btn_ok,
                buttonListener
            )
            .setCancelable(!closeFragment)
            .setOnDismissListener {
                // Saving stays disabled after a successful save, as the screen is closing.
                buttonFooter.setSaveEnabled(!closeFragment)
            }
            .show()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * Reads the selected store from SettingsRepo. For US or AU it hides the post checkbox and
         * relabels the email one with the combined email-and-post text. Other stores leave both
         * views unchanged, and nothing here restores visibility once hidden.
         */
        fun updateRegionOptions(view: View?, context: Context?) {
            if (context == null) return
            val store = SettingsRepo(context).getStore()
            val usCustomer = (store == Store.US)
            val auCustomer = (store == Store.AU)
            if (usCustomer || auCustomer) {
                view?.findViewById<MaterialCheckBox>(R.id.offers_notify_post)?.visibility = View.GONE
                view?.findViewById<MaterialCheckBox>(R.id.offers_notify_email)?.setText(R.string.Emailamp_Post)
            }
        }
    }
}
