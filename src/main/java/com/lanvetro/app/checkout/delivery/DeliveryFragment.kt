/*
 * Drives the checkout delivery step, where the user picks home delivery to an address or a click
 * and collect location, chooses a shipping method, applies coupons and goes on to payment or
 * Google Pay. The choice is held in two fields, deliveryAddress and clickCollectLocation.
 * setDeliveryAddress and setClickCollectLocation each clear the other field, and direct
 * assignments happen only while the location is null, so at most one of them is set. User actions
 * and activity results call DeliveryPresenter, which replies through render; handleRenderModel
 * sends each DeliveryRenderModel state to loading, shipping method, address or error updates. A
 * basket observable from AppStateStore feeds coupons, the selected method and footer totals, while
 * the footer's buttons follow isDeliverySelected.
 */
package com.lanvetro.app.checkout.delivery

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.graphics.Typeface
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseMvpFragment
import app.cache.CacheManager
import app.clickcollect.ClickCollectHelper
import com.lanvetro.app.Analytics
import com.lanvetro.app.LanvetroApp
import com.lanvetro.app.ScreenValue
import com.lanvetro.app.checkout.CheckoutActivity
import com.lanvetro.app.checkout.address.FindAddressActivity
import com.lanvetro.app.checkout.clickAndCollect.ui.view.ClickAndCollectActivity
import com.lanvetro.app.checkout.delivery.views.AddressOverviewView
import com.lanvetro.app.checkout.views.OverviewFooter
import com.lanvetro.app.home.profile.ProfileSectionHolderActivity
import com.lanvetro.app.home.profile.appsettings.SettingsRepo
import com.lanvetro.app.utils.checkLocationAccess
import com.lanvetro.app.utils.setGeolocationConsent
import com.lanvetro.app.utils.showPermanentlyDeniedDialog
import com.lanvetro.mobile.service.retro.model.Customer
import com.lanvetro.mobile.service.retro.model.CustomerAddress
import com.lanvetro.mobile.service.retro.model.OrderAddress
import com.lanvetro.mobile.service.retro.model.ShippingMethod
import com.lanvetro.mobile.service.retro.model.basket.Basket
import com.lanvetro.mobile.service.retro.model.click_and_collect.ClickCollectAddress
import com.lanvetro.mobile.service.retro.model.click_and_collect.ClickCollectLocation
import com.google.android.material.tabs.TabLayout
import com.gpshopper.boohooman.R
import com.lanvetro.app.checkout.delivery.DeliveryView
import app.databinding.CheckoutDeliveryBinding
import app.error.handling.ErrorHandler
import app.googlepay.GooglePayHelper
import app.di.AppPrefs
import app.checkout.AppStateStore
import app.ui.PhoneNumbers
import app.ui.StringUtils
import app.ui.HtmlUtils
import app.ui.VisibilityListener
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import timber.log.Timber
import pub.devrel.easypermissions.EasyPermissions

class DeliveryFragment : BaseMvpFragment<DeliveryView, DeliveryPresenter>(), DeliveryView, VisibilityListener,
        EasyPermissions.PermissionCallbacks {

    companion object {

        private val TAG = DeliveryFragment::class.java.simpleName

        /**
         * Stores the has_premier flag that onViewCreated reads back with requireArguments, which
         * throws if the fragment was created without arguments.
         */
        fun newInstance(hasPremier: Boolean): Fragment {
            return DeliveryFragment().apply {
                arguments = Bundle().apply {
                    putBoolean("has_premier", hasPremier)
                }
            }
        }
    }

    /**
     * Assigned in onCreateView and used until onDestroyView, which still reads it to cancel the
     * form's subscriptions.
     */
    private lateinit var binding: CheckoutDeliveryBinding

    /**
     * Created in configureDeliveryMethods during onViewCreated; showDeliveryMethods and
     * renderBasket dereference it with !!, so they rely on that step having run first.
     */
    private var adapter: DeliveryOptionsAdapter? = null

    override fun createPresenter(): DeliveryPresenter = DeliveryPresenter()

    /**
     * Home delivery address; never set together with clickCollectLocation.
     */
    private var deliveryAddress: OrderAddress? = null

    /**
     * Chosen click and collect location; while it is set, isAddressValid skips the form check and
     * tab 1 is selected.
     */
    private var clickCollectLocation: ClickCollectLocation? = null

    /**
     * Built in setupAddressListener and passed with !! in showAddressOverview, so that setup has
     * to run before any overview is shown.
     */
    private var addressChangeListener: AddressOverviewView.ChangeListener? = null

    /**
     * Stays false until the Google Pay readiness check succeeds, and is passed to the footer each
     * time its button state or totals are posted.
     */
    private var googlePayAvailable = false

    /**
     * Lets only the first loadBasketAndCustomer pass replace an invalid form address with the
     * customer's default address.
     */
    private var firstLoad = true

    /**
     * Holds the basket and address-book subscriptions; cleared in onDestroyView so no callback
     * reaches a destroyed binding.
     */
    private val disposables = CompositeDisposable()

    /**
     * Kept so addCouponTextWatcher, which runs on every onResume, can remove the previous watcher
     * before adding a new one; otherwise each resume would stack another watcher on the promo
     * input.
     */
    private var couponTextWatcher: TextWatcher? = null

    /**
     * Disabled while a shipping method change is pending (from onShippingMethodSelected) and
     * re-enabled by renderBasket once the basket comes back with a method; the alpha of 0.5 shows
     * the dimmed state.
     */
    private fun setDeliveryOptionsEnabled(enabled: Boolean) {
        if (binding.deliveryOptionsRecycler.adapter is DeliveryOptionsAdapter) {
            (binding.deliveryOptionsRecycler.adapter as DeliveryOptionsAdapter?)?.setEnabled(enabled)
            binding.deliveryOptionsRecycler.alpha = if (enabled) 1f else 0.5f
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        binding = CheckoutDeliveryBinding.inflate(inflater, container, false)

        return binding.root
    }

    /**
     * Clears the delivery choice and the click and collect address saved by saveSelectedAddress,
     * so a new view starts with neither field set and fetchDefaultAddress asks for the customer
     * again.
     */
    override fun onDestroyView() {
        super.onDestroyView()

        disposables.clear()

        binding.addressInputForm.cancelSubscriptions()

        setDeliveryAddress(null)
        setClickCollectLocation(null)
        context?.let {
            AppPrefs.forContext(it).clickCollectAddress = null
        }
    }

    /**
     * Results are passed to EasyPermissions.onRequestPermissionsResult with this fragment as the callback receiver.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    /**
     * Runs on every return to the screen: promo button state and text watcher are reset, and the
     * tab is re-selected to match whichever delivery field is set.
     */
    override fun onResume() {
        super.onResume()

        AppStateStore.getInstance().emitCount(0)

        // Posting queues the footer update on the view's message queue so it runs after the
        // current pass rather than inside onResume.
        binding.overviewFooter.post {
            updateFooter()
        }

        setupInitialState()
        updateTabSelection()

        val currentLanguageKey = AppPrefs.forContext(requireContext()).appLanguage

        // Checkout analytics are sent only when an app language key is stored.
        if (currentLanguageKey != null) {

            Analytics.trackCheckoutEvent(AppStateStore.getInstance().getBasket(requireContext()),
                    0, "Delivery", currentLanguageKey)
        }
    }

    private fun updateFooter() {
        binding.overviewFooter.setButtonsEnabled(true)
    }

    /**
     * Order matters: tabs get their custom views before any selection, the adapter exists before
     * the basket subscription calls renderBasket, and the change listener exists before an
     * overview can be shown.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val hasPremier = requireArguments().getBoolean("has_premier")

        setupTabs()
        configureDeliveryMethods(hasPremier)
        setupAddressListener()
        configureCouponInput()
        loadBanner()
        configureAddressInputListeners()
        configureBagOverview()
        trackScreenView()

        subscribeToBasket()

        // The proceed button runs the validation and address update in proceedToPayment and logs
        // the step.
        binding.overviewFooter.listener = (object : OverviewFooter.OverviewFooterListener {

            override fun onProceed() {
                proceedToPayment()

                context?.let {
                    Analytics.create(it.applicationContext)
                            .logMessage("Proceed to payment")
                }
            }
        })
        binding.overviewFooter.setGooglePayListener {
            onGooglePayClicked(it)
        }

        // Asks the presenter to refresh the customer only when no delivery mode is held yet; a
        // gotCustomer render state is handled by loadBasketAndCustomer.
        fetchDefaultAddress()

        (activity as CheckoutActivity).paymentsClient?.let { googlePayClient ->
            GooglePayHelper.isReadyToPay(googlePayClient, requireContext())
                    ?.addOnSuccessListener {
                        // Only a successful readiness task updates googlePayAvailable; otherwise
                        // it stays false.
                        onGooglePayReadyResult(it)
                    }
        }
    }

    /**
     * Hands the current basket to CheckoutActivity.bindBasket; the rest of the Google Pay flow is
     * handled by the activity.
     */
    private fun onGooglePayClicked(view: View) {
        val checkout = (activity as CheckoutActivity)
        checkout.bindBasket(AppStateStore.getInstance().getBasket(context))
    }

    private fun onGooglePayReadyResult(isReadyToPay: Boolean) {
        this.googlePayAvailable = isReadyToPay
        // Footer buttons need both a selected delivery and the readiness result.
        binding.overviewFooter.postButtonState(isDeliverySelected(), isReadyToPay)
    }

    /**
     * Passes the activity and this fragment to checkLocationAccess; permission results come back
     * through onRequestPermissionsResult to onPermissionsGranted or onPermissionsDenied.
     */
    private fun requestLocationPermission() {
        activity?.also {
            checkLocationAccess(it, this)
        }
    }

    /**
     * Records geolocation consent, then opens the location picker, whose result comes back in
     * onActivityResult through ClickAndCollectActivity.getResult.
     */
    override fun onPermissionsGranted(requestCode: Int, perms: List<String>) {
        context?.run {
            setGeolocationConsent(this, true)
        }
        ClickAndCollectActivity.start(this)
    }

    override fun onPermissionsDenied(requestCode: Int, perms: List<String>) {
        // A permission has been permanently denied.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            // In this branch only the dialog is shown and the picker is not opened.
            showPermanentlyDeniedDialog(requireActivity())
        } else {
            // The location dialog's "Sure" no longer opens the picker itself, so a plain denial
            // still leads on to it, where a postcode can be searched.
            ClickAndCollectActivity.start(this)
        }
    }

    /**
     * Opens the picker whatever continueRequest holds.
     */
    override fun onVisibilityChanged(continueRequest: Boolean) {
        ClickAndCollectActivity.start(this)
    }

    /**
     * Give each tab a custom view and react to the delivery / click and collect tab being selected.
     */
    private fun setupTabs() {
        // Each tab gets a custom_tab_layout view; only the first tab hides its divider and starts
        // bold, matching the delivery tab as the starting selection.
        for (tabIndex in 0 until binding.tabLayout.tabCount) {

            val tab = binding.tabLayout.getTabAt(tabIndex)
            val relativeLayout = LayoutInflater.from(context).inflate(R.layout.custom_tab_layout, binding.tabLayout, false) as RelativeLayout
            val tabTextView = relativeLayout.findViewById<View>(R.id.tab_title) as TextView
            if (tabIndex == 0) {
                val divider = relativeLayout.findViewById<View>(R.id.divider)
                divider.visibility = View.GONE

                tabTextView.setTypeface(ResourcesCompat.getFont(binding.tabLayout.context,
                        R.font.category_tab_section_font), Typeface.BOLD)
            }

            tabTextView.text = tab!!.text
            tab.customView = relativeLayout
        }

        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {

                // Tab 0 without an address applies the customer's default; tab 1 without a
                // location starts the location flow and saves the current address to prefs, which
                // showSupplierError can restore later.
                if (tab.position == 0 && deliveryAddress == null) {
                    useDefaultAddress()
                } else if (tab.position == 1 && clickCollectLocation == null) {
                    requestLocationPermission()
                    saveSelectedAddress()
                }

                // The shared helper sets the tab typeface, then the custom title view gets the
                // section font in bold.
                HtmlUtils.setTabTypeface(binding.tabLayout, tab, true)


                val view = binding.tabLayout.getTabAt(tab.position)?.customView
                val tabTitle = view?.findViewById<View>(R.id.tab_title) as TextView?
                tabTitle?.setTypeface(ResourcesCompat.getFont(binding.tabLayout.context,
                        R.font.category_tab_section_font), Typeface.BOLD)

                context?.let {
                    Analytics.create(it.applicationContext)
                            .logMessage("Delivery Methods Tab selected: " + tab.text)
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                // Returns the unselected tab's title to the normal weight of the same font.
                HtmlUtils.setTabTypeface(binding.tabLayout, tab, false)

                val view = binding.tabLayout.getTabAt(tab.position)?.customView
                val tabTitle = view?.findViewById<View>(R.id.tab_title) as TextView?
                tabTitle?.setTypeface(ResourcesCompat.getFont(binding.tabLayout.context,
                        R.font.category_tab_section_font), Typeface.NORMAL)
            }

            override fun onTabReselected(tab: TabLayout.Tab) {}
        })

        // With click and collect disabled the whole tab bar is hidden, so only home delivery can
        // be reached from this screen; without a context the inflated visibility is kept.
        context?.let {
            if (!ClickCollectHelper.isEnabled(it)) {
                binding.tabLayout.getTabAt(1)
                binding.tabLayout.visibility = View.GONE
            } else {
                binding.tabLayout.visibility = View.VISIBLE
            }
        }
    }

    /**
     * AllCaps upper-cases typed letters, so "save10" is held as "SAVE10" when applyCoupon reads
     * it; LTR keeps codes readable in right-to-left layouts.
     */
    private fun configureCouponInput() {
        binding.promoCodeInput.textDirection = View.TEXT_DIRECTION_LTR
        binding.promoCodeInput.filters = arrayOf(InputFilter.AllCaps())
    }

    private fun loadBanner() {
        // Loads the content asset with this key into the checkout banner view.
        binding.deliveryCheckoutContentAsset.loadAsset("app-checkout-global")
    }

    /**
     * Tells the bag overview whether checkout was opened from the bag.
     */
    private fun configureBagOverview() {
        if (activity is CheckoutActivity) {
            binding.bagOverview.setComingFromBagFragment((activity as CheckoutActivity).isComingFromBag())
        }
    }

    /**
     * Dispatch a render model to the matching screen update.
     */
    private fun handleRenderModel(model: DeliveryRenderModel) {
        // refreshing and refreshingDone drive the activity's loading indicator, gotCustomer reruns
        // loadBasketAndCustomer, and states not listed here are only logged.
        when (model.state) {
            DeliveryRenderModel.State.refreshing -> refreshCheckoutStep()
            DeliveryRenderModel.State.refreshingDone -> hideLoadingState()
            DeliveryRenderModel.State.gotShippingMethods -> showDeliveryMethods(model)
            DeliveryRenderModel.State.error -> showError(model.throwable, model.errorAction)
            DeliveryRenderModel.State.deliveryAddressAdded -> onDeliveryAddressAdded(model)
            DeliveryRenderModel.State.gotCustomer -> loadBasketAndCustomer()

            else -> {
                Timber.w("Unknown render state: " + model.state)
            }
        }
    }

    /**
     * Hides the no-address label, then filters the basket's methods by the current delivery mode,
     * so the mode must be set before this state arrives; the basket's default method id is passed
     * for the adapter's preselection.
     */
    private fun showDeliveryMethods(model: DeliveryRenderModel) {
        hideNoAddress()

        val basket = model.basket
        val filtered = ClickCollectHelper.filterMethods(basket.applicableShippingMethods, deliveryAddress, clickCollectLocation)
        adapter!!.updateOptions(basket.defaultShippingMethodId, filtered)
    }

    private fun hideNoAddress() {
        binding.deliveryOptionsNoAddressLabel.visibility = View.GONE
        binding.deliveryOptionsRecycler.visibility = View.VISIBLE
    }

    /**
     * A returned address wins over a returned location; if the model holds neither, the current
     * mode is left as it is.
     */
    private fun onDeliveryAddressAdded(renderModel: DeliveryRenderModel) {
        val address = renderModel.address
        if (address != null) {
            setDeliveryAddress(address)
        } else {
            val location = renderModel.clickLocation
            if (location != null) {
                setClickCollectLocation(location)
            }
        }

        val customer = AppStateStore.getInstance().getCustomer(context)

        var customerAddress: CustomerAddress? = null

        // The phone is reformatted before the form shows it; when converting to a CustomerAddress
        // gives null, the customer's saved address with the same id, or the first one, is used.
        deliveryAddress?.let {
            it.phone = formatPhoneNumber(it.phone)
            customerAddress = CustomerAddress().fromOrderAddress(deliveryAddress)

            if (customerAddress == null) {
                customerAddress = customer.getAddressByIdOrFirst(deliveryAddress!!.id)
            }

            binding.addressInputForm.setOrderAddress(deliveryAddress!!)
        }
        updateAddressDisplay(customer, customerAddress)
        // Loading is hidden here only when the model asks for the overview to be reset.
        if (renderModel.isOverviewResetAddRequired) {
            hideLoadingState()
        }
    }

    /**
     * Central reload, run on gotCustomer, after address picks and on supplier errors; it settles
     * the delivery mode, pushes the address to the presenter, requests shipping methods and
     * redraws the address and footer.
     */
    private fun loadBasketAndCustomer() {
        val basket = AppStateStore.getInstance().getBasket(context)
        val customer = AppStateStore.getInstance().getCustomer(context)

        // Without a basket or customer in AppStateStore the checkout activity is closed.
        if (basket == null || customer == null) {
            activity?.finish()
            return
        }

        val hasAddresses = customer.addresses != null && !customer.addresses!!.isEmpty()

        // A customer with no saved addresses and no basket shipping country gets the form's
        // address pushed as their address, and the reload stops here.
        if (!hasAddresses && (basket.shippingAddress == null
                        || basket.shippingAddress!!.country_code == null)) {
            presenter.updateCustomerAddress(
                    context,
                    customer,
                    CustomerAddress().fromOrderAddress(binding.addressInputForm.orderAddressForDeliveryFragment),
                    null,
                    false,
                    null,
                    true
            )
            return
        }

        // Picks the mode from the basket's shipping method only when neither field is set yet.
        updateDeliveryMode(basket)

        // Still empty only when the basket has no shipping method, because updateDeliveryMode then
        // clears both fields; the basket's shipping address is used instead.
        if (deliveryAddress == null && clickCollectLocation == null) {
            deliveryAddress = basket.shippingAddress
        }

        var customerAddress: CustomerAddress? = null

        // False only in click and collect mode, where no customer address is built from the form.
        if (deliveryAddress != null || clickCollectLocation == null) {
            customerAddress = CustomerAddress().fromOrderAddress(deliveryAddress
                    ?: binding.addressInputForm.orderAddressForDeliveryFragment)

            if (customerAddress == null) {
                customerAddress = customer.defaultAddress
            }

            // On the first pass a form that fails validation is replaced by the customer's default
            // address, when one exists.
            if (firstLoad) {
                firstLoad = false
                if (!isAddressValid && customer.defaultAddress != null) {
                    customerAddress = customer.defaultAddress
                }
            }

            if (deliveryAddress == null && customerAddress != null) {
                deliveryAddress = OrderAddress().fromCustomerAddress(customerAddress)
            }
        }

        // The phone argument is "" when an address is held; for click and collect it comes from
        // getPhoneNumberOrDefault. Example: a held basket address sends "", a location with an
        // empty overview phone sends the basket's shipping phone.
        if (customerAddress != null || clickCollectLocation != null) {
            presenter.updateCustomerAddress(
                    context,
                    customer,
                    customerAddress,
                    clickCollectLocation,
                    hasDeliveryAddress(),
                    if (deliveryAddress == null) getPhoneNumberOrDefault() else "",
                    true
            )
        }

        // Shipping methods are requested for whichever of the two fields is set.
        presenter.updateShippingMethods(context, basket, deliveryAddress, clickCollectLocation)

        updateAddressDisplay(customer, customerAddress)

        binding.overviewFooter.postButtonState(isDeliverySelected(), googlePayAvailable)
    }

    /**
     * With an address or location already held, no customer refresh is requested.
     */
    private fun fetchDefaultAddress() {
        if (deliveryAddress == null && clickCollectLocation == null) {
            presenter.refreshCustomer(context)
        }
    }

    private fun hideLoadingState() {
        if (activity is CheckoutActivity) {
            (activity as CheckoutActivity).hideLoading()
        }
    }

    /**
     * Needs a valid address and a method chosen in the adapter; a null adapter counts as no
     * method.
     */
    private fun isDeliverySelected(): Boolean = isAddressValid && adapter?.getSelectedMethod() != null

    /**
     * A chosen location counts as valid without checking the form.
     */
    private val isAddressValid: Boolean
        get() = clickCollectLocation != null || binding.addressInputForm.isFormValid()

    /**
     * Shows the activity's loading indicator; hideLoadingState is its counterpart.
     */
    private fun refreshCheckoutStep() {
        if (activity is CheckoutActivity) {
            (activity as CheckoutActivity).showLoading()
        }
    }

    /**
     * Entry point for presenter updates.
     */
    override fun render(renderModel: DeliveryRenderModel) = handleRenderModel(renderModel)

    /**
     * Set a new click and collect location.
     *
     * @param location the click and collect location.
     */
    private fun setClickCollectLocation(location: ClickCollectLocation?) {
        clickCollectLocation = location
        deliveryAddress = null
    }

    /**
     * Set the delivery address and clear any click and collect location.
     */
    private fun setDeliveryAddress(address: OrderAddress?) {
        clickCollectLocation = null
        deliveryAddress = address
    }

    /**
     * Loading is hidden before the dialog; the dialog's action runs retry when one is given.
     */
    private fun showError(throwable: Throwable, retry: Runnable?) {
        hideLoadingState()

        ErrorHandler.showErrorDialog(context, throwable, {
            retry?.run()
        })
    }

    /**
     * Presenter messages are shown in the promo message area with the failure colour.
     */
    override fun showMessage(message: String) {
        hideLoadingState()
        showCouponMessage(message, false)
    }

    /**
     * On the dialog's action, restores the address saved by saveSelectedAddress as the delivery
     * address, which also clears any location. A null saved address clears both fields, so the
     * reload falls back to the basket's mode; a customer without addresses is shown the form
     * first.
     */
    override fun showSupplierError() {
        ErrorHandler.showAlertDialog(
                context,
                null,
                getString(R.string.Sorrythere_was_an_issue_updating_the_shipping_address_please_try_again_later),
                null,
                {
                    context?.let {
                        val customer = AppStateStore.getInstance().getCustomer(it)

                        setDeliveryAddress(AppPrefs.forContext(it).clickCollectAddress)

                        if (customer == null || customer.addresses == null || customer.addresses!!.isEmpty()) {
                            showNewAddressForm()
                        }

                        loadBasketAndCustomer()
                    }
                },
                true
        )
    }

    /**
     * Success text uses the text colour and failure text the promo colour; on failure the gift
     * card layout has its error state enabled but no error text.
     */
    private fun showCouponMessage(msg: String?, isSuccess: Boolean) {
        binding.promoCodeMessage.visibility = View.VISIBLE
        binding.promoCodeMessage.text = msg

        context?.run {
            binding.promoCodeMessage.setTextColor(
                    ContextCompat.getColor(this,
                            if (isSuccess) R.color.text else R.color.promo
                    )
            )
        }

        binding.giftCardInputLayout.isErrorEnabled = !isSuccess
        binding.giftCardInputLayout.error = null
    }

    /**
     * Clearing the input makes the coupon watcher see empty text, which disables the apply button
     * again.
     */
    override fun showCouponError(code: String, message: String) {
        hideLoadingState()
        showCouponMessage(message, false)

        binding.promoCodeInput.setText(null)
        binding.promoCodeInput.clearFocus()
    }

    /**
     * Switches from overview to form, seeding the held address from the form when none is held. The
     * save callback updates the address only in home delivery mode, then refreshes the footer.
     */
    private fun showNewAddressForm() {
        // With nothing held, the form's own address becomes the held delivery address, which also
        // clears any location.
        setDeliveryAddress(deliveryAddress ?: binding.addressInputForm.orderAddressForDeliveryFragment)

        binding.deliveryAddressOverview.visibility = View.GONE
        binding.addressInputForm.visibility = View.VISIBLE

        deliveryAddress?.let {
            it.phone = formatPhoneNumber(it.phone)
        }
        binding.addressInputForm.setOrderAddress(deliveryAddress!!)
        binding.addressInputForm.prefillNames()

        // Runs when the form reports a save-button change: in home delivery mode a form with
        // address1 filled replaces the held address, then the footer is refreshed.
        binding.addressInputForm.shouldSaveButtonChange = {
            // An unfilled form holds no address, so it does not replace the one held.
            if (clickCollectLocation == null && (deliveryAddress == null || !binding.addressInputForm.orderAddressForDeliveryFragment.address1.isNullOrEmpty())) {
                deliveryAddress = binding.addressInputForm.orderAddressForDeliveryFragment
            }
            binding.overviewFooter.postButtonState(isDeliverySelected(), googlePayAvailable)
        }
    }

    /**
     * The apply button starts disabled and dimmed; the new watcher enables it when the promo text
     * changes to non-empty.
     */
    private fun setupInitialState() {
        binding.applyPromoButton.isEnabled = false
        binding.applyPromoButton.alpha = 0.5f

        addCouponTextWatcher()
    }

    private fun configureAddressInputListeners() {
        binding.addressInputForm.apply {

            // A country change clears the state field before the address is pushed; a state change
            // pushes it as is.
            onCountryChanged = { updateAddressFromForm(true) }

            onStateChanged = { updateAddressFromForm(false) }

            // The map search result returns with request code 1, handled first in
            // onActivityResult.
            onStartMapActivity = {
                val intent = Intent(activity, FindAddressActivity::class.java).apply {
                    putExtra("com.lanvetro.app.checkout.address.FindAddressActivity.COUNTRY_CODE",
                            this@DeliveryFragment.binding.addressInputForm.getSelectedCountryCode())
                    putExtra("COUNTRY_SELECTED_EXTRA",
                            this@DeliveryFragment.binding.addressInputForm.binding.countryInputEditText.text.toString())
                }

                this@DeliveryFragment.startActivityForResult(intent, 1)
            }

            // Address edits only refresh the footer; the address is not pushed to the presenter
            // here.
            onAddressChanged = { shouldRequestFocus, focusId ->
                this@DeliveryFragment.binding.overviewFooter.postButtonState(isDeliverySelected(), googlePayAvailable)
            }

        }
    }

    /**
     * The form's address becomes the delivery address, clearing any location, and is sent to the
     * presenter right away.
     */
    private fun updateAddressFromForm(countryChanged: Boolean) {
        if (countryChanged) {
            binding.addressInputForm.clearState()
        }

        setDeliveryAddress(binding.addressInputForm.orderAddressForDeliveryFragment)

        presenter.updateCustomerAddress(
                context,
                AppStateStore.getInstance().getCustomer(context),
                CustomerAddress().fromOrderAddress(this.deliveryAddress),
                null,
                false,
                null,
                true
        )
    }

    /**
     * A customer with no default address leads to applyAddress(null), which opens the empty
     * address form.
     */
    private fun applyDefaultAddress() {
        val customer = AppStateStore.getInstance().getCustomer(context)

        var address: OrderAddress? = null

        val defaultAddress = customer.defaultAddress
        if (defaultAddress != null) {
            address = OrderAddress().fromCustomerAddress(defaultAddress)
        }

        applyAddress(address)
    }

    /**
     * Shows loading, then, only when AppStateStore has a customer, applies the address or opens
     * the form and reruns loadBasketAndCustomer.
     */
    private fun applyAddress(address: OrderAddress?) {
        refreshCheckoutStep()

        if (AppStateStore.getInstance().hasCustomer()) {
            render(DeliveryRenderModel(DeliveryRenderModel.State.refreshing))

            if (address == null) {
                showNewAddressForm()
            } else {
                setDeliveryAddress(address)
            }

            loadBasketAndCustomer()
        }
    }

    /**
     * Clearing the location first makes applyDefaultAddress act in home delivery mode.
     */
    private fun useDefaultAddress() {
        setClickCollectLocation(null)
        applyDefaultAddress()
    }

    /**
     * Validates input for the current mode, stopping with focus on the first problem, then builds
     * the customer address and calls presenter.addAddress.
     */
    private fun proceedToPayment() {
        // Hide the keyboard
        activity?.let { HtmlUtils.hideKeyboard(it, it.findViewById(android.R.id.content)) }
        val customer = AppStateStore.getInstance().getCustomer(context)

        // Whitespace is stripped from the overview phone, e.g. "07 123 456 789" becomes
        // "07123456789".
        binding.deliveryAddressOverview.phoneNumber?.let {
            val cleanPhone = StringUtils.removeWhitespace(it)

            binding.deliveryAddressOverview.binding.phoneInput.setText(cleanPhone)
        }

        // Home delivery: the form's address is validated and pushed before the form's own validity
        // check decides whether to stop.
        if (clickCollectLocation == null) {
            val address = binding.addressInputForm.orderAddressForDeliveryFragment
            presenter.validateAddress(CustomerAddress().fromOrderAddress(address))

            // Local copy so the null check smart-casts for the calls below.
            val context = context
            if (context != null && SettingsRepo(context).currentStore.isMENA()) {
                // For these stores an empty postal code is filled with the store code padding from
                // SettingsRepo.
                if (address.postal_code.isNullOrEmpty()) {
                    address.postal_code = SettingsRepo(LanvetroApp.instance).getStoreCodePadding(SettingsRepo(LanvetroApp.instance).currentStore)
                }
            }

            setDeliveryAddress(address)

            presenter.updateCustomerAddress(
                    context,
                    AppStateStore.getInstance().getCustomer(context),
                    CustomerAddress().fromOrderAddress(address),
                    clickCollectLocation,
                    hasDeliveryAddress(),
                    binding.deliveryAddressOverview.phoneNumber,
                    false)

            // An invalid form moves focus to the view returned by validateFields(true), hides
            // loading and stops here.
            if (!binding.addressInputForm.isValid(true)) {
                (activity as CheckoutActivity?)!!.focusOnView(binding.addressInputForm.validateFields(true))

                hideLoadingState()

                return
            }
        } else {
            // Click and collect needs a phone; whitespace-only input counts as empty.
            if (TextUtils.isEmpty(StringUtils.removeWhitespace(binding.deliveryAddressOverview.phoneNumber))) {
                binding.deliveryAddressOverview.binding.phoneInput.error = getString(R.string.field_is_required)
                (activity as CheckoutActivity?)?.focusOnView(binding.deliveryAddressOverview)

                return
            }

            // The length check reads phoneNumber as it is; "12345" (five characters) fails.
            if (binding.deliveryAddressOverview.phoneNumber.length < 6) {
                binding.deliveryAddressOverview.binding.phoneLayout.error = getString(R.string.Please_enter_a_phone_number)
                (activity as CheckoutActivity?)?.focusOnView(binding.deliveryAddressOverview)

                return
            }

            // For this supplier the phone, with whitespace removed, must be 07 plus nine digits or
            // +447 plus nine digits, e.g. "07123456789" or "+447123456789".
            if (clickCollectLocation?.supplier == "Inpost") {
                val phoneNumber = StringUtils.removeWhitespace(binding.deliveryAddressOverview.phoneNumber)
                if (!Regex("^(07[\\d]{9}|\\+447[\\d]{9})\$").matches(phoneNumber)) {
                    binding.deliveryAddressOverview.binding.phoneLayout.error = getString(R.string.Please_enter_valid_uk_mobile_number)
                    (activity as CheckoutActivity?)?.focusOnView(binding.deliveryAddressOverview)

                    return
                }
            }

        }

        var customerAddress = CustomerAddress()

        // Read from the basket before addAddress so the presenter gets it with the address.
        val dpdDeliveryDateToUpdateForPayment: String? = AppStateStore.getInstance().getBasket(context).getDPDDeliveryDateToUpdateForPayment()

        // A held address wins; otherwise the location is turned into an address with the customer
        // and overview phone.
        if (deliveryAddress != null) {
            customerAddress = customerAddress.fromOrderAddress(deliveryAddress)!!
        } else if (clickCollectLocation != null) {
            customerAddress = customerAddress.fromOrderAddress(OrderAddress().fromClickAndCollectLocation(customer, clickCollectLocation!!, binding.deliveryAddressOverview.phoneNumber))!!
        }

        // Add or Update Address
        presenter.addAddress(
                context,
                customerAddress,
                hasDeliveryAddress(),
                deliveryAddress,
                dpdDeliveryDateToUpdateForPayment,
                clickCollectLocation != null)
    }

    /**
     * True only while the form is visible and an address is held; showing the overview makes it
     * false.
     */
    private fun hasDeliveryAddress(): Boolean = binding.addressInputForm.visibility == View.VISIBLE && deliveryAddress != null

    /**
     * Changes the number only for MENA stores: RTL layouts normalise a trailing plus, others a
     * leading plus, and a failed result becomes "". Other stores get the input back unchanged,
     * null included.
     */
    private fun formatPhoneNumber(strNumber: String?): String? {
        var phone = strNumber

        val settingsRepo = SettingsRepo(requireContext())
        val currentStore = settingsRepo.currentStore

        if (currentStore.isMENA()) {
            if (resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL) {
                phone = PhoneNumbers.normalizeTrailingPlus(phone)
            } else {
                phone = PhoneNumbers.normalizeLeadingPlus(phone)
            }
            if (phone == null) {
                phone = ""      // If the phone number failed to format - set an empty string
            }

        }

        return phone
    }

    /**
     * The address book result comes back with request code 2199, carrying the selected address id.
     */
    private fun openAddressBook(customerAddressId: String) {
        startActivityForResult(
                ProfileSectionHolderActivity.createIntentWithPayload(requireContext(),
                        "address_book_select",
                        customerAddressId),
                2199)
    }

    /**
     * Three results are handled: code 1 from the map search, a click and collect pick recognised
     * by ClickAndCollectActivity.getResult, and code 2199 from the address book.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            val address = if (data == null || data.extras == null) {
                null
            } else {
                data.extras!!.get("com.lanvetro.app.checkout.address.FindAddressActivity.ADDRESS")
            } as OrderAddress

            // The picked address fills the form, becomes the delivery address and is sent with
            // updateShipping.
            binding.addressInputForm.setOrderAddress(address)
            setDeliveryAddress(address)

            presenter.updateShipping(
                    context,
                    AppStateStore.getInstance().getCustomer(context), address, null, false, null, true
            )

            return
        }

        val location = ClickAndCollectActivity.getResult(requestCode, resultCode, data)

        // A picked location switches to click and collect and reloads the basket and customer.
        if (location != null) {
            setClickCollectLocation(location)

            loadBasketAndCustomer()

        } else if (requestCode == 2199 && resultCode == Activity.RESULT_OK) {
            val addressId = data!!.getStringExtra("AddressBookFragment_address_selected_id")

            // The selected address is loaded from CacheManager on an io thread and delivered on
            // the main thread; the subscription is cleared with the fragment's other disposables.
            disposables.add(CacheManager.getInstance().getCustomerAddress(addressId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            { onAddressSelected(it) },
                            { logAddressError(it) })
            )
        }
    }

    /**
     * Handle retrieval of a specific customer address.
     *
     * @param address the address to set.
     */
    private fun onAddressSelected(address: CustomerAddress?) {
        // The phone is formatted before conversion so the held address and the presenter get the
        // same formatted number.
        address?.let {
            it.phone = formatPhoneNumber(address.phone)
        }

        setDeliveryAddress(OrderAddress().fromCustomerAddress(address!!))

        presenter.updateCustomerAddress(
                context,
                AppStateStore.getInstance().getCustomer(context),
                address,
                null,
                false,
                null,
                true
        )
    }

    private fun logAddressError(throwable: Throwable) {
        Timber.e(throwable)
    }

    override fun hideCouponMessage() {
        binding.promoCodeMessage.visibility = View.GONE
    }

    /**
     * Clearing the coupon message only hides it; the text stays until showCouponMessage sets new
     * text.
     */
    override fun clearCouponMessage() {
        hideCouponMessage()
    }

    /**
     * Select the tab matching the current delivery mode.
     */
    private fun updateTabSelection() {
        // selectTab fires the listener from setupTabs when the tab changes, so this can start
        // useDefaultAddress or the location flow; reselecting the current tab reaches only the
        // empty onTabReselected.
        binding.tabLayout.getTabAt(if (clickCollectLocation == null) 0 else 1)?.let {
            binding.tabLayout.selectTab(it)
            HtmlUtils.setTabTypeface(binding.tabLayout, it, true)
        }
    }

    /**
     * Add the appropriate data to the customer's address overview.
     *
     * @param address  the address to display.
     */
    private fun showAddressOverview(address: CustomerAddress) {

        binding.deliveryAddressOverview.visibility = View.VISIBLE
        // Relies on setupAddressListener having run in onViewCreated.
        binding.deliveryAddressOverview.setChangeListener(addressChangeListener!!)

        binding.deliveryAddressOverview.setAddress(
                address,
                AppStateStore.getInstance().getBasket(context),
                AppStateStore.getInstance().getCustomer(context),
                clickCollectLocation != null,
                clickCollectLocation?.supplier)

        // Hiding the form makes hasDeliveryAddress false.
        binding.addressInputForm.visibility = View.GONE
    }

    /**
     * Wire-up any address related click listeners.
     */
    private fun setupAddressListener() {
        addressChangeListener = object : AddressOverviewView.ChangeListener {
            override fun onChangeClicked(addressId: String) {
                // In home delivery mode, a customer without a default address gets an empty form,
                // others the address book for this id; in click and collect mode the location flow
                // starts again.
                if (deliveryAddress != null) {
                    if (AppStateStore.getInstance().getCustomer(context).defaultAddress == null) {
                        setDeliveryAddress(null)
                        showNewAddressForm()

                    } else {
                        openAddressBook(addressId)
                    }
                } else if (clickCollectLocation != null) {
                    requestLocationPermission()
                }
            }
        }
    }

    /**
     * Pick the delivery mode from the basket's shipping method when none has been chosen yet.
     */
    private fun updateDeliveryMode(b: Basket) {
        if (clickCollectLocation == null && deliveryAddress == null) {
            if (b.shippingMethod == null) {
                // With no shipping method both fields stay cleared, leaving loadBasketAndCustomer
                // to use the basket's shipping address.
                setClickCollectLocation(null)

            } else {
                val basket = b

                when (b.shippingMethod!!.typeOfDelivery) {
                    ShippingMethod.TypeOfDelivery.NORMAL_DELIVERY -> setDeliveryAddress(basket.shippingAddress)
                    ShippingMethod.TypeOfDelivery.CLICK_AND_COLLECT -> setClickCollectLocation(
                            buildClickCollectLocation(basket))

                    else -> // Default to normal delivery.
                        setDeliveryAddress(basket.shippingAddress)
                }
            }
        }
    }

    /**
     * Create a [ClickCollectLocation] instance out of the specified [Basket].
     *
     * @param basket   the customer's bag
     * @return a click and collect location.
     *
     */
    private fun buildClickCollectLocation(basket: Basket): ClickCollectLocation {
        val shippingAddress = basket.shippingAddress
        val collectLocation = ClickCollectLocation()
        // A missing supplier becomes "", so the supplier-specific phone check in proceedToPayment
        // does not apply.
        collectLocation.supplier = basket.shippingMethod?.supplier.orEmpty()
        collectLocation.pudoLocationId = shippingAddress?.c_pickupLocationId
        val address = ClickCollectAddress()
        if (shippingAddress != null) {
            // address1 holds the location description and address2 the street; without a shipping
            // address the location keeps an empty ClickCollectAddress.
            collectLocation.description = shippingAddress.address1
            address.street = shippingAddress.address2
            address.city = shippingAddress.city
            address.countryCode = shippingAddress.country_code
            address.postCode = shippingAddress.postal_code
            address.stateCode = shippingAddress.state_code
        }
        collectLocation.address = address
        return collectLocation
    }

    /**
     * Set up the delivery options list and its adapter.
     */
    private fun configureDeliveryMethods(hasPremier: Boolean) {
        binding.deliveryOptionsRecycler.setHasFixedSize(true)

        binding.deliveryOptionsRecycler.addItemDecoration(
                LastItemSkipDividerDecoration(requireContext())
        )

        // Picking a method dims and disables the list until renderBasket sees the updated basket;
        // dismissing the premier popup refreshes the basket and marks the activity's
        // premierMember.
        adapter = DeliveryOptionsAdapter(
                hasPremier,
                onShippingMethodSelected = {
                    if (AppStateStore.getInstance().hasBasket()) {
                        setDeliveryOptionsEnabled(false)
                        presenter.setShippingMethod(context, AppStateStore.getInstance().getBasket(context), it)
                    }

                }, onPremierPopupDismissed = {
            presenter.refreshBasket(context)

            if (activity is CheckoutActivity) {
                (activity as CheckoutActivity).premierMember = true
            }
        })

        adapter!!.setHasStableIds(true)

        binding.deliveryOptionsRecycler.layoutManager = LinearLayoutManager(requireContext())
        binding.deliveryOptionsRecycler.adapter = adapter
    }

    /**
     * Shows the overview only for an address with a country code and either a first name or a
     * state code; in home delivery mode a held address that passes the form check is also needed,
     * otherwise the form is shown.
     */
    private fun updateAddressDisplay(customer: Customer, address: CustomerAddress?) {
        context?.let {
            var address = address

            // In click and collect mode the displayed address is built from the location.
            if (address == null && clickCollectLocation != null) {
                address = CustomerAddress().fromOrderAddress(OrderAddress().fromClickAndCollectLocation(customer, clickCollectLocation!!, binding.deliveryAddressOverview.phoneNumber))
            }

            if (address != null && !TextUtils.isEmpty(address.country_code) &&
                    (!TextUtils.isEmpty(address.first_name) || !TextUtils.isEmpty(address.state_code))) {
                if (clickCollectLocation == null) {
                    // Without a valid delivery address, show the form filled with what we have
                    if (deliveryAddress == null || !binding.addressInputForm.isValid(false)) {
                        showNewAddressForm()

                        binding.addressInputForm.visibility = View.VISIBLE
                        deliveryAddress?.let {
                            it.phone = formatPhoneNumber(it.phone)

                            binding.addressInputForm.setOrderAddress(it)
                            binding.addressInputForm.prefillNames()
                        }
                    } else {
                        showAddressOverview(address)

                        binding.addressInputForm.onPhoneFocusChanged()
                    }
                } else {
                    showAddressOverview(address)

                    binding.addressInputForm.onPhoneFocusChanged()
                }
            } else {
                showNewAddressForm()
            }

            // The footer state is posted so it reads the form after this pass of view changes.
            binding.overviewFooter.post {
                binding.overviewFooter.postButtonState(
                        isDeliverySelected(), googlePayAvailable
                )
            }

            updateTabSelection()
        }
    }

    /**
     * Removes old coupon buttons, walking backwards so removing a child does not shift the ones
     * still to check: children [text, button, button] lose index 2, then 1. Then one remove button
     * is added per valid coupon, labelled with its code.
     */
    override fun renderCoupons(basket: Basket) {
        val views = binding.promoInformationLayout

        var i = views.childCount - 1

        while (i >= 0) {
            if (views.getChildAt(i) is Button) {
                views.removeViewAt(i)
            }

            i--
        }

        basket.validCoupons.forEachIndexed { _, item ->
            val btnRemove = LayoutInflater
                    .from(context)
                    .inflate(R.layout.view_coupon_button_to_remove, binding.promoInformationLayout, false) as AppCompatButton

            btnRemove.setOnClickListener {
                presenter.removeCoupon(context, item)
            }

            val removeCouponText = getString(R.string.Remove_coupon_s)

            btnRemove.text = String.format(removeCouponText, item.code)

            views.addView(btnRemove)
        }
    }

    /**
     * Both subscription and delivery are on the main thread, since each basket update touches
     * views.
     */
    private fun subscribeToBasket() {
        disposables.add(AppStateStore.getInstance().getBasketObservable()
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ onBasketLoaded(it) }, { logBasketError(it) })
        )
    }

    /**
     * Each basket update redraws coupons, the selected method and the footer totals.
     */
    private fun onBasketLoaded(basket: Basket) {
        renderCoupons(basket)
        renderBasket(basket)
        updateFooterTotals(basket)
    }

    /**
     * Totals here are updated without the address validity flag, unlike renderBasket.
     */
    private fun updateFooterTotals(basket: Basket) {
        binding.overviewFooter.updateTotals(basket, googlePayAvailable = googlePayAvailable)
    }

    /**
     * Only a basket with a shipping method selects it in the adapter and re-enables the list
     * disabled at selection time.
     */
    override fun renderBasket(basket: Basket) {
        if (basket.shippingMethod != null) {
            adapter!!.setSelectedMethod(basket.shippingMethod!!)
            binding.overviewFooter.updateTotals(basket, isAddressValid, googlePayAvailable = googlePayAvailable)
            setDeliveryOptionsEnabled(true)
        }
    }

    private fun logBasketError(throwable: Throwable) {
        Timber.e(throwable)
    }

    /** A [RecyclerView.ItemDecoration] that will draw a divider on all items except for
     * the last item of the adapter.  */
    class LastItemSkipDividerDecoration(context: Context) : DividerItemDecoration(context, DividerItemDecoration.VERTICAL) {
        /**
         * With three items, position 2 gets an empty offset rect and positions 0 and 1 get the
         * default divider offset.
         */
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            val position = parent.getChildAdapterPosition(view)
            val numItems = parent.adapter!!.itemCount

            // No divider after the last item
            if (position == numItems - 1) {
                outRect.setEmpty()
            } else {
                super.getItemOffsets(outRect, view, parent, state)
            }
        }
    }

    /**
     * Removing the previous watcher first keeps a single watcher on the input across resumes.
     */
    private fun addCouponTextWatcher() {
        couponTextWatcher?.let { binding.promoCodeInput.removeTextChangedListener(it) }
        val watcher = object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // A click listener is set only while text is present and is removed when the input
            // becomes empty.
            override fun afterTextChanged(s: Editable?) {
                if (s != null) {
                    val enabled = s.isNotEmpty()

                    if (enabled) {
                        binding.applyPromoButton.isEnabled = true
                        binding.applyPromoButton.alpha = 1f
                        binding.applyPromoButton.setOnClickListener {
                            applyCoupon()
                        }
                    } else {
                        binding.applyPromoButton.isEnabled = false
                        binding.applyPromoButton.alpha = 0.5f
                        binding.applyPromoButton.setOnClickListener(null)
                    }
                }
            }
        }
        couponTextWatcher = watcher
        binding.promoCodeInput.addTextChangedListener(watcher)
    }

    /**
     * Empty codes and codes already on the basket get a message and no request; otherwise the
     * message is hidden and the code goes to the presenter.
     */
    private fun applyCoupon() {
        // Hide the keyboard
        activity?.let { HtmlUtils.hideKeyboard(it, it.findViewById(android.R.id.content)) }

        val promoCode = binding.promoCodeInput.text.toString()

        if (promoCode.isEmpty()) {
            val invalidCouponCodeMessage = getString(R.string.Please_enter_a_valid_code)

            showCouponMessage(invalidCouponCodeMessage, false)
        } else if (AppStateStore.getInstance().getBasket(context).hasCoupon(promoCode)) {

            // Show duplicate coupon message
            val duplicateCouponMessage = getString(R.string.coupon_code_duplicate)

            showCouponMessage(
                    String.format(duplicateCouponMessage, promoCode), false)
        } else {
            // Hide the alert before executing the coupon operation
            hideCouponMessage()
            presenter.applyCouponCode(requireContext(), promoCode)
        }
    }

    /**
     * The checkout step is tracked as step 1 only when a context and product items exist.
     */
    private fun trackScreenView() {
        Analytics.trackScreen(ScreenValue.CHECKOUT_DELIVERY)

        val basket = AppStateStore.getInstance().getBasket(context)

        if (context != null && basket.product_items != null) {
            context?.let {
                Analytics.create(it.applicationContext)
                        .trackCheckout(1, basket.product_items!!)
            }

        }

        Analytics.sendScreen(ScreenValue.CHECKOUT_DELIVERY.screenName)

        Analytics.trackScreen(ScreenValue.DELIVERY_FRAGMENT)
    }

    /**
     * Saves the visible form's address, built with buildCustomerAddress(false), or else the held
     * address, to prefs; showSupplierError reads it back and onDestroyView clears it.
     */
    private fun saveSelectedAddress() {
        var address: OrderAddress? = null

        if (binding.addressInputForm.visibility == View.VISIBLE) {
            address = OrderAddress()
            address = address.fromCustomerAddress(binding.addressInputForm.buildCustomerAddress(false))
        } else {
            address = deliveryAddress
        }

        context?.let {
            AppPrefs.forContext(requireContext()).clickCollectAddress = address
        }

    }

    /**
     * The overview's phone wins when non-empty; otherwise the basket's shipping phone, or "" when
     * that is null.
     */
    private fun getPhoneNumberOrDefault(): String {
        return if (binding.deliveryAddressOverview.phoneNumber.isEmpty()) {
            AppStateStore.getInstance().getBasket(context).phoneFromShippingAddress ?: ""
        } else {
            binding.deliveryAddressOverview.phoneNumber
        }
    }
}
