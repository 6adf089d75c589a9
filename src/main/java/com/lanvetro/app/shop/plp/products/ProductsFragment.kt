/*
 * Shows a paged product grid for a category, a search term or a list of visual-search models, and
 * lets the user switch between one, two and three columns. Arguments are read from navArgs first,
 * then from a Bundle built by newInstance. onViewCreated wires the recycler, listeners and
 * ViewModel observers, and only then does loadInitialProducts start the first request.
 * ProductsViewModel keeps what must outlive the view: row type, refinements, pagination and the
 * list scroll state saved in onDestroyView. Results arrive through LiveData observers that feed
 * DynamicRowAdapter, while sort, filter and scroll callbacks reset or advance pagination and call
 * loadProducts again.
 */
package com.lanvetro.app.shop.plp.products

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.FragmentNavigatorExtras
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ProductsFragmentBinding
import app.di.AppModule
import app.di.AppPrefs
import app.di.AppConstants
import app.di.BagRepository
import app.di.NavigationDirections
import app.error.handling.ErrorHandler
import app.callback.PendingAction
import app.product2.BaseProduct
import app.plp.rows.DynamicRowAdapter
import rows.ProductsFragmentArgs
import app.recycler.GridSpacingDecoration
import androidx.appcompat.app.AlertDialog
import app.ui.BrandUtils
import app.ui.CustomerRepository
import app.ui.ZalmeLin
import app.ui.HtmlUtils
import app.tracking.ScreenTracker
import app.logging.AppLogger
import veldenix.VeldeNixAdapter
import com.lanvetro.app.Analytics
import com.lanvetro.app.ScreenValue
import com.lanvetro.app.home.HomeActivity
import com.lanvetro.app.home.cart.basket.BooProductDialog
import com.lanvetro.app.home.premier.PremierPopupDialog
import com.lanvetro.app.shop.ProductsViewModel
import com.lanvetro.app.shop.search.SearchFragment
import com.lanvetro.app.shop.search.SearchPresenterLogic
import com.lanvetro.app.shop.swatches.SwatchBottomSheetDialog
import com.lanvetro.app.utils.LanvetroClientException
import com.lanvetro.app.utils.PopupHelper
import com.lanvetro.app.views.dialog.LoginPromptDialog
import com.lanvetro.app.views.fragment.BottomNavFragment
import com.lanvetro.mobile.service.retro.model.payload.SubscriptionLocation
import com.lanvetro.mobile.service.retro.model.product.PDPProduct
import com.lanvetro.mobile.service.retro.model.product.ProductSearchHit
import com.lanvetro.mobile.service.retro.model.results.ProductSearchResult
import com.lanvetro.mobile.service.retro.model.visual_search.VeldeNixPLPModel
import com.forter.mobile.fortersdk.models.TrackType
import com.gpshopper.boohooman.R
import java.util.Date
import java.util.HashMap
import java.util.HashSet

/**
 * Product Listing Page fragment. Shows grid of products matching a category
 * or search query, with filtering, refining, swatch selection, and
 * pagination support.
 */
class ProductsFragment : BottomNavFragment() {

    /**
     * Valid only between onCreateView and onDestroyView; every listener and observer set up in
     * onViewCreated reaches views through it.
     */
    private lateinit var binding: ProductsFragmentBinding
    /**
     * Scoped to this fragment by ViewModelProvider(this), so it outlives each view and holds the
     * row type, refinements, pagination and saved list state across view recreation.
     */
    internal lateinit var viewModel: ProductsViewModel
    private val navArgs: ProductsFragmentArgs by navArgs()
    /**
     * Created once per fragment instance on first access and kept across views; onDestroyView only
     * detaches it, which is why loadInitialProducts can still find rows after the view is
     * recreated. categoryId is read at that first access.
     */
    val plpAdapter by lazy {
        DynamicRowAdapter(categoryId).apply {
            stateRestorationPolicy = RecyclerView.Adapter.StateRestorationPolicy.ALLOW
        }
    }
    /**
     * Kept so updateRowLayout can remove the previous decoration before adding a new one; without
     * the removal, spacing would pile up on every column switch.
     */
    private var itemDecoration: GridSpacingDecoration? = null
    var loadingMore = false

    /**
     * Matches the navArgs.searchSource string against the enum names, so "CAMERA" gives CAMERA;
     * any other string, or no source, gives null.
     */
    val veldeNixSource: SearchPresenterLogic.SourceOfVeldeNix?
        get() = when (navArgs.searchSource) {
            SearchPresenterLogic.SourceOfVeldeNix.CAMERA.name -> SearchPresenterLogic.SourceOfVeldeNix.CAMERA
            SearchPresenterLogic.SourceOfVeldeNix.GALLERY.name -> SearchPresenterLogic.SourceOfVeldeNix.GALLERY
            SearchPresenterLogic.SourceOfVeldeNix.OTHER.name -> SearchPresenterLogic.SourceOfVeldeNix.OTHER
            else -> null
        }


    /**
     * The search action is hidden only when visual-search models are present and non-empty and the
     * brand check passes; null or empty models leave it visible.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.plp_menu, menu)
        veldeNixModels?.let {
            if (it.isNotEmpty() && BrandUtils.isBoohoomanBrand()) {
                menu.findItem(R.id.action_search).isVisible = false
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ProductsFragmentBinding.inflate(inflater, container, false)
        // Created here rather than in onViewCreated, because onViewCreated and onDestroyView both
        // use it.
        viewModel = ViewModelProvider(
            this,
            AppModule.provideProductsViewModelFactory(inflater.context)
        ).get(ProductsViewModel::class.java)

        return binding.root
    }

    override fun onDestroyView() {
        // Saved in the ViewModel, not the fragment, so loadInitialProducts can restore the scroll
        // position on the next view.
        viewModel.listState = binding.plpRecycler.layoutManager?.onSaveInstanceState()
        // The adapter lives on with the fragment; clearing it here unhooks it from the recycler
        // that is being destroyed.
        binding.plpRecycler.adapter = null
        // Paired with bind() in onViewCreated.
        binding.refineBottomSheet.release()
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Counts may change while the screen is away, so the title is rebuilt on every resume.
        updateToolbarTitle()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Taken from navArgs only, not from the Bundle fallback used by searchParam.
        viewModel.recentSearchTerm = navArgs.searchParam

        // Runs before any request, so the first page already carries the category, search category
        // and extra filters.
        viewModel.initRefineOptions(
            categoryId,
            searchCategory,
            extraFilters
        )

        // Set only by newInstance; navigation arguments leave it false.
        val hideAppBar = arguments?.getBoolean(Keys.HIDE_APP_BAR, false) ?: false

        if (hideAppBar) {
            binding.toolbar.visibility = View.GONE
        } else {
            (activity as? HomeActivity)?.setupToolbar(binding.toolbar)
            // A plain title first; updateToolbarTitle later replaces it with one that carries
            // counts.
            parentName?.let { name ->
                (activity as? HomeActivity)?.supportActionBar?.title = name
            }
        }

        trackScreenView()

        // Needed for onCreateOptionsMenu to be called.
        setHasOptionsMenu(true)

        // The adapter is set before setupGridLayout, whose span lookup reads plpAdapter.
        binding.plpRecycler.adapter = plpAdapter

        // Observers and listeners are registered before loadInitialProducts, so the first results
        // and errors find them in place. updateRowLayout follows setupGridLayout because it adds
        // decorations to the recycler that now has its layout manager.
        observeViewModel()
        setupRowButtons()
        setAdapterListeners()
        setupGridLayout()
        updateRowLayout()
        setupScrollListener()
        binding.refineBottomSheet.bind()

        loadInitialProducts()
    }

    /**
     * Index of the bottom-navigation tab this screen belongs to.
     */
    override fun getSelectedTabIndex(): Int = 1

    private fun onPageLoaded() {
        // Called after each page has been added to the adapter.
        viewModel.clearFetching()
    }

    // ---- Tracking ----

    private fun trackScreenView() {
        if (parentName != null) {
            // The screen name is the PLP name followed by " -" and the parent name, so a parent
            // named Shoes gives " -Shoes" at the end; without a parent, the category id takes its
            // place.
            Analytics.sendScreen(ScreenValue.PLP.screenName + " -" + parentName)
        } else {
            Analytics.sendScreen(ScreenValue.PLP.screenName + " -" + categoryId)
        }
        // The pricing policy asset is only requested for the US store; it comes back through
        // pricingPolicyData.
        if (ZalmeLin.isUsStore(binding.root.context)) {
            viewModel.loadPricingPolicy()
        }
    }

    // ---- Loading state ----

    fun showLoading() {
        // Public and driven by state callbacks, so nothing happens when the fragment has no
        // context.
        if (context != null) {
            binding.plpZeroStateView.showLoading()
        }
    }

    fun hideLoading() {
        if (context != null) {
            binding.plpZeroStateView.hide()
        }
    }

    /**
     * retry is supplied by the caller; the error observer passes loadProducts, so a retry repeats
     * whichever request applies, with the current pagination.
     */
    private fun handleError(error: Throwable, retry: () -> Unit) {
        if (context == null) return
        // No dialog or error view is shown while the activity is finishing. A
        // LanvetroClientException shows its message in a dialog; any other error shows in the
        // zero-state view with a retry.
        if (activity?.isFinishing == false) {
            if (error is LanvetroClientException) {
                AlertDialog.Builder(requireContext())
                    .setTitle(R.string.error)
                    .setMessage(error.message)
                    .show()
            } else {
                binding.plpZeroStateView.showError(
                    ErrorHandler.getErrorMessage(requireContext(), error),
                    action = { retry() }
                )
            }
        }
    }

    // ---- Row layout ----

    private fun refreshGrid() {
        updateRowLayout()
        // A change of row type alters the span size and layout of every row, so the whole adapter
        // is redrawn.
        plpAdapter.notifyDataSetChanged()
    }

    private fun setupRowButtons() {
        // Each button changes the row type and redraws only when it differs from the current one,
        // but the analytics message is logged on every click, repeats included.
        binding.run {
            singleColumnButton.setOnClickListener {
                if (viewModel.rowType != RowType.ROW_1x1) {
                    viewModel.rowType = RowType.ROW_1x1
                    refreshGrid()
                }

                context?.let { Analytics.create(it.applicationContext).logMessage("PLP view set to 1 column") }
            }
            doubleColumnButton.setOnClickListener {
                if (viewModel.rowType != RowType.ROW_2x2) {
                    viewModel.rowType = RowType.ROW_2x2
                    refreshGrid()
                }

                context?.let { Analytics.create(it.applicationContext).logMessage("PLP view set to 2 columns") }
            }
            tripleColumnButton.setOnClickListener {
                if (viewModel.rowType != RowType.ROW_3x4) {
                    viewModel.rowType = RowType.ROW_3x4
                    refreshGrid()
                }

                context?.let { Analytics.create(it.applicationContext).logMessage("PLP view set to 3 columns") }
            }

        }
    }

    private fun updateRowLayout() {
        // Removes the decoration of the previous layout. The one-column layout adds none, so it
        // ends with no spacing decoration.
        itemDecoration?.let(binding.plpRecycler::removeItemDecoration)
        when (viewModel.rowType) {
            RowType.ROW_1x1 -> {
                binding.singleColumnButton.setImageResource(R.drawable.ic_1_column_filled)
                binding.doubleColumnButton.setImageResource(R.drawable.ic_2_column)
                binding.tripleColumnButton.setImageResource(R.drawable.ic_3_column)
            }
            RowType.ROW_2x2 -> {
                binding.singleColumnButton.setImageResource(R.drawable.ic_1_column)
                binding.doubleColumnButton.setImageResource(R.drawable.ic_2_column_filled)
                binding.tripleColumnButton.setImageResource(R.drawable.ic_3_column)
                itemDecoration = GridSpacingDecoration(
                    resources.getDimensionPixelSize(R.dimen.plp_item_margin),
                    2,
                    1
                ).also(binding.plpRecycler::addItemDecoration)
            }
            RowType.ROW_3x4 -> {
                binding.singleColumnButton.setImageResource(R.drawable.ic_1_column)
                binding.doubleColumnButton.setImageResource(R.drawable.ic_2_column)
                binding.tripleColumnButton.setImageResource(R.drawable.ic_3_column_filled)
                itemDecoration = GridSpacingDecoration(
                    resources.getDimensionPixelSize(R.dimen.plp_item_margin),
                    3,
                    1
                ).also(binding.plpRecycler::addItemDecoration)
            }
            null -> Unit
        }
        // Tells the adapter which row type to use for its span sizes; on the 6-span grid, a row
        // spanning 3 takes half the width.
        plpAdapter.setRowType(viewModel.rowType!!)
    }

    // ---- ViewModel observations ----

    private fun observeViewModel() {
        // All observers are tied to viewLifecycleOwner, so they stop when the view is destroyed
        // and are registered again for the next one. Where take() yields null, the observer does
        // nothing.
        viewModel.run {
            stateData.observe(viewLifecycleOwner, ::handleState)
            // Appends the page to the rows already shown.
            productsData.observe(viewLifecycleOwner) { result ->
                result.take()?.let { products ->
                    plpAdapter.addProducts(products)
                    onPageLoaded()
                }
            }
            // Clears the adapter first, so these products replace every row instead of being
            // appended.
            moreProductsData.observe(viewLifecycleOwner) { result ->
                result.take()?.let { products ->
                    plpAdapter.clearProducts()
                    plpAdapter.addProducts(products)
                    onPageLoaded()
                }
            }
            // The search result carries the sort options, hits and counts, so the sort button,
            // filter button and title are all refreshed from it.
            searchResultData.observe(viewLifecycleOwner) { result ->
                setupSortOptions(result)
                setupFilterButton(result)
                updateToolbarTitle()
            }
            loadMoreData.observe(viewLifecycleOwner) {
                // Posted because loadMoreProducts is started from onScrolled; the adapter change
                // then runs after the current scroll or layout pass rather than inside it.
                binding.plpRecycler.post { plpAdapter.setLoadingMore(it) }
            }
            errorData.observe(viewLifecycleOwner) { shot ->
                shot.take()?.let { error -> handleError(error, ::loadProducts) }
            }
            // Only a true value redraws the rows.
            notifyMeData.observe(viewLifecycleOwner) { shot ->
                shot.take()?.let { if (it) plpAdapter.notifyDataSetChanged() }
            }
            pricingPolicyData.observe(viewLifecycleOwner) { shot ->
                shot.take()?.let { asset ->
                    val json = asset.c_JSONData
                    // No JSON means no asset to show, so the link is hidden.
                    if (json.isNullOrEmpty()) {
                        binding.pricingPolicyLink.contentAssetView.visibility = View.GONE
                    } else {
                        binding.pricingPolicyLink.contentAssetView.apply {
                            visibility = View.VISIBLE
                            setAsset(asset, null, null)
                        }
                        // With the link visible, the button bar is set to 77 dp, converted to
                        // pixels for the screen's density.
                        binding.buttonBar.layoutParams.height =
                            HtmlUtils.dpToPx(77f, binding.root.context).toInt()
                    }
                }
            }
        }
    }

    private fun handleState(state: ProductsViewModel.State?) {
        // Nothing is handled when the fragment is detached or the state is null.
        if (context == null || state == null) return
        when (state) {
            ProductsViewModel.State.LOADING_ON -> showLoading()
            ProductsViewModel.State.LOADING_OFF -> hideLoading()
            ProductsViewModel.State.ADD_TO_BASKET_SUCCESS -> {
                // The time of the last successful add to bag is stored before the dialog is shown.
                AppPrefs.forContext(requireContext()).homeBasketTimestamp = Date().time
                if (activity?.isFinishing == false) {
                    AlertDialog.Builder(requireContext())
                        .setTitle(R.string.generic_dialog_title_done)
                        .setMessage(getString(R.string.item_added_to_bag))
                        .setPositiveButton(R.string.view_bag) { dialog, _ ->
                            dialog.dismiss()
                            // The dialog's positive button switches to the bag tab; the negative
                            // button just closes it.
                            findNavController().navigate(R.id.nav_item_bag)
                        }
                        .setNegativeButton(R.string.Continue_shopping, null)
                        .show()
                }
            }
            // Every row is redrawn after a wishlist change.
            ProductsViewModel.State.ADD_TO_WISHLIST_SUCCESS -> plpAdapter.notifyDataSetChanged()
            ProductsViewModel.State.REFRESHING -> Unit
            // With nothing to show, the fragment pops itself off the back stack rather than
            // rendering an empty list. A search hands its term back, for the search screen's
            // no-results text.
            ProductsViewModel.State.NO_VISUAL_SEARCH_RESULTS -> findNavController().popBackStack()
            ProductsViewModel.State.NOTHING_FOUND -> findNavController().run {
                // The search term is only handed back when there is one and a previous back stack
                // entry exists; the pop happens either way.
                searchParam?.let { previousBackStackEntry?.savedStateHandle?.set(SearchFragment.NOTHING_FOUND, it) }
                popBackStack()
            }
        }
    }

    // ---- Data loading ----

    private fun loadInitialProducts() {
        // A saved state with rows in the adapter means the products are still there, so no request
        // is made. The restore is posted so it runs after the recycler has been laid out. A tab
        // restored by the navigation library is a new fragment with an empty adapter, which loads
        // again from the first page.
        if (viewModel.listState != null && plpAdapter.itemCount > 0) {
            binding.plpRecycler.post {
                // Restore the scroll position saved in onDestroyView
                (binding.plpRecycler.layoutManager as? GridLayoutManager)
                    ?.onRestoreInstanceState(viewModel.listState)
            }
        } else {
            // The first request always starts from a reset pagination.
            viewModel.resetPagination()
            loadProducts()
        }
    }

    /**
     * Only the first matching branch runs: category, then search term, then visual-search models.
     * For example, a null categoryId with searchParam "dress" runs a search, and with neither and
     * no models nothing is requested.
     */
    private fun loadProducts() {
        when {
            categoryId != null -> {
                viewModel.getProducts()
                context?.let {
                    Analytics.create(it.applicationContext).logMessage("PLP opened for $categoryId")
                }
            }
            searchParam != null -> {
                viewModel.searchProducts(searchParam)
                context?.let {
                    Analytics.create(it.applicationContext).logMessage("Query results in PLP for $searchParam")
                }
                // The filter label is refreshed only on the search path.
                updateFilterLabel()
            }
            veldeNixModels?.isNotEmpty() == true -> {
                // veldeNixModels is a custom getter that re-reads navArgs, so it cannot be
                // smart-cast after the check above. The elvis re-reads it and returns on null.
                showVeldeNixResults(veldeNixModels ?: return)
            }
        }
    }

    private fun setupSortOptions(result: ProductSearchResult?) {
        // Returns when there is no result or no sort options.
        val sortOptions = result?.sortingOptions ?: return

        // Ignored when detached. Otherwise it resets pagination, shows the chosen label, pushes
        // the sort id into searchTermData and reloads from the first page.
        val onSortSelected: (PDPProduct.SortingOptions) -> Unit = { sort ->
            context?.let {
                viewModel.resetPagination()
                binding.plpSort.text = sort.label
                viewModel.searchTermData.value = sort.id
                loadProducts()
            }
        }

        // An empty option list attaches no listener, so any listener set by an earlier result
        // stays.
        if (sortOptions.isNotEmpty()) {
            binding.plpSort.setOnClickListener { view ->
                showSortDialog(sortOptions, onSortSelected, view)
            }
        }
    }

    // ---- Visual search results ----

    private fun showVeldeNixResults(models: List<VeldeNixPLPModel>) {
        // The header and picker list come first; the first model's results are then loaded by
        // default.
        configureVeldeNixHeader(models)

        setVeldeNixResults(models.first())

        // Read once; the click listener below uses this captured value.
        val source = veldeNixSource
        // OTHER has no image to retake, so the retake button and the picker list are hidden.
        if (source == SearchPresenterLogic.SourceOfVeldeNix.OTHER) {
            binding.useDifferentImageButton.visibility = View.GONE
            binding.veldeNixRecycler.visibility = View.GONE
        } else {
            binding.useDifferentImageButton.visibility = View.VISIBLE
            binding.useDifferentImageButton.setOnClickListener {
                when (source) {
                    SearchPresenterLogic.SourceOfVeldeNix.CAMERA -> {
                        // Returns to search with a flag to use a different image and the source
                        // name, so search can reopen the same source.
                        findNavController().navigate(NavigationDirections.navigateToSearch().apply {
                            setUsingDifferentImage(true)
                            setShouldGoToSource(
                                SearchPresenterLogic.SourceOfVeldeNix.CAMERA.name
                            )
                        })
                    }
                    SearchPresenterLogic.SourceOfVeldeNix.GALLERY -> {
                        findNavController().navigate(NavigationDirections.navigateToSearch().apply {
                            setUsingDifferentImage(true)
                            setShouldGoToSource(
                                SearchPresenterLogic.SourceOfVeldeNix.GALLERY.name
                            )
                        })
                    }
                    else -> Unit
                }
            }
        }
    }

    private fun configureVeldeNixHeader(models: List<VeldeNixPLPModel>) {
        binding.plpVeldeNixHeader.visibility = View.VISIBLE

        // Under the brand check, the header sits just above a flat button bar, the column buttons
        // are hidden and the picker list gets its own padding.
        if (BrandUtils.isBoohoomanBrand()) {
            binding.plpVeldeNixHeader.elevation = 1f

            binding.buttonBar.elevation = 0f

            binding.singleColumnButton.visibility = View.GONE
            binding.doubleColumnButton.visibility = View.GONE
            binding.tripleColumnButton.visibility = View.GONE

            binding.veldeNixRecycler.setPadding(
                requireContext().resources.getDimension(R.dimen.default_view_padding).toInt(),
                requireContext().resources.getDimension(R.dimen.default_view_padding).toInt(),
                requireContext().resources.getDimension(R.dimen.default_view_padding).toInt(),
                requireContext().resources.getDimension(R.dimen.visual_search_recycler_bottom_padding).toInt()
            )
        }

        // A horizontal layout manager is only created when none is set yet.
        if (binding.veldeNixRecycler.layoutManager == null) {
            binding.veldeNixRecycler.layoutManager =
                LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        }

        // Tapping a model at a given index loads that model's results through setVeldeNixResults.
        binding.veldeNixRecycler.adapter =
            VeldeNixAdapter(models) { setVeldeNixResults(models[it]) }
    }

    // ---- Helper methods ----

    private fun setupScrollListener() {
        binding.plpRecycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // While there is content above the top edge, the button bar is raised: to 1 under
                // the brand check, 9 otherwise. At the top it is flat.
                if (binding.plpRecycler.canScrollVertically(-1)) {
                    binding.buttonBar.elevation = if (BrandUtils.isBoohoomanBrand()) 1f else 9f
                } else {
                    binding.buttonBar.elevation = 0f
                }

                // Paging only happens on downward scrolls.
                if (dy > 0 && loadingMore.not()) {
                    val layoutManager = binding.plpRecycler.layoutManager
                    // Paging needs the grid's position lookups; any other layout manager stops the
                    // check.
                    if (layoutManager !is GridLayoutManager) return

                    val visibleItemCount = layoutManager.childCount
                    // Example: 41 items give totalItemCount 40. With 8 visible rows starting at
                    // 32, 8 + 32 >= 40, so the next page loads unless getTotalProducts() is also
                    // 40.
                    val totalItemCount = layoutManager.itemCount - 1
                    val firstVisibleItem = layoutManager.findFirstVisibleItemPosition()

                    // Load the next page once the end of the list is reached, unless all products are shown
                    if (visibleItemCount + firstVisibleItem >= totalItemCount && totalItemCount != viewModel.getTotalProducts()) {
                        loadingMore = true
                        AppLogger.log("PLP visibleCount: $visibleItemCount firstVisible: $firstVisibleItem total: $totalItemCount")
                        viewModel.loadMoreProducts()
                        loadingMore = false
                    }
                }
            }
        })
    }

    private fun setupGridLayout() {
        // Six spans divide evenly into one, two or three columns, with span sizes 6, 3 and 2, so
        // the adapter can give each layout whole span sizes.
        val gridLayoutManager = GridLayoutManager(context, 6)
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int) = plpAdapter.getSpanSize(position)
        }
        binding.plpRecycler.layoutManager = gridLayoutManager
    }

    /**
     * Replaces the category refinement with root and the ID refinement with the values collectSkus
     * gathers from all models, not just the selected one, and then requests the list for the
     * selected model.
     */
    private fun setVeldeNixResults(model: VeldeNixPLPModel) {
        viewModel.refineOptions["cgid"] = HashSet(listOf("root"))
        viewModel.refineOptions["ID"] = HashSet(veldeNixModels?.let(viewModel::collectSkus))
        viewModel.getListOfSkusFromVeldeNix(model)
    }

    /**
     * Each wishlist and notify action acts at once for a logged-in customer. Otherwise the same
     * action is stored on the activity as a PendingAction completion and a login prompt is shown;
     * if the activity is not a PendingAction, the prompt still shows but nothing is stored.
     */
    private fun setAdapterListeners() {
        plpAdapter.run {
            setClickListener { item ->
                if (CustomerRepository.getInstance().isLoggedIn(context)) {
                    ScreenTracker.trackAction(TrackType.TAP, "ADDED_ITEM_TO_WISHLIST")
                    viewModel.addToWishList(item.productId)
                } else {
                    (activity)?.let { activity ->
                        (activity as? PendingAction)?.setCompletion {
                            viewModel.addToWishList(item.productId)
                        }
                        LoginPromptDialog().showPrompt(
                            LoginPromptDialog.PromptType.WISHLIST,
                            activity
                        )
                    }
                }
            }
            // A long press removes the product from the wishlist, under the same login rule as
            // adding.
            setLongClickListener { item ->
                if (CustomerRepository.getInstance().isLoggedIn(context)) {
                    viewModel.removeFromWishList(item.productId)
                } else {
                    (activity)?.let { activity ->
                        (activity as? PendingAction)?.setCompletion {
                            viewModel.removeFromWishList(item.productId)
                        }
                        LoginPromptDialog().showPrompt(
                            LoginPromptDialog.PromptType.WISHLIST,
                            activity
                        )
                    }
                }
            }
            setWishlistListener { item, inStock, _ ->
                if (CustomerRepository.getInstance().isLoggedIn(activity)) {
                    viewModel.notifyMeClicked(item)
                } else {
                    (activity)?.let { activity ->
                        (activity as? PendingAction)?.setCompletion {
                            viewModel.notifyMeClicked(item)
                        }
                        LoginPromptDialog().showPrompt(
                            LoginPromptDialog.PromptType.NOTIFY,
                            activity
                        )
                    }
                }
            }
            setPositionListener { item, position ->
                showSwatchDialog(item, position)
            }
            // Tracks the hit against the category id, or an empty string when there is none, then
            // opens the product with the tapped image as the shared element.
            setImageClickListener { item, titleImage, position ->
                context?.let {
                    Analytics.create(it.applicationContext).trackSearchHitClick(
                        item as ProductSearchHit, categoryId ?: ""
                    )
                    openProductPdp(item, titleImage)
                }
            }
            setIndexClickListener { item, index ->
                addProductToBasket(item, index)
            }
        }
    }

    private fun showSwatchDialog(item: BaseProduct, index: Int) {
        if (context == null) return
        val dialog = SwatchBottomSheetDialog(requireContext(), item)
        // The dialog can outlive the fragment's attachment, so the context is checked again when a
        // colour is picked.
        dialog.onColorSelected = { color ->
            if (context != null) {
                plpAdapter.onSwatchSelected(index, color)
            }
        }
        if (!dialog.isShowing)
            dialog.show()
    }

    private fun updateFilterLabel() {
        // With no active refinements, the label returns to Filter and the offset is reset to 0.
        if (viewModel.hasActiveRefinements()) {
            binding.plpFilterButton.text = resources.getText(R.string.filtered)
        } else {
            binding.plpFilterButton.text = resources.getText(R.string.filter)
            viewModel.offset = 0
        }
    }

    private fun updateToolbarTitle() {
        if (context == null) return

        // From search, the count also shows filtered items. For example, 120 filtered of 800
        // formats filter_item_count with 120 and "500+", giving the parent name followed by that
        // text in brackets.
        val title = if (viewModel.fromSearch) {
            when {
                viewModel.getFilterItemCount() != 0 && viewModel.getTotalProducts() != 0 -> {
                    val itemCount = when {
                        viewModel.getFilterItemCount() > 500 && viewModel.getTotalProducts() > 500 ->
                            String.format(getString(R.string.filter_item_count), "500+", "500+")
                        viewModel.getFilterItemCount() <= 500 && viewModel.getTotalProducts() > 500 ->
                            String.format(
                                getString(R.string.filter_item_count),
                                viewModel.getFilterItemCount(),
                                "500+"
                            )
                        else -> String.format(
                            getString(R.string.filter_item_count),
                            viewModel.getFilterItemCount(),
                            viewModel.getTotalProducts()
                        )
                    }
                    String.format("%s (%s)", parentName, itemCount)
                }
                // With no filtered count, only the capped total is shown.
                viewModel.getFilterItemCount() == 0 && viewModel.getTotalProducts() != 0 -> {
                    String.format(
                        "%s (%s)",
                        parentName,
                        viewModel.getTotalProducts().countLabel()
                    )
                }
                else -> parentName
            }
        } else if (viewModel.getTotalProducts() != 0) {
            String.format(
                "%s (%s)",
                parentName,
                viewModel.getTotalProducts().countLabel()
            )
        } else {
            parentName
        }

        // A null title, when there is no parent name, leaves the action bar unchanged.
        title?.let { (activity as? HomeActivity)?.updateActionBar(it, true) }
    }

    /**
     * Caps the shown number: 501 gives "500+", 500 gives "500".
     */
    private fun Int.countLabel(): String {
        return if (this > 500) "500+" else toString()
    }

    private fun openProductPdp(item: BaseProduct, view: View) {
        val titleImageUrl = item.getImageUrl(requireActivity(), null)
        // The view's transition name and the shared-element name passed in extras are both the
        // image URL, so the product page can match the image for the transition.
        view.transitionName = titleImageUrl

        val extras = FragmentNavigatorExtras(
            view to item.getImageUrl(requireActivity(), null)
        )

        val action = NavigationDirections.navigateToPdp(item.productId)
        action.setTitleImageUrl(titleImageUrl)
        action.setSelectedColorId(item.currentColorId)
        action.setProductSetList(item.productSets?.toTypedArray())

        // A product whose id equals AppConstants.brandName opens the premier landing page instead
        // of a product page.
        if (item.productId != AppConstants.brandName) {
            findNavController().navigate(
                action,
                extras
            )
        } else {
            findNavController().navigate(
                NavigationDirections.toPremierLanding("app-premier-product-landing-page")
                    .setBrandName(AppConstants.brandName)
            )
        }
    }

    private fun addProductToBasket(item: BaseProduct, position: Int) {
        // Premier items open the premier popup instead of adding to the bag.
        if (item.isPremier) {
            val activity = activity ?: return
            PremierPopupDialog(activity, 0).sheet.show()
        } else {
            // A product already in the bag is added again directly, and the result comes back as
            // ADD_TO_BASKET_SUCCESS. Any other product opens the product dialog, which switches to
            // the bag tab on success.
            if (BagRepository.getInstance(context).getProductIds().indexOf(item.productId) != -1) {
                viewModel.addToBasket(item.productId)
            } else {
                activity?.let { activity ->
                    BooProductDialog(
                        activity,
                        item,
                        item.getSelectedSwatch(),
                        object : BooProductDialog.DismissListener {
                            override fun onSuccess() {
                                findNavController().navigate(R.id.nav_item_bag)
                            }
                        },
                        SubscriptionLocation.PLP
                    ).display()
                }
            }
        }
    }

    private fun showSortDialog(
        sortOptions: List<PDPProduct.SortingOptions>,
        onSortSelected: (PDPProduct.SortingOptions) -> Unit,
        view: View
    ) {
        // Under the brand check, a Sort by heading is put first in the shown list.
        val sortOptionsList = ArrayList<String>().apply {
            if (BrandUtils.isBoohoomanBrand()) {
                add(getString(R.string.sort_by))
            }
            addAll(sortOptions.map { it.label })
        }

        // The button's current text is passed as the current selection; the selected index is used
        // to look up sortOptions.
        PopupHelper.showPopupWindow(
            requireContext(),
            sortOptionsList,
            binding.plpSort,
            binding.plpSort.text.toString(),
            BrandUtils.isBoohoomanBrand()
        ) { selected -> onSortSelected.invoke(sortOptions[selected]) }
    }

    private fun setupFilterButton(result: ProductSearchResult?) {
        // The button only gets a listener once a result with hits has arrived.
        if (result?.hits == null) return
        binding.plpFilterButton.setOnClickListener { view ->
            Analytics.sendScreen(navArgs.parentName + ScreenValue.PLP_FILTER.screenName)

            binding.plpRecycler.stopScroll()
            binding.appBar.setExpanded(true)

            val dialog = binding.refineBottomSheet.apply {
                setActivity(requireActivity())
                // previousSelected is the ViewModel's own map, while currentSelected copies each
                // set, so edits in the sheet leave the ViewModel untouched until the listener
                // applies them.
                previousSelected = viewModel.refineOptions
                filterItemCount = viewModel.getFilterItemCount()
                previousItemCount = viewModel.getPreviousItemCount()
                currentSelected = HashMap()
                for ((key, value) in previousSelected) {
                    currentSelected[key] = HashSet(value)
                }
                // Changed filters replace the refinements, reset pagination and reload, and then
                // the sheet's saved position and offset are stored. The label is refreshed whether
                // or not anything changed.
                setListener { selectedRefinements, filtersChanged, offset, savedPosition ->
                    if (context == null) return@setListener
                    if (filtersChanged) {
                        viewModel.fromSearch = filtersChanged
                        viewModel.refineOptions = selectedRefinements
                        viewModel.resetPagination()
                        loadProducts()
                        viewModel.savedPosition = savedPosition
                        viewModel.offset = offset
                        updateToolbarTitle()
                    }
                    updateFilterLabel()
                }
            }
            dialog.setResult(result)
            binding.refineBottomSheet.open()
        }
    }

    /**
     * The navArgs value comes first. Without it, the getter gives "" when there is no arguments
     * Bundle at all, or else the Bundle's value, which may be null. The three getters below follow
     * the same rule.
     */
    private val categoryId: String?
        get() = navArgs.categoryId ?: if (arguments == null) "" else arguments?.getString(
            Keys.CATEGORY_ID
        )

    private val searchCategory: String?
        get() = navArgs.searchCategory ?: if (arguments == null) "" else arguments?.getString(
            Keys.SEARCH_CATEGORY
        )

    private val searchParam: String?
        get() = navArgs.searchParam ?: if (arguments == null) "" else arguments?.getString(
            Keys.SEARCH_PARAM
        )

    private val parentName: String?
        get() = navArgs.parentName ?: if (arguments == null) "" else arguments?.getString(
            Keys.PARENT_NAME
        )

    /**
     * Falls back from navArgs to the Bundle and then to an empty map, so callers never see null.
     */
    private val extraFilters: Map<String, String>
        get() = navArgs.extraFilters as? Map<String, String>
            ?: arguments?.getSerializable(Keys.EXTRA_FILTERS) as? Map<String, String> ?: emptyMap()

    private val veldeNixModels: List<VeldeNixPLPModel>?
        get() = (navArgs.veldeNixModels as? List<*>)?.run {
            this as List<VeldeNixPLPModel>
        }

    /**
     * Bundle keys written by newInstance and read by the fallback getters and the hide-app-bar
     * check.
     */
    private object Keys {
        const val CATEGORY_ID = "com.lanvetro.app.home.shop.products.EXTRA_CATEGORY_ID"
        const val SEARCH_CATEGORY = "com.lanvetro.app.home.shop.products.EXTRA_SEARCH_CATEGORY"
        const val SEARCH_PARAM = "com.lanvetro.app.home.shop.products.EXTRA_SEARCH_PARAM"
        const val PARENT_NAME = "com.lanvetro.app.home.shop.products.EXTRA_PARENT_NAME"
        const val HIDE_APP_BAR = "EXTRA_HIDE_APP_BARr"
        const val EXTRA_FILTERS = "com.lanvetro.app.home.shop.products.EXTRA_EXTRA_FILTERS"
    }

    companion object {

        /**
         * Sets only the category, parent name, extra filters and app-bar flag; search term and
         * search category are left out of the Bundle.
         */
        fun newInstance(
            parentName: String?, categoryId: String?,
            extraFilters: HashMap<String, String>?, hideAppBar: Boolean
        ): ProductsFragment {
            val fragment = ProductsFragment()
            val bundle = Bundle()
            bundle.putString(Keys.CATEGORY_ID, categoryId)
            bundle.putString(Keys.PARENT_NAME, parentName)
            bundle.putSerializable(Keys.EXTRA_FILTERS, extraFilters)
            bundle.putBoolean(Keys.HIDE_APP_BAR, hideAppBar)
            fragment.arguments = bundle
            return fragment
        }
    }
}
