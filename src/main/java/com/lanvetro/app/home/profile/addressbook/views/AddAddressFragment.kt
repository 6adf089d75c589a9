/*
 * Hosts the form for adding a customer address, or editing one passed in through navigation
 * arguments, and hands saves to AddressPresenter, which is built with this fragment as its
 * AddressView. onViewCreated reads the arguments, fills the form, and wires the save button and
 * the map picker. A map pick comes back through onActivityResult as an OrderAddress, and its
 * coordinates are kept in latLng and copied onto the saved address. When onAddressSelected is
 * called, the fragment either navigates up or sets an activity result carrying the address id; in
 * mode 1 it first makes sure the address is in the local cache. Rx work is held in disposables and
 * disposed in onDestroy.
 */
package com.lanvetro.app.home.profile.addressbook.views

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs

import app.base.BaseFragment
import app.cache.CacheManager
import app.databinding.FragmentAddNewAddressBinding
import app.error.handling.ErrorHandler
import app.logging.AppLogger
import app.ui.AppBarElevation
import app.ui.ContextUtils
import app.ui.HtmlUtils
import app.ui.ifAllNotNull

import com.google.android.material.snackbar.Snackbar
import com.lanvetro.app.Analytics
import com.lanvetro.app.ScreenValue
import com.lanvetro.app.checkout.address.FindAddressActivity
import com.lanvetro.app.home.HomeActivity
import com.lanvetro.app.home.profile.ProfileSectionHolderActivity
import presenter.AddressArgs
import presenter.AddressPresenter
import presenter.AddressView
import com.lanvetro.app.home.profile.appsettings.SettingsRepo
import com.lanvetro.mobile.service.retro.model.CustomerAddress
import com.lanvetro.mobile.service.retro.model.OrderAddress
import com.gpshopper.boohooman.R
import com.google.android.gms.maps.model.LatLng

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class AddAddressFragment : BaseFragment(), AddressView {
    private lateinit var binding: FragmentAddNewAddressBinding
    private val presenter: AddressPresenter = AddressPresenter(this)
    private val navArgs by navArgs<AddressArgs>()
    /**
     * Null means add mode. It is set from the navigation arguments in onViewCreated, and initForm
     * and onResume branch on it.
     */
    private var address: CustomerAddress? = null
    /**
     * Disposed in onDestroy rather than onDestroyView, so cache calls started from
     * onAddressSelected can outlive the view.
     */
    private val disposables = CompositeDisposable()
    /**
     * Set only when the map picker returns parsable coordinates. A later pick with bad coordinates
     * leaves the earlier value in place.
     */
    private var latLng: LatLng? = null

    /**
     * Inserts the address into the cache and then returns its id. Errors are logged by doOnError
     * and swallowed by the empty error consumer, so a failed insert leaves the screen open.
     */
    private fun onAddressSaveFailed(address: CustomerAddress, throwable: Throwable) {
        disposables.add(
            CacheManager.getInstance()
                .insertAddressesAsync(address)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError { logError(it) }
                .subscribe({ onAddressSavedAfterRetry(address) }, { })
        )
    }

    private fun logError(throwable: Throwable) {
        AppLogger.d(throwable)
    }

    /**
     * Returns the id of the address that was passed in, not one read back from the cache.
     */
    private fun onAddressSavedAfterRetry(address: CustomerAddress) {
        returnSelectedAddressId(address.address_id)
    }

    override fun hideLoading() {
        binding.addAddressZeroStateView.hide()
    }

    /**
     * Inside HomeActivity this only pops the navigation stack, and the id in data is not passed
     * on. In any other host, the id is set as an OK result and the activity is finished.
     */
    private fun returnSelectedAddressId(addressId: String?) {
        val data = Intent()
        data.putExtra(ADDRESS_SELECTED_ID, addressId)
        if (activity is HomeActivity) {
            findNavController().navigateUp()
        } else {
            activity?.setResult(Activity.RESULT_OK, data)
            activity?.finish()
        }
    }

    /**
     * Builds a fresh CustomerAddress from the form. It keeps the existing address_id, or an empty
     * string for a new address, and passes the existing preferred flag, or false, to the form
     * builder.
     */
    private fun buildAddress(): CustomerAddress {
        val customerAddress = binding.addressInput.buildCustomerAddress(address?.preferred ?: false)

        return CustomerAddress().apply {
            address_id = address?.address_id ?: ""
            country_code = customerAddress.country_code
            address1 = customerAddress.address1
            address2 = customerAddress.address2
            first_name = customerAddress.first_name
            last_name = customerAddress.last_name
            postal_code = customerAddress.postal_code
            city = customerAddress.city
            preferred = customerAddress.preferred
            phone = customerAddress.phone
            c_county = customerAddress.c_county
            c_region = customerAddress.c_region
            state_code = customerAddress.state_code
            // The coordinates are set only when a map pick gave them. Otherwise c_lat and c_lng
            // keep the CustomerAddress defaults.
            latLng?.also {
                c_lat = it.latitude.toString()
            }
            latLng?.also {
                c_lng = it.longitude.toString()
            }

            address = this
        }
    }

    /**
     * The content view is looked up through the activity, and the !! throws if it is missing. The
     * snackbar action reruns the failed presenter call through onRetry.
     */
    override fun showError(throwable: Throwable, onRetry: Runnable) {
        hideLoading()
        val rootView = ContextUtils.getActivityFromView(requireView()).findViewById<View>(android.R.id.content)!!
        ErrorHandler.showErrorSnackbar(rootView, throwable, Snackbar.LENGTH_SHORT) {
            onRetry.run()
        }
    }

    /**
     * This handles the result of startActivityForResult(intent, 1) in onStartMapActivity. It fills
     * the form from the picked OrderAddress.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 1: result of FindAddressActivity
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            val address = data?.extras?.get("com.lanvetro.app.checkout.address.FindAddressActivity.ADDRESS") as OrderAddress
            binding.addressInput.setOrderAddress(address)
            // The coordinates are parsed only when both strings are non-null. For example, "51.5"
            // and "-0.12" give LatLng(51.5, -0.12). A non-numeric string throws
            // NumberFormatException, which is logged, and latLng stays unchanged.
            ifAllNotNull(address.c_lat, address.c_lng) { lat, lng ->
                try {
                    latLng = LatLng(java.lang.Double.parseDouble(lat), java.lang.Double.parseDouble(lng))
                } catch (e: Exception) {
                    AppLogger.d(e)
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Every other method reads binding, so none of them may run before this.
        binding = FragmentAddNewAddressBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // binding is never cleared, so the form can still be reached here after the view is gone.
        binding.addressInput.cancelSubscriptions()
        disposables.dispose()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        presenter.dispose()
    }

    /**
     * Mode 1 returns the cached copy's id through returnSelectedAddressId, so a HomeActivity host
     * navigates up. Any other mode sets the OK result and finishes the activity directly, whatever
     * the host is.
     */
    override fun onAddressSelected(address: CustomerAddress) {
        if (mode == 1) {
            // Load the address from the cache; if that fails, store it there first
            disposables.add(
                CacheManager.getInstance()
                    .getCustomerAddress(address.address_id)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        returnSelectedAddressId(it.address_id)
                    }, {
                        onAddressSaveFailed(address, it)
                    })
            )
        } else {
            val data = Intent()
            data.putExtra(ADDRESS_SELECTED_ID, address.address_id)
            requireActivity().setResult(Activity.RESULT_OK, data)
            requireActivity().finish()
        }
    }

    override fun onResume() {
        super.onResume()
        // The title shows edit when an address came in through the arguments, and add otherwise.
        val titleId: String = if (address == null) {
            getString(R.string.section_header_address_book_add_new)
        } else {
            getString(R.string.section_header_address_book_edit)
        }

        val activity = activity
        if (activity is AppCompatActivity) {
            activity.supportActionBar?.apply {
                title = titleId
            }
        }


        // The analytics screen depends on where the user came from. From DELIVERY_FRAGMENT a
        // checkout variant is sent, from CHECKOUT_PAYMENT a payment variant, and from anywhere
        // else the plain address book screen.
        when (address) {
            null -> {
                context?.let { Analytics.create(it.applicationContext).logMessage("Add address to Address book") }
                when (Analytics.getCurrentScreen()) {
                    ScreenValue.DELIVERY_FRAGMENT -> Analytics.sendScreen(ScreenValue.CHECKOUT_ADDRESS_BOOK_ADD.screenName)
                    ScreenValue.CHECKOUT_PAYMENT -> Analytics.sendScreen(ScreenValue.CHECKOUT_PAYMENT_ADDRESS_BOOK_ADD.screenName)
                    else -> Analytics.sendScreen(ScreenValue.ADDRESS_BOOK_ADD.screenName)
                }
            }
            else -> {
                context?.let { Analytics.create(it.applicationContext).logMessage("Update address in Address book") }
                when (Analytics.getCurrentScreen()) {
                    ScreenValue.DELIVERY_FRAGMENT -> Analytics.sendScreen(ScreenValue.CHECKOUT_ADDRESS_BOOK_EDIT.screenName)
                    ScreenValue.CHECKOUT_PAYMENT -> Analytics.sendScreen(ScreenValue.CHECKOUT_PAYMENT_ADDRESS_BOOK_EDIT.screenName)
                    else -> Analytics.sendScreen(ScreenValue.ADDRESS_BOOK_EDIT.screenName)
                }
            }
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as? HomeActivity)?.setupToolbar(view.findViewById(R.id.toolbar))
        (activity as? ProfileSectionHolderActivity)?.setupToolbar(view.requireViewById(R.id.toolbar))
        // Any argument that is not a CustomerAddress becomes null, which puts the form in add
        // mode.
        address = navArgs.address as? CustomerAddress
        // This must run after address is assigned, because initForm only fills the form in edit
        // mode.
        initForm()
        // The list is read once here and captured by the click listener.
        setupSaveButton(customerAddresses)

        // Save is enabled only while both flags are true. For example, a valid country with a
        // hidden state field keeps the button disabled.
        binding.addressInput.onAddressChanged = { isCountryValid, stateWouldBeDisplayed ->
            binding.addressSaveButton.isEnabled = isCountryValid && stateWouldBeDisplayed
        }

        // Sends the selected country code and the country field's text to the picker. Request code
        // 1 must match the check in onActivityResult.
        binding.addressInput.onStartMapActivity = {
            val intent = Intent(activity, FindAddressActivity::class.java)
            intent.putExtra("com.lanvetro.app.checkout.address.FindAddressActivity.COUNTRY_CODE", binding.addressInput.getSelectedCountryCode())
            intent.putExtra(COUNTRY_SELECTED_EXTRA, binding.addressInput.binding.countryInputEditText.text.toString())

            startActivityForResult(intent, 1)
        }

        AppBarElevation.bindScrollElevation(binding.scrollView, binding.appBar.appBar)
    }

    private fun setupSaveButton(customerAddresses: List<CustomerAddress>) {
        binding.addressSaveButton.setOnClickListener {
            onSaveClicked(customerAddresses, it)
        }
    }

    /**
     * Each read goes back to the arguments. A missing value, or one that is not a List, gives an
     * empty list.
     */
    private val customerAddresses: List<CustomerAddress>
        get() = navArgs.customerAddresses as? List<CustomerAddress> ?: ArrayList()

    private val mode: Int
        get() = navArgs.mode

    override fun showZeroState() {
        binding.addAddressZeroStateView.showLoading()
    }

    /**
     * Existing values are filled in only in mode 1. prefillNames always runs afterwards, in every
     * mode.
     */
    private fun initForm() {
        if (mode == 1 && address != null) {
            binding.addressInput.setCustomerAddress(address ?: return)
        }
        binding.addressInput.prefillNames()
    }

    /**
     * Hides the keyboard first, then saves only if the form passes isValid(true). Without a
     * context, the store counts as non-MENA.
     */
    private fun onSaveClicked(customerAddresses: List<CustomerAddress>, view: View) {
        ContextUtils.getActivity(view.context).currentFocus?.also {
            HtmlUtils.hideKeyboard(view.context, it)
        }
        if (binding.addressInput.isValid(true)) {
            val isMena = context?.let { SettingsRepo(it).currentStore.isMENA() } ?: false
            when {
                address != null -> {
                    // addPostcodeForMena is applied to the freshly built object, and the update
                    // call then sends the address field.
                    buildAddress().addPostcodeForMena(isMena)
                    presenter.updateAddress(context, address)
                }
                else -> {
                    // An empty address list passes true, the same argument buildAddress fills with
                    // the existing preferred flag. So the first saved address is built with true.
                    binding.addressInput.buildCustomerAddress(customerAddresses.isEmpty()).also {
                        latLng?.let { latLng ->
                            it.c_lat = latLng.latitude.toString()
                            it.c_lng = latLng.longitude.toString()
                        }

                        it.addPostcodeForMena(isMena)
                    }.also { presenter.saveAddress(context, it, customerAddresses) }
                }
            }
        }
    }

    companion object {
        /**
         * This is the key under which the selected address id is returned in the result Intent.
         */
        const val ADDRESS_SELECTED_ID = "AddressBookFragment_address_selected_id"
        /**
         * This is the key for the country field's text in the map picker intent.
         */
        private const val COUNTRY_SELECTED_EXTRA = "COUNTRY_SELECTED_EXTRA"
    }
}
