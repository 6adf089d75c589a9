/*
 * Shows a bottom-sheet popup for one product with three tabs: about, eligibility and terms. It
 * first checks whether the customer already counts as premier. Init calls loadProduct, whose chain
 * stores that check in premierSomewhere, fetches the product, then builds the tabs and shows the
 * selected tab's view. Every tab switch empties the container and resets the shared action button
 * through updateEligibilityButton before the tab's own view adds its state. Because the button is
 * reset this way, premierSomewhere must be set before any content is shown.
 */
package com.lanvetro.app.home.premier

import androidx.appcompat.app.AlertDialog
import android.app.Activity
import android.content.Context
import android.view.View
import app.service.boopi.BoopiServiceLocator
import com.lanvetro.app.Analytics
import com.lanvetro.app.ScreenValue
import com.lanvetro.app.SecurePrefs
import com.lanvetro.mobile.service.retro.model.Customer
import com.lanvetro.mobile.service.retro.model.basket.Basket
import com.lanvetro.mobile.service.retro.model.product.PDPProduct
import com.google.android.material.tabs.TabLayout
import com.gpshopper.boohooman.R
import app.di.AppConstants
import app.di.AppPrefs
import app.databinding.PremierPopupBinding
import app.error.handling.ErrorHandler
import app.premier2.PremierAboutView
import app.premier2.PremierTermsView
import app.premier2.PremierView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import app.recycler.SheetDialog
import app.ui.HtmlUtils
import app.ui.StringUtils
import java.util.Locale

class PremierPopupDialog(
    private val activity: Activity,
    private var selectedTab: Int,
    private val onComplete: (() -> Unit)? = null,
) {
    /**
     * Later views go into sheet.contentView through binding.container, which showContent keeps to
     * at most one child.
     */
    val sheet: SheetDialog = SheetDialog(activity, R.layout.dialog_popup_premier, R.style.AppTheme)
    val binding: PremierPopupBinding = PremierPopupBinding.bind(sheet.contentView)
    /**
     * Holds the load subscription so the close button can dispose a pending load by clearing it.
     */
    private val disposables: CompositeDisposable = CompositeDisposable()
    /**
     * Stays false until the checkPremier result arrives in loadProduct's flatMap, and is never
     * reset afterwards.
     */
    private var premierSomewhere: Boolean = false
    private val isPremierSomewhere: Boolean
        get() = premierSomewhere
    /**
     * Set each time the premier tab builds its view; within this class it is only written.
     */
    private var middleView: View? = null

    init {
        loadProduct()
        binding.closeButton.setOnClickListener {
            disposables.clear()
            sheet.expand()
        }
    }

    /**
     * The button stays disabled and shows the loading text until showContent re-enables it on
     * success. On error the button is left that way and only an alert is shown.
     */
    private fun loadProduct() {
        showLoadingState()
        binding.actionButton.apply {
            isEnabled = false
            setText(R.string.Loading)
        }

        disposables.add(
            checkPremier(activity)
                .flatMap { hasPremierSomewhere: Boolean ->
                    premierSomewhere = hasPremierSomewhere
                    // Runs only after checkPremier emits, so premierSomewhere is already assigned
                    // when onProductReady reads it through showContent.
                    BoopiServiceLocator.getFacade(activity).fetchProduct(
                        activity.baseContext,
                        AppConstants.brandName,
                        "availability,bundled_products,links,promotions,options,images,prices,variations,set_products"
                    )
                }
                .subscribe(
                    { product ->
                        onProductReady(product)
                        // Called after the content is built, so the loading overlay disappears
                        // once the tab views are in place.
                        hideZeroState()
                    },
                    { e ->
                        showError(ErrorHandler.getErrorMessage(activity, e))
                        hideZeroState()
                    }
                )
        )
    }

    /**
     * The tab selected in setupTabs fires no listener, since the listener is added after the loop.
     * So this explicit showContent draws the first view.
     */
    private fun onProductReady(product: PDPProduct) {
        setupTabs(product)
        showContent(selectedTab, product)
    }

    /**
     * Each tab i takes its title from TAB_TITLES[i], so the layout must have no more tabs than
     * that array has entries.
     */
    private fun setupTabs(pdpProduct: PDPProduct?) {
        for (i in 0 until binding.premierTablayout.tabCount) {
            val tab = binding.premierTablayout.getTabAt(i)
            // Build flavour check, fixed at compile time
            if ("firstbrand" == "secondbrand") {
                StringUtils.toTitleCase(activity.getString(TAB_TITLES[i]), false)
            } else {
                tab?.text = activity.getString(TAB_TITLES[i])
            }
            // The starting tab is tracked by hand here, because the listener does not yet exist to
            // do it.
            if (i == selectedTab) {
                tab?.let {
                    trackTabSelected(it)
                    it.select()
                    HtmlUtils.setTabTypeface(binding.premierTablayout, it, true)
                }
            }
        }

        binding.premierTablayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // selectedTab is updated after the view is built, so showContent relies on the
                // position read from the layout, not on the field.
                showContent(binding.premierTablayout.selectedTabPosition, pdpProduct)
                selectedTab = binding.premierTablayout.selectedTabPosition
                HtmlUtils.setTabTypeface(binding.premierTablayout, tab, true)
                trackTabSelected(tab)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                HtmlUtils.setTabTypeface(binding.premierTablayout, tab, false)
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }
        })
    }

    interface ClickListener {
        fun onOpened()
    }

    /**
     * Index 0 is about, 1 is eligibility and 2 is terms. Any other value leaves the container
     * empty, with the button as updateEligibilityButton set it.
     */
    private fun showContent(index: Int, pdpProduct: PDPProduct?) {
        binding.container.removeAllViews()
        binding.actionButton.isEnabled = true
        updateEligibilityButton()
        when (index) {
            0 -> showAboutView(pdpProduct)
            1 -> showPremierView(pdpProduct)
            2 -> showTermsView()
        }
    }

    fun showError(errorMessage: String) {
        if (!activity.isFinishing) {
            AlertDialog.Builder(activity)
                .setTitle(R.string.generic_dialog_title_error)
                .setMessage(errorMessage)
                .show()
        }
    }

    private fun showLoadingState() {
        binding.zeroStateViewPremierPopup.showLoading()
    }

    fun setButtonState(enabled: Boolean, buttonText: String) {
        binding.actionButton.apply {
            isEnabled = enabled
            text = buttonText
        }
    }

    private fun showAboutView(pdpProduct: PDPProduct?) {
        binding.container.addView(PremierAboutView(activity, pdpProduct))
    }

    /**
     * This runs after updateEligibilityButton, so in the non-premier branch it replaces the
     * jump-to-eligibility listener. The new listener forwards clicks to the child view when that
     * view implements ClickListener.
     */
    private fun showPremierView(pdpProduct: PDPProduct?) {
        binding.container.addView(createPremierView(pdpProduct))
        if (isPremierSomewhere) {
            binding.actionButton.apply {
                text = String.format(activity.getString(R.string.s_ALREADY_APPLIED), AppConstants.brandName)
                setOnClickListener(null)
                isEnabled = false
            }
        } else {
            binding.actionButton.setOnClickListener {
                if (binding.container.childCount > 0) {
                    (binding.container.getChildAt(0) as? ClickListener)?.onOpened()
                }
            }
            // A logged-in customer keeps the check-eligibility text set earlier, and the premier
            // view can change it through its callback.
            if (PremierView.isLoggedIn(activity) == false) {
                binding.actionButton.apply {
                    setText(R.string.premier_add_to_bag)
                    isEnabled = true
                }
            }
        }
    }

    /**
     * If the customer is not premier, pressing the button selects tab 1. That fires onTabSelected,
     * which in turn calls showContent(1).
     */
    private fun updateEligibilityButton() {
        if (!isPremierSomewhere) {
            binding.actionButton.apply {
                setText(R.string.premier_check_eligibility)
                setOnClickListener {
                    binding.premierTablayout.getTabAt(1)?.select()
                }
                isEnabled = true
            }
        } else {
            binding.actionButton.apply {
                text = String.format(
                    binding.root.context.getString(R.string.s_ALREADY_APPLIED),
                    AppConstants.brandName
                )
                setOnClickListener(null)
                isEnabled = false
            }
        }
    }

    private fun showTermsView() {
        binding.container.addView(PremierTermsView(context = activity))
    }

    /**
     * The last callback lets PremierView drive the shared button. A null text only toggles whether
     * it is enabled, while a non-null text also replaces the label.
     */
    private fun createPremierView(pdpProduct: PDPProduct?): View {
        return PremierView(
            activity, pdpProduct, isPremierSomewhere, onComplete,
            {
                sheet.expand()
            },
            { enabled: Boolean, buttonText: String? ->
                if (buttonText != null) {
                    setButtonState(enabled, buttonText)
                } else {
                    updateButtonState(enabled)
                }
            }
        ).also { middleView = it }
    }

    private fun hideZeroState() {
        binding.zeroStateViewPremierPopup.hide()
    }

    fun updateButtonState(enabled: Boolean) {
        binding.actionButton.isEnabled = enabled
    }

    /**
     * Matches the tab by comparing its shown title with each resource string, both lowercased in
     * the default locale. A tab whose title matches none of them is not tracked.
     */
    private fun trackTabSelected(tab: TabLayout.Tab) {
        when {
            "${tab.text}".lowercase(Locale.getDefault()) ==
                    binding.root.context.getString(R.string.about).lowercase(Locale.getDefault()) -> {
                Analytics.trackScreen(ScreenValue.PDP_PREMIER_ABOUT)
            }

            "${tab.text}".lowercase(Locale.getDefault()) ==
                    binding.root.context.getString(R.string.eligibility)
                        .lowercase(Locale.getDefault()) -> {
                Analytics.trackScreen(
                    ScreenValue.PDP_PREMIER_ELIGIBILITY
                )
            }

            "${tab.text}".lowercase(Locale.getDefault()) ==
                    binding.root.context.getString(R.string.t_and_cs)
                        .lowercase(Locale.getDefault()) -> {
                Analytics.trackScreen(ScreenValue.PDP_PREMIER_TCS)
            }
        }
    }

    companion object {
        /**
         * The order defines the indexes used by showContent and updateEligibilityButton.
         */
        private val TAB_TITLES: Array<Int> = arrayOf(
            R.string.about,
            R.string.eligibility,
            R.string.t_and_cs
        )

        /**
         * Returns the same array instance, not a copy, so a caller that changes an element also
         * changes the tab titles.
         */
        fun getTabTitles(): Array<Int> {
            return TAB_TITLES
        }

        // True if the customer is premier or the basket already holds a premier item
        fun checkPremier(context: Context): Single<Boolean> {
            // With no stored customer id, the result is false and neither the login nor the basket
            // call is made.
            val customerId = AppPrefs.forContext(context).customerId ?: return Single.just(false)

            // Logs in again with the stored email and password to get a fresh Customer. The call
            // runs on the io scheduler and its result is delivered on the main thread.
            val userIsPremier = BoopiServiceLocator.getFacade(context)
                .login(SecurePrefs.getOrCreate(context).getEmail(), SecurePrefs.getOrCreate(context).getPassword())
                .map { isPremierCustomer(it) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

            val basketObservable = BoopiServiceLocator.getFacade(context)
                .getBasket(context, customerId)
                .map { hasPremierItem(it) }

            // Zip waits for both results, so with [false, true] it yields true. An error from
            // either source becomes false instead of failing the caller.
            return Single.zip(listOf(userIsPremier, basketObservable)) { results -> anyTrue(results) }
                .onErrorReturnItem(false)
        }

        private fun isPremierCustomer(customer: Customer): Boolean = customer.isCustomerPremier

        /**
         * If product_items is null, the comparison becomes null == true, which gives false.
         */
        private fun hasPremierItem(basket: Basket): Boolean = basket.product_items?.any { it.isPremier } == true

        /**
         * Only Boolean true counts, so an entry of any other type is treated as false.
         */
        private fun anyTrue(results: Array<Any>): Boolean = results.any { it == true }
    }
}
