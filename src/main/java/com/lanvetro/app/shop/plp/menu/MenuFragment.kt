/*
 * Shows the shop menu screen, where top-level menus become tabs in a TabLayout and the selected
 * menu's sub menus fill a RecyclerView through a lazily built MenuAdapter. onCreateView gets a
 * fragment-scoped MenuViewModel and inflates the binding once. onViewCreated sets up the app bar
 * and subscribes to the view model's LiveData, and each observer pushes its value into the views:
 * loading and error states, tab visibility, content slots, navigation events, category links and
 * content assets. Tab selection calls back into the view model to load slots and record the
 * current menu. onPause and onTabUnselected store scroll and tab positions that later binds read
 * to put the user back where they were.
 */
package com.lanvetro.app.shop.plp.menu

import android.content.Context
import android.graphics.Rect
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupWithNavController
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanvetro.app.Analytics
import com.lanvetro.app.ScreenValue
import com.lanvetro.app.zalmelin.adapter.ContentAssetAdapter
import com.lanvetro.app.zalmelin.models.ContentAsset
import com.lanvetro.app.home.HomeActivity
import com.lanvetro.app.shop.plp.menu.model.Menu
import com.lanvetro.app.views.contentslot.ContentSlot
import com.lanvetro.app.views.fragment.BottomNavFragment
import com.forter.mobile.fortersdk.models.NavigationType
import com.google.android.material.tabs.TabLayout
import com.gpshopper.boohooman.R
import app.databinding.FragmentMenuBinding
import app.di.AppConstants
import app.di.AppModule
import app.menu.MenuAdapter
import app.menu.MenuArgs
import assetview.HtmlAssetView.UrlNavigator
import app.tracking.ScreenTracker
import app.ui.AppBarElevation
import app.ui.ZalmeLin
import app.ui.HtmlUtils
import app.ui.OneShot
import app.ui.StringUtils
import app.ui.BrandUtils.isBoohoomanBrand

/**
 * The shop menu screen, showing [Menu]s as tabs and their sub menus as a list.
 * The layout depends on the navigation arguments.
 * @see [Menu]
 * @see [ScreenValue.SHOP]
 *
 * @param navItemId the value returned by [getSelectedTabIndex]
 */
class MenuFragment(private val navItemId: Int = 1) : BottomNavFragment() {

    /**
     * Read lazily from the fragment arguments. A non-null categoryName marks a sub-category
     * screen: populateAppBar hides the tabs for it, and submitMenus is passed true.
     */
    private val menuArgs by navArgs<MenuArgs>()

    /**
     * Built on first access, which also attaches it to categoryList with a linear layout manager
     * and a divider, so that wiring happens once per fragment instance. It must first be touched
     * after onCreateView has set binding, as the observers and tab callbacks do; earlier access
     * would fail on the lateinit binding.
     */
    private val menuAdapter by lazy {
        MenuAdapter(requireContext()) { menu ->
            viewModel.onMenuClicked(menu)
        }.apply {
            // RecyclerView only accepts stable ids before an adapter has observers, which is why
            // this is set before the adapter is attached below.
            setHasStableIds(true)

            binding.categoryList.run {
                layoutManager = LinearLayoutManager(context)
                adapter = this@apply

                val dividerItemDecoration = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
                // If the drawable cannot be resolved, the decoration keeps its default divider.
                ContextCompat.getDrawable(context, R.drawable.divider)?.let {
                    dividerItemDecoration.setDrawable(it)
                }
                addItemDecoration(dividerItemDecoration)
            }
        }
    }

    /**
     * Only called because onViewCreated calls setHasOptionsMenu(true).
     */
    override fun onCreateOptionsMenu(menu: android.view.Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.plp_menu, menu)
    }

    private lateinit var binding: FragmentMenuBinding
    private lateinit var viewModel: MenuViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        Analytics.sendScreenToSolraren(ScreenValue.SHOP)
        // Scoped to this fragment, so the same MenuViewModel outlives view recreation and keeps
        // currentMenuIndex and the saved scroll positions; the factory receives menuArgs.
        viewModel = ViewModelProvider(this, AppModule.provideMenuViewModelFactory(requireContext(), menuArgs))
            .get(MenuViewModel::class.java)

        // The binding is inflated only on the first onCreateView; later calls return the same root
        // view, so state set on its views carries over.
        if (!::binding.isInitialized) {
            binding = FragmentMenuBinding.inflate(inflater)
            binding.lifecycleOwner = this
        }

        return binding.root
    }

    override fun onPause() {
        // bindMenus and showSubMenu read this value back and smooth-scroll menuContainer to it.
        viewModel.saveScrollPosition(binding.menuContainer.scrollY)
        // The tab index is only saved while tabs are shown; when they are hidden, the value saved
        // earlier stays in the view model.
        if ((binding.tabLayout.visibility) == View.VISIBLE) {
            viewModel.saveTabPosition(binding.tabLayout.selectedTabPosition)
        }
        super.onPause()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        ScreenTracker.trackNavigation(NavigationType.SEARCH, MenuFragment::class.java.simpleName)

        // scrollToSavedPosition only scrolls when productList has a LinearLayoutManager, which is
        // set here for this brand.
        if (isBoohoomanBrand()) {
            binding.productList.run {
                layoutManager = LinearLayoutManager(context)
            }
        }
        val context = binding.root.context
        // Only the US store asks for these assets; their result comes back through the zalmeLin
        // observer and bindZalmeLin.
        if (ZalmeLin.isUsStore(context)) {
            viewModel.loadZalmeLin()
        }

        setHasOptionsMenu(true)
        populateAppBar()
        observeViewModel()
        // Ties the app bar elevation to how far menuContainer is scrolled.
        AppBarElevation.bindScrollElevation(binding.menuContainer, binding.appBar.appBar)
    }

    /**
     * States not listed here change nothing on screen.
     */
    private fun viewModelStateChanged(state: MenuViewModel.ObservableState) {
        when (state) {
            MenuViewModel.ObservableState.REFRESHING -> showRefreshing()
            MenuViewModel.ObservableState.ERROR -> binding.menuZeroStateView.showError { viewModel.retry() }
            MenuViewModel.ObservableState.SHOW_TABS -> binding.tabLayout.visibility = View.VISIBLE
            MenuViewModel.ObservableState.HIDE_TABS -> binding.tabLayout.visibility = View.GONE
            MenuViewModel.ObservableState.HIDE_LOADING -> hideLoading()
            else -> {}
        }
    }

    /**
     * Returns the constructor value, 1 unless another is given.
     */
    override fun getSelectedTabIndex(): Int {
        return navItemId
    }

    private fun showRefreshing() {
        binding.menuZeroStateView.showLoading()
    }

    /**
     * Hides the loading state of the zero state view
     */
    private fun hideLoading() {
        binding.menuZeroStateView.hide()
    }

    /**
     * Observes the live data of the [MenuViewModel]
     */
    private fun observeViewModel() = with(viewModel) {
        // Observers are tied to viewLifecycleOwner, so they are dropped when the view is destroyed
        // and added again on the next onViewCreated without piling up.
        viewState.observe(viewLifecycleOwner) { state ->
            viewModelStateChanged(state)
        }

        // navigate does nothing when the OneShot's take() yields null.
        navigation.observe(viewLifecycleOwner) { oneShot ->
            navigate(oneShot)
        }

        slots.observe(viewLifecycleOwner) { pair ->
            updateContentSlots(pair)
        }

        menus.observe(viewLifecycleOwner) { menus ->
            bindMenus(menus)
        }

        selectedMenu.observe(viewLifecycleOwner) { menu ->
            showSubMenu(menu)
        }
        zalmeLin.observe(viewLifecycleOwner) { zalmeLin ->
            bindZalmeLin(zalmeLin)
        }
        categoryNavigation.observe(viewLifecycleOwner) { categoryNavEvent ->
            categoryNavEvent.take()?.let { categoryNavigation ->
                if(categoryNavigation.navigationUri != null) {
                    val context = binding.root.context
                    val bundle = Bundle().apply {
                        // The title travels to the URL handler under this extra key so the opened
                        // screen can use it.
                        putSerializable("com.lanvetro.app.home.HomeActivity.EXTRA_CAT_TITLE", categoryNavigation.title)
                    }
                    UrlNavigator.openUrl(
                        context,
                        categoryNavigation.navigationUri,
                        bundle,
                        categoryNavigation.addCustomerDetails
                    )
                }
            }
        }
        contentAssetResult.observe(viewLifecycleOwner) { contentAssetResultEvent ->
            contentAssetResultEvent.take()?.let { contentAssetResult ->
                when (contentAssetResult?.c_JSONData?.length) {
                    null, 0 -> {
                        binding.tabs.contentAssetView.visibility = View.GONE
                    }

                    else -> {
                        binding.tabs.contentAssetView.run {
                            visibility = View.VISIBLE
                            setAsset(contentAssetResult, null, null)
                        }
                    }
                }
            }
        }
    }

    /**
     * Shows the two [ContentSlot]s of a tab
     *
     * @param it a [Pair] of [ContentSlot]s to show
     */
    private fun updateContentSlots(it: Pair<ContentSlot, ContentSlot>) {
        // The first slot of the pair fills the bottom asset and the second fills the top one. A slot
        // with no ids gives a null name, which hides its asset.
        binding.contentAssetBottom.run {
            loadAssetWithExpiry(it.first.slotIds.firstOrNull(), true)
            visibility = if (it.first.slotIds.isEmpty()) View.GONE else View.VISIBLE
        }
        binding.contentAssetTop.run {
            loadAssetWithExpiry(it.second.slotIds.firstOrNull(), true)
            visibility = if (it.second.slotIds.isEmpty()) View.GONE else View.VISIBLE
        }
    }

    /**
     * Renders a tab layout with each tab label being the label of a [Menu]
     *
     * @param menus a list of menus, each representing a tab
     */
    private fun bindMenus(menus: List<Menu>) {
        when (menus.size) {
            // With no menu there is nothing to list. With a single menu there are no tabs; its sub
            // menus are listed directly and the slots are loaded for tab position 0.
            0 -> binding.tabLayout.visibility = View.GONE
            1 -> {
                binding.tabLayout.visibility = View.GONE
                // The flag is true only on a sub-category screen, where categoryName was passed
                // in.
                menuAdapter.submitMenus(menus.first().sub_menu.toList(),menuArgs.categoryName != null)
                // Unlike the tab listener, the pair returned by loadSlots is not applied to the
                // views here.
                viewModel.loadSlots(menus[viewModel.currentMenuIndex], 0)
                viewModel.currentMenu = menus[viewModel.currentMenuIndex]
            }
            else -> {
                // The listener is installed before tabs are added. Tabs are added unselected, so
                // it only fires once the saved tab is selected below.
                setupTabs(menus)
                if (menus.isNotEmpty()) {
                    menus.forEachIndexed { index, menu ->
                        val tabLayout = binding.tabLayout.newTab().setText(menu.name).setTag(menu.id)
                        binding.tabLayout.addTab(tabLayout, false)
                        val inflater = LayoutInflater.from(context)
                        // Each tab gets a custom view with a title and a leading divider. The
                        // first tab hides its divider, so dividers appear only between tabs.
                        val tabView = inflater.inflate(
                            R.layout.custom_tab_layout, binding.tabLayout, false
                        ) as RelativeLayout
                        val label = tabView.findViewById<TextView>(R.id.tab_title)
                        if (index == 0) {
                            tabView.findViewById<View>(R.id.divider).run {
                                visibility = View.GONE
                            }
                        }
                        // Brand check for nastygal
                        if ("boohooman" == "nastygal") {
                            label.text = StringUtils.toTitleCase("${tabLayout.text}", false)
                        }else{
                            label.text = tabLayout.text
                        }
                        
                        // The custom view replaces the default tab label, which is why typefaces
                        // are applied to tab_title.
                        tabLayout.customView = tabView
                    }
                }
                val tabSelect =
                    binding.tabLayout.getTabAt(binding.tabLayout.selectedTabPosition)
                tabSelect?.customView?.findViewById<TextView>(R.id.tab_title)?.run {
                    setTabTypeface(this)
                }

                // Restore the tab that was selected before the view was recreated
                binding.tabLayout.getTabAt(viewModel.currentMenuIndex)?.select()

            }
        }

        if ("boohooman" == "nastygal") {
            while (binding.categoryList.itemDecorationCount > 0) {
                binding.categoryList.removeItemDecorationAt(0)
            }
            binding.categoryList.addItemDecoration(SubMenuSpacingDecoration(requireContext()))
        }
        // Smooth-scrolls back to the offset saved in onPause; for example, a saved 600 scrolls
        // menuContainer to y = 600.
        binding.menuContainer.smoothScrollTo(0,viewModel.savedScrollPosition)
    }

    /**
     * Shows productList only when there are assets. The adapter is created on the first call from
     * a mutable copy, and later calls replace its items so the same adapter instance is kept.
     */
    private fun bindZalmeLin(assets: List<ContentAsset>) {
        binding.productList.run {
            visibility = if (assets.isNotEmpty()) View.VISIBLE else View.GONE
            if(adapter==null){
                adapter = ContentAssetAdapter(
                assets.toMutableList(),viewModel
                )
            }else{
                (adapter as ContentAssetAdapter).replaceItems(assets)
            }
            adapter = adapter
            // Restore the adapter state only once it has items
            adapter?.stateRestorationPolicy = RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY
            // Posted so the scroll runs after the new items are laid out; with no saved position
            // nothing scrolls.
            viewModel.savedPosition?.let {
                post {
                    scrollToSavedPosition()
                }
            }
        }
        // The divider above the list follows the list's visibility.
        binding.divider.run { visibility = binding.productList.visibility }
    }

    private fun scrollToSavedPosition() {
        val layoutManager = binding.productList.layoutManager as? LinearLayoutManager
        viewModel.savedPosition?.let { layoutManager?.scrollToPosition(it) }
    }

    /**
     * The listener captures this menus list and indexes it by tab position, so tabs must be added
     * in the same order as menus, as bindMenus does.
     */
    private fun setupTabs(menus: List<Menu>) {
        binding.tabLayout.run {
            visibility = View.VISIBLE
            removeAllTabs()
            // The binding outlives the view, so the listener of an earlier bind is dropped first.
            clearOnTabSelectedListeners()

            addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab) {
                    val currentSelectedMenu = menus[tab.position]
                    // When loadSlots returns null, the slot views are left as they were.
                    viewModel.loadSlots(currentSelectedMenu, tab.position)?.let {
                        updateContentSlots(it)
                    }
                    viewModel.currentMenu = currentSelectedMenu
                    menuAdapter.submitMenus(
                        currentSelectedMenu.sub_menu.toList(),
                        menuArgs.categoryName != null
                    )
                    HtmlUtils.setTabTypeface(binding.tabLayout, tab, true)
                    val selectedTabView = binding.tabLayout
                        .getTabAt(tab.position)
                        ?.customView
                        ?.findViewById<TextView>(R.id.tab_title)
                    selectedTabView?.run {
                        setTabTypeface(this)
                    }
                    // The offset was stored in onTabUnselected. For example, leaving tab 0 at
                    // scrollY 480 stores 480 in menus[0].position, and selecting it again scrolls
                    // back to 480.
                    val position = currentSelectedMenu.position
                    // Posted so the scroll runs after submitMenus has changed the content height.
                    binding.menuContainer.post { binding.menuContainer.scrollTo(0, position) }


                    context?.run {
                        // The screen name is the shop screen name, " - ", then the tab text.
                        Analytics.sendScreen(ScreenValue.SHOP.screenName + " - " + tab.text)
                        Analytics.create(applicationContext).logMessage("Shop Menu Tab Selected: " + tab.text)
                    }
                }

                override fun onTabUnselected(tab: TabLayout.Tab) {
                    // The offset is kept on the Menu object itself, so it lasts as long as the
                    // view model's Menu instances.
                    menus[tab.position].position = binding.menuContainer.scrollY
                    HtmlUtils.setTabTypeface(binding.tabLayout, tab, false)
                    val unselectedTabView = binding.tabLayout
                        .getTabAt(tab.position)
                        ?.customView
                        ?.findViewById<TextView>(R.id.tab_title)
                    unselectedTabView?.run {
                        // Passing false sets the normal weight.
                        setTabTypeface(unselectedTabView, false)
                    }
                }

                override fun onTabReselected(tab: TabLayout.Tab) {}
            })
        }
    }

    /**
     * Hides both content assets first. The list is only refilled and re-laid-out when the menu has
     * sub menus, and submitMenus always gets true here.
     */
    private fun showSubMenu(it: Menu) {
        binding.contentAssetBottom.visibility = View.GONE
        binding.contentAssetTop.visibility = View.GONE
        it.sub_menu?.run {
            menuAdapter.submitMenus(it.sub_menu, true)
            // Grid menus show two columns with the same divider drawable used both vertically and
            // horizontally.
            if (it.isGridLayout()) {

                binding.categoryList.run {
                    layoutManager = GridLayoutManager(requireContext(), 2)
                    val dividerItemDecoration = DividerItemDecoration(
                        requireContext(),
                        DividerItemDecoration.VERTICAL
                    )
                    val dividerItemDecoration2 = DividerItemDecoration(
                        requireContext(),
                        DividerItemDecoration.HORIZONTAL
                    )
                    with(ResourcesCompat.getDrawable(this@MenuFragment.resources, R.drawable.divider, requireActivity().theme)) {
                        this?.let {
                            dividerItemDecoration.setDrawable(it)
                            dividerItemDecoration2.setDrawable(it)
                        }
                    }
                    addItemDecoration(dividerItemDecoration)
                    addItemDecoration(dividerItemDecoration2)
                }

            } else {
                binding.categoryList.run {
                    layoutManager = LinearLayoutManager(requireContext())
                }
            }
        }
        // Restores the scroll offset saved in onPause, as bindMenus does.
        binding.menuContainer.smoothScrollTo(0,viewModel.savedScrollPosition)
    }

    /**
     * Sets the font of a tab title [TextView], bold when [selected]
     */
    private fun setTabTypeface(
        tabSelectedTitle: TextView?,
        selected: Boolean = true
    ) {
        // A null TextView is a no-op. The font resource is the same for both states, and only the
        // style changes: bold when selected, normal otherwise.
        tabSelectedTitle?.run {
            val tabTypeface =
                ResourcesCompat.getFont(requireContext(), R.font.category_tab_section_font)
            val selectedBoldNormal = if (selected) Typeface.BOLD else Typeface.NORMAL
            setTypeface(tabTypeface, selectedBoldNormal)
        }
    }

    /**
     * Navigates to the destination, then sends a screen event only when the directions' arguments
     * include a "title".
     */
    private fun navigate(oneShot: OneShot<NavDirections>) {
        oneShot.take()?.run {
            findNavController().navigate(this)
            arguments.get("title")?.let {
                Analytics.sendScreen(ScreenValue.SHOP.toString() + " - " + menuArgs.categoryName +
                    " - " + arguments.get("title"))
            }
        }
    }

    /**
     * The toolbar is wired to the nav controller with AppConstants.navItemIds as top-level
     * destinations, so those show no up arrow. With a categoryName, the tabs are hidden, the
     * toolbar shows the name with a back icon, and the screen is reported.
     */
    private fun populateAppBar() {
        (activity as? HomeActivity)?.setupToolbar(binding.appBar.toolbar)
        binding.appBar.toolbar.setupWithNavController(
            findNavController(),
            AppBarConfiguration(AppConstants.navItemIds)
        )

        val categoryName = menuArgs.categoryName
        if (categoryName != null) {
            binding.tabLayout.visibility = View.GONE
            binding.appBar.toolbar.title = categoryName
            binding.appBar.toolbar.setNavigationIcon(R.drawable.ic_back)

            context?.run {
                Analytics.sendScreen(ScreenValue.SHOP.screenName + " - " + categoryName)
                Analytics.create(applicationContext).logMessage("Showing Shop Sub Menu $categoryName")
            }
        }
    }

    /**
     * Adds bottom spacing below every item except the last one
     */
    inner class SubMenuSpacingDecoration(private val context: Context): RecyclerView.ItemDecoration(){
        /**
         * Every item except the last gets a bottom offset of ng_menu_padding; for five items,
         * positions 0 to 3 are padded and position 4 is not.
         */
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            if(parent.getChildAdapterPosition(view) != parent.adapter!!.itemCount -1 ){
                outRect.bottom = context.resources.getDimensionPixelSize(R.dimen.ng_menu_padding)
            }
        }
    }
}
