/*
 * Shows the shopping bag screen: it caches one inflated view and its ViewModel, then observes
 * LiveData for loading state, errors, a slot message, the basket and content assets. Basket
 * updates fill the product list, the footer totals and any hazmat warning, or switch to an empty
 * state. Swipe, tap and edit events from the adapter listener go back to the ViewModel (delete,
 * edit, move to wishlist) or to navigation. In onViewCreated the observers, adapter and footer are
 * all set up before refreshBasket starts loading, and results only reach the screen through those
 * observers.
 */
package com.lanvetro.app.basket

import androidx.appcompat.app.AlertDialog
import android.app.Activity
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.FragmentNavigatorExtras
import androidx.navigation.fragment.findNavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupWithNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.snackbar.Snackbar
import com.lanvetro.app.Analytics
import com.lanvetro.app.ScreenValue
import com.lanvetro.app.SecurePrefs
import com.lanvetro.app.checkout.views.bagoverview.BagOverviewAdapter
import com.lanvetro.app.home.HomeActivity
import com.lanvetro.app.home.cart.basket.BooProductDialog
import com.lanvetro.app.home.cart.cart.CartFooter
import com.lanvetro.app.home.profile.appsettings.SettingsRepo
import com.lanvetro.app.utils.LanvetroClientException
import com.lanvetro.app.views.fragment.BottomNavFragment
import com.lanvetro.mobile.service.retro.model.ContentAssetResult
import com.lanvetro.mobile.service.retro.model.basket.Basket
import com.lanvetro.mobile.service.retro.model.basket.HazmatCategory
import com.lanvetro.mobile.service.retro.model.product.ProductItem
import com.forter.mobile.fortersdk.models.NavigationType
import com.gpshopper.boohooman.R
import app.ui.AppBarElevation
import app.ui.ZalmeLin
import app.ui.DateUtils
import app.ui.OneShot
import app.ui.ifAllNotNull
import app.ui.BrandUtils.isBoohoomanBrand
import app.di.AppConstants
import app.di.AppModule
import app.di.AppPrefs
import app.di.NavigationDirections
import app.databinding.BasketBinding
import app.ui.dialog.TextDialog
import app.error.handling.ErrorHandler
import com.lanvetro.app.basket.BasketCountListener
import app.logging.AppLogger
import app.tracking.ScreenTracker
import androidx.core.view.ViewCompat
import java.util.Date
import java.util.Locale

class BasketFragment : BottomNavFragment() {
    /**
     * Created once in onCreateView along with binding, so the same instance serves every later
     * view reuse.
     */
    private lateinit var viewModel: BasketViewModel

    private lateinit var binding: BasketBinding

    private lateinit var cartAdapter: BagOverviewAdapter

    private lateinit var cartFooter: CartFooter

    /**
     * Non-null after the first onCreateView, which makes later calls return the cached view and
     * skip inflating and the ViewModel lookup.
     */
    private var rootView: View? = null

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.home_menu, menu)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The view is inflated only once and then reused
        if (rootView == null) {
            binding = BasketBinding.inflate(inflater, container, false)

            // The repository returned here acts as the factory for ViewModelProvider, which is
            // scoped to this fragment, so a repeated lookup gives the same BasketViewModel.
            val brepo = AppModule.provideBRepo(inflater.context)
            viewModel = ViewModelProvider(this, brepo).get(BasketViewModel::class.java)

            rootView = binding.root
        }
        return rootView
    }

    override fun onResume() {
        super.onResume()
        updateTitle()
        Analytics.trackScreen(ScreenValue.BAG)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ScreenTracker.trackNavigation(NavigationType.CART, BasketFragment::class.java.simpleName);

        context?.let {
            // When the gap to the stored timestamp is under 8 days (for example 3), the timestamp
            // is reset to the current time; at 8 or more it is left unchanged.
            val diff = DateUtils.daysFromNow(AppPrefs.forContext(it).homeBasketTimestamp)
            if (diff < 8) {
                AppPrefs.forContext(it).homeBasketTimestamp = Date().time
            }
        }

        val toolbar = binding.appBar.toolbar

        val navController = findNavController()

        // Destinations in navItemIds are treated as top level and get no up arrow; there is no
        // drawer, and the fallback returning false means up navigation outside the graph is not
        // handled here.
        val appBarConfig = AppBarConfiguration.Builder(AppConstants.navItemIds)
            .setOpenableLayout(null)
            .setFallbackOnNavigateUpListener { false }
            .build()

        toolbar.setupWithNavController(navController, appBarConfig)

        (activity as? AppCompatActivity)?.setSupportActionBar(binding.appBar.toolbar)
        observeViewModel()

        // FULL mode with swipe enabled; every user action on a row arrives through the listener
        // below.
        cartAdapter = BagOverviewAdapter(BagOverviewAdapter.Mode.FULL, true, object : BagOverviewAdapter.BagOverviewListener {
            override fun canSwipeToDelete(): Boolean {
                return true
            }

            override fun onItemSwiped(position: Int, productItem: ProductItem) {
                context?.let {
                    // For that brand a swipe deletes at once; otherwise a dialog opens, where
                    // confirm redraws the row at position and cancel calls deleteProduct.
                    if (isBoohoomanBrand())
                        viewModel.deleteProduct(productItem)
                    else {
                        val booDialog = TextDialog(it, R.string.dialog_remove_product_message_bag)
                        booDialog.setOnConfirm { cartAdapter.notifyItemChanged(position) }
                        booDialog.setOnCancel { viewModel.deleteProduct(productItem) }
                        // Stops a second swipe from showing the same dialog twice.
                        if (!booDialog.isShowing)
                            booDialog.show()
                    }
                }
            }

            override fun onContentLinkClicked(sharedImageView: View, productId: String, prodColor: String?,
                                              titleImageId: String, prodSetList: Array<String>?) {
                // The transition name matches the key in extras, so the image is animated as a
                // shared element into the product page.
                ViewCompat.setTransitionName(sharedImageView, titleImageId)
                val extras = FragmentNavigatorExtras(sharedImageView to titleImageId)
                val navDirection = NavigationDirections.navigateToPdp(productId)
                navDirection.setSelectedColorId(prodColor)
                navDirection.titleImageUrl = titleImageId
                navDirection.productSetList = prodSetList

                // A productId equal to brandName opens the premier landing page with a fixed page
                // id instead of the product page, and the shared-element extras are not used.
                if (productId != AppConstants.brandName) {
                    this@BasketFragment.findNavController().navigate(navDirection, extras)
                } else {
                    this@BasketFragment.findNavController().navigate(
                        NavigationDirections.toPremierLanding(
                            "app-premier-product-landing-page"
                        ).setBrandName(AppConstants.brandName))
                }
            }

            override fun onProductSelected(productItem: ProductItem) {
                // Requires the fragment to be attached to an Activity, because context is cast
                // directly.
                val booDialog = BooProductDialog(context as Activity, productItem, object : BooProductDialog.DismissListener {
                    override fun onSuccess() {
                        AppLogger.logMessage("Dialog Response")
                    }
                })
                booDialog.enableEditMode(object : BooProductDialog.EditListener {
                    // The dialog closes first, and an edit is only sent when a size was chosen;
                    // both the old and the new quantity are passed.
                    override fun onEdit(size: String?, quantity: Int) {
                        booDialog.dismissSafely()
                        size?.let { selected ->
                            viewModel.editItem(
                                productItem.item_id,
                                productItem.product_id, selected, productItem.quantity, quantity)
                        }
                    }
                })
                booDialog.display()
            }

            override fun onProductClicked(productItem: ProductItem) {
                moveItemToWishlist(productItem)
            }

            override fun onMoreInfoRequested() {
            }
        })

        cartAdapter.setHasStableIds(true)

        binding.productsRecycler.layoutManager = LinearLayoutManager(context)
        binding.productsRecycler.adapter = cartAdapter

        // Must run before refreshBasket, because renderBasket and moveItemToWishlist use
        // cartFooter.
        configureCartFooter()

        setHasOptionsMenu(true)

        refreshBasket()

        AppBarElevation.bindRecyclerElevation(binding.productsRecycler, binding.appBar.appBar)
    }

    /**
     * The bag is the third bottom-navigation tab (index 2).
     */
    override fun getSelectedTabIndex(): Int
        = 2

    /**
     * The pricing policy is loaded only for the US store, while assets and the basket are always
     * requested.
     */
    private fun refreshBasket() {
        val context = binding.root.context
        if (ZalmeLin.isUsStore(context)) {
            viewModel.loadPricingPolicy()
        }
        viewModel.loadAssets()
        viewModel.getBasket()
    }

    private fun moveItemToWishlist(item: ProductItem) {
        // The block runs only on confirm: it hides the card, shows the moved message (item_text,
        // or empty when null), then asks the ViewModel to move the item.
        cartFooter.showMoveConfirmation(item.product_name, binding.modalBg) {
            cartFooter.hideMoveToWishlistCard()
            cartFooter.showMovedToWishlist(item.item_text ?: "")
            viewModel.moveFromCartToWishlist(item)

            context?.let {
                Analytics.create(it).logMessage("Move ${item.name} in Basket to Wishlist")
                // Purchase logging runs only when both the stored basket and the stored token
                // exist; the token is passed as the second argument, named language.
                ifAllNotNull(
                    SecurePrefs.getOrCreate(it.applicationContext).getBasket(),
                    SettingsRepo(it.applicationContext).getStoredToken(),
                    fun(basket: Basket, language: String) {
                        Analytics.logPurchaseWithBasket(item, basket, language)
                    }
                )
            }
        }
    }

    private fun observeViewModel() {
        viewModel.stateLiveData.observe(viewLifecycleOwner) {
            onStateChanged(it)
        }

        viewModel.errorLiveData.observe(viewLifecycleOwner) {
            onErrorChanged(it)
        }

        viewModel.slotIdLiveData.observe(viewLifecycleOwner) {
            onMessageChanged(it)
        }

        binding.swipeRefresh.setOnRefreshListener({
            onRefreshRequested()
        })

        viewModel.basketLiveData.observe(viewLifecycleOwner) {
            onBasketChanged(it)
        }

        viewModel.contentAssetLiveData.observe(viewLifecycleOwner) {
            onContentAssetChanged(it)
        }
    }

    private fun onRefreshRequested() {
        viewModel.refresh()
    }

    private fun onMessageChanged(message: String?) {
        showMessage(message)
    }

    /**
     * The error is only shown when take yields a value, so an empty OneShot does nothing.
     */
    private fun onErrorChanged(oneShot: OneShot<Throwable>) {
        oneShot.take()?.let {
            showError(it)
        }
    }

    private fun onStateChanged(newState: BasketViewModel.State?) {
        // LOADING_OFF also stops the swipe spinner, REFRESHING only starts it, and null or other
        // states are ignored.
        when (newState) {
            BasketViewModel.State.LOADING_ON -> {
                setLoading(true)
            }
            BasketViewModel.State.LOADING_OFF -> {
                binding.swipeRefresh.isRefreshing = false
                setLoading(false)
            }
            BasketViewModel.State.REFRESHING -> binding.swipeRefresh.isRefreshing = true
            BasketViewModel.State.EMPTY -> showEmptyBasket()
            else -> {
            }
        }
    }

    private fun onBasketChanged(state: Basket?) {
        renderBasket(state)
    }

    private fun onContentAssetChanged(oneShot: OneShot<ContentAssetResult>) {
        oneShot.take()?.let {
            // The pricing panel appears only when c_JSONData has content; null or empty hides it.
            if (!it.c_JSONData.isNullOrEmpty()) {
                binding.pricingPolicy.visibility = View.VISIBLE
                binding.pricingPolicy.setAsset(it, null, null)
            } else {
                binding.pricingPolicy.visibility = View.GONE
            }
        }
    }

    fun setLoading(flag: Boolean) {
        binding.zeroState.setLoading(flag)
    }

    private fun configureCartFooter() {
        // With no context, cartFooter is never assigned, and later code that uses it would hit an
        // uninitialised lateinit.
        context?.let { ctx ->
            cartFooter = CartFooter(ctx)
            cartFooter.onStockChecking = {
                if (isAdded) {
                    setLoading(it)
                }
            }
            cartFooter.onStockError = {
                if (isAdded) {
                    showError(it)
                }
            }
        }
    }

    private fun showError(error: Throwable) {
        // Client exceptions show a titled dialog, but only while the activity exists and is not
        // finishing; any other error shows a snackbar on the content root with the ViewModel's
        // retry action.
        if (error is LanvetroClientException) {
            if (activity != null && activity?.isFinishing != true) {
                AlertDialog.Builder(requireActivity())
                    .setTitle(error.title)
                    .setMessage(error.message)
                    .show()
            }
        } else {
            val rootView = requireActivity().findViewById<View>(android.R.id.content)!!
            ErrorHandler.showErrorSnackbar(rootView, error, Snackbar.LENGTH_LONG, viewModel.retryAction)
        }
    }

    private fun renderBasket(basket: Basket?) {
        // The spinner stops for every result; a null basket changes nothing else.
        binding.swipeRefresh.isRefreshing = false
        if (basket != null) {
            // For null or empty items the list and hazard ids are cleared and the footer removed,
            // but the count is still reported below.
            if (basket.product_items == null || basket.product_items!!.isEmpty()) {
                cartAdapter.setItems(emptyList())
                cartAdapter.setHazardousItemIds(emptyList())
                cartAdapter.notifyDataSetChanged()
                binding.footer.removeAllViews()
            } else {
                cartAdapter.replaceItems(basket.product_items!!)
                cartFooter.setTotal(basket)
                // Clearing first keeps exactly one footer, since cartFooter is added again on
                // every render and a view can only have one parent.
                binding.footer.removeAllViews()

                binding.footer.addView(cartFooter)

                showHazmatWarning(basket)
            }
            // The activity gets quantityOfItems for both empty and filled baskets, and
            // onBasketRendered is called after every non-null render.
            if (activity is BasketCountListener) {
                (activity as BasketCountListener).onCountChanged(basket.quantityOfItems)
            }
            viewModel.onBasketRendered()
        }
    }

    private fun showMessage(message: String?) {
        // A null message hides the asset view; otherwise the message is passed to the adapter as
        // the content asset id.
        if (message == null) {
            binding.assetView.visibility = View.GONE
        } else {
            binding.assetView.visibility = View.VISIBLE
            cartAdapter.setContentAssetId(message)
        }
    }

    private fun updateTitle() {
        (activity as? HomeActivity)?.let {
            // With a stored first name the title uses the Someones_bag format; otherwise it falls
            // back to the plain cart string.
            val title = if (AppPrefs.forContext(it).customerFirstName != null)
                String.format(getString(R.string.Someones_bag),
                    AppPrefs.forContext(it).customerFirstName)
            else
                getString(R.string.cart)
            it.supportActionBar?.title = title
        }
    }

    private fun showEmptyBasket() {
        context?.let {
            AppPrefs.forContext(it).isEmptiedCartThisSession = true
        }
        var yourBagIsEmpty = getString(R.string.Yourbag_is_empty)
        if (isBoohoomanBrand()) {
            yourBagIsEmpty = yourBagIsEmpty.toUpperCase(Locale.getDefault())
        }
        // trimIndent leaves two lines: the heading, then the hint. The bold span covers 0 up to
        // the heading length, so with a 17-character heading, indices 0 to 17 are bold and the
        // hint stays normal.
        val message = """
            $yourBagIsEmpty
            ${getString(R.string.Additems_to_your_bag_and_they_will_appear_here)}
            """.trimIndent()
        val str = SpannableString(message)
        str.setSpan(StyleSpan(Typeface.BOLD), 0, yourBagIsEmpty.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        if (isBoohoomanBrand()) {
            // That brand gets a 40×40 dp static image and the others a Lottie animation; in both
            // cases the button opens the shop tab.
            binding.zeroState.showError(str, getString(R.string.start_shopping), imageRes = R.drawable.ic_empty_bag, dpWidth = 40, dpHeight = 40) {
                findNavController().navigate(R.id.nav_item_shop)
            }
        } else {
            binding.zeroState.showError(str, getString(R.string.start_shopping), R.raw.lottie_anim_empty_bag) {
                findNavController().navigate(R.id.nav_item_shop)
            }
        }
    }

    private fun showHazmatWarning(basket: Basket) {
        var limitToApply: HazmatCategory? = null

        // Keeps the last category whose totalQty is over its limit. With limit 5 and qty 6, then
        // limit 3 and qty 4, the second is kept and the warning shows 3; a qty equal to its limit
        // never triggers.
        for (category in basket.hazmatItems) {
            if (category.limit < category.totalQty) {
                limitToApply = category
            }
        }
        if (limitToApply != null) {
            // The cast requires itemsList to be a MutableList at runtime; product_items is known
            // to be non-empty here because only the filled branch of renderBasket calls this.
            cartAdapter.setItemsWithHazards(basket.product_items!!, limitToApply.itemsList as MutableList<String>)
            cartFooter.showHazmatWarning(limitToApply.limit)
        } else {
            cartFooter.hideHazmatWarning()
        }
    }
}
