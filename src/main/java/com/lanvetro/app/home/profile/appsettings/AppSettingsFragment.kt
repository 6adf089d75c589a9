/*
 * Shows a settings screen where the user picks a store, a currency and a locale-backed field from
 * popup lists, and sees biometric and location switches. onCreateView inflates the binding, gets
 * the view model from the factory and subscribes to its LiveData. Three index streams set each
 * field's text by indexing the view model's name lists. A state stream triggers rebinding, a
 * store-change dialog, logout or a location-permission dialog. Picking a popup entry informs the
 * view model and writes the chosen text back into the field, and the store dialog then either
 * commits that text or calls loadCountryIndex.
 */
package com.lanvetro.app.home.profile.appsettings

import android.content.DialogInterface
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.base.BaseFragment
import com.lanvetro.app.Analytics
import com.lanvetro.app.ScreenValue
import com.lanvetro.app.home.HomeActivity
import com.lanvetro.app.home.profile.appsettings.AppSettingsViewModel.State
import com.lanvetro.app.utils.PopupHelper
import com.lanvetro.app.utils.showLocationDeniedDialog
import com.forter.mobile.fortersdk.models.NavigationType
import com.google.android.material.textfield.TextInputLayout
import com.gpshopper.boohooman.R
import androidx.core.content.ContextCompat
import app.databinding.FragmentAppSettingsBinding
import app.di.AppModule
import androidx.appcompat.app.AlertDialog
import app.tracking.ScreenTracker
import app.ui.AppBarElevation
import app.ui.CustomerRepository
import app.ui.VisibilityListener
import app.ui.alignToEnd

/**
 * Implements Observer<State> so the fragment itself can be passed to stateLiveData.observe, and
 * VisibilityListener so location-dialog visibility can drive the location switch.
 */
class AppSettingsFragment : BaseFragment(), Observer<State>, VisibilityListener {

    /**
     * Both properties are assigned in onCreateView, so onResume, onViewCreated and the listeners
     * depend on it having run first; reading them earlier throws.
     */
    lateinit var viewModel: AppSettingsViewModel
    lateinit var binding: FragmentAppSettingsBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        ScreenTracker.trackNavigation(NavigationType.ACCOUNT, javaClass.simpleName)
        binding = DataBindingUtil.inflate(
            inflater, R.layout.fragment_profile_app_settings, container, false
        )
        val context = binding.root.context
        val factory = AppModule.provideViewModelFactory(context)
        // Scoped to this fragment, so the same view model instance survives configuration changes.
        viewModel = ViewModelProvider(this, factory)[AppSettingsViewModel::class.java]
        binding.viewModel = viewModel
        // Observers are tied to the view lifecycle, so they are dropped when the view is destroyed
        // and not stacked when it is recreated.
        viewModel.stateLiveData.observe(viewLifecycleOwner, this)

        // The emitted value is used directly as an index into storeNames, so it must lie within
        // that list's bounds.
        viewModel.cartCountLiveData.observe(viewLifecycleOwner) { index ->
            setStoreTextFromIndex(index)
        }

        viewModel.selectedIndexLiveData.observe(viewLifecycleOwner) { index ->
            setCurrencyTextFromIndex(index)
        }

        viewModel.wishlistCountLiveData.observe(viewLifecycleOwner) { index ->
            setVideoAutoplayTextFromIndex(index)
        }

        binding.currencyIcon.setOnClickListener { view -> clickCurrencyField(view) }
        binding.videoAutoplayIcon.setOnClickListener { view -> clickVideoAutoplayField(view) }

        // With only one currency there is nothing to choose, so the box background is removed;
        // onResume goes further and hides the whole container.
        if (viewModel.currencyCodes.size == 1) {
            binding.currencyLayout.setBoxBackgroundMode(TextInputLayout.BOX_BACKGROUND_NONE)
        }

        viewModel.currencyIconLiveData.observe(
            viewLifecycleOwner, Observer { id -> updateFlagImage(id) })

        setupDropdownClickListeners()

        binding.settingsStoreEditText.alignToEnd()
        binding.settingsVideoAutoplayEditText.alignToEnd()

        val permissionText = getString(R.string.App_permision_explanation_app_settings)
        val ss = SpannableStringBuilder(permissionText)
        // Bolds characters 0 up to 15 (end exclusive) of the explanation; EXCLUSIVE_EXCLUSIVE
        // stops text inserted at either edge from picking up the bold.
        ss.setSpan(
            StyleSpan(Typeface.BOLD),
            0,
            15,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.permissionExplanation.text = ss

        return binding.root
    }

    private fun setStoreTextFromIndex(index: Int) {
        val storeName = viewModel.storeNames[index]
        binding.settingsStoreEditText.setText(storeName)
    }

    private fun setCurrencyTextFromIndex(index: Int) {
        val currencyCode = viewModel.currencyCodes[index]
        binding.currencyEditText.setText(currencyCode)
    }

    private fun setVideoAutoplayTextFromIndex(index: Int) {
        val localeName = viewModel.localeNames[index]
        binding.settingsVideoAutoplayEditText.setText(localeName)
    }

    /**
     * Forwards a tap on the icon as a click on the edit text, so the same dropdown listener opens.
     */
    private fun clickCurrencyField(view: View) {
        binding.currencyEditText.performClick()
    }

    private fun clickVideoAutoplayField(view: View) {
        binding.settingsVideoAutoplayEditText.performClick()
    }

    /**
     * requireContext throws if the fragment has been detached by the time the icon id arrives.
     */
    private fun updateFlagImage(drawableId: Int) {
        binding.currencyIcon.setImageDrawable(ContextCompat.getDrawable(requireContext(), drawableId))
    }

    /**
     * Reads the field text, which showStoreDropdown has already set to the picked name, so the
     * store committed is the one chosen in the popup.
     */
    private fun onStoreChangeConfirmed(di: DialogInterface, i: Int) {
        viewModel.selectStoreByName(binding.settingsStoreEditText.text.toString())
        di.dismiss()
    }

    private fun onStoreChangeCancelled(di: DialogInterface, i: Int) {
        // Cancelling skips selectStoreByName and asks the view model to reload the country index
        // instead.
        viewModel.loadCountryIndex()
        di.dismiss()
    }

    private fun showStoreDropdown(anchor: View) {
        // The preselected entry follows cartCountLiveData, falling back to 0 when it has no value,
        // e.g. null selects storeNames[0].
        PopupHelper.showPopupWindow(
            context = requireContext(),
            items = viewModel.storeNames,
            parent = binding.settingsStoreEditText,
            defaultOption = viewModel.storeNames[viewModel.cartCountLiveData.value ?: 0]
        ) { selectedPosition ->
            viewModel.onLocaleIndexChanged(selectedPosition)
            // This text is what onStoreChangeConfirmed later passes to selectStoreByName.
            binding.settingsStoreEditText.setText(viewModel.storeNames[selectedPosition])
        }
    }

    private fun showCurrencyDropdown(anchor: View) {
        PopupHelper.showPopupWindow(
            context = requireContext(),
            items = viewModel.currencyCodes,
            parent = binding.currencyEditText,
            defaultOption = viewModel.currencyCodes[viewModel.selectedIndexLiveData.value ?: 0]
        ) { selectedPosition ->
            viewModel.selectCurrency(selectedPosition)
            binding.currencyEditText.setText(viewModel.currencyCodes[selectedPosition])
        }
    }

    private fun showVideoAutoplayDropdown(anchor: View) {
        // Unlike the other two dropdowns, the preselected entry comes from the field's current
        // text rather than from a LiveData index.
        PopupHelper.showPopupWindow(
            context = requireContext(),
            items = viewModel.localeNames,
            parent = binding.settingsVideoAutoplayEditText,
            defaultOption = binding.settingsVideoAutoplayEditText.text.toString()
        ) { selectedPosition ->
            viewModel.setLocale(selectedPosition)
            binding.settingsVideoAutoplayEditText.setText(viewModel.localeNames[selectedPosition])
        }
    }

    /**
     * States not listed fall into the empty else branch and are ignored.
     */
    override fun onChanged(state: State) {
        when (state) {
            State.BINDING_DATA_UPDATED -> {
                // invalidateAll marks every binding expression dirty and executePendingBindings
                // applies them at once rather than on the next frame.
                binding.invalidateAll()
                binding.executePendingBindings()
            }
            State.LOCALE_UPDATED -> showStoreChangeDialog()
            State.USER_LOGGED_OUT -> logoutUser()
            State.AWAITING_LOCATION_PERMISSIONS -> requestLocationPermissions()
            else -> {}
        }
    }

    private fun showStoreChangeDialog() {
        // No dialog is built when the fragment is detached or its activity is finishing.
        if (activity == null || requireActivity().isFinishing) {
            return
        }
        val isLoggedIn = CustomerRepository.getInstance().isLoggedIn(context)
        // Logged-in users get the store-change warning; everyone else gets the sign-up
        // confirmation text.
        val message = if (isLoggedIn) {
            R.string.change_store_warning
        } else {
            R.string.Areyou_sure_you_want_to_continue_and_sign_up_for_the_new_store
        }
        AlertDialog.Builder(requireActivity())
            .setMessage(message)
            .setPositiveButton(R.string.prompt_yes) { di, i -> onStoreChangeConfirmed(di, i) }
            .setNegativeButton(R.string.prompt_no) { di, i -> onStoreChangeCancelled(di, i) }.show()
    }

    private fun requestLocationPermissions() {
        // Requires the fragment to be attached to a HomeActivity; a null activity fails at the
        // non-null assertion.
        val activity = activity as HomeActivity?
        showLocationDeniedDialog(activity!!, this)
    }

    /**
     * Logs the customer out and closes the hosting activity; when detached, nothing happens.
     */
    private fun logoutUser() {
        val activity = activity
        if (activity != null) {
            CustomerRepository.getInstance().logout(activity)
            activity.finish()
        }
    }

    override fun onResume() {
        super.onResume()
        // Re-read on every resume, so the switch reflects credentials saved or cleared while the
        // screen was away.
        binding.biometricSwitch.isChecked = viewModel.hasSavedCredentials()

        // Both branches set all three views, because the same view persists across resumes and the
        // currency count can change between them.
        if (viewModel.currencyCodes.size == 1) {
            binding.currencyContainer.visibility = View.GONE
            binding.currencyEditText.isEnabled = false
            binding.currencyIcon.isClickable = false
        } else {
            binding.currencyContainer.visibility = View.VISIBLE
            binding.currencyEditText.isEnabled = true
            binding.currencyIcon.isClickable = true
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Safe cast, so toolbar setup is skipped when hosted by any other activity.
        val activity = activity as? HomeActivity
        if (activity != null) {
            val toolbar = view.findViewById<Toolbar>(R.id.toolbar)
            activity.setupToolbar(toolbar)
        }
        Analytics.trackScreen(ScreenValue.APP_SETTINGS)

        val scrollView = binding.scrollView
        val appBar = binding.appBar.appBar
        // Links the app bar's elevation to the scroll view's scroll position.
        AppBarElevation.bindScrollElevation(scrollView, appBar)
    }

    /**
     * The value is inverted: visibility true disables location and unchecks the switch, false
     * enables it and checks it.
     */
    override fun onVisibilityChanged(visibility: Boolean) {
        viewModel.setLocationEnabled(!visibility)
        binding.locationSwitch.isChecked = !visibility
    }

    /** Called by HomeActivity after a permission result, so the switch shows the real state. */
    fun updatePermissionState(refresh: Boolean) {
        // A false refresh leaves the switch untouched; true sets it from the stored location
        // setting.
        if (refresh) binding.locationSwitch.isChecked = !SettingsRepo(requireContext()).isLocationDisabled()
    }

    /**
     * Listeners sit on the edit texts; the icon listeners forward their taps here via
     * performClick.
     */
    private fun setupDropdownClickListeners() {
        // Store dropdown
        binding.settingsStoreEditText.setOnClickListener { anchor ->
            showStoreDropdown(anchor)
        }
        
        // Currency dropdown
        binding.currencyEditText.setOnClickListener { anchor ->
            showCurrencyDropdown(anchor)
        }
        
        // Video autoplay dropdown
        binding.settingsVideoAutoplayEditText.setOnClickListener { anchor ->
            showVideoAutoplayDropdown(anchor)
        }
    }

}
