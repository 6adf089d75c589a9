/*
 * Presents the Premier eligibility sheet and its added-to-bag follow-up. Construction picks a
 * layout by store. Stores flagged as non-Premier show the product's long description. Every other
 * store gets a postcode checker whose Check button follows debounced text changes; a valid submit
 * shows the loading overlay and passes the postcode to PremierPresenter. Button state is forwarded
 * to the caller through resultCallback, not drawn here. Rx subscriptions share one
 * CompositeDisposable, which is cleared when a child is removed or the view detaches.
 */
package app.premier2

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import androidx.navigation.Navigation
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import app.databinding.PremierEligibilityBinding
import app.di.AppConstants
import app.di.AppPrefs
import app.di.ConfigStore
import androidx.appcompat.app.AlertDialog
import app.error.handling.ErrorHandler
import app.navigation.HomeNavigator
import app.recycler.SheetDialog
import app.service.boopi.BoopiServiceLocator
import app.ui.ContextUtils
import app.ui.CustomerRepository
import app.ui.HtmlUtils
import app.ui.BrandUtils.isBoohoomanBrand
import com.airbnb.lottie.LottieAnimationView
import com.lanvetro.app.checkout.CheckoutActivity
import com.lanvetro.app.home.HomeActivity
import com.lanvetro.app.home.HomeNav
import com.lanvetro.app.home.premier.PremierPopupDialog
import com.lanvetro.app.home.profile.appsettings.SettingsRepo
import com.lanvetro.app.home.profile.appsettings.Store
import com.lanvetro.app.shop.pdp.deliveryAdapter.model.DeliveryModel
import com.lanvetro.app.shop.pdp.deliveryAdapter.view.DeliveryAdapter
import com.lanvetro.mobile.service.retro.model.ContentAssetResult
import com.lanvetro.mobile.service.retro.model.product.PDPProduct
import com.google.android.material.textfield.TextInputEditText
import com.gpshopper.boohooman.R
import java.util.concurrent.TimeUnit
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.android.schedulers.AndroidSchedulers
import com.jakewharton.rxbinding2.widget.RxTextView
import androidx.core.content.ContextCompat

/**
 * loggedIn is fixed at construction and locks the postcode field. Every callback is optional, and
 * with resultCallback null the button-state updates from this view have no effect.
 */
open class PremierView(
    context: Context,
    product: PDPProduct?,
    val loggedIn:Boolean,
    val onCheckoutComplete: (() -> Unit)? = null,
    val onBagAdded: (() -> Unit)? = null,
    val resultCallback: ((Boolean, String?) -> Unit)? = null
) : FrameLayout(context),
    PremierPopupDialog.ClickListener {
    var binding: PremierEligibilityBinding
    /**
     * The presenter receives this view at construction. onOpened starts it, and the detach and
     * child-removal hooks clear its subscriptions.
     */
    val presenter = PremierPresenter(this)
    val disposables = CompositeDisposable()

    companion object StoreRegion{

        const val CARD_COUNT = 8

        // Returns true for UK, false for US, FR and IE, and null for any other store. The init
        // block only tests for false, so an unlisted store falls through to the postcode checker,
        // the same as UK.
        fun isPremierStore(context: Context) : Boolean?{
             return when (SettingsRepo(context).currentStore){
                Store.UK -> true
                Store.US,Store.FR,Store.IE-> false
                else -> null
            }
        }

        fun isLoggedIn(context: Context): Boolean = CustomerRepository.getInstance().isLoggedIn(context)
    }


    init {
        binding = PremierEligibilityBinding.inflate(LayoutInflater.from(context), this, true)


        // Setup post code subscription or asset, if the retailer has premier support.
        if (isPremierStore(context) == false){
            showLongDescription(product)
        }else{
            setupPostcodeView()
        }

        binding.postcodeLookupButton.setOnClickListener{ onCheckButtonClick(it)}
    }

    override fun onOpened() {
        setLoading(true)
        presenter.start(ContextUtils.getActivityFromView(this))
    }

    fun onCheckButtonClick(view: View) {
        submitPostcode()
    }

    /**
     * Expands the sheet first. The checkout start is then posted to the content view's UI-thread
     * queue, so it runs after the expand request has been handled.
     */
    fun onCheckoutClick(
        dialog: SheetDialog,
        button: Button,
        activity: Activity,
        view: View
    ) {
        dialog.expand()
        dialog.contentView.post {
            startCheckout(button, activity, dialog)
        }
    }

    private fun startCheckout(
        button: Button,
        activity: Activity,
        dialog: SheetDialog
    ) {
        // The label is saved before it is replaced, so both onCheckoutSuccess and onCheckoutError
        // can restore it and re-enable the button.
        button.isEnabled = false
        val buttonText = button.text.toString()
        button.setText(R.string.Loading)
        val serviceFacade = BoopiServiceLocator.getFacade(activity)
        // The stock check uses the stored customer id and site id. Success opens checkout and
        // failure shows an error dialog. Clearing disposables before either arrives drops the
        // result.
        disposables.add(
            serviceFacade.checkStockBeforeCheckout(
                activity,
                AppPrefs.forContext(activity).customerId,
                ConfigStore.getInstance(activity).getSiteId()
            ).subscribe(
                { onCheckoutSuccess(button, buttonText, dialog, activity) },
                { error -> onCheckoutError(button, buttonText, activity, error) })
        )
    }

    private fun onCheckoutSuccess(
        button: Button,
        checkoutButtonText: String,
        dialog: SheetDialog,
        activity: Activity
    ) {
        button.isEnabled = true
        button.text = checkoutButtonText
        dialog.expand()
        CheckoutActivity.start(activity, false)
    }

    private fun onCheckoutError(
        button: Button,
        checkoutButtonText: String,
        activity: Activity,
        error: Throwable
    ) {
        button.isEnabled = true
        button.text = checkoutButtonText
        ErrorHandler.showErrorDialog(activity, error)
    }


    /**
     * Invalid maps to false with the not-available text, and valid maps to true with the
     * add-to-bag text. Both values go through setButtonState, so an override sees them together.
     */
    fun updateButtonState(postcodeValid: Boolean) {

        val addToBagAllowed: Boolean
        val buttonText: String

        if (!postcodeValid) {
            buttonText =
                context.getString(R.string.Premier_not_available)
            addToBagAllowed = false
        } else {
            buttonText =
                context.getString(R.string.premier_add_to_bag)
            addToBagAllowed = true
        }
        setButtonState(addToBagAllowed, buttonText)
    }


    fun resetButton(ddSupported: Boolean) {
        resultCallback?.invoke(ddSupported, null)
    }

    /**
     * Open so a subclass can draw the button itself. The base version only forwards the flag and
     * label to resultCallback.
     */
    open fun setButtonState(
        ddSupported: Boolean,
        addButtonText: String
    ) {
        resultCallback?.invoke(ddSupported, addButtonText)
    }

    // START POST CODE MANAGEMENT -------------
    private fun setupPostcodeView() {
        binding.premierNoPostcodeLookupAsset.visibility = GONE
        binding.premierPostcodeLookupLayout.visibility = VISIBLE

        // A logged-in customer cannot edit or submit a postcode, and updateCheckEnabled keeps the
        // button off for them even after typing.
        binding.postcodeInputEdit.setEnabled(!loggedIn)
        binding.postcodeLookupButton.setEnabled(!loggedIn)

        binding.checkPostcodeSubHeader.text =
            context.getString(R.string.form_postcode_check, AppConstants.brandName)
        val textview = binding.postcodeInputEdit
        val postcodeChanges = postcodeChanges(textview)!!
        disposables.add(
            postcodeChanges.subscribe { updateCheckEnabled(it) }
        )

        // If the delevery recycler view manager is empty, then set it up.
        if(binding.deliveryRecyclerView.layoutManager == null){
            binding.deliveryRecyclerView.setNestedScrollingEnabled(false)
            binding.deliveryRecyclerView.setLayoutManager(LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false))
        }

        // Set each item in the delivery recycler to have a line below it, to separate the cells.
        if (binding.deliveryRecyclerView.itemDecorationCount == 0) {
            // The count guard stops repeated setup from stacking dividers. A null drawable makes
            // the assertion throw here.
            val dividerItemDecoration = DividerItemDecoration(context, LinearLayoutManager.VERTICAL)
            val drawable = ContextCompat.getDrawable(this@PremierView.context, R.drawable.delivery_section_divider)
            dividerItemDecoration.setDrawable(drawable!!)
            binding.deliveryRecyclerView.addItemDecoration(dividerItemDecoration)
        }


        val added_to_bag_text = context.getString(R.string.premier_add_to_bag)
        setButtonState(true,
            added_to_bag_text
        )

        // This replaces any earlier filters. AllCaps upper-cases typed letters, so lowercase
        // typing can still match the uppercase-only postcode pattern.
        binding.postcodeInputEdit.filters = arrayOf(InputFilter.AllCaps())
    }


    /**
     * The long description is null when there is no product. It is wrapped as the body of a
     * content asset result so the asset view can render it, with links passed to
     * HtmlUtils.openUrl.
     */
    private fun showLongDescription(product: PDPProduct?) {
        binding.premierNoPostcodeLookupAsset.visibility = VISIBLE
        binding.premierPostcodeLookupLayout.visibility = GONE
        val search = ContentAssetResult()
        search.c_body = product?.long_description
        binding.premierNoPostcodeLookupAsset.setAsset(search,object : HtmlUtils.LinkClickListener{
            override fun onLinkClick(url: String, genericGoTo: Boolean?) {
                HtmlUtils.openUrl(url, context)
            }
        }, null)
    }

    /**
     * textChanges also emits the current text on subscribe. debounce keeps the last value after
     * 300 ms of quiet, and observeOn moves it back to the main thread because debounce emits on a
     * background scheduler. Typing SW1 quickly yields a single true.
     */
    private fun postcodeChanges(textview: TextInputEditText): Observable<Boolean>? {
        return RxTextView.textChanges(textview)
            .map {
                isNotEmpty(it)
            }
            .debounce(300, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Any non-null text with at least one character counts, so a lone space enables the button.
     */
    private fun isNotEmpty(it: CharSequence?) = it != null && it.toString().length > 0

    /**
     * Input that does not match is ignored silently, with no error shown and the loading overlay
     * left off.
     */
    private fun submitPostcode() {
        if (binding.postcodeInputEdit.text != null) {
            val postcodeText = binding.postcodeInputEdit.text.toString()
            // Expects an outward code, zero to two spaces, then a digit and two letters, or the
            // literal GIR 0AA. For example, M1 1AE passes with M and 1 as the outward code, while
            // m1 1ae fails because every class is uppercase.
            val postcodeRegex =
                Regex("^([A-PR-UWYZ0-9][A-HK-Y0-9][AEHMNPRTVXY0-9]?[ABEHMNPRVWXY0-9]? {0,2}[0-9][ABD-HJLN-UW-Z]{2}|GIR 0AA)$")
            if (postcodeRegex.matches(postcodeText)) {
                binding.eligibilityResultTitle.text =
                    context.getString(
                        R.string.premier_postcode_checker_free,
                        AppConstants.brandName,
                        binding.postcodeInputEdit.text.toString()
                    )

                // Display loading overlay.
                setLoading(true)
                HtmlUtils.hideKeyboardForView(context, this)
                presenter.checkEligibility(context, binding.postcodeInputEdit.text.toString())
            }
        }
    }

    /**
     * Ends loading, reveals the result title and installs a new adapter for the model's delivery
     * sections. The final argument is the negation of the brand check.
     */
    fun showDeliveryOptions(deliveryModel: DeliveryModel, empty: Boolean) {
        setLoading(false)
        binding.eligibilityResultTitle.visibility = VISIBLE
        binding.deliveryRecyclerView.adapter =
            DeliveryAdapter(
                deliveryModel.deliverySections,
                null,
                false,
                false,
                !isBoohoomanBrand()
            )
    }

    private fun updateCheckEnabled(it: Boolean) {
        binding.postcodeLookupButton.isEnabled = it && !loggedIn
    }

    // END POST CODE MANAGEMENT ---------


    override fun onViewRemoved(view: View?) {
        super.onViewRemoved(view)
        // This runs whenever any child is removed, not only on teardown. clear, unlike dispose,
        // leaves the container reusable, so later adds still subscribe.
        disposables.clear()
        presenter.clearSubscriptions()
    }

    override fun onDetachedFromWindow() {
        // Clears all subscriptions and stops the presenter when this view leaves the window.
        super.onDetachedFromWindow()
        disposables.clear()
        presenter.clearSubscriptions()
    }


    fun onAddToBagSuccess() {
        setLoading(false)
        resetButton(true)
        showAddedDialog()
    }


    fun showError(error: String?) {
        // Skips the dialog when the host activity is already finishing. Otherwise loading ends and
        // the caller's button is re-allowed before the alert is shown.
        if ((context == null) || (ContextUtils.getActivity(context).isFinishing)) {
            return
        }

        setLoading(false)
        resetButton(true)

        AlertDialog.Builder(context)
            .setTitle(R.string.generic_dialog_title_error)
            .setMessage(error)
            .show()
    }

    fun setLoading(loading: Boolean) {
       binding.progressLayout.progressView.visibility = if(loading) VISIBLE else GONE
    }

    /**
     * onBagAdded fires before the sheet is built. The animation only plays when the animation view
     * is a LottieAnimationView.
     */
    private fun showAddedDialog() {

        onBagAdded?.invoke()

        val activity = ContextUtils.getActivityFromView(this)
        val dialog = SheetDialog(activity, R.layout.dialog_add_basket_added, R.style.AppTheme)

        val product_name_label = dialog.contentView.findViewById<View>(R.id.success_product_label) as TextView
        product_name_label.text = AppConstants.brandName

        dialog.show()

        val view: View? = dialog.contentView.findViewById(R.id.animation_view)
        val animationView: LottieAnimationView? = view as? LottieAnimationView
        animationView?.playAnimation()

        HomeNavigator.getInstance().postNavigation(HomeNav(HomeNav.Type.basketUpdate))

        // Inside checkout the sheet's buttons are hidden and dismissSheet is scheduled 2000 ms
        // later on the current thread's looper. onCheckoutComplete runs at once, not after the
        // delay. Elsewhere the checkout and view-bag buttons are wired up instead.
        if (ContextUtils.getActivityFromView(this) is CheckoutActivity) {
            dialog.contentView.findViewById<View>(R.id.modal_buttons)!!.visibility = GONE
            Handler().postDelayed({dismissSheet(dialog)}, 2000)
            onCheckoutComplete?.invoke()
        }else{
            val checkoutButton = dialog.contentView.findViewById<Button>(R.id.success_checkout_button)!!
            checkoutButton.setOnClickListener { view: View -> onCheckoutClick(dialog, checkoutButton, activity, view) }
            dialog.contentView.findViewById<View>(R.id.success_view_bag_button)!!.setOnClickListener {
                    view: View -> onViewBagClick(dialog, activity, view)
            }
        }
    }

    fun onViewBagClick(
        dialog: SheetDialog,
        activity: Activity,
        view: View
    ) {
        dialog.expand()

        dialog.contentView.post {
            openBag(activity)
        }
    }

    private fun openBag(activity: Activity) {
        // If activity is the HOME ACTIVITY then navigate to the shopping bag fragment.
        if (activity is HomeActivity) {
            val navController = Navigation.findNavController(activity, R.id.main_content)
            navController.navigate(R.id.nav_item_bag)
        }
    }

    private fun dismissSheet(dialog: SheetDialog) {
        dialog.expand()
    }


}
