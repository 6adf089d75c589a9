/*
 * Shows one product's detail screen. It reads the product id, colour, shared-element image URL and
 * optional product-set ids from the nav arguments, asks ProductViewModel to fetch the product, and
 * redraws the screen through update() each time currentProduct emits. Loading starts in
 * onTransitionEndLoad, either when the shared-element enter transition ends or at once when no
 * image URL was passed, and only while the view model holds no product yet. update() rebuilds the
 * pager, tabs, info buttons and wishlist, then posts bindProductInfo, which in turn posts
 * setupSwatches; addToBag and openSwatchPicker do nothing until that swatch adapter exists.
 * App-bar and layout listeners are kept in fields, so each redraw removes the previous one before
 * adding a new one.
 */
package com.lanvetro.app.shop.pdp

import swatch.ExpandableSwatchAdapter
import swatch.computeSpanCount
import swatch.maxSwatchRows
import android.content.DialogInterface
import android.content.res.Resources
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.transition.TransitionInflater
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.AlphaAnimation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.app.SharedElementCallback
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.ViewCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.databinding.FragmentPdpBinding
import com.bumptech.glide.Glide
import com.lanvetro.app.Analytics
import com.lanvetro.app.ScreenValue
import com.lanvetro.app.zalmelin.adapter.ContentAssetAdapter
import com.lanvetro.app.home.HomeActivity
import com.lanvetro.app.home.cart.basket.BooProductDialog
import com.lanvetro.app.home.premier.PremierPopupDialog
import com.lanvetro.app.home.profile.appsettings.SettingsRepo
import com.lanvetro.app.home.profile.appsettings.Store
import com.lanvetro.app.shop.ProductViewModel
import com.lanvetro.app.shop.pdp.infopopup.AddedToWishlistBottomSheetDialog
import com.lanvetro.app.shop.search.SearchPresenterLogic
import com.lanvetro.app.utils.setOnThrottledClickListener
import com.lanvetro.app.views.dialog.LoginPromptDialog
import com.lanvetro.mobile.service.retro.model.payload.SubscriptionLocation
import com.lanvetro.mobile.service.retro.model.product.PDPProduct
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.forter.mobile.fortersdk.models.TrackType
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.gpshopper.boohooman.R
import app.error.handling.ErrorHandler
import app.callback.PendingAction
import app.ui.AnimatorEndListener
import app.ui.BrandUtils
import app.ui.CustomerRepository
import app.ui.HtmlUtils
import app.ui.NetworkUtils
import app.ui.PriceFormatter
import app.ui.SyteSettings
import app.ui.StringUtils
import java.util.Date
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import kotlin.math.abs
import kotlin.math.min
import app.pdp.nav.ImagePagerAdapter
import app.pdp.nav.PDPFragmentArgs
import app.pdp.nav.pdpInfoButtons
import app.pdp.nav.productSetInfoButtons
import app.tracking.ScreenTracker
import app.recycler.GridSpacingDecoration
import app.recycler.SpacingDecoration
import app.product.info.ProductInfoDialog
import assetview.HtmlAssetView
import app.plp.rows.Row2x2Adapter
import io.reactivex.disposables.CompositeDisposable
import app.di.AppModule
import app.di.AppPrefs
import com.lanvetro.app.SecurePrefs
import androidx.appcompat.app.AlertDialog
import app.di.BagRepository
import app.di.NavigationDirections
import androidx.core.app.ActivityCompat
import com.github.florent37.viewanimator.ViewAnimator

/**
 * Implements BooProductDialog.SimilarItemsListener, so each product dialog opened here routes its
 * similar-items request back to showSimilarItems. That starts an image search whose ids return
 * through veldeNixResults.
 */
class PDPFragment : Fragment(), BooProductDialog.SimilarItemsListener {

    private lateinit var binding: FragmentPdpBinding
    /**
     * Scoped to this fragment by ViewModelProvider(this), so it outlives view recreation.
     * onViewCreated relies on that by skipping the fetch when currentProduct already holds a
     * value.
     */
    internal lateinit var viewModel: ProductViewModel

    /**
     * Passed to each ImagePagerAdapter that update() creates.
     */
    private var pagerProductId: String? = null
    /**
     * Recreated by setupSwatches on every product bind. addToBag and openSwatchPicker return early
     * while it is null, so taps before the first bind do nothing.
     */
    private var swatchAdapter: ExpandableSwatchAdapter? = null
    /**
     * Created in onViewCreated before any observer or click callback touches it. The similar-items
     * and recently-viewed streams replace its contents.
     */
    internal lateinit var multiProductsAdapter: Row2x2Adapter
    /**
     * Built on the first ancillaryContent emission and refilled afterwards through replaceItems.
     */
    private var contentAssetAdapter: ContentAssetAdapter? = null

    private val navArgs: PDPFragmentArgs by navArgs()
    /**
     * Disposed only in onDestroy, so it lives as long as the fragment instance rather than its
     * view.
     */
    private val disposables = CompositeDisposable()
    /**
     * These three app-bar listeners and the two layout listeners below are stored so that each
     * re-registration first removes the earlier instance. Without that, every resume or product
     * update would stack another callback on the same view.
     */
    private var toolbarOffsetListener: AppBarLayout.OnOffsetChangedListener? = null
    private var overlayOffsetListener: AppBarLayout.OnOffsetChangedListener? = null
    private var saleTagOffsetListener: AppBarLayout.OnOffsetChangedListener? = null
    private var longerLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null
    private var nameLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null

    /**
     * Both pager getters return null until update() has installed an ImagePagerAdapter, because
     * the safe cast yields null for any other adapter or for none.
     */
    private val currentImageSku: String?
        get() = (binding.imagePager.adapter as? ImagePagerAdapter)?.selectedSku()

    /**
     * Guards the zoom flow in update(). It is set when an image tap starts expanding the app bar
     * and cleared once the bar reaches offset 0, so further taps in between add no extra offset
     * listeners.
     */
    var imageLoading = false

    /**
     * URL of the page the pager shows now. It feeds similar-item requests from tab 0 and the image
     * search started from the similar-items panel.
     */
    private val currentImageUrl: String?
        get() = (binding.imagePager.adapter as? ImagePagerAdapter)?.urlForIndex(binding.imagePager.currentItem)

    /**
     * True when the nav arguments carry at least one product-set id. It switches the price,
     * wishlist, info-button and update routing to the product-set layout.
     */
    private val hasProductSetList: Boolean
        get() {
            return !navArgs.productSetList.isNullOrEmpty()
        }

    /**
     * Called for LOADING_ON and from the similar-items panel click. It hides both floating buttons
     * and the sale tag while the zero-state view shows; updateComingSoonState restores the buttons
     * later. A null text falls back to the generic loading string.
     */
    private fun showLoading(text: String? = null) {
        binding.fab.isGone = true
        binding.notifyMeFab.isGone = true
        binding.productSaleTag.isGone = true

        val message = text ?: getString(R.string.Loading)
        binding.pdpZeroStateView.showLoading(message)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentPdpBinding.inflate(inflater, container, false)

        // The factory is built from the inflater's context. Passing this as owner keeps one
        // ProductViewModel per fragment instance.
        viewModel = ViewModelProvider(
            this,
            AppModule.provideProductViewModelFactory(inflater.context)
        ).get(ProductViewModel::class.java)

        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        disposables.dispose()
    }

    override fun onResume() {
        super.onResume()
        if (binding.root.context == null) return

        // Removes the listener added on the previous resume, so only one toolbar listener is
        // attached however often the fragment resumes.
        toolbarOffsetListener?.let { binding.appBar.removeOnOffsetChangedListener(it) }
        // Offset 0 means the app bar is fully expanded: the toolbar title is hidden and the
        // background set to colour 0, which is fully transparent. Any scroll away from 0, even by
        // one pixel, shows the title and the toolbar drawable.
        binding.appBar.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { _, verticalOffset ->
            if (verticalOffset == 0) {
                binding.productTitle.visibility = View.GONE
                binding.toolbar.setBackgroundColor(0)
            } else {
                binding.productTitle.visibility = View.VISIBLE
                binding.toolbar.background =
                    ContextCompat.getDrawable(binding.root.context, R.drawable.toolbar_background)
            }
        }.also { toolbarOffsetListener = it })

        val context = binding.root.context
        // Voucher status is refreshed on each resume, but only while a connection is present;
        // offline resumes skip it.
        if (NetworkUtils.isConnected(context)) {
            viewModel.checkVouchers()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        context?.let {
            Analytics.create(it.applicationContext)
                .logMessage("PDP opened for ${navArgs.productId}")
            Analytics.sendScreen(ScreenValue.PDP.screenName)
        }

        //calculate maximum 5:6 ratio to show on different devices
        val ratio = 0.833f
        // Caps the pager at 0.833 of the full display height. On a 2400-pixel-tall display the cap
        // is 2400 × 0.833 = 1999.2, truncated to 1999. A layout height above that is reduced and a
        // smaller one is left alone; the placeholder image gets the same cap, so both keep the
        // same height.
        val maximumImageHeight = (Resources.getSystem().displayMetrics.heightPixels * ratio).toInt()

        if (binding.imagePager.layoutParams.height > maximumImageHeight) {
            binding.imagePager.layoutParams.height = maximumImageHeight
            binding.image.layoutParams.height = maximumImageHeight
        }

        activity?.let {
            binding.toolbar.setNavigationOnClickListener {
                findNavController().navigateUp()
            }
        }

        binding.productTitle.setAllCaps(BrandUtils.isLanvetroMan())

        // A null context gives a null store, which hides the VAT text, the same as any store other
        // than DE.
        val store = context?.let { SettingsRepo(it).currentStore }
        binding.vatText.isVisible = store == Store.DE

        multiProductsAdapter = Row2x2Adapter()

        binding.ancillaryRecycler.isNestedScrollingEnabled = false

        // Non-LanvetroMan layouts use a two-column grid. LanvetroMan uses a plain list with the tabs
        // hidden and no top margin on the content asset.
        if (!BrandUtils.isLanvetroMan()) {
            binding.ancillaryRecycler.setHasFixedSize(true)
            binding.ancillaryRecycler.layoutManager = GridLayoutManager(context, 2)
            binding.ancillaryRecycler.addItemDecoration(
                GridSpacingDecoration(
                    resources.getDimensionPixelSize(R.dimen.plp_item_margin),
                    2,
                    0
                )
            )
            binding.ancillaryRecycler.adapter = multiProductsAdapter
        } else {
            // Only bottom padding is applied, from pdp_list_bottom_padding; the left, top and
            // right padding are zeroed.
            binding.ancillaryRecycler.setPadding(
                0,
                0,
                0,
                resources.getDimension(R.dimen.pdp_list_bottom_padding)
                    .toInt()
            )
            binding.pdpDivider.isGone = true
            binding.tabLayout.isGone = true
            val contentAssetLayoutParams = binding.contentAsset.layoutParams as ViewGroup.MarginLayoutParams
            contentAssetLayoutParams.topMargin = 0
            binding.ancillaryRecycler.layoutManager = LinearLayoutManager(context)
        }

        // Product-set screens hide the add-to-bag button and the content image from the start; set
        // items are bought through the product-set view's buy callback instead.
        if (!navArgs.productSetList.isNullOrEmpty()) {
            binding.fab.isGone = true
            binding.imgContent.isGone = true
        }

        // Fetching starts only when the view model has no product yet. When the view is recreated
        // from the back stack, the product is already there, the shared-element setup is skipped,
        // and the observers redraw from the retained value.
        if (viewModel.currentProduct.value == null) {
            if (navArgs.imageUrl != null) {
                // The image URL serves as the transition name, so the shared element pairs with a
                // source view carrying the same name.
                ViewCompat.setTransitionName(binding.image, navArgs.imageUrl)
                sharedElementEnterTransition = TransitionInflater.from(requireContext())
                    .inflateTransition(R.transition.shared_image)
                // Once the shared element has landed, onTransitionEndLoad starts the product
                // fetch, so loading begins only after the animation.
                setEnterSharedElementCallback(object : SharedElementCallback() {
                    override fun onSharedElementEnd(
                        names: MutableList<String>?,
                        sharedElements: MutableList<View>?,
                        sharedElementSnapshots: MutableList<View>?
                    ) {
                        super.onSharedElementEnd(names, sharedElements, sharedElementSnapshots)
                        onTransitionEndLoad()
                    }
                })

                // The enter transition is held until Glide finishes. Both Glide callbacks release
                // it, so a failed load cannot leave the screen waiting.
                activity?.let { ActivityCompat.postponeEnterTransition(it) }
                val imageRequest = Glide
                    .with(binding.root.context)
                    .load(navArgs.imageUrl)
                    .apply(RequestOptions().dontAnimate().dontTransform())
                val glideRequest = imageRequest.listener(object : RequestListener<Drawable> {
                    override fun onLoadFailed(
                        e: GlideException?, model: Any?,
                        target: Target<Drawable>, isFirstResource: Boolean
                    ): Boolean {
                        activity?.let { ActivityCompat.startPostponedEnterTransition(it) }
                        // Returning false lets Glide continue its normal handling: the error path
                        // on failure, or setting the drawable into the target on success.
                        return false
                    }

                    override fun onResourceReady(
                        resource: Drawable,
                        model: Any,
                        target: Target<Drawable>?,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        activity?.let { ActivityCompat.startPostponedEnterTransition(it) }
                        return false
                    }

                })
                glideRequest.into(binding.image)
            } else {
                // Without an image URL there is no shared element to wait for, so loading starts
                // at once.
                onTransitionEndLoad()
            }
        }

        setupSimilarItemsButton()

        updatePremierBadge()

        observeViewModel()
        // Add-to-bag does nothing until both currentProduct and swatchAdapter are set; see
        // addToBag.
        binding.fab.setOnThrottledClickListener {
            addToBag()
        }

        binding.notifyMeFab.setOnThrottledClickListener {
            openSwatchPicker()
        }

        binding.shareProduct.setOnThrottledClickListener {
            shareProduct()
        }

        setupSimilarProductsListeners()

        // Clears any earlier tab listeners before adding this one.
        binding.tabLayout.clearOnTabSelectedListeners()
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab) {}
            // Tab 0 requests similar items for the current sku and visible image; tab 1 loads
            // recently viewed products. Results arrive through the similarItems and recentlyViewed
            // observers. The selected title is set bold, and onTabUnselected returns the old title
            // to normal weight, both in the same section font.
            override fun onTabSelected(tab: TabLayout.Tab) {
                when (tab.position) {
                    0 -> {
                        viewModel.getSimilarItems(viewModel.currentProduct.value?.skuWithColor, currentImageUrl)
                        ScreenTracker.trackAction(TrackType.TAP, "VIEW_SIMILAR_ITEMS")
                    }
                    1 -> viewModel.getRecentlyViewed()
                }
                val selectedCustomTabLayout = binding.tabLayout.getTabAt(tab.position)?.customView
                val selectedTabTitle = selectedCustomTabLayout?.findViewById<TextView>(R.id.tab_title)
                selectedTabTitle?.setTypeface(
                    ResourcesCompat.getFont(binding.tabLayout.context, R.font.category_tab_section_font),
                    Typeface.BOLD)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                val nonSelectedCustomTabLayout = binding.tabLayout.getTabAt(tab.position)?.customView
                val nonSelectedTabTitle = nonSelectedCustomTabLayout?.findViewById<TextView>(R.id.tab_title)
                nonSelectedTabTitle?.setTypeface(
                    ResourcesCompat.getFont(binding.tabLayout.context, R.font.category_tab_section_font),
                    Typeface.NORMAL)
            }
        })

        // The nav argument can open the premier info sheet at once, before the product has loaded.
        if (navArgs.showPremier) {
            showPremierInfo()
        }

    }

    /**
     * Called from update() on every product emission. Premier products, or a disabled SKU endpoint
     * in SyteSettings, drop the tab at index 1, the one that loads recently viewed items. The
     * tabCount check stops a later call from removing anything once only one tab remains.
     */
    private fun setupTabs() {
        val product = viewModel.currentProduct.value
        if (product?.isPremier == true || !SyteSettings.isSkuEndpointEnabled(requireContext())) {
            if (binding.tabLayout.tabCount > 1) {
                binding.tabLayout.removeTabAt(1)
            }
        }

        // Each call inflates a fresh custom view for every tab, replacing the one set last time.
        // Tab 0 starts bold with its divider hidden; the others start at normal weight, which
        // matches how the selection listener swaps weights.
        for (i in 0 until binding.tabLayout.tabCount) {
            val tab = binding.tabLayout.getTabAt(i)
            val inflater = LayoutInflater.from(context)
            val customTabLayout = inflater.inflate(R.layout.custom_tab_layout, binding.tabLayout, false) as RelativeLayout
            val tabTitle = customTabLayout.findViewById<TextView>(R.id.tab_title)
            if ("boohooman" == "nastygal") {
                tabTitle.text = StringUtils.toTitleCase(tab?.text.toString(), false)
            } else {
                tabTitle.text = tab?.text
            }
            tab?.setCustomView(customTabLayout)
            tabTitle?.setTypeface(ResourcesCompat.getFont(binding.tabLayout.context, R.font.category_tab_section_font), Typeface.NORMAL)
            if (i == 0) {
                customTabLayout.findViewById<View>(R.id.divider)
                    .visibility = View.GONE
                tabTitle?.setTypeface(ResourcesCompat.getFont(binding.tabLayout.context, R.font.category_tab_section_font), Typeface.BOLD)
            }
        }
    }

    /**
     * Clears the ancillary spinner and the zero-state view before the dialog appears. The retry
     * lambda always reaches ErrorHandler, but with a null retry, as passed by the errors observer,
     * running it does nothing.
     */
    private fun showError(e: Throwable?, retry: Runnable?) {
        binding.ancillaryProgress.visibility = View.GONE
        updateComingSoonState()
        ErrorHandler.showErrorDialog(context, e, { retry?.run() }, null)
    }

    /**
     * Restores the buttons that showLoading hid, choosing between add-to-bag and notify-me from
     * the current product, and removes the loading view. With no product yet, isComingSoon reads
     * as false, so add-to-bag is shown.
     */
    private fun updateComingSoonState() {
        val product = viewModel.currentProduct.value
        updateAddToBagIcon(product?.isComingSoon == true)
        binding.pdpZeroStateView.hide()
    }

    /**
     * Product sets show neither floating button. Otherwise exactly one shows: notify-me for
     * coming-soon items and add-to-bag for the rest. The add-to-bag drawable is reset on every
     * call.
     */
    private fun updateAddToBagIcon(isComingSoon: Boolean) {
        val isProdSet = viewModel.currentProduct.value?.isProductSet == true
        if (isProdSet) {
            binding.notifyMeFab.isGone = true
            binding.fab.isGone = true
        } else {
            binding.notifyMeFab.isVisible = isComingSoon
            binding.fab.isGone = isComingSoon
            binding.fab.setImageDrawable(
                ContextCompat.getDrawable(
                    requireContext(),
                    R.drawable.ic_add_to_bag
                )
            )
        }
    }

    private fun observeViewModel() {
        // Every observer is bound to viewLifecycleOwner, so it stops when the view is destroyed
        // and is registered again on the next onViewCreated.
        viewModel.state.observe(viewLifecycleOwner) {
            handleState(it)
        }

        // When the view model says login is needed, the toggle is deferred: HomeActivity keeps it
        // as a completion that runs after the login prompt. With a null host nothing happens.
        viewModel.wishlistAction.observe(viewLifecycleOwner) { event ->
            if (event.shouldLogin) {
                val homeActivity = activity as HomeActivity?
                if (homeActivity != null) {
                    homeActivity.setCompletion {
                        binding.wishlist.toggleWishlist()
                    }
                    LoginPromptDialog().showPrompt(LoginPromptDialog.PromptType.WISHLIST, homeActivity)
                }
            } else {
                binding.wishlist.toggleWishlist()
            }
        }

        // Deep-link events open through HtmlAssetView's URL navigator; a null from take() is
        // skipped.
        viewModel.deeplinkUri.observe(viewLifecycleOwner) {
            val uri = it.take()
            if (uri != null) {
                HtmlAssetView.UrlNavigator.openUrl(requireContext(), uri.toString(), null, false)
            }
        }

        // These bindings exist only when the nav arguments carry set ids. The set view's swatch,
        // buy and wishlist callbacks go straight to view-model methods.
        if (!navArgs.productSetList.isNullOrEmpty()) {
            val view = binding.productSet
            view.swatchSelectedListener = viewModel::updateProduct

            view.buyProductListener = viewModel::publishProduct

            view.addToWishlistListener = viewModel::addToWishlist

            view.removeFromWishlistListener = viewModel::removeFromWishlist

            viewModel.productSetProducts.observe(viewLifecycleOwner) {
                view.setProducts(it)
            }

            // For a product set with both price and currency, shows a "from" price, with an
            // asterisk appended in the US store, and hides the regular price view. It then always
            // calls update(), while the general observer below skips update() when set ids are
            // present, so each emission is drawn once on either path.
            viewModel.currentProduct.observe(viewLifecycleOwner) {
                if (it.isProductSet && it.price != null && it.currency != null) {
                    val formattedPrice = PriceFormatter.formatPriceWithCurrency(requireContext(), it.price!!, it.currency!!)
                    val themedPrice = String.format(
                        binding.root.context.getString(R.string.product_set_price_from),
                        if (SettingsRepo(binding.root.context).currentStore == Store.US) "$formattedPrice*"
                        else formattedPrice)
                    binding.productSetTextView.text = themedPrice
                    binding.productSetTextView.visibility = View.VISIBLE
                    binding.priceView.visibility = View.GONE
                }
                update(it)
            }

            // Fired when the set view's buy callback calls publishProduct. The sheet opens with no
            // preselected swatch; a successful add navigates to the bag, and the sheet's
            // similar-items request comes back to showSimilarItems.
            viewModel.productEvent.observe(viewLifecycleOwner) {
                val product = it.take()
                if (product != null) {
                    activity?.let { a ->
                        val sheet = BooProductDialog(
                            a,
                            product,
                            null,
                            object :
                                BooProductDialog.DismissListener {
                                override fun onSuccess() {
                                    findNavController().navigate(R.id.nav_item_bag)
                                }
                            },
                            SubscriptionLocation.PDP
                        )
                        sheet.setSimilarItemsListener(this)
                        sheet.display()
                    }
                }
            }
        }

        viewModel.currentProduct.observe(viewLifecycleOwner) {
            if (!hasProductSetList) update(it)
        }

        // Image URLs produced by downloadPDPImages in update() arrive here and fill the pager.
        viewModel.pdpImageUrls.observe(viewLifecycleOwner) {
            val images = it.take()
            if (images != null) {
                showImages(images)
            }
        }

        // Recently viewed and similar items share multiProductsAdapter. Each result clears it and
        // adds the new list, so only the latest tab's products remain. A null list from the helper
        // adds nothing.
        viewModel.recentlyViewed.observe(viewLifecycleOwner) {
            if (it != null && it.data != null) {
                multiProductsAdapter.clearProducts()
                multiProductsAdapter.addProducts(
                    it.getRecentlyViewedProductsForThePdp() ?: emptyList()
                )

                displayPdpListItem()
            }
        }

        // Each emission installs ContentAssetAdapter as the recycler's adapter. The similar-items
        // and recently-viewed observers change only multiProductsAdapter and do not reassign the
        // recycler's adapter.
        viewModel.ancillaryContent.observe(viewLifecycleOwner) {
            if (contentAssetAdapter == null) {
                contentAssetAdapter = ContentAssetAdapter(it.toMutableList(), viewModel)
            } else {
                contentAssetAdapter!!.replaceItems(it)
            }
            binding.ancillaryRecycler.adapter = contentAssetAdapter
            displayPdpListItem()
        }

        viewModel.similarItems.observe(viewLifecycleOwner) {
            val data = it?.data
            if (data != null) {
                multiProductsAdapter.clearProducts()
                multiProductsAdapter.addProducts(data)

                displayPdpListItem()
            }
        }

        // Image-search results open a product list titled with the visual-search string, carrying
        // the returned ids and the source OTHER.
        viewModel.veldeNixResults.observe(viewLifecycleOwner) {
            val ids = it.take()
            if (ids != null) {
                val directions = NavigationDirections.navigateToPlp()
                directions.setTitle(getString(R.string.visual_search))
                directions.setVeldeNixModels(ids)
                directions.setVeldeNixSource(SearchPresenterLogic.SourceOfVeldeNix.OTHER.toString())
                findNavController().navigate(directions)
            }
        }

        // A true flag redraws every row of multiProductsAdapter; false or null does nothing.
        viewModel.multiProductsChanged.observe(viewLifecycleOwner) {
            val hasChanged = it.take()
            if (hasChanged == true) {
                multiProductsAdapter.notifyDataSetChanged()
            }
        }

        viewModel.errors.observe(viewLifecycleOwner) {
            showError(it, null)
        }

        viewModel.pricingPolicyLink.observe(viewLifecycleOwner) {
            val result = it.take()

            result?.let {
                // An asset whose c_JSONData is null or empty counts as no content, and the slot
                // stays hidden.
                val noContent = it.c_JSONData.isNullOrEmpty()
                if (noContent) {
                    binding.ppInclude.contentAssetView.visibility = View.GONE
                } else {
                    val slot = binding.ppInclude.contentAssetView
                    slot.visibility = View.VISIBLE
                    slot.setAsset(it, null, null)
                    // The link opens the pricing policy. Its text takes the tap itself, being clickable for the asset's links.
                    slot.findViewById<View>(R.id.content_asset_text_view)?.setOnClickListener { findNavController().navigate(NavigationDirections.toPricingPolicy()) }

                    // While the link slot is shown, the app bar gets a 25 dp top margin, converted
                    // to pixels through HtmlUtils.
                    val margin = binding.appBar.layoutParams as ViewGroup.MarginLayoutParams
                    margin.setMargins(
                        0, HtmlUtils.dpToPx(25f, binding.root.context).toInt(), 0, 0)
                }
            }
        }

        // A non-null policy shows its container, with the title prefixed by "* " and the HTML body
        // parsed. Null hides both the container and the text.
        viewModel.pricingPolicyText.observe(viewLifecycleOwner) {
            it?.let { policy ->
                binding.pricingPolicyTextContainer.visibility = View.VISIBLE
                binding.ppTitle.let { tv ->
                    tv.text = "* ${tv.context.resources.getString(R.string.pricing_policy_screen_title)}"
                    tv.setAllCaps(BrandUtils.isLanvetroMan())
                }
                binding.pricingPolicyText.let { tv ->
                    tv.visibility = View.VISIBLE
                    tv.text = HtmlUtils.parseHtml(policy)
                }
            } ?: run {
                binding.pricingPolicyTextContainer.visibility = View.GONE
                binding.pricingPolicyText.visibility = View.GONE
            }
        }

        // When a pricing policy applies, the payment-calculator slot loads with the lowest price
        // read at that moment. currentProduct may still be null then, which passes a null price.
        viewModel.hasPricingPolicy.observe(viewLifecycleOwner) {
            if (it) {
                val calc = binding.paymentCalculatorContentAsset
                calc.loadSlotWithPrice("app-pdp-payment-calculator-global", viewModel.currentProduct.value?.getLowestPrice())
                calc.visibility = View.VISIBLE
            } else {
                binding.paymentCalculatorContentAsset.visibility = View.GONE
            }
        }

        binding.fab.setOnThrottledClickListener {
            addToBag()
        }

        binding.notifyMeFab.setOnThrottledClickListener {
            openSwatchPicker()
        }

        binding.shareProduct.setOnThrottledClickListener {
            shareProduct()
        }

        setupSimilarProductsListeners()

        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab) {}
            override fun onTabSelected(tab: TabLayout.Tab) {
                when (tab.position) {
                    0 -> {
                        viewModel.getSimilarItems(viewModel.currentProduct.value?.skuWithColor, currentImageUrl)
                        ScreenTracker.trackAction(TrackType.TAP, "VIEW_SIMILAR_ITEMS")
                    }
                    1 -> viewModel.getRecentlyViewed()
                }
                val selectedCustomTabLayout = binding.tabLayout.getTabAt(tab.position)?.customView
                val selectedTabTitle = selectedCustomTabLayout?.findViewById<TextView>(R.id.tab_title)
                selectedTabTitle?.setTypeface(
                    ResourcesCompat.getFont(binding.tabLayout.context, R.font.category_tab_section_font),
                    Typeface.BOLD)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                val nonSelectedCustomTabLayout = binding.tabLayout.getTabAt(tab.position)?.customView
                val nonSelectedTabTitle = nonSelectedCustomTabLayout?.findViewById<TextView>(R.id.tab_title)
                nonSelectedTabTitle?.setTypeface(
                    ResourcesCompat.getFont(binding.tabLayout.context, R.font.category_tab_section_font),
                    Typeface.NORMAL)
            }
        })

        viewModel.multiProductsChanged.observe(viewLifecycleOwner) {
            val hasChanged = it.take()
            if (hasChanged == true) {
                multiProductsAdapter.notifyDataSetChanged()
            }
        }

    }

    private fun setupSwatches(product: PDPProduct) {
        var columnCount = 8
        if ("boohooman" == "nastygal") {
            if (product.colorSwatches.size <= 8 && !product.isPremier && product.colorSwatches.isNotEmpty() && !product.isProductSet) {
                columnCount = product.colorSwatches.size
            }
        } else if ("boohooman" == "lanvetro") {
            columnCount = computeSpanCount(
                binding.swatchRecycler,
                resources.getDimension(R.dimen.swatch_size_frame_pdp).toInt()
            )
        }
        // columnCount starts at 8, and rowSize is maxSwatchRows() times it. If maxSwatchRows()
        // returned 2 with 8 columns, the adapter would receive 16.
        val rowSize = maxSwatchRows() * columnCount
        // Taps pass the product captured by this call, not whatever currentProduct holds later.
        swatchAdapter = ExpandableSwatchAdapter(requireContext(), rowSize, product) { swatch ->
            viewModel.onSwatchSelected(product, swatch)
        }
        binding.swatchRecycler.layoutManager = GridLayoutManager(
            requireContext(),
            columnCount
        )
        if ("boohooman" == "nastygal") {
            binding.swatchRecycler.addItemDecoration(
                SpacingDecoration(
                    columnCount,
                    resources.getDimensionPixelSize(R.dimen.space_between_swatches_pdp)
                )
            )
        }
        binding.swatchRecycler.adapter = swatchAdapter
    }

    /**
     * Maps view-model states to screen changes; a null or unlisted state does nothing.
     */
    private fun handleState(state: ProductViewModel.State?) {
        when (state) {
            ProductViewModel.State.ERROR_FETCHING_PDP -> {
                // A failed product fetch leaves the screen instead of showing an error.
                findNavController().navigateUp()
            }
            ProductViewModel.State.ANCILLARY_LOADING_ON -> {
                binding.ancillaryRecycler.visibility = View.GONE
                binding.ancillaryProgress.visibility = View.VISIBLE
            }
            ProductViewModel.State.ANCILLARY_LOADING_OFF -> {
                binding.ancillaryProgress.visibility = View.GONE
            }
            ProductViewModel.State.ADD_TO_BASKET_SUCCESS -> {
                // Returns when the fragment is detached, since requireContext below would throw.
                context ?: return
                AppPrefs.forContext(requireContext())
                    .homeBasketTimestamp = Date().time
                val hostActivity = activity
                // The confirmation dialog is skipped while the activity is finishing, because a
                // dialog shown on a finishing activity can fail to attach its window.
                if (hostActivity != null && !hostActivity.isFinishing) {
                    AlertDialog.Builder(requireContext())
                        .setTitle(R.string.generic_dialog_title_done)
                        .setMessage(getString(R.string.item_added_to_bag))
                        .setPositiveButton(R.string.view_bag) { dialog, _ ->
                            dialog.dismiss()
                            findNavController().navigate(R.id.nav_item_bag)
                        }
                        .setNegativeButton(R.string.Continue_shopping, null)
                        .show()
                }
            }
            ProductViewModel.State.LOADING_ON -> showLoading()
            // LOADING_OFF restores the buttons hidden by showLoading and removes the zero-state
            // view.
            ProductViewModel.State.LOADING_OFF -> updateComingSoonState()
            else -> {
            }
        }
    }

    /**
     * Makes the recycler visible and attaches a 1500 ms fade from fully transparent to opaque.
     * Every observer that fills the recycler calls it.
     */
    private fun displayPdpListItem() {
        binding.ancillaryRecycler.visibility = View.VISIBLE

        val alphaAnimation = AlphaAnimation(0.0f, 1.0f).apply {
            duration = 1500
        }
        binding.ancillaryRecycler.animation = alphaAnimation
        binding.ancillaryRecycler.animate()
    }

    /**
     * Starts all data loading. Set ids are copied into an ArrayList for retrieveProductSets, then
     * the product itself is requested with the optional selected colour. Vouchers and trader
     * status are refreshed only while online.
     */
    private fun onTransitionEndLoad() {
        if (!navArgs.productSetList.isNullOrEmpty()) {
            val ids = ArrayList<String>()
            ids.addAll(navArgs.productSetList!!.toList())
            viewModel.retrieveProductSets(ids)
        }

        viewModel.getPDP(navArgs.productId, navArgs.selectedColorId)

        if (NetworkUtils.isConnected(binding.root.context)) {
            viewModel.checkVouchers()
            viewModel.refreshTraderTriggeredStatus()
        }

        // Non-LanvetroMan layouts start on tab 0, so similar products are preloaded to fill it.
        if (!BrandUtils.isLanvetroMan()) {
            // currentProduct is usually still null this early, so the sku argument can be null.
            viewModel.getSimilarItems(viewModel.currentProduct.value?.skuWithColor, currentImageUrl)
        }
    }

    /**
     * Shows the app-pdp-global content asset unless the current product is premier; a null product
     * counts as non-premier.
     */
    private fun updatePremierBadge() {
        val product = viewModel.currentProduct.value
        if (product == null || !product.isPremier) {
            binding.contentAsset.visibility = View.VISIBLE
            binding.contentAsset.loadAsset("app-pdp-global")
        } else {
            binding.contentAsset.visibility = View.GONE
        }
    }

    /**
     * Redraws the whole screen for one product emission and returns if the fragment is detached.
     * It rebuilds content, info buttons, tabs, the promotion callout, the image pager, the
     * wishlist, the overlays and the floating buttons. Finally it posts bindProductInfo, so the
     * title, price and swatches are bound after the current layout work.
     */
    private fun update(product: PDPProduct) {
        if (context == null || activity == null) {
            return
        }

        // PDP content loads for every product except a premier product set.
        val premierPrePurchase =
            viewModel.currentProduct.value?.isPremier == true && viewModel.currentProduct.value?.isProductSet == true
        if (!premierPrePurchase) {
            viewModel.loadPdpContent()
        }

        context?.applicationContext?.let { Analytics.create(it).trackProductView(product) }
        setupInfoButtons(product)
        setupTabs()

        //setup promotional content
        binding.callOutMessage.setAllCaps(BrandUtils.isLanvetroMan())
        val promotion = product.cheapestPromotion

        // The callout shows only when the cheapest promotion has a non-empty message and the
        // product reports promotions. If either check fails, the callout is hidden.
        if (promotion?.calloutMessage.isNullOrEmpty() || !product.hasProductPromotions()) {
            binding.callOutMessage.visibility = View.GONE
            if ("boohooman" == "nastygal") {
                val padding =
                    resources.getDimension(R.dimen.default_view_padding_quintuple).toInt()
                binding.nameLabel.setPadding(padding, 0, padding, 0)
            }
        } else {
            binding.callOutMessage.visibility = View.VISIBLE
            binding.callOutMessage.text =
                HtmlUtils.parseHtml(product.cheapestPromotion!!.calloutMessage)
            if ("boohooman" == "nastygal") {
                val padding =
                    resources.getDimension(R.dimen.default_view_padding).toInt()
                binding.nameLabel.setPadding(
                    padding,
                    binding.nameLabel.resources.getDimension(R.dimen.default_view_padding_quadruple)
                        .toInt(),
                    padding,
                    0
                )
            }
        }

        // Regular products are tracked and remembered by the selected variant id; premier products
        // send the premier screen name instead.
        if (!product.isPremier) {
            //analytics for products
            viewModel.trackProductViewed(product.productSwatchSelectedVariantId)
            viewModel.rememberProduct(product.productSwatchSelectedVariantId)
        } else {
            Analytics.sendScreen(ScreenValue.PDP_PREMIER.screenName)
        }

        if (product.isProductSet) {
            binding.fab.visibility = View.GONE
        }

        // A new pager adapter replaces the old one on every update; its images are filled later by
        // the pdpImageUrls observer.
        binding.imagePager.adapter = ImagePagerAdapter(
            requireActivity(),
            pagerProductId,
            object : ImagePagerAdapter.OnImageLoadedListener {
                // When a pager image is ready, the indicator appears and the placeholder image
                // fades to transparent over 250 ms; hideImage then removes it from layout.
                override fun onImageLoaded() {
                    binding.pagerIndicator
                        .visibility = View.VISIBLE

                    binding.image.animate()
                        .alpha(0f)
                        .setDuration(250)
                        .setListener(AnimatorEndListener(this@PDPFragment::hideImage))
                        .start()
                }
            },
            object : ImagePagerAdapter.OnImageClickListener {
                // Zoom waits for the app bar to be fully expanded. At offset 0 the listener
                // removes itself, clears imageLoading and asks HomeActivity to show the zoom; with
                // any other host the zoom is skipped.
                override fun onImageClick(imageView: ImageView, imageUrl: String) {
                    if (!imageLoading) {
                        imageLoading = true
                        binding.appBar.addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
                            override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
                                // Opens the zoom once the app bar is fully expanded
                                if (verticalOffset == 0) {
                                    appBarLayout.removeOnOffsetChangedListener(this)
                                    imageLoading = false
                                    (activity as? HomeActivity)?.showImageZoom(imageView, imageUrl, product)
                                }
                            }
                        })
                        binding.appBar.scrollTo(0, 0)
                        binding.appBar.setExpanded(true, true)
                    }
                }
            }
        )

        // Runs only when the view model already holds a product: images are added for it and
        // ancillary items requested.
        viewModel.currentProduct.value?.let {
            viewModel.addImages(product.getImages(requireContext()), it)
            viewModel.loadAncillaryItems()
        }

        // The download starts only if productImages has a value. The nav image URL and the colour
        // name are passed along with the list.
        viewModel.productImages.value?.let { images ->
            viewModel.downloadPDPImages(
                images,
                navArgs.imageUrl, product.getColorNameFromId(requireContext())
            )
        }

        //setup wishlist button
        binding.wishlist.setProduct(product)
        // INVISIBLE hides the button but keeps its space, for product-set lists and premier items.
        if (hasProductSetList || product.isPremier)
            binding.wishlist.visibility = View.INVISIBLE
        // Reads currentProduct at click time rather than the product captured by update(). A
        // logged-out user gets a login prompt, and HomeActivity runs the toggle, the add and the
        // confirmation sheet after login. For a logged-in user, toggleWishlist returns the new
        // state: true adds the item and shows the sheet, false removes it.
        binding.wishlist.setOnClickListener {
            val product = viewModel.currentProduct.value
            if (product != null) {
                if (!CustomerRepository.getInstance().isLoggedIn(context)) {
                    val homeActivity = activity as HomeActivity?
                    if (homeActivity != null) {
                        homeActivity.setCompletion {
                            binding.wishlist.toggleWishlist()
                            viewModel.addToWishlist(product.id)
                            AddedToWishlistBottomSheetDialog(
                                homeActivity,
                                product.name.orEmpty(),
                                true
                            ).dialog.show()
                        }
                        LoginPromptDialog().showPrompt(LoginPromptDialog.PromptType.WISHLIST, homeActivity)
                    }
                } else {
                    if (binding.wishlist.toggleWishlist()) {
                        viewModel.addToWishlist(product.productId)
                        activity?.let { a ->
                            AddedToWishlistBottomSheetDialog(
                                a,
                                product.name.orEmpty(),
                                true
                            ).dialog.show()
                        }
                    } else {
                        viewModel.removeFromWishlist(product.productId)
                    }
                }

                // LanvetroMan content rows are redrawn so their wishlist state matches.
                if (BrandUtils.isLanvetroMan()) {
                    contentAssetAdapter?.notifyDataSetChanged()
                }
            }
        }

        // Both helpers re-register their app-bar fade listeners on every update.
        updateComingSoonLabel()
        updateSalesTag()

        binding.notifyMeFab.bindProduct(product, SecurePrefs.getOrCreate(requireContext()).getEmail())

        // Product sets never show the notify-me button, whatever their coming-soon flag.
        updateAddToBagIcon(product.isComingSoon && !product.isProductSet)

        // Posting defers binding of the title, price and swatches until after the layout work now
        // in progress.
        binding.swatchRecycler.post {
            bindProductInfo(product)
        }
    }

    /**
     * Shows the coming-soon overlay only when currentProduct is coming soon, and attaches a fade
     * driven by the app bar offset.
     */
    private fun updateComingSoonLabel() {
        val showLabel = viewModel.currentProduct.value?.isComingSoon == true
        binding.productPrimaryOverlay.isGone = !showLabel
        overlayOffsetListener?.let { binding.appBar.removeOnOffsetChangedListener(it) }
        binding.appBar.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { layout, verticalOffset ->
            val offset = abs(verticalOffset)
            if (offset == layout.totalScrollRange) {
                binding.productPrimaryOverlay.alpha = 0f
            } else if (layout.totalScrollRange - abs(verticalOffset) < 100) {
                binding.productPrimaryOverlay.alpha =
                    (layout.totalScrollRange - abs(verticalOffset)) / 100f
            } else {
                binding.productPrimaryOverlay.alpha = 1f
            }
        }.also { overlayOffsetListener = it })
    }

    /**
     * Applies the same visibility and fade rules as updateComingSoonLabel to the sale tag, driven
     * by isSalesTag.
     */
    private fun updateSalesTag() {
        val showTag = viewModel.currentProduct.value?.isSalesTag == true
        binding.productSaleTag.isGone = !showTag
        saleTagOffsetListener?.let { binding.appBar.removeOnOffsetChangedListener(it) }
        binding.appBar.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { layout, verticalOffset ->
            val offset = abs(verticalOffset)
            if (offset == layout.totalScrollRange) {
                binding.productSaleTag.alpha = 0f
            } else if (layout.totalScrollRange - abs(verticalOffset) < 100) {
                binding.productSaleTag.alpha =
                    (layout.totalScrollRange - abs(verticalOffset)) / 100f
            } else {
                binding.productSaleTag.alpha = 1f
            }
        }.also { saleTagOffsetListener = it })
    }

    /**
     * The name must be non-null. The toolbar title gets it as it is, while setNameLabel gets it
     * with leading and trailing characters up to the space code point removed, which also drops
     * control characters.
     */
    private fun bindProductInfo(product: PDPProduct) {
        binding.productTitle.text = product.name
        setNameLabel(product.name!!.trim { it <= ' ' })

        val price = product.price
        // A null or non-positive price hides the price view but keeps its space. With a
        // product-set list the price view is left alone, because the product-set observer shows a
        // "from" price instead.
        if (price != null && price > 0.0) {
            if (!hasProductSetList) {
                binding.priceView.bindProduct(
                    product,
                    1,
                    true,
                    SettingsRepo(binding.root.context).currentStore == Store.US
                )
            }
        } else {
            binding.priceView.visibility = View.INVISIBLE
        }

        // Swatch setup is posted again, so the recycler is measured before computeSpanCount reads
        // it.
        binding.swatchRecycler.post {
            setupSwatches(product)
        }

        // The loading spinner fades out over 200 ms and is then removed from layout.
        binding.progress.animate()
            .alpha(0f)
            .setDuration(200)
            .setListener(AnimatorEndListener { binding.progress.visibility = View.GONE })
            .start()
    }

    /**
     * Outside the DE store, the name label shows the whole title on at most two lines, ending in
     * an ellipsis, and aligns to the end under right-to-left layout. In the DE store,
     * bindTitleAutoWrap splits the title across two labels: nameLabelAbove is used when there is
     * no cheapest promotion, nameLabelBelow when there is one.
     */
    private fun setNameLabel(item: String) {
        if (context == null) return
        with(binding.nameLabel) {
            val currentStore = SettingsRepo(requireContext()).currentStore
            if (currentStore != Store.DE) {
                if (resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL) {
                    textAlignment = View.TEXT_ALIGNMENT_TEXT_END
                }
                ellipsize = TextUtils.TruncateAt.END
                maxLines = 2
                text = item
            } else {
                val priceAndTitle = viewModel.currentProduct.value?.cheapestPromotion
                val textView = if (priceAndTitle == null) binding.nameLabelAbove else binding.nameLabelBelow
                bindTitleAutoWrap(
                    textView, item,
                    viewModel.currentProduct.value?.cheapestPromotion != null
                )
            }
            // After layout, and only while the callout is hidden, the top margin of
            // price_and_title becomes half the default padding for a multi-line name and the full
            // default padding for a single line. name_label_above always gets the full padding.
            // The ConstraintSet is cloned from the current layout, so the other constraints are
            // kept.
            binding.nameLabel.post {
                if ("boohooman" != "nastygal" && !binding.callOutMessage.isVisible) {
                    val marginTop = if (binding.nameLabel.lineCount > 1)
                        this.resources.getDimensionPixelSize(R.dimen.default_view_padding_half)
                    else
                        this.resources.getDimensionPixelSize(R.dimen.default_view_padding)
                    ConstraintSet().run {
                        clone(binding.priceAndTitle)
                        setMargin(R.id.price_and_title, ConstraintSet.TOP, marginTop)

                        val priceAndTitleTopMargin = resources.getDimensionPixelSize(R.dimen.default_view_padding)
                        setMargin(R.id.name_label_above, ConstraintSet.TOP, priceAndTitleTopMargin)

                        applyTo(binding.priceAndTitle)
                    }
                }
            }
            binding.nameLabelAbove.setAllCaps(BrandUtils.isLanvetroMan())
            binding.nameLabel.setAllCaps(BrandUtils.isLanvetroMan())
            binding.nameLabelBelow.setAllCaps(BrandUtils.isLanvetroMan())
        }
    }

    // Splits the title between the name label and the longer label, by the words that fit on the first line
    private fun bindTitleAutoWrap(longerTextView: TextView, title: String, promotionShown: Boolean) {
        // Both listeners share this word count. Without a promotion, the longer view measures its
        // own first line; with one, the count comes from the name label's first line instead.
        val numberOfDisplayedWords = AtomicInteger()
        // The earlier listener is removed from both labels, because an earlier call may have added
        // it to either one.
        longerLayoutListener?.let {
            binding.nameLabelAbove.viewTreeObserver.removeOnGlobalLayoutListener(it)
            binding.nameLabelBelow.viewTreeObserver.removeOnGlobalLayoutListener(it)
        }
        if (!promotionShown) {
            longerTextView.text = title
            longerTextView.visibility = View.GONE
            // Global layout listeners fire on every layout pass, so the count is refreshed
            // whenever this view lays out again. lineEnd is capped at the text length to keep
            // substring in range, and splitting on single spaces counts the words.
            longerTextView.viewTreeObserver.addOnGlobalLayoutListener(ViewTreeObserver.OnGlobalLayoutListener {
                val layout = longerTextView.layout
                if (layout != null) {
                    val lineStart = layout.getLineStart(0)
                    val lineEnd = min(layout.getLineEnd(0), longerTextView.text.length)
                    val words = longerTextView.text.toString().substring(lineStart, lineEnd).split(Regex(" "))
                    if (words.isNotEmpty()) {
                        numberOfDisplayedWords.set(words.size)
                    }
                }
            }.also { longerLayoutListener = it })
        }
        // Starts true and turns false after the first multi-line split. Later passes without a
        // layout then leave the labels alone instead of resetting them to the full title.
        val ok = AtomicBoolean(true)
        binding.nameLabel.text = title
        nameLayoutListener?.let { binding.nameLabel.viewTreeObserver.removeOnGlobalLayoutListener(it) }
        binding.nameLabel.viewTreeObserver.addOnGlobalLayoutListener(ViewTreeObserver.OnGlobalLayoutListener {
            val nameLayout = binding.nameLabel.layout
            if (nameLayout != null) {
                // Work happens only when the name label wraps. The longer view becomes visible
                // with the full title, and the text is then shared out by n, the word count of the
                // first line.
                if (nameLayout.lineCount > 1) {
                    if (promotionShown) {
                        val firstLine = binding.nameLabel.text.toString()
                            .substring(nameLayout.getLineStart(0), nameLayout.getLineEnd(0))
                        val words = firstLine.split(Regex(" "))
                        if (words.isNotEmpty()) {
                            numberOfDisplayedWords.set(words.size)
                        }
                    }
                    longerTextView.visibility = View.VISIBLE
                    longerTextView.text = title
                    // If n differs from the title's word count, the words after the first n go to
                    // the longer view when a promotion is shown, and replace the name label's text
                    // otherwise. Example: "Slim Fit Cotton Shirt" with a first line of "Slim Fit
                    // Cotton" gives n = 3, and the moved text is wordsFrom(title, 3) = "Shirt ".
                    if (title.split(Regex(" ")).size != numberOfDisplayedWords.get()) {
                        val target = if (promotionShown) longerTextView else binding.nameLabel
                        target.text = wordsFrom(title, numberOfDisplayedWords.get())
                    } else {
                        // When the whole title fits on the first line, the last word is split off:
                        // one label gets every word but the last and the other gets the last word.
                        // For "Slim Fit Shirt" with n = 3 these are "Slim Fit" and "Shirt ". A
                        // one-word title has no space, so substringBeforeLast returns the empty
                        // fallback.
                        binding.nameLabel.text = if (promotionShown) {
                            title.substringBeforeLast(" ", "")
                        } else {
                            wordsFrom(title, numberOfDisplayedWords.get() - 1)
                        }
                        longerTextView.text = if (promotionShown) {
                            wordsFrom(title, numberOfDisplayedWords.get() - 1)
                        } else {
                            title.substringBeforeLast(" ", "")
                        }
                    }
                    ok.set(false)
                }
            } else if (ok.get()) {
                longerTextView.visibility = View.GONE
                binding.nameLabel.text = title
            }
        }.also { nameLayoutListener = it })
    }

    /**
     * Joins the words from startIndex onward, each followed by one space, so a non-empty result
     * always ends with a space. "a b c" from index 1 gives "b c "; an index at or past the word
     * count gives an empty string. Consecutive spaces in the text produce empty words, which come
     * back as extra spaces.
     */
    private fun wordsFrom(text: String, startIndex: Int): String {
        val words = text.split(Regex(" "))
        val builder = StringBuilder()
        for (i in startIndex until words.size) {
            builder.append(words[i])
            builder.append(" ")
        }
        return builder.toString()
    }

    private fun setupInfoButtons(product: PDPProduct) {
        // Old buttons are removed first, so repeated updates do not stack rows.
        binding.infoButtons.removeAllViews()

        // Premier products take their labels from PremierPopupDialog's tab titles and others from
        // pdpInfoButtons. A product-set list overrides both and sets the row's weightSum to 2.
        var infoButtons = if (product.isPremier) {
            PremierPopupDialog.getTabTitles()
        } else {
            pdpInfoButtons()
        }

        if (hasProductSetList) {
            infoButtons = productSetInfoButtons()
            binding.infoButtons.weightSum = 2f
        }

        infoButtons.forEachIndexed { index, infoButton ->
            val button = LayoutInflater
                .from(requireContext())
                .inflate(
                    R.layout.info_product_button, null,
                    false
                ) as AppCompatButton
            // A tap opens the dialog at the tapped index: the premier sheet for premier products,
            // and otherwise ProductInfoDialog, whose action calls back into addToBag.
            button.setOnClickListener {
                if (product.isPremier) {
                    PremierPopupDialog(requireActivity(), index)
                        .sheet
                        .show()
                } else {
                    ProductInfoDialog(requireActivity(), index, product, hasProductSetList) {
                        addToBag()
                    }.showDialog()
                }
            }

            button.text = getString(infoButton)

            // Width 0 with weight 1 makes the buttons share the row evenly. Half-padding margins
            // sit only between neighbours: with three buttons, the first gets marginEnd, the
            // middle one both margins and the last marginStart, so each gap is one full padding
            // wide.
            val params = LinearLayout.LayoutParams(
                0,
                resources.getDimension(R.dimen.button_height)
                    .toInt()
            )
            params.weight = 1f

            if (index > 0) {
                params.marginStart = resources.getDimension(R.dimen.default_view_padding_half)
                    .toInt()
            }
            if (index < infoButtons.size - 1) {
                params.marginEnd = resources.getDimension(R.dimen.default_view_padding_half)
                    .toInt()
            }

            binding
                .infoButtons
                .addView(button, params)

            // A thin divider follows every button except the last, so n buttons get n − 1
            // dividers.
            if (("boohooman" == "nastygal" || BrandUtils.isLanvetroMan()) &&
                index != infoButtons.lastIndex
            ) {
                val div = View(context).apply {
                    setBackgroundColor(
                        ContextCompat.getColor(
                            context,
                            R.color.pdp_info_tab_divider_color
                        )
                    )
                }
                binding.infoButtons.addView(
                    div,
                    LinearLayout.LayoutParams(
                        resources.getDimension(R.dimen.pdp_tab_divider).toInt(),
                        resources.getDimension(R.dimen.pdp_info_tab_divider_height).toInt()
                    )
                )
            }
            binding.infoButtonsDivider.isVisible = BrandUtils.isLanvetroMan()
        }
    }

    /**
     * Wires the product grid's callbacks to the view model. Plain clicks add to the wishlist and
     * long clicks remove from it. When the item shares a product base with the current product,
     * the header wishlist button is rebound to that item.
     */
    private fun setupSimilarProductsListeners() {
        context?.let { ctx ->
            if (context == null) return
            multiProductsAdapter.setImageClickListener { item, _, _ ->
                viewModel.onProductClicked(ctx, item)
            }
            multiProductsAdapter.setClickListener { item ->
                val shouldUpdateCurrentProduct = viewModel.isSameProductBase(
                    item.productId,
                    viewModel.currentProduct.value?.productId
                )
                viewModel.addToWishlist(item.productId)

                if (shouldUpdateCurrentProduct) {
                    binding.wishlist.setProduct(item)
                }
            }
            multiProductsAdapter.setLongClickListener { item ->
                val shouldUpdateCurrentProduct = viewModel.isSameProductBase(
                    item.productId,
                    viewModel.currentProduct.value?.getMasterId()
                )
                viewModel.removeFromWishlist(item.productId)

                if (shouldUpdateCurrentProduct) {
                    binding.wishlist.setProduct(item)
                }
            }
            // This callback requests a notify-me for the item. Logged-out users get the notify
            // login prompt; if the host implements PendingAction, the request runs after login,
            // and otherwise only the prompt is shown.
            multiProductsAdapter.setWishlistListener { item, _, _ ->
                item?.let {
                    val isLoggedIn = CustomerRepository.getInstance().isLoggedIn(activity)
                    if (isLoggedIn) {
                        viewModel.notifyMe(item.productId)
                    } else {
                        activity?.let { host ->
                            if (host is PendingAction) {
                                host.setCompletion {
                                    viewModel.notifyMe(item.productId)
                                }
                            }
                            LoginPromptDialog().showPrompt(
                                LoginPromptDialog.PromptType.NOTIFY,
                                host
                            )
                        }
                    }
                }
            }
            multiProductsAdapter.setIndexClickListener { item, _ ->
                viewModel.publishProduct(item as PDPProduct)
            }
        }
    }

    /**
     * Runs an image similarity search; the resulting ids come back through veldeNixResults and
     * open a product list.
     */
    override fun showSimilarItems(imageUrl: String?, skuWithColor: String?) {
        viewModel.searchSimilarByImage(skuWithColor, imageUrl)
    }

    /**
     * The adapter is cast without a check, so update() must have installed an ImagePagerAdapter
     * first. The indicator is attached again for the new image list.
     */
    private fun showImages(images: List<String>?) {
        if (images != null) {
            (binding.imagePager.adapter as ImagePagerAdapter).setImages(
                images
            )

            binding.pagerIndicator.attachToPager(binding.imagePager)
        }
    }

    private fun hideImage() {
        binding.image.visibility = View.GONE
    }

    /**
     * Needs both a loaded product and an attached activity; the share itself is done by the
     * product's shareAction.
     */
    private fun shareProduct() {
        val product = viewModel.currentProduct.value ?: return
        if (activity == null) return
        product.shareAction(requireActivity())
    }

    /**
     * Premier products open the premier info sheet instead of adding. Other products wait for the
     * swatch adapter, then check BagRepository's stored ids: an id already in that list is added
     * directly through addToBasket, and any other opens BooProductDialog with the selected swatch.
     * In both cases the page scrolls back to the top after the current message.
     */
    private fun addToBag() {
        val product = viewModel.currentProduct.value ?: return
        if (product.isPremier) {
            showPremierInfo()
        } else {
            if (swatchAdapter == null) return
            val inList = BagRepository
                .getInstance(context)
                .getProductIds()
                .indexOf(product.id) != -1

            if (inList) {
                viewModel.addToBasket(product.productId)
            } else {
                activity?.let {
                    val selectedColorValue = product.getSelectedSwatch()
                    val similarItemsSheet =
                        BooProductDialog(
                            it,
                            product,
                            selectedColorValue,
                            object :
                                BooProductDialog.DismissListener {
                                override fun onSuccess() {
                                    findNavController().navigate(R.id.nav_item_bag)
                                }
                            },
                            SubscriptionLocation.PDP
                        )
                    similarItemsSheet.setSimilarItemsListener(this)
                    similarItemsSheet.display()
                }
            }
            binding.contentScroll.post(this::resetScrollPosition)
        }
    }

    /**
     * fling(0) stops any running fling so it cannot override the smooth scroll to the top; the app
     * bar is then expanded with animation.
     */
    private fun resetScrollPosition() {
        binding.contentScroll.fling(0)
        binding.contentScroll.smoothScrollTo(0, 0)
        binding.appBar.scrollTo(0, 0)
        binding.appBar.setExpanded(true, true)
    }

    /**
     * If the product is not yet in the notify-me list, a BooProductDialog opens with the selected
     * swatch, which must be non-null here; on success the notify-me button and the product grid
     * are rebound. If it is already listed, the button is only rebound.
     */
    private fun openSwatchPicker() {
        val currentProduct = viewModel.currentProduct.value ?: return
        val email = SecurePrefs.getOrCreate(requireContext()).getEmail()
        if (!binding.notifyMeFab.inNotifyMeList) {
            if (swatchAdapter == null) return
            activity?.let {
                val selectedSwatch = currentProduct.getSelectedSwatch()!!
                val sheet = BooProductDialog(
                    it,
                    currentProduct,
                    selectedSwatch,
                    object :
                        BooProductDialog.DismissListener {
                        override fun onSuccess() {
                            binding.notifyMeFab.bindProduct(currentProduct, email)
                            multiProductsAdapter.notifyDataSetChanged()
                        }
                    },
                    SubscriptionLocation.PDP
                )
                sheet.setSimilarItemsListener(this)
                sheet.display()
            }
            // Scrolls back to the top, like resetScrollPosition, and also returns the image pager
            // to its first page.
            binding.contentScroll.post(this::resetScrollPositionWithPager)
        } else {
            binding.notifyMeFab.bindProduct(currentProduct, email)
        }
    }

    private fun resetScrollPositionWithPager() {
        binding.contentScroll.fling(0)
        binding.contentScroll.smoothScrollTo(0, 0)
        binding.appBar.scrollTo(0, 0)
        binding.appBar.setExpanded(true, true)
        binding.imagePager.setCurrentItem(0, true)
    }

    /**
     * Premier products hide the similar-items image and text entirely. Otherwise setup waits for
     * the first global layout, when the image has a width to slide by, and the listener removes
     * itself so it runs only once.
     */
    private fun setupSimilarItemsButton() {
        val product = viewModel.currentProduct.value
        if (product != null && product.isPremier) {
            binding.veldeNixImage.visibility = View.GONE
            binding.veldeNixText.visibility = View.GONE
            return
        }
        binding.veldeNixImage.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                binding.veldeNixImage.viewTreeObserver.removeOnGlobalLayoutListener(this)
                setupSimilarItemsPanel()
                // While SyteSettings' counter is under its limit and the product is not premier,
                // the counter is incremented and the slide-in scheduled. Otherwise the image stays
                // invisible and only the text shows.
                if (SyteSettings.isCounterUnderLimit()) {
                    if (viewModel.currentProduct.value?.isPremier != true) {
                        SyteSettings.incrementCounter()
                        scheduleSlideAnimation()
                        return
                    }
                }
                binding.veldeNixImage.visibility = View.INVISIBLE
                binding.veldeNixText.visibility = View.VISIBLE
            }
        })
    }

    /**
     * Hides both views when the image endpoint is disabled. Otherwise a tap on the image or the
     * text resets SyteSettings' counter, shows the similar-items loading text and searches on the
     * current pager image. With no current image URL, only the reset and the loading view happen.
     */
    private fun setupSimilarItemsPanel() {
        val context = context ?: return
        if (!SyteSettings.isImageEndpointEnabled(context)) {
            binding.veldeNixText.visibility = View.GONE
            binding.veldeNixImage.visibility = View.GONE
            return
        }
        val listener = View.OnClickListener {
            SyteSettings.resetCounter()
            showLoading(getString(R.string.Loading_similar_items))
            val imageUrl = currentImageUrl
            val sku = viewModel.currentProduct.value?.skuWithColor
            if (imageUrl != null) {
                viewModel.searchSimilarByImage(sku, imageUrl)
            }
        }
        binding.veldeNixImage.setOnClickListener(listener)
        binding.veldeNixText.setOnClickListener(listener)
        // The text slides up from the bottom, decelerating, and becomes visible as the animation
        // starts.
        ViewAnimator.animate(binding.veldeNixText).slideBottom().decelerate()
            .onStart { binding.veldeNixText.visibility = View.VISIBLE }
            .start()
    }

    /**
     * Logs the premier info screen and opens the premier sheet on its first tab. Dismissal goes
     * through dismissDialog, which ignores a null dialog.
     */
    private fun showPremierInfo() {
        Analytics.sendScreen(ScreenValue.PRODUCT_INFO_WINDOW_PREMIER.screenName)
        PremierPopupDialog(requireActivity(), 0)
            .sheet
            .setDismissListener { dismissDialog(it) }
            .show()
    }

    private fun dismissDialog(dialog: DialogInterface?) {
        dialog?.dismiss()
    }

    /**
     * Only when the image endpoint is enabled, waits 2000 ms on the calling thread's looper before
     * sliding the panel in.
     */
    private fun scheduleSlideAnimation() {
        val context = context ?: return
        val similarItemsEnabled = SyteSettings.isImageEndpointEnabled(context)
        if (similarItemsEnabled) {
            Handler().postDelayed({
                slideInPanel()
            }, 2000)
        }
    }

    /**
     * isAdded is checked because the delayed call can arrive after the fragment has left. The
     * image slides in from one image width away to 0 over 500 ms, holds for 5000 ms, then slides
     * back out while fading over 400 ms and is removed from layout. With a 120-pixel image the
     * path is 120 to 0 and back; under right-to-left layout it is −120, so the image enters from
     * the other side.
     */
    private fun slideInPanel() {
        if (isAdded) {
            binding.veldeNixText.visibility = View.VISIBLE
            var slideDistance = binding.veldeNixImage.width
            if (resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL) {
                slideDistance = -slideDistance
            }

            ViewAnimator.animate(binding.veldeNixImage)
                .translationX(slideDistance.toFloat(), 0f).decelerate()
                .duration(500).onStart(::showSlidePanel)
                .thenAnimate(binding.veldeNixImage)
                .translationX(0f, slideDistance.toFloat()).fadeOut().accelerate().duration(400).startDelay(5000)
                .onStop(::hideSlidePanel).start()
        }
    }

    private fun showSlidePanel() {
        binding.veldeNixImage.visibility = View.VISIBLE
    }

    private fun hideSlidePanel() {
        binding.veldeNixImage.visibility = View.GONE
    }

}
