/*
 * Shows the customer's saved addresses in a swipe-to-refresh list and lets the user pick, edit,
 * delete or add one, or mark one as preferred. AddressListPresenter loads the customer and reports
 * back through CustomerView: onDismissed shows the loading state, onFinished hides it, and
 * showCustomer or showError deliver the outcome. Adapter callbacks do one of three things: finish
 * the host activity with the chosen address id, send updates through the service facade, or
 * navigate to the address form. Subscriptions started here are held in a CompositeDisposable that
 * lives from onCreateView to onDestroyView, where it is disposed together with the presenter.
 */
package com.lanvetro.app.home.profile.addressbook

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BaseFragment
import app.cache.CacheManager
import app.databinding.AddressBookBinding
import app.di.AppPrefs
import app.service.boopi.BoopiServiceLocator
import app.ui.AppBarElevation
import app.ui.PhoneNumbers
import app.ui.BrandUtils.isAlternateBrand
import com.lanvetro.app.Analytics
import com.lanvetro.app.ScreenValue
import com.lanvetro.app.home.HomeActivity
import com.lanvetro.app.home.profile.ProfileSectionHolderActivity
import com.lanvetro.app.home.profile.appsettings.SettingsRepo
import com.lanvetro.mobile.service.retro.model.Customer
import com.lanvetro.mobile.service.retro.model.CustomerAddress
import com.forter.mobile.fortersdk.models.NavigationType
import com.gpshopper.boohooman.BuildConfig
import com.gpshopper.boohooman.R
import address.AddressAdapter
import address.AddressBookFragmentArgs
import address.AddressBookFragmentDirections
import address.AddressListPresenter
import address.CustomerView
import java.util.ArrayList
import java.util.Locale
import app.tracking.ScreenTracker
import androidx.appcompat.app.AlertDialog
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * Implements CustomerView so the presenter built below with this instance can drive the loading,
 * empty and list states.
 */
class AddressBookFragment : BaseFragment(), CustomerView {

    private lateinit var binding: AddressBookBinding

    /**
     * Taken from the navigation arguments and handed to the adapter; the value 2 makes onResume
     * open the add form once, after which it is reset to 0.
     */
    private var mode = 0

    /**
     * Id of the address currently in use, read from the arguments and passed to the adapter.
     */
    private var selectedId: String? = null

    private var adapter: AddressAdapter? = null

    /**
     * Recreated on each onCreateView, so subscriptions added by the adapter callbacks belong to
     * the current view only.
     */
    private var disposables: CompositeDisposable? = null

    /**
     * Built once with this fragment as its view, so it outlives individual views; onDestroyView
     * disposes its work.
     */
    private val presenter = AddressListPresenter(this)

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {

        disposables = CompositeDisposable()
        ScreenTracker.trackNavigation(NavigationType.ACCOUNT, AddressBookFragment::class.java.simpleName)

        binding = AddressBookBinding.inflate(layoutInflater, container, false)
        AddressBookBinding.bind(binding.root)

        // Read before the adapter is built because the adapter takes both values in its
        // constructor.
        mode = AddressBookFragmentArgs.fromBundle(requireArguments()).mode
        selectedId = AddressBookFragmentArgs.fromBundle(requireArguments()).currentAddress

        binding.recycler.layoutManager = LinearLayoutManager(activity)
        adapter = AddressAdapter(mode, object : AddressAdapter.AddressListener {
            override fun onSelected(address: CustomerAddress?) {
                // If the address is already in the local cache, the activity finishes with the
                // cached copy's id. If the lookup fails, the address is inserted first, and the
                // selection is returned only after the insert completes.
                disposables!!.add(
                        CacheManager.getInstance()
                                .getCustomerAddress(address!!.address_id)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe({ customerAddress ->
                                    finishWithSelection(customerAddress.address_id)
                                }, {
                                    // Not cached yet: store it first, then return the selection
                                    disposables!!.add(
                                            CacheManager.getInstance().insertAddressesAsync(address)
                                                    .subscribeOn(Schedulers.io())
                                                    .observeOn(AndroidSchedulers.mainThread())
                                                    .subscribe({
                                                        finishWithSelection(address.address_id)
                                                    }, {
                                                        showError(it)
                                                    })
                                    )
                                }))
            }

            override fun onPreferenceChanged(address: CustomerAddress?, checked: Boolean) {
                // Shows the loading state while the update runs; a successful update calls
                // loadAddresses(false), whose showCustomer or showError hides it again.
                onDismissed()
                // The adapter's address object is changed in place before the request, and the
                // previous flag is restored if the update fails.
                address!!.preferred = checked
                disposables!!.add(BoopiServiceLocator.getFacade(context).updateCustomerAddress(
                        AppPrefs.forContext(context!!).customerId!!,
                        address.address_id, address)
                        .subscribe({ loadAddresses(false) }, {
                            address.preferred = !checked
                            // Redraws the rows so they show the restored flag rather than the
                            // value the user toggled.
                            adapter!!.notifyDataSetChanged()
                            showError(it)
                        }))
            }

            override fun onRemove(address: CustomerAddress?) {
                // The dialog is built only while the host activity is attached and not finishing.
                if (activity != null && !requireActivity().isFinishing) {
                    val ab = requireActivity().let { activity ->
                        AlertDialog.Builder(activity).setTitle(R.string.delete_address)
                    }
                    // A preferred address gets only the warning message and no buttons, so this
                    // dialog cannot start a delete.
                    if (address!!.preferred) {
                        ab.setMessage(R.string.default_address_being_deleted_warning)
                    } else {
                        ab.setMessage(R.string.delete_address_confirmation_message)
                                .setPositiveButton(R.string.delete) { dialog, _ ->
                                    presenter.deleteAddress(context, address)
                                    dialog.dismiss()
                                }
                                .setNegativeButton(R.string.cancel, null)
                    }
                    ab.show()
                }
            }

            override fun onEdit(address: CustomerAddress?) {
                // The empty list is passed as is, and navigateToForm sends mode 1 because an
                // address is given.
                openAddressForm(address, 1, ArrayList())
            }
        }, selectedId)
        binding.recycler.adapter = adapter

        binding.swipeRefresh.setOnRefreshListener { loadAddresses(true) }
        // Shows the loading state before the first load; showCustomer or showError hides it.
        onDismissed()

        loadAddresses(false)
        return binding.root
    }

    /**
     * The swipe-to-refresh listener passes true; the initial load and the reload after a
     * preference change pass false.
     */
    private fun loadAddresses(forceReload: Boolean = false) {
        // Re-enabled only by showCustomer on a non-empty address list. After showError the button
        // stays disabled.
        binding.addNewAddressButton.isEnabled = false
        presenter.loadAddresses(context, forceReload)
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Both are disposed so that no presenter or adapter callback touches the binding of a
        // destroyed view.
        presenter.dispose()
        disposables!!.dispose()
    }

    override fun onDismissed() {
        binding.addressBookZeroStateView.showLoading()
    }

    override fun onResume() {
        super.onResume()
        // Opened directly in add-new mode: go to the form once
        if (mode == 2) {
            openAddressForm(null, 2, ArrayList())
            // Clears mode both in the field and in the arguments, so returning to this fragment or
            // rebuilding it from its arguments does not open the form again.
            resetMode()
        }
    }

    private fun resetMode() {
        mode = 0
        return arguments!!.apply { putInt("mode", mode) }.run { arguments = this }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val toolbar = view.findViewById<Toolbar>(R.id.toolbar)!!
        if (activity != null) {
            // Either host activity sets up the same toolbar; any other host leaves it as inflated.
            if (activity is HomeActivity) {
                (activity as HomeActivity).setupToolbar(toolbar)
            }
            if (activity is ProfileSectionHolderActivity) {
                (activity as ProfileSectionHolderActivity).setupToolbar(toolbar)
            }

        }

        // Uses Locale.ROOT so the uppercased title does not depend on the device's language rules.
        if (BuildConfig.FLAVOR == "brandalpha") {
            toolbar.title = getString(R.string.profile_btn_address_book).toUpperCase(Locale.ROOT)
        }

        // Delivery and checkout payment each send their own address-book screen name; every other
        // origin sends the generic one.
        when (Analytics.getCurrentScreen()) {
            ScreenValue.DELIVERY_FRAGMENT -> Analytics.sendScreen(ScreenValue.DELIVERY_ADDRESS_BOOK.screenName)
            ScreenValue.CHECKOUT_PAYMENT -> Analytics.sendScreen(ScreenValue.CHECKOUT_PAYMENT_ADDRESS_BOOK.screenName)
            else -> Analytics.sendScreen(ScreenValue.ADDRESS_BOOK.screenName)
        }

        AppBarElevation.bindRecyclerElevation(binding.recycler, binding.appBar.appBar)
    }

    override fun showError(error: Throwable) {
        onFinished()
    }

    override fun showCustomer(customer: Customer) {
        // Hidden first, so an empty result leaves it hidden and the zero state offers its own add
        // action.
        binding.addNewLayout.visibility = View.GONE
        onFinished()
        if (!customer.addresses.isNullOrEmpty()) {
            // Phones are rewritten in place on the objects in addresses, and the adapter then
            // receives a new list copied from addressesOrdered.
            customer.addresses!!.forEach { address -> address.phone = formatPhone(address.phone) }
            adapter!!.addresses = ArrayList(customer.addressesOrdered)
            binding.addNewLayout.visibility = View.VISIBLE
            binding.addNewAddressButton.isEnabled = true
            // The form receives unfilteredAddresses, not the ordered list shown in the adapter.
            binding.addNewAddressButton.setOnClickListener { openAddressForm(null, 1, ArrayList(customer.unfilteredAddresses)) }
        } else {
            // Drops rows left from an earlier, non-empty list.
            adapter!!.addresses = ArrayList()
            // The alternate brand gets a static drawable and no animation, with 40 for both size
            // arguments; other brands get the animation with 24. The action opens the add form in
            // mode 1.
            binding.addressBookZeroStateView.showError(
                    getString(R.string.Youdon_t_have_any_saved_addresses_yet_nAdd_one_below_for_a_faster_checkout),
                    getString(R.string.add_new_address),
                    (if (isAlternateBrand()) null else R.raw.lottie_anim_empty_address_book),
                    if (isAlternateBrand()) R.drawable.ic_address_empty else null,
                    if (isAlternateBrand()) 40 else 24, if (isAlternateBrand()) 40 else 24,
                    null, resources.getColor(R.color.emptyScreenBackground),
                    { openAddressForm(null, 1, ArrayList(customer.unfilteredAddresses)) })
        }
    }

    override fun onFinished() {
        // Also stops the swipe spinner, so a pull-to-refresh ends on either outcome of the load.
        binding.addressBookZeroStateView.hide()
        binding.swipeRefresh.isRefreshing = false
    }

    /**
     * Returns the id under ADDRESS_SELECTED_KEY with RESULT_OK and closes the host activity; the
     * caller reads it from the result intent.
     */
    private fun finishWithSelection(addressId: String?) {
        val resultIntent = Intent()
        resultIntent.putExtra(ADDRESS_SELECTED_KEY, addressId)
        requireActivity().setResult(Activity.RESULT_OK, resultIntent)
        requireActivity().finish()
    }

    private fun formatPhone(phone: String?): String? {
        // For a MENA store, a right-to-left layout normalizes the plus sign to the end and any
        // other layout to the start, and orEmpty turns a null result into an empty string. Other
        // stores return the phone unchanged, null included.
        return if (SettingsRepo(requireContext()).currentStore.isMENA()) {
            if (requireContext().getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
                PhoneNumbers.normalizeTrailingPlus(phone).orEmpty()
            } else {
                PhoneNumbers.normalizeLeadingPlus(phone).orEmpty()
            }
        } else return phone
    }

    private fun openAddressForm(address: CustomerAddress? = null, mode: Int,
                                addresses: ArrayList<CustomerAddress>?) {
        // navigateToForm calls onFinished right away, so the loading state is shown and hidden
        // again just before navigating.
        onDismissed()
        navigateToForm(address, mode, addresses)
    }

    private fun navigateToForm(address: CustomerAddress? = null, mode: Int,
                               addresses: ArrayList<CustomerAddress>?) {
        onFinished()
        val direction = AddressBookFragmentDirections
                .navigateToAddAddress(
                        if (address != null) 1 else mode,
                        address,
                        addresses ?: ArrayList<CustomerAddress>()
                )
        NavHostFragment.findNavController(this).navigate(direction)
    }

    companion object {
        /**
         * Key of the selected address id in the result intent set by finishWithSelection.
         */
        const val ADDRESS_SELECTED_KEY = "AddressBookFragment_address_selected_id"
    }
}
