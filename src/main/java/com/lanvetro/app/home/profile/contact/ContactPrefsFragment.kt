/*
 * Shows a customer's contact preferences for email, SMS, post and third parties, and saves the
 * changes through ContactPreferencesViewModel. The screen is drawn either with Compose or with
 * classic views, and isComposeEnabled() picks the path at every branch. onCreateView inflates only
 * one of the two bindings. onViewCreated creates the view model, observes its state and sets up
 * the toolbar, and on the view path it also wires up the footer save button. Each state the view
 * model emits goes through handleUiState. Because only one binding is ever initialised,
 * isComposeEnabled() must give the same answer for the fragment's whole life, or a lateinit read
 * will throw.
 */
package com.lanvetro.app.home.profile.contact

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.lanvetro.app.Analytics
import com.lanvetro.app.ScreenValue
import com.lanvetro.app.home.HomeActivity
import com.lanvetro.app.home.PrivacyActivity
import com.lanvetro.app.home.TermsOfUseActivity
import com.lanvetro.app.home.profile.appsettings.SettingsRepo
import com.lanvetro.app.home.profile.appsettings.Store
import com.lanvetro.app.utils.compose.SFCCCheckbox
import com.lanvetro.app.utils.compose.FilledButton
import com.lanvetro.app.utils.compose.SFCCDivider
import com.lanvetro.app.utils.compose.SFCCLoader
import com.lanvetro.app.utils.compose.SmallerButton
import androidx.compose.material.Text
import com.lanvetro.app.utils.compose.sfccTheme
import com.lanvetro.app.views.FloatingFooterButtonView
import com.lanvetro.app.views.dialog.SFCCDialog
import com.gpshopper.boohooman.R

import app.profile.contacts.ContactPreferencesViewModel
import app.profile.contacts.ContactState

import app.databinding.ContactPrefsBinding
import app.databinding.ProfileContactPreferencesBinding

import app.di.AppModule

import androidx.appcompat.app.AlertDialog

import java.util.Locale

import com.lanvetro.app.utils.compose.LocalSFCCColors
import com.lanvetro.app.utils.compose.LocalSFCCTypography

import app.ui.AppBarElevation
import app.ui.BrandUtils.isComposeEnabled
import app.ui.isDarkTheme

class ContactPrefsFragment : Fragment() {

    /**
     * Set only on the view path; reading it while Compose is enabled throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: ProfileContactPreferencesBinding
    /**
     * Set only when Compose is enabled, and read only behind that same check.
     */
    lateinit var composeBinding: ContactPrefsBinding

    /**
     * Created only on the view path in onViewCreated, so showDialog's dismiss listener and
     * onSaveClicked may run only on that path.
     */
    lateinit var buttonFooter: FloatingFooterButtonView
    /**
     * Assigned in initViewModel, which must run before the state is observed and before any
     * Compose content reads preferences.
     */
    lateinit var viewModel: ContactPreferencesViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The Compose layout replaces the view-based one when enabled
        return if (isComposeEnabled()) {
            composeBinding = ContactPrefsBinding.inflate(inflater, container, false)
            composeBinding.root
        } else {
            binding = ProfileContactPreferencesBinding.inflate(inflater, container, false)
            binding.root
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The order matters: observeViewModel reads viewModel, so initViewModel has to come first.
        initViewModel()
        observeViewModel()
        setupToolbar()
        if (!isComposeEnabled()) {
            buttonFooter = FloatingFooterButtonView(requireContext(), null)
            // Fills the disclaimer's format argument with the SDK's app name; the Compose path
            // does the same through stringResource format arguments.
            binding.preferencesLayout.smsDisclaimer.text = String.format(getString(R.string.by_checking_the_SMS_box_you_are_agreeing_etc), getString(com.dorsalin.sdk.R.string.app_name))
            buttonFooter.setOnActionClicked { onSaveClicked(it) }
            buttonFooter.setButtonText(getString(R.string.profile_save_contact_prefs))
            binding.let {
                // Clearing the frame first means a recreated view never holds two footers.
                it.contentFrame.removeAllViews()
                it.contentFrame.addView(buttonFooter)
                it.termsAndPrivacy.setOnClickListener { onTermsClicked(it) }
                AppBarElevation.bindScrollElevation(it.scrollView, it.appBar.appBar)
            }
        }
    }

    fun observeViewModel() {
        // Tied to viewLifecycleOwner, so updates stop when the view is destroyed and a recreated
        // view registers again.
        viewModel.state.observe(viewLifecycleOwner) {
            handleUiState(it)
        }
    }

    /**
     * If the host activity is not a HomeActivity, the cast gives null and no toolbar is set up.
     */
    fun setupToolbar() {
        if (isComposeEnabled()) {
            (activity as? HomeActivity)?.run {
                setupToolbar(composeBinding.appBar.toolbar)
            }
        } else {
            (activity as? HomeActivity)?.run {
                setupToolbar(binding.appBar.toolbar)
            }
        }
    }

    fun initViewModel() {
        val vmFactory = AppModule.provideViewModelFactory(requireContext())
        // Scoped to this fragment, so the same instance and its state survive configuration
        // changes.
        viewModel = ViewModelProvider(this, vmFactory).get(ContactPreferencesViewModel::class.java)
    }

    /**
     * View path only. For the US or AU store, the postal checkbox is hidden and the email checkbox
     * shows the combined email-and-post label; other stores keep both. A null context does
     * nothing.
     */
    fun updateCheckboxLabels(context: Context?) {
        context?.let {
            val settingsRepo = SettingsRepo(it)
            val store = settingsRepo.currentStore
            val isUs = store == Store.US
            val isAus = store == Store.AU
            if(isAus || isUs) {
                binding.preferencesLayout.postCheck.visibility = View.GONE
                binding.preferencesLayout.emailCheck.setText(R.string.Emailamp_Post)
            }
        }
    }

    /**
     * On the Compose path, each state replaces the whole content of composeView, so the loader, a
     * dialog or the form fully replaces what was shown before. On the view path, the zero-state
     * loader is toggled instead. States not listed are ignored.
     */
    fun handleUiState(state: ContactState) {
        when (state) {
            is ContactState.LoadingState -> {
                if (isComposeEnabled()) {
                    composeBinding.composeView.setContent {
                        sfccTheme(requireContext().isDarkTheme()) {
                            SFCCLoader(composeBinding.root.context)
                        }
                    }
                } else {
                    binding.zeroStateView.setLoading(true)
                }
            }
            is ContactState.ErrorState -> {
                if (isComposeEnabled()) {
                    composeBinding.composeView.setContent {
                        // OK here asks the view model to redeliverCustomer instead of leaving the
                        // screen.
                        SFCCDialog(
                            title = stringResource(id = R.string.generic_dialog_title_done),
                            label = stringResource(id = R.string.error_general),
                            positiveButtonText = stringResource(id = R.string.generic_dialog_btn_ok),
                            positiveOnClick = { viewModel.redeliverCustomer() },
                            isDarkMode = requireContext().isDarkTheme()
                        )
                    }
                } else {
                    binding.zeroStateView.setLoading(false)
                    // Passing false keeps the user on the screen, and dismissing the dialog
                    // re-enables the save button so they can try again.
                    showDialog(R.string.error_general, false)
                }
            }
            is ContactState.Loaded -> {
                if (isComposeEnabled()) {
                    composeBinding.composeView.setContent {
                        sfccTheme(requireContext().isDarkTheme()) {
                            // The Compose form reads its checkbox values from
                            // viewModel.preferences, not from state.customer.
                            ContactPreferencesContent()
                        }
                    }
                } else {
                    // Labels and visibility are set before the checkboxes are filled.
                    updateCheckboxLabels(requireContext())
                    binding.zeroStateView.setLoading(false)
                    // Each subscription flag maps one to one onto a checkbox; postCheck is filled
                    // even when it is hidden for US or AU.
                    val token = state.customer
                    binding.let {
                        it.preferencesLayout.emailCheck.isChecked = token.c_isEmailSubscribed
                        it.preferencesLayout.postCheck.isChecked = token.c_isPostalSubscribed
                        it.preferencesLayout.smsCheck.isChecked = token.c_isSMSSubscribed
                        it.preferencesLayout.thirdPartiesCheck.isChecked = token.c_is3rdPartySubscribed
                    }
                }
            }
            is ContactState.SavedState -> {
                if (isComposeEnabled()) {
                    composeBinding.composeView.setContent {
                        SFCCDialog(
                            title = stringResource(id = R.string.generic_dialog_title_done),
                            label = stringResource(id = R.string.Your_preferences_have_been_saved),
                            positiveButtonText = stringResource(id = R.string.generic_dialog_btn_ok),
                            positiveOnClick = { activity?.onBackPressed() },
                            isDarkMode = requireContext().isDarkTheme()
                        )
                    }
                } else {
                    binding.zeroStateView.setLoading(false)
                    // Passing true makes the dialog non-cancelable; OK goes back, and the save
                    // button stays disabled.
                    showDialog(R.string.Your_preferences_have_been_saved, true)
                }
            }
            else -> {}
        }
    }

    /**
     * Example: with finishOnClose = true, OK dismisses the dialog and calls onBackPressed, back or
     * outside taps cannot close it, and the dismiss listener leaves save disabled. With false, OK
     * has no listener and just closes the dialog, the dialog is cancelable, and dismissing
     * re-enables save.
     */
    fun showDialog(@StringRes message: Int, finishOnClose: Boolean) {
        val finishListener: ((DialogInterface, Int) -> Unit)? = if (finishOnClose) {
            { di, _ ->
                di.dismiss()
                activity?.onBackPressed()
            }
        } else null
        // A null activity makes this comparison false, so no dialog is built while the activity is
        // missing or finishing.
        if (activity?.isFinishing == false) {
            AlertDialog.Builder(activity ?: return).setMessage(message)
                .setTitle(R.string.generic_dialog_title_done)
                .setPositiveButton(
                    R.string.generic_dialog_btn_ok,
                    finishListener?.let { callback -> DialogInterface.OnClickListener { di, i -> callback(di, i) } }
                )
                .setCancelable(!finishOnClose)
                .setOnDismissListener {
                    // Reads buttonFooter, so this works only on the view path, where it was
                    // created.
                    buttonFooter.setSaveEnabled(!finishOnClose)
                }.show()
        }

    }

    @Composable
    fun ContactPreferencesContent() {
        val settingsRepo = SettingsRepo(requireContext())
        val store = settingsRepo.currentStore
        val isUs = store == Store.US
        val isAus = store == Store.AU

        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(LocalSFCCColors.current.background),
        ) {
            // weight(1f) gives the scrolling part all the height the footer leaves, so the save
            // button stays pinned at the bottom.
            Column(
                Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .verticalScroll(rememberScrollState())
                    .background(LocalSFCCColors.current.background)
            ) {
                Text(
                    text = stringResource(id = R.string.let_us_know_which_information_you_d_like_to_be_notified_about_and_how),
                    modifier = Modifier.padding(horizontal = 16.dp)
                        .padding(top = 16.dp, bottom = 8.dp),
                    style = LocalSFCCTypography.current.body
                )
                SFCCDivider(
                    modifier = Modifier.padding(16.dp)
                )
                Text(
                    text = stringResource(id = R.string.Id_like_to_receive_exclusive_discounts_and_news_from_lanvetro_by),
                    modifier = Modifier
                        .padding(horizontal = 16.dp)
                        .padding(bottom = 8.dp)
                        .fillMaxWidth(0.75F),
                    style = LocalSFCCTypography.current.body
                )
                SFCCCheckbox(
                    state = viewModel.preferences.email,
                    text = stringResource(id = if (isUs || isAus) R.string.Emailamp_Post else R.string.register_orders_email)
                )
                SFCCCheckbox(
                    state = viewModel.preferences.sms,
                    text = stringResource(id = R.string.SMStext_messages)
                )
                // The post checkbox is left out for US and AU, but its current value is still sent
                // on save.
                if (!isUs && !isAus) {
                    SFCCCheckbox(
                        state = viewModel.preferences.post,
                        text = stringResource(id = R.string.register_orders_post)
                    )
                }
                Text(
                    text = stringResource(id = R.string.Id_like_to_receive_occasional_updates_by_email_post_and_SMS_from),
                    modifier = Modifier
                        .padding(horizontal = 16.dp)
                        .padding(bottom = 8.dp)
                        .fillMaxWidth(0.75F),
                    style = LocalSFCCTypography.current.body
                )
                SFCCCheckbox(
                    state = viewModel.preferences.thirdParty,
                    text = stringResource(id = R.string.register_notify_selected_third_parties)
                )
                SFCCDivider(modifier = Modifier.padding(horizontal = 16.dp).padding(bottom = 16.dp))
                Text(
                    text = stringResource(id = R.string.by_checking_the_SMS_box_you_are_agreeing_etc, stringResource(id = com.dorsalin.sdk.R.string.app_name)),
                    style = LocalSFCCTypography.current.caption1,
                    modifier = Modifier.padding(horizontal = 16.dp).padding(bottom = 24.dp)
                )
                Row(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(LocalSFCCColors.current.background),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Records the analytics screen and then opens the terms activity; if the
                    // fragment is detached, context is null and nothing starts.
                    SmallerButton(
                        modifier = Modifier.padding(end = 8.dp), textStr = stringResource(id = R.string.terms_of_use),
                        onClick = {
                            Analytics.trackScreen(ScreenValue.CONTACT_PREFS_TCS)
                            context?.startActivity(Intent(context, TermsOfUseActivity::class.java))
                        }
                    )
                    // Records TCS_PROFILE and then opens the privacy activity; nothing starts if
                    // context is null.
                    SmallerButton(
                        textStr = stringResource(id = R.string.privacy_policy),
                        onClick = {
                            Analytics.trackScreen(ScreenValue.TCS_PROFILE)
                            context?.startActivity(Intent(context, PrivacyActivity::class.java))
                        }
                    )
                }
            }
            Column(
                modifier = Modifier.fillMaxWidth()
            ) {
                SFCCDivider()
                FilledButton(
                    modifier = Modifier.fillMaxWidth().padding(16.dp),
                    textStr = stringResource(id = R.string.profile_save_contact_prefs).toUpperCase(Locale.ROOT),
                    onClick = {
                        viewModel.updatePreferences(
                            appContext = requireContext(),
                            email = viewModel.preferences.email.value,
                            sms = viewModel.preferences.sms.value,
                            post = viewModel.preferences.post.value,
                            thirdParty = viewModel.preferences.thirdParty.value
                        )
                    },
                    enabled = viewModel.hasChanges()
                )

            }
        }
    }

    /**
     * Records only the analytics screen event.
     */
    fun onTermsClicked(view: View) {
        Analytics.trackScreen(ScreenValue.CONTACT_PREFS_TCS)
    }

    /**
     * View path only. Save is disabled before the request so repeated taps cannot send it twice.
     * It is re-enabled only when an error dialog is dismissed. The checkbox values are passed in
     * the order email, sms, post, thirdParty to match updatePreferences.
     */
    fun onSaveClicked(view: View) {
        if (context != null) {
            buttonFooter.setSaveEnabled(false)
            viewModel.updatePreferences(requireContext(), binding.preferencesLayout.emailCheck.isChecked,binding.preferencesLayout.smsCheck.isChecked, binding.preferencesLayout.postCheck.isChecked, binding.preferencesLayout.thirdPartiesCheck.isChecked)
        }
    }
}
