/*
 * Runs checkout as three fragment sections (Delivery, Payment, Confirmation) in one container.
 * Sections are switched by tags of the form "Section/query" emitted on the AppStateStore search
 * stream, which the subscription made in onCreate turns into showSection calls. The presenter
 * drives render() states. A PaymentViewModel exposes LiveData for 3DS challenges, redirects,
 * web-view URLs, errors and completion; setupComponents observes it once and feeds the Adyen 3DS2
 * and redirect components, whose results go back to the view model. External payment screens
 * return through onActivityResult, where each request code either completes the order or reloads
 * the confirmation and calls presenter.retryAuthorize behind the loading overlay. The overlay
 * state, currentSection and infoLoaded together decide how back navigation behaves and whether
 * checkout is reloaded after the activity is recreated.
 */
package com.lanvetro.app.checkout

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Rect
import android.graphics.Typeface
import android.os.Bundle
import android.os.Parcelable
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.adyen.checkout.adyen3ds2.Adyen3DS2Component
import com.adyen.checkout.components.model.payments.response.Action
import com.lanvetro.app.Analytics
import com.lanvetro.app.ScreenValue
import com.lanvetro.app.SecurePrefs
import com.lanvetro.app.checkout.confirm.ConfirmationFragment
import com.lanvetro.app.checkout.delivery.DeliveryFragment
import app.checkout.AppStateStore
import app.checkout.CheckoutView
import app.checkout.PaymentViewModel
import app.databinding.CheckoutBinding
import app.databinding.CreditCardPaymentBinding
import app.di.AppModule
import app.di.CountryCache
import app.error.handling.ErrorHandler
import app.googlepay.GooglePayHelper
import com.lanvetro.app.home.HomeNav
import com.lanvetro.app.home.HomeNavBundle
import com.lanvetro.app.home.premier.PremierPopupDialog
import com.lanvetro.app.home.profile.appsettings.SettingsRepo
import com.lanvetro.app.home.profile.appsettings.Store
import app.logging.AppLogger
import app.navigation.HomeNavigator
import com.lanvetro.app.payment3.PaymentFragment
import androidx.appcompat.app.AlertDialog
import app.ui.BaseMvpActivity
import app.ui.ContextUtils
import app.ui.BrandUtils.isBoohoomanBrand
import com.lanvetro.app.utils.LanvetroException
import com.lanvetro.mobile.service.retro.model.basket.Basket
import com.lanvetro.mobile.service.retro.model.payments.Complete3DSecureResult
import com.lanvetro.mobile.service.retro.model.payments.OrderResponse
import com.lanvetro.mobile.service.retro.model.payments.ThreeDS
import com.google.android.gms.wallet.PaymentData
import com.google.android.gms.wallet.PaymentsClient
import com.google.gson.JsonObject
import com.gpshopper.boohooman.BuildConfig
import com.gpshopper.boohooman.R
import com.yariksoffice.lingver.Lingver
import io.card.payment.CreditCard
import org.json.JSONObject
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import com.adyen.checkout.core.api.Environment
import com.adyen.checkout.adyen3ds2.Adyen3DS2Configuration
import com.adyen.checkout.redirect.RedirectConfiguration
import com.adyen.checkout.redirect.RedirectComponent
import com.adyen.checkout.components.ActionComponentData

class CheckoutActivity : BaseMvpActivity<CheckoutView, CheckoutPresenter>(), CheckoutView {

    /**
     * Set only through setCardDetails; unlike cardExpiry and cardHolder, showSection does not pass
     * it to ConfirmationFragment.
     */
    var cardNumber: String? = null
    private var cardExpiry: String? = null
    private lateinit var binding: CheckoutBinding
    private var cardHolder: String? = null
    /**
     * Text form of the Double given to setAmountValue, handed to ConfirmationFragment; a null
     * amount leaves the previous value in place.
     */
    var amount: String? = null
    /**
     * Becomes true once the premier check in render finishes, and is saved under INFO_LOADED_KEY
     * so a recreated activity skips presenter.loadCheckout.
     */
    private var infoLoaded = false
    private lateinit var viewModel: PaymentViewModel
    var paymentsClient: PaymentsClient? = null
    var basket: Basket? = null
    /**
     * Result of PremierPopupDialog.checkPremier, passed into each new Delivery and Payment
     * fragment; false until that check emits.
     */
    var premierMember = false

    /**
     * Tag of the last section showSection displayed; null before the first one, which
     * onBackPressed treats as a plain system back.
     */
    private var currentSection: String? = null
    /**
     * The Adyen components and configurations are built in setupComponents during onCreate;
     * touching them earlier, as onNewIntent or the handle*Action methods do, would throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var threeDS2Component: Adyen3DS2Component
    private lateinit var adyen3DS2Configuration: Adyen3DS2Configuration
    private lateinit var adyenRedirectConfiguration: RedirectConfiguration
    private lateinit var redirectComponent: RedirectComponent

    /**
     * Kept across recreation under ORDER_KEY through putSerializable and getSerializable.
     */
    var orderResponse: OrderResponse? = null

    /**
     * Holds every Rx subscription made by this activity so that onDestroy can drop them together.
     */
    private val subscriptions = CompositeDisposable()

    /**
     * On each touch-down outside the focused EditText, clears its focus and hides the soft
     * keyboard; other actions and touches inside the field change nothing here.
     */
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {

        if (event.action == MotionEvent.ACTION_DOWN) {
            val v = currentFocus
            if (v is EditText) {
                val outRect = Rect()
                v.getGlobalVisibleRect(outRect)
                // The event's raw coordinates are tested against the field's global visible
                // rectangle, so only taps that land off the field count.
                if (!outRect.contains(event.rawX.toInt(), event.rawY.toInt())) {
                    v.clearFocus()
                    val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(v.windowToken, 0)
                }
            }
        }
        // The event is always forwarded, so the tap that closes the keyboard still reaches the
        // view under it.
        return super.dispatchTouchEvent(event)
    }

    /**
     * Does nothing for null. post defers the scroll to the next frame, after pending layout, so
     * view.top is read once it is current; top is measured in the view's parent, so the offset
     * matches the scroll content only for a view laid out directly in it.
     */
    fun focusOnView(view: View?) {
        if (view != null) {
            binding.checkoutScroll.post {
                binding.checkoutScroll.smoothScrollTo(0, view.top)
            }
        }
    }

    /**
     * Maps presenter render states onto the screen; states not listed are ignored.
     */
    override fun render(renderModel: CheckoutRenderModel) {
        when (renderModel.state) {
            // The premier check runs on the io scheduler and its result is handled on the main
            // thread, where the rest of this block touches views and fragments.
            CheckoutRenderModel.State.gotInfoForCheckout -> {

                subscriptions.add(
                    PremierPopupDialog.checkPremier(this)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe { isPremier: Boolean ->
                            premierMember = isPremier
                            infoLoaded = true
                            // While checkout is open, a basket with null or empty product_items
                            // closes it; a stream error shows a dialog and also finishes.
                            subscriptions.add(AppStateStore.instance.getBasketObservable().subscribe({ basket1 ->
                                if (basket1.product_items == null || basket1.product_items.size < 1) {
                                    finish()
                                }
                            }) { throwable -> ErrorHandler.showErrorDialog(this, throwable); finish() })
                            // Delivery is shown only after the premier result arrives, because
                            // DeliveryFragment.newInstance takes premierMember.
                            showSection("Delivery")
                        })

            }

            CheckoutRenderModel.State.error -> {
                hideLoading()
                ErrorHandler.showAlertDialog(this, renderModel.errorMessage, null, null)
            }

            // Zeroes the home basket counter, then emits e.g. "Confirmation/1234" for order 1234;
            // the search subscription in onCreate turns that into showSection.
            CheckoutRenderModel.State.paymentCompleteWith3ds -> {
                hideLoading()
                HomeNavigator.getInstance().postNavigation(HomeNav(HomeNav.Type.zeroBasketCounter))
                AppStateStore.instance.emitSearch(buildTag("Confirmation", renderModel.orderNumber))
            }
            // The presenter reports a failed payment whose basket should come back; recoverOrder
            // shows loading and then the payment-problem dialog.
            CheckoutRenderModel.State.paymentErrorToRecoverBasket -> {
                recoverOrder(renderModel.orderNumber)
            }
            CheckoutRenderModel.State.refreshing -> {
                showLoading()
            }
            CheckoutRenderModel.State.refreshingComplete -> hideLoading()
            else -> {
            }
        }
    }

    /**
     * A null URL is ignored; the web view's result returns under REQUEST_CODE_OPEN_WORLDPAY and is
     * passed to viewModel.onActivityResult.
     */
    fun openWorldpayWebView(url: String?) {
        if (url != null) {
            Worldpay3dsWebViewActivity.start(ContextUtils.getActivity(this), url, REQUEST_CODE_OPEN_WORLDPAY)
        }
    }

    /**
     * Called when viewModel.jigsawComplete emits true; same navigation as paymentCompleteWith3ds,
     * but the order number comes from viewModel.orderResponse.
     */
    fun showConfirmation() {
        hideLoading()
        HomeNavigator.getInstance()
                .postNavigation(HomeNav(HomeNav.Type.zeroBasketCounter))
        AppStateStore.instance.emitSearch(buildTag("Confirmation", viewModel.orderResponse.order_no))
    }

    /**
     * Each request code belongs to one external payment or scan screen. Most branches either
     * finish the order through the presenter or reload the confirmation and retry authorization,
     * showing the loading overlay until the retry callback hides it.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // Success needs RESULT_OK and extras; the payer id, token, order number and instrument
            // id all come from the PayPal web view's extras.
            REQUEST_CODE_PAYPAL -> {
                if (resultCode == Activity.RESULT_OK && data != null && data.extras != null) {
                    val payerId = data.extras!!.getString("PaypalWebViewActivity_payer_id")
                    val token = data.extras!!.getString("PaypalWebViewActivity_token")
                    val orderNo = data.extras!!.getString("PaypalWebViewActivity_order_no")
                    val selectedInstrumentId = data.extras!!.getString("PaypalWebViewActivity_instrument_id")
                    presenter.completePaypalOrder(this, payerId, token, orderNo, selectedInstrumentId) { hideLoading() }
                } else if (resultCode == Activity.RESULT_CANCELED && data != null && data.extras != null) {
                    presenter.loadOrderConfirmation(this)
                    showLoading()
                    presenter.retryAuthorize(this, data.getStringExtra("PaypalWebViewActivity_order_no")) { hideLoading() }
                } else {
                    presenter.loadOrderConfirmation(this)
                    hideLoading()
                }
            }
            REQUEST_CODE_WEB_VIEW -> {
                // The ThreeDS message is used only if the extra holds that exact type; otherwise
                // the confirmation is reloaded, the result is logged and threeDS stays null.
                val threeDS = if (data != null && data.getSerializableExtra("com.lanvetro.app.checkout.payment.EXTRA_THREEDEESECURE_MESSAGE") is ThreeDS) {
                    data.getSerializableExtra("com.lanvetro.app.checkout.payment.EXTRA_THREEDEESECURE_MESSAGE") as ThreeDS
                } else {
                    presenter.loadOrderConfirmation(this)
                    presenter.logActivityResult(requestCode, resultCode, data)
                    null
                }
                // With no ThreeDS message the order number is the empty string, which is still
                // passed on to recoverOrder or retryAuthorize below.
                val orderNumber = if (threeDS == null) "" else threeDS.orderNo!!

                // On success the Complete3DSecureResult decides: success loads the jigsaw cards,
                // failure reports it to the view model and recovers the order.
                if (resultCode == Activity.RESULT_OK && data != null && data.extras != null) {
                    val result = data.getSerializableExtra("com.lanvetro.app.checkout.payment.EXTRA_RESULT") as Complete3DSecureResult
                    if (result.success) viewModel.loadJigsawCards() else {
                        viewModel.handleFailure(null)
                        recoverOrder(orderNumber)
                    }
                } else {
                    showLoading()
                    presenter.loadOrderConfirmation(this)
                    presenter.retryAuthorize(this, orderNumber) { hideLoading() }
                }
            }
            // A scan result without the card.io extra does nothing; otherwise the formatted number
            // is emitted as a message and written into the card field of a form binding inflated
            // against binding.root.
            REQUEST_CODE_CARDIO -> if (data != null && data.hasExtra("io.card.payment.scanResult")) {
                val inflater = LayoutInflater.from(this)
                val formBinding = CreditCardPaymentBinding.inflate(inflater,
                        binding.root)
                val filledCard = data.getParcelableExtra<Parcelable>("io.card.payment.scanResult")
                val scanned: CreditCard? = if (filledCard == null) null else filledCard as CreditCard
                AppStateStore.instance.emitMessage(scanned!!.formattedCardNumber)
                formBinding.ccInputEdit.setText(scanned.formattedCardNumber)
            }
            // RESULT_OK with extras hands the order number, success flag and token to
            // presenter.onPaymentResult.
            REQUEST_CODE_AFTERPAY -> if (resultCode == Activity.RESULT_OK && data != null && data.extras != null) {
                val orderNo = data.extras!!.getString("AfterPayWebViewActivity_order_no")
                val success = data.extras!!.getString("AfterPayWebActivity_success")
                val token = data.extras!!.getString("AfterPayWebViewActivity_token")
                presenter.onPaymentResult(this, orderNo, success, token)
            } else if (data != null && data.extras != null) {
                presenter.loadOrderConfirmation(this)
                showLoading()
                presenter.retryAuthorize(this, data.getStringExtra("AfterPayWebViewActivity_order_no")) { hideLoading() }
            } else {
                presenter.loadOrderConfirmation(this)
                hideLoading()
            }
            // A granted Klarna authorization passes its token to presenter.startKlarnaAuth.
            REQUEST_CODE_KLARNA -> if (resultCode == Activity.RESULT_OK && data != null && data.extras != null) {
                presenter.startKlarnaAuth(this, data.extras!!.getString("klarna_auth_token"))
                hideLoading()
            } else if (data != null && data.hasExtra("ShowFormFalseError")) {
                presenter.loadOrderConfirmation(this)
                AppLogger.log("Klarna declined using show form false error")
                hideLoading()
                ErrorHandler.showAlertDialog(this, getString(R.string.Klarna_not_authorised_error), null, null)
            } else {
                presenter.loadOrderConfirmation(this)
                hideLoading()
            }
            // Same three-way pattern as Afterpay, but the extras use the Laybuy key names and
            // presenter.onLaybuyResult.
            REQUEST_CODE_LAYBUY -> if (resultCode == Activity.RESULT_OK && data != null && data.extras != null) {
                val orderNo = data.extras!!.getString("LaybuyWebViewActivity_orderNumber")
                val success = data.extras!!.getString("LaybuyWebViewActivity_success")
                val token = data.extras!!.getString("LaybuyWebViewActivity_token")
                presenter.onLaybuyResult(this, orderNo, success, token)
            } else if (data != null && data.extras != null) {
                presenter.loadOrderConfirmation(this)
                showLoading()
                presenter.retryAuthorize(this, data.getStringExtra("LaybuyWebViewActivity_orderNumber")) { hideLoading() }
            } else {
                presenter.loadOrderConfirmation(this)
                hideLoading()
            }
            // Only the order number is needed on success; presenter.finishOrder completes it.
            REQUEST_CODE_ZIPPAY -> if (resultCode == Activity.RESULT_OK && data != null && data.extras != null) {
                val orderNo = data.extras!!.getString("ZipPayWebViewActivity_orderNumber")
                presenter.finishOrder(this, orderNo)
            } else if (data != null && data.extras != null) {
                presenter.loadOrderConfirmation(this)
                showLoading()
                presenter.retryAuthorize(this, data.getStringExtra("ZipPayWebViewActivity_orderNumber")) { hideLoading() }
            } else {
                presenter.loadOrderConfirmation(this)
                hideLoading()
            }
            // RESULT_OK with parsable PaymentData submits it to the view model; OK without data
            // does nothing. Any other result code retries authorization for the view model's
            // current order.
            REQUEST_CODE_GOOGLE_PAY -> when (resultCode) {
                Activity.RESULT_OK -> {
                    val paymentData = data?.let { PaymentData.getFromIntent(it) }
                    if (paymentData != null) viewModel.submitGooglePayment(paymentData)
                }
                else -> {
                    presenter.loadOrderConfirmation(this)
                    showLoading()
                    presenter.retryAuthorize(this, viewModel.orderResponse.order_no) { hideLoading() }
                }
            }
            // Result codes are not checked here; any non-null data goes straight to the view
            // model.
            REQUEST_CODE_OPEN_WORLDPAY -> if (data != null) viewModel.onActivityResult(resultCode, data)
        }
    }


    /**
     * Back is swallowed while the loading overlay is up, so an in-flight payment cannot be left
     * halfway.
     */
    override fun onBackPressed() {
        if (isLoading) return
        when (currentSection) {
            "Confirmation" -> {
                val i = Intent()
                i.putExtra("finishedOnBackPressed", true)
                setResult(Activity.RESULT_OK, i)
                finish()
            }
            "Payment" -> {
                Analytics.sendScreenToSolraren(ScreenValue.CHECKOUT_DELIVERY)
                currentSection = "Delivery"
                super.onBackPressed()
            }
            "Delivery" -> if (!isFinishing) {
                AlertDialog.Builder(this)
                        .setTitle(R.string.LeaveCheckout)
                        .setMessage(R.string.Areyou_sure_you_want_to_leave_checkout_nAny_information_will_be_removed)
                        .setPositiveButton(R.string.OK) { _: DialogInterface?, _: Int ->
                            super.onBackPressed()
                        }
                        .setNegativeButton(R.string.cancel) { dialog: DialogInterface?, _: Int -> dialog!!.dismiss() }
                        .show()
            }
            // Before any section has been shown, back behaves normally; any unknown section tag
            // ignores back.
            null -> super.onBackPressed()
            else -> {
            }
        }
    }

    /**
     * The order matters: the binding and view model must exist before setupComponents observes
     * LiveData, and the search subscription must be active before loadCheckout can lead to
     * showSection.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


        binding = CheckoutBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val factory = AppModule.provideCheckoutViewModelFactory(this)
        viewModel = ViewModelProvider(this, factory)[PaymentViewModel::class.java]
        // The payment components and observers are set up once, before any redirect or challenge
        // can arrive.
        setupComponents()
        // The search stream carries section tags such as "Delivery" or "Confirmation/1234", each
        // turned into a fragment switch on the main thread.
        subscriptions.add(AppStateStore.instance.getSearchObservable().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe { query -> showSection(query) })
        // Counts from the count stream select the breadcrumb step: 0 Delivery, 1 Payment, 2
        // Confirmation.
        subscriptions.add(AppStateStore.instance.getCountObservable().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe { count -> updateBreadcrumb(count) })
        // Home navigation events are checked for deep links, which close checkout.
        subscriptions.add(HomeNavigator.getInstance().navigationRelay.subscribe { bundle -> handleHomeNav(bundle) })
        // This local value shadows the field; restoreInfoLoaded also sets the field, so a restored
        // true skips reloading checkout.
        val infoLoaded = restoreInfoLoaded(savedInstanceState)
        if (!infoLoaded) {
            presenter.loadCheckout(this)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        subscriptions.clear()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        val data = intent?.data
        if (data?.toString()?.startsWith("adyencheckout://") == true) redirectComponent.handleIntent(intent)
    }


    /**
     * Every menu item, including the home-as-up arrow, runs the same logic as the back button.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        onBackPressed()
        return super.onOptionsItemSelected(item)
    }

    /**
     * Permission results are forwarded to every attached DeliveryFragment after the default
     * handling.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        for (fragment in supportFragmentManager.fragments) {
            if (fragment is DeliveryFragment) {
                fragment.onRequestPermissionsResult(requestCode, permissions, grantResults)
            }
        }
    }

    /**
     * Restores the order response saved in onSaveInstanceState when one was stored.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        val serializable = savedInstanceState.getSerializable(ORDER_KEY)
        if (serializable != null) orderResponse = serializable as OrderResponse?
    }

    /**
     * On each resume a pending payment action is retried, the country cache is refreshed if stale
     * and the store locale is applied again through Lingver.
     */
    override fun onResume() {
        super.onResume()
        viewModel.retryPendingAction()
        CountryCache.refreshStartupIfStale(this)
        Lingver.getInstance().setLocale(this, SettingsRepo(this).storeLocale)
    }

    /**
     * Saves whether checkout info is loaded and the current order response, both read back on
     * recreation.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putBoolean(INFO_LOADED_KEY, infoLoaded)
        outState.putSerializable(ORDER_KEY, orderResponse)
        super.onSaveInstanceState(outState)
    }

    /**
     * Toolbar, breadcrumb click and the Google Pay client are set up again on every start;
     * paymentsClient is null until the first onStart.
     */
    override fun onStart() {
        super.onStart()
        setSupportActionBar(binding.toolbar)
        supportActionBar?.title = getString(R.string.title_activity_checkout)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        binding.checkoutDeliveryBreadcrumb.setOnClickListener {
            // The Delivery breadcrumb navigates back only while a PaymentFragment is attached.
            if (hasFragment(PaymentFragment::class.java.name)) {
                onBackPressed()
            }
        }
        Analytics.create(applicationContext).logMessage("Open Checkout")
        paymentsClient = GooglePayHelper.createPaymentsClient(this)

        // The brand check picks 10 raw pixels of elevation with a visible divider; otherwise
        // elevation is 4dp converted to pixels, e.g. 11px at density 2.75, with the divider
        // hidden.
        if (isBoohoomanBrand()){
            binding.breadcrumbs.elevation = 10F
            binding.divider.visibility = View.VISIBLE
        }else{
            binding.breadcrumbs.elevation = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4F, resources.displayMetrics)
            binding.divider.visibility = View.INVISIBLE
        }
    }

    /**
     * Stores Double.toString of the amount, e.g. 20.0 becomes "20.0"; null leaves the stored text
     * unchanged.
     */
    fun setAmountValue(amount: Double?) {
        if (amount != null) this.amount = amount.toString()
    }

    /**
     * A BAG_NOT_RECOVERED_FROM_3DS error keeps the overlay and asks the presenter to update the
     * basket with the cancel action; any other error hides the overlay and offers retry.
     */
    fun showError(throwable: Throwable, retryClick: Runnable, cancelClickAction: Runnable) {
        if (throwable is LanvetroException && throwable.type === LanvetroException.ErrorType.BAG_NOT_RECOVERED_FROM_3DS) {
            showLoading()
            presenter.updateBasket(this, cancelClickAction)
        } else {
            hideLoading()
            ErrorHandler.showErrorDialog(this, throwable, { retryClick.run() })
        }
    }

    /**
     * Always shows the payment-problem dialog once the retry callback runs, after hiding the
     * overlay.
     */
    fun recoverOrder(orderNumber: String?) {
        showLoading()
        presenter.retryAuthorize(this, orderNumber) {
            hideLoading()
            showPaymentProblem()
        }
    }

    /**
     * Skipped while the activity is finishing, since showing a dialog on a finishing activity can
     * fail.
     */
    fun showPaymentProblem() {
        if (!isFinishing) {
            val builder = AlertDialog.Builder(this)
                    .setTitle(R.string.Payment_problem)
                    .setMessage(R.string.Payment_problem_explanation)
            ErrorHandler.addDismissButton(builder)
            builder.show()
        }
    }


    override fun createPresenter(): CheckoutPresenter {
        return CheckoutPresenter()
    }

    /**
     * Compares fully qualified class names of the fragments currently in the manager; a null name
     * never matches.
     */
    fun hasFragment(fragmentName: String?): Boolean {
        for (fragment in supportFragmentManager.fragments) {
            if (fragment.javaClass.name == fragmentName) {
                return true
            }
        }
        return false
    }

    fun showLoading() {
        binding.checkoutZeroStateView.showLoading()
    }

    fun hideLoading() {
        binding.checkoutZeroStateView.hide()
    }

    /**
     * Reads the flag written by buildIntent; false when the extra is absent.
     */
    fun isComingFromBag(): Boolean {
        return intent.getBooleanExtra(COMING_FROM_BAG_FRAGMENT_KEY, false)
    }

    val isLoading: Boolean
        get() = binding.checkoutZeroStateView.isLoading()

    /**
     * Shows loading, observes the basket result, then places the order. Each basket event is taken
     * once, and Google Pay is requested only when a basket came back and paymentsClient exists.
     */
    fun bindBasket(basket: Basket) {
        showLoading()
        viewModel.getBasketResult().observe(this) { basketEvent ->
            val pBasket = basketEvent.take()
            if (pBasket != null) {
                paymentsClient?.let { paymentsClient ->
                    GooglePayHelper.requestPayment(this, pBasket, paymentsClient)
                }
            }

        }
        viewModel.placeOrder(basket)
    }


    /**
     * Finishes a completed payment: saves the new card, clears the pending action and stored
     * jigsaw references, zeroes the basket counter and moves to Confirmation with the order
     * number.
     */
    fun completeOrder(orderNumber: String?) {
        viewModel.saveNewCard()
        viewModel.setPendingAction(false)
        hideLoading()
        SecurePrefs.getOrCreate(this).clearJigsawRefs()
        HomeNavigator.getInstance()
                .postNavigation(HomeNav(HomeNav.Type.zeroBasketCounter))
        AppStateStore.instance.emitSearch(buildTag("Confirmation", orderNumber))
    }

    /**
     * Parses a tag such as "Confirmation/1234" into tag "Confirmation" and query "1234"; without a
     * slash the query is "". Text after a second slash is ignored, and an unknown tag changes
     * nothing, not even currentSection.
     */
    fun showSection(fragmentQuery: String?) {
        val tag = fragmentQuery!!.split("/").toTypedArray()[0]
        val query = if (fragmentQuery.contains("/")) fragmentQuery.split("/").toTypedArray()[1] else ""
        var fragmentToShow: Fragment? = null
        var addToBackStack = true
        when (tag) {
            "Delivery" -> {
                // Delivery replaces the container without a back-stack entry, so it is the root
                // that Payment's back entry returns to.
                fragmentToShow = DeliveryFragment.newInstance(premierMember)
                addToBackStack = false
            }
            "Payment" -> {
                fragmentToShow = PaymentFragment.newInstance(premierMember)
            }
            "Confirmation" -> {
                // The query from buildTag is the order number, passed with the card holder, amount
                // and expiry recorded earlier.
                fragmentToShow = ConfirmationFragment.newInstance(query, cardHolder, amount, cardExpiry)
            }
        }
        if (fragmentToShow != null) {
            // The custom animations cover both directions: enter/exit for the new fragment and
            // popEnter/popExit when back pops it.
            currentSection = tag
            val ft = supportFragmentManager.beginTransaction()
                    .setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right)
            // The transaction is still committed after instance state has been saved. Any other
            // failure is only logged.
            try {
                if (addToBackStack) {
                    ft.addToBackStack(fragmentToShow.javaClass.name)
                }
                ft.replace(R.id.main_container, fragmentToShow)
                        .commitAllowingStateLoss()
            } catch (e: Exception) {
                AppLogger.log(e.localizedMessage)
            }

        }
    }

    /**
     * Recorded so the Confirmation section can show the card expiry and holder.
     */
    fun setCardDetails(cardNumber: String, cardExp: String, cardHolder: String) {
        cardExpiry = cardExp
        this.cardNumber = cardNumber
        this.cardHolder = cardHolder
    }

    /**
     * Observers here are bound to this activity's lifecycle, so they stop with it. The Adyen
     * environment is TEST for debug builds; otherwise US and AU stores map to their regions and
     * every other store to Europe.
     */
    fun setupComponents() {
        viewModel.challengeData.observe(this) { jsonObject: JsonObject? -> handle3dsAction(jsonObject) }
        viewModel.redirectData.observe(this) { jsonObject: JsonObject? -> handleRedirectAction(jsonObject) }
        viewModel.redirectUrl.observe(this) { urString: String? -> openWorldpayWebView(urString) }
        viewModel.error.observe(this) { e: Throwable? ->
            hideLoading()
            if (e != null) ErrorHandler.showErrorDialog(this, e)
        }
        // Only PAYMENT_COMPLETED is acted on; see handleState.
        viewModel.state.observe(this) { state: ObservableState -> handleState(state) }
        val configurationBuilder = Adyen3DS2Configuration.Builder(this, CheckoutKeys.apiKey)
        val env = when (BuildConfig.BUILD_TYPE) {
            "debug" -> Environment.TEST
            else -> {
                val store = SettingsRepo(this).currentStore
                when (store) {
                    Store.US -> Environment.UNITED_STATES
                    Store.AU -> Environment.AUSTRALIA
                    else -> Environment.EUROPE
                }
            }
        }
        adyen3DS2Configuration = configurationBuilder.setEnvironment(env).build()
        threeDS2Component = Adyen3DS2Component.PROVIDER.get(this, application, adyen3DS2Configuration)
        // Challenge results from the 3DS2 component are sent back to the view model as additional
        // details.
        threeDS2Component.observe(this) { actionComponentData: ActionComponentData -> viewModel.submitAdditionalDetails(actionComponentData) }
        val redirectConfigurationBuilder = RedirectConfiguration.Builder(this, CheckoutKeys.apiKey)
        // The redirect configuration picks its environment by the same build-type and store rules
        // as the 3DS2 one.
        adyenRedirectConfiguration = redirectConfigurationBuilder
                .setEnvironment(when (BuildConfig.BUILD_TYPE) {
                    "debug" -> Environment.TEST
                    else -> {
                        when (SettingsRepo(this).currentStore) {
                            Store.US -> Environment.UNITED_STATES
                            Store.AU -> Environment.AUSTRALIA
                            else -> Environment.EUROPE
                        }
                    }
                }).build()
        redirectComponent = RedirectComponent.PROVIDER.get(this, application, adyenRedirectConfiguration)
        // Redirect results, including those delivered through onNewIntent, go to the same view
        // model call as 3DS2 results.
        redirectComponent.observe(this) { redirectData: ActionComponentData -> viewModel.submitAdditionalDetails(redirectData) }
        // Only a true value shows the confirmation; null or false are ignored.
        viewModel.jigsawComplete.observe(this) { completed: Boolean? ->
            if (completed != null && completed) {
                showConfirmation()
            }
        }
    }

    /**
     * The Gson object is turned into text and reparsed as org.json, which is the form
     * Action.SERIALIZER accepts.
     */
    fun handleRedirectAction(jsonObject: JsonObject?) {
        redirectComponent.handleAction(this, Action.SERIALIZER.deserialize(JSONObject(jsonObject.toString())))
    }

    /**
     * Same conversion as handleRedirectAction, but the action is handed to the 3DS2 component to
     * run a challenge.
     */
    fun handle3dsAction(jsonObject: JsonObject?) {
        threeDS2Component.handleAction(this, Action.SERIALIZER.deserialize(JSONObject(jsonObject.toString())))
    }


     /**
      * Counts 0 to 2 mark the reached steps as selected, bold only the current step's label and
      * colour the dashes leading up to it; any other count leaves the steps as they are. The brand
      * sizing below runs for every count.
      */
     fun updateBreadcrumb(count: Int) {
        when (count) {
            0 -> {
                binding.checkoutDeliveryBreadcrumb.isSelected = true
                binding.checkoutPaymentBreadcrumb.isSelected = false
                binding.checkoutConfirmationBreadcrumb.isSelected = false
                // Each style is applied to the typeface currently on the Confirmation label, so
                // all three labels share one family and differ only in weight.
                binding.checkoutDeliveryBreadcrumb.binding.breadcrumbText.setTypeface(binding.checkoutConfirmationBreadcrumb.binding.breadcrumbText.typeface, Typeface.BOLD)
                binding.checkoutPaymentBreadcrumb.binding.breadcrumbText.setTypeface(binding.checkoutConfirmationBreadcrumb.binding.breadcrumbText.typeface, Typeface.NORMAL)
                binding.checkoutConfirmationBreadcrumb.binding.breadcrumbText.setTypeface(binding.checkoutConfirmationBreadcrumb.binding.breadcrumbText.typeface, Typeface.NORMAL)
                binding.deliveryDash.setBackgroundColor(resources.getColor(R.color.deselectedBreadCrumb))
                binding.paymentDash.setBackgroundColor(resources.getColor(R.color.deselectedBreadCrumb))
                binding.checkoutDeliveryBreadcrumb.setInactive()
                binding.checkoutPaymentBreadcrumb.setInactive()
            }
            1 -> {
                binding.checkoutDeliveryBreadcrumb.isSelected = true
                binding.checkoutPaymentBreadcrumb.isSelected = true
                binding.checkoutConfirmationBreadcrumb.isSelected = false
                binding.checkoutDeliveryBreadcrumb.binding.breadcrumbText.setTypeface(binding.checkoutConfirmationBreadcrumb.binding.breadcrumbText.typeface, Typeface.NORMAL)
                binding.checkoutPaymentBreadcrumb.binding.breadcrumbText.setTypeface(binding.checkoutConfirmationBreadcrumb.binding.breadcrumbText.typeface, Typeface.BOLD)
                binding.checkoutConfirmationBreadcrumb.binding.breadcrumbText.setTypeface(binding.checkoutConfirmationBreadcrumb.binding.breadcrumbText.typeface, Typeface.NORMAL)
                binding.checkoutDeliveryBreadcrumb.setActive()
                binding.checkoutPaymentBreadcrumb.setInactive()
                binding.deliveryDash.setBackgroundColor(resources.getColor(R.color.selectedBreadCrumb))
                binding.paymentDash.setBackgroundColor(resources.getColor(R.color.deselectedBreadCrumb))
            }
            2 -> {
                binding.checkoutDeliveryBreadcrumb.isSelected = true
                binding.checkoutPaymentBreadcrumb.isSelected = true
                binding.checkoutConfirmationBreadcrumb.isSelected = true
                binding.checkoutDeliveryBreadcrumb.binding.breadcrumbText.setTypeface(binding.checkoutConfirmationBreadcrumb.binding.breadcrumbText.typeface, Typeface.NORMAL)
                binding.checkoutPaymentBreadcrumb.binding.breadcrumbText.setTypeface(binding.checkoutConfirmationBreadcrumb.binding.breadcrumbText.typeface, Typeface.NORMAL)
                binding.checkoutConfirmationBreadcrumb.binding.breadcrumbText.setTypeface(binding.checkoutConfirmationBreadcrumb.binding.breadcrumbText.typeface, Typeface.BOLD)
                binding.checkoutDeliveryBreadcrumb.setActive()
                binding.checkoutPaymentBreadcrumb.setActive()
                binding.deliveryDash.setBackgroundColor(resources.getColor(R.color.selectedBreadCrumb))
                binding.paymentDash.setBackgroundColor(resources.getColor(R.color.selectedBreadCrumb))
            }

        }

        // Under the brand check labels are set to 10sp and both dashes to 16dp converted to
        // pixels, rounded.
        if(isBoohoomanBrand()){
            binding.checkoutConfirmationBreadcrumb.binding.breadcrumbText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10F)
            binding.checkoutDeliveryBreadcrumb.binding.breadcrumbText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10F)
            binding.checkoutPaymentBreadcrumb.binding.breadcrumbText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10F)
            val pxWidth = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16.0F, resources.displayMetrics))
            (binding.deliveryDash.layoutParams).width = pxWidth
            (binding.paymentDash.layoutParams).width = pxWidth
        }

    }

    /**
     * Any state other than PAYMENT_COMPLETED is ignored here.
     */
    fun handleState(state: ObservableState) {
        when (state) {
            ObservableState.PAYMENT_COMPLETED -> completeOrder(viewModel.orderNumber)
            else -> {
            }
        }
    }

    /**
     * Only sets infoLoaded to true, never back to false, and returns the field's current value.
     */
    fun restoreInfoLoaded(savedInstanceState: Bundle?): Boolean {
        if (savedInstanceState != null && savedInstanceState.getBoolean(INFO_LOADED_KEY)) {
            this.infoLoaded = true
        }
        return infoLoaded
    }

    /**
     * A deep-link event ends checkout with result code 1002 and the link's URI as intent data;
     * other navigation types are ignored.
     */
    fun handleHomeNav(bundle: HomeNavBundle) {
        if (bundle.homeNav.type == HomeNav.Type.deepLink) {
            val i = Intent()
            i.data = bundle.homeNav.uri
            setResult(1002, i)
            finish()
        }
    }

    /**
     * Request codes tell onActivityResult which external screen returned; the string keys name
     * intent extras and saved-state entries.
     */
    companion object {
        private const val REQUEST_CODE_OPEN_WORLDPAY = 33
        const val REQUEST_CODE_KLARNA = 21
        @JvmField
        val TAG: String = CheckoutActivity::class.java.simpleName
        private const val COMING_FROM_BAG_FRAGMENT_KEY = "COMING_FROM_BAG_FRAGMENT_KEY"
        private const val INFO_LOADED_KEY = "INFO_LOADED_KEY"
        private const val ORDER_KEY = "ORDER_KEY"

        const val REQUEST_CODE_PAYPAL = 2
        const val REQUEST_CODE_GOOGLE_PAY = 9013
        const val REQUEST_CODE_WEB_VIEW = 3
        const val REQUEST_CODE_CARDIO = 4
        const val REQUEST_CODE_AFTERPAY = 20
        const val REQUEST_CODE_LAYBUY = 24
        const val REQUEST_CODE_ZIPPAY = 32
        const val MAX_STEPS = 8

        @JvmStatic
        fun buildTag(tag: String?, query: String?): String {
            // Joins tag and query with a slash, the format showSection splits on; a null query
            // becomes the text "null".
            return "%s/%s".format(tag, query)
        }

        /**
         * The bag flag travels as an extra and is read back by isComingFromBag.
         */
        fun buildIntent(activity: Activity?, comingFromBagFragment: Boolean): Intent {
            return Intent(activity, CheckoutActivity::class.java)
                    .putExtra(COMING_FROM_BAG_FRAGMENT_KEY, comingFromBagFragment)
        }

        /**
         * Starts checkout for a result under request code 25, so the caller receives the
         * back-press or deep-link results set above.
         */
        @JvmStatic
        fun start(activity: Activity, comingFromBagFragment: Boolean) {
            activity.startActivityForResult(buildIntent(activity, comingFromBagFragment),
                    25)
        }
    }
}
