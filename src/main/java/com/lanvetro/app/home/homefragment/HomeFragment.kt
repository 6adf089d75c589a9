/*
 * Hosts the home tab's landing screen: it inflates a binding, gets a HomeViewModel from
 * AppModule's factory, shows content assets in a RecyclerView and wires the toolbar to the
 * navigation controller. onViewCreated subscribes to the view model's LiveData streams and then
 * asks it to load. Each observer either redraws the list or loading state, or consumes a OneShot
 * event to navigate, share, open a URL or show a dialog. Scroll state is parked in the view
 * model's landingListStateStore on pause and view destruction, then restored once after the next
 * list update. Actions that need a signed-in user register a completion on the host activity
 * before showing LoginPromptDialog.
 */
package com.lanvetro.app.home.homefragment

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ShareCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.NavigationUI
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.databinding.FragmentHomeBinding
import app.ui.AppBarElevation
import app.ui.OneShot
import app.ui.ZalmeLin
import app.callback.PendingAction
import androidx.appcompat.app.AlertDialog
import app.di.AppConstants
import app.di.AppModule
import app.di.NavigationDirections
import app.di.UriHelper
import app.content2.ContentNavigation
import assetview.HtmlAssetView
import com.lanvetro.app.Analytics
import com.lanvetro.app.NotifyMeHelper
import com.lanvetro.app.ScreenValue
import com.lanvetro.app.zalmelin.adapter.ContentAssetAdapter
import com.lanvetro.app.zalmelin.models.ContentAsset
import com.lanvetro.app.zalmelin.models.ContentAssetBanner
import com.lanvetro.app.zalmelin.models.ContentAssetChristmasCodeReveal
import com.lanvetro.app.home.HomeActivity
import com.lanvetro.app.views.dialog.LoginPromptDialog
import com.lanvetro.app.views.fragment.BottomNavFragment
import com.lanvetro.mobile.service.retro.model.ContentAssetResult
import com.lanvetro.mobile.service.retro.model.payload.SubscriptionLocation
import com.gpshopper.boohooman.R

/**
 * Bottom-navigation tab for the home screen. It keeps no list data of its own: everything is
 * driven by HomeViewModel.
 */
class HomeFragment : BottomNavFragment() {

    /**
     * Set in onCreateView and read by every later callback, so nothing may touch it before the
     * view exists.
     */
    private lateinit var binding: FragmentHomeBinding
    private lateinit var viewModel: HomeViewModel
    /**
     * Created on the first list and then reused. onDestroyView does not clear it, so a recreated
     * view gets the same instance back in updateAdapter.
     */
    private var adapter: ContentAssetAdapter? = null

    /**
     * This fragment is the first tab, index 0.
     */
    override fun getSelectedTabIndex() = 0

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        binding = FragmentHomeBinding.inflate(inflater, container, false)
        val factory = AppModule.provideViewModelFactory(inflater.context)
        // The view model is scoped to the fragment rather than its view, so it outlives view
        // recreation. That is why scroll state is stored there.
        viewModel = ViewModelProvider(this, factory)[HomeViewModel::class.java]

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecyclerView()
        setupToolbar()
        observeViewModel()
        // Setup runs before loading so the layout manager exists when the first list update
        // arrives.
        loadInitialData()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stores the layout manager's state, or null if there is none, so the list can come back
        // at the same offset.
        viewModel.landingListStateStore = binding.recyclerView.layoutManager?.onSaveInstanceState()
    }

    override fun onResume() {
        super.onResume()
        // postValue delivers on the main thread later, so observers see false after resume.
        // onPause and onStop post true.
        viewModel.loginResultEvent.postValue(OneShot(false))
    }

    override fun onPause() {
        super.onPause()
        // Saves the scroll position here as well as in onDestroyView, so it is kept even when the
        // view survives a pause.
        viewModel.landingListStateStore = binding.recyclerView.layoutManager?.onSaveInstanceState()
        viewModel.loginResultEvent.postValue(OneShot(true))
    }

    override fun onStop() {
        super.onStop()
        viewModel.loginResultEvent.postValue(OneShot(true))
    }

    private fun setupRecyclerView() {
        with(binding.recyclerView) {
            layoutManager = LinearLayoutManager(context)
            // Keeps up to 15 off-screen item views bound, so scrolling back does not rebind them.
            setItemViewCacheSize(15)
        }
        AppBarElevation.bindRecyclerElevation(binding.recyclerView, binding.appBar)
    }

    private fun setupToolbar() {
        val navController = findNavController()
        // Destinations in navItemIds are treated as top level and show no Up arrow. The fallback
        // listener returning false means Up is not handled further when the controller cannot
        // navigate.
        val appBarConfiguration = AppBarConfiguration.Builder(AppConstants.navItemIds)
            .setOpenableLayout(null)
            .setFallbackOnNavigateUpListener { false }
            .build()
        
        NavigationUI.setupWithNavController(binding.toolbar, navController, appBarConfiguration)
        // Toolbar colour only applies to the pap flavour
        if ("boohooman" == "pap") {
            context?.let { binding.toolbar.setBackgroundColor(ContextCompat.getColor(it, R.color.papToolbar)) }
        }

        (activity as? AppCompatActivity)?.setSupportActionBar(binding.toolbar)
        // Without this, onCreateOptionsMenu would not be called and home_menu would never be
        // inflated.
        setHasOptionsMenu(true)
    }

    private fun observeViewModel() {
        // Every observer is tied to viewLifecycleOwner, so each is dropped with the view and
        // registered again when onViewCreated runs on a new view.
        viewModel.homeState.observe(viewLifecycleOwner) { handleHomeState(it) }
        viewModel.showBasketEvent.observe(viewLifecycleOwner) { handleGoToBagEvent(it) }
        viewModel.landingContent.observe(viewLifecycleOwner) { handleZalmeLin(it) }
        
        viewModel.seeAllItemsEvent.observe(viewLifecycleOwner) { handleNavigatePlp(it) }
        viewModel.loginWishlistEvent.observe(viewLifecycleOwner) { handleWishlistEvent(it) }
        viewModel.navigationEvent.observe(viewLifecycleOwner) { handleCategoryNavigation(it) }
        viewModel.shareUrlEvent.observe(viewLifecycleOwner) { handleLinkEvent(it) }
        viewModel.joinEvent.observe(viewLifecycleOwner) { handleChallengeEnded(it) }
        viewModel.bannerClickEvent.observe(viewLifecycleOwner) { handleLoginAndPedometer(it) }
        viewModel.bannerNavigateEvent.observe(viewLifecycleOwner) { handleLoginAndShoppable(it) }
        viewModel.notifyMeEvent.observe(viewLifecycleOwner) { handleNotifyMeEvent(it) }
        viewModel.notifyLoading.observe(viewLifecycleOwner) { isLoading -> onNotifyMeClick(isLoading) }
        
        viewModel.shareEvent.observe(viewLifecycleOwner) { handleShareEvent(it) }
        viewModel.christmasRevealEvent.observe(viewLifecycleOwner) { handleUpdateColourOfSelectedVariant(it) }
        viewModel.contentResultEvent.observe(viewLifecycleOwner) { handleUpdateBvStatus(it) }
    }

    private fun handleHomeState(state: HomeViewModel.HomeState) {
        updateState(state)
    }

    private fun handleZalmeLin(assets: List<ContentAsset>) {
        updateAdapter(assets)
    }

    private fun handleGoToBagEvent(event: OneShot<Any>) {
        // Each handler acts only when take() returns a value, so a consumed event is ignored when
        // it is redelivered.
        event.take()?.let { navigateToBag() }
    }

    private fun handleNavigatePlp(event: OneShot<Pair<String, String>>) {
        event.take()?.let { navigateToPlp(it) }
    }

    private fun handleWishlistEvent(event: OneShot<String>) {
        event.take()?.let { showWishlistPrompt(it) }
    }

    private fun handleCategoryNavigation(event: OneShot<ContentNavigation>) {
        event.take()?.let { content ->
            val navUrl = content.navigationUri
            // An event without a navigationUri is consumed and dropped without any feedback.
            if (navUrl != null) {
                val bundle = Bundle().apply {
                    // The title travels as a Serializable under the HomeActivity title extra key.
                    putSerializable("com.lanvetro.app.home.HomeActivity.EXTRA_CAT_TITLE", content.title)
                }
                binding.root.context.let { context ->
                    HtmlAssetView.openUrl(context, navUrl, bundle, content.addCustomerDetails)
                }
            }
        }
    }

    private fun handleLinkEvent(event: OneShot<String>) {
        event.take()?.let { openLink(it) }
    }

    private fun handleShareEvent(event: OneShot<String>) {
        event.take()?.let { shareText(it) }
    }

    private fun handleUpdateColourOfSelectedVariant(event: OneShot<ContentAssetChristmasCodeReveal?>) {
        event.take()?.let { christmasAsset ->
            if (parentFragmentManager.isStateSaved.not()) {
                // The reveal is added over home_container and put on the back stack, so Back
                // removes it.
                childFragmentManager.beginTransaction()
                    .add(R.id.home_container, ChristmasCodeRevealFragment.newInstance(christmasAsset))
                    .addToBackStack(null)
                    .commit()
            }
        }
    }

    private fun handleUpdateBvStatus(event: OneShot<ContentAssetResult>) {
        event.take()?.let { contentResult ->
            val hasData = contentResult.c_JSONData?.isNotEmpty() ?: false
            // homeInclude is nullable in the binding; the !! throws if the included layout is
            // absent.
            with(binding.homeInclude!!.contentAssetView) {
                if (hasData) {
                    visibility = View.VISIBLE
                    setAsset(contentResult, null, null)
                } else {
                    visibility = View.GONE
                }
            }
        }
    }

    private fun handleLoginAndPedometer(event: OneShot<ContentAssetBanner>) {
        event.take()?.let { banner ->
            (activity as? HomeActivity)?.apply {
                // The completion opens the banner's navigation URL titled with the banner name. It
                // is registered on the activity before the prompt is shown with that activity.
                setCompletion {
                    val bundle = Bundle().apply {
                        putSerializable("com.lanvetro.app.home.HomeActivity.EXTRA_CAT_TITLE", banner.name)
                    }
                    this@HomeFragment.binding.root.context.let { context ->
                        HtmlAssetView.openUrl(context, banner.navigation, bundle, banner.addCustomerDetails)
                    }
                }
                LoginPromptDialog().showPrompt(LoginPromptDialog.PromptType.PEDOMETER, this)
            }
        }
    }

    /**
     * Same flow as handleLoginAndPedometer except for the SHOPPABLE prompt type and the extra
     * smartzer argument.
     */
    private fun handleLoginAndShoppable(event: OneShot<ContentAssetBanner>) {
        event.take()?.let { banner ->
            (activity as? HomeActivity)?.apply {
                setCompletion {
                    val bundle = Bundle().apply {
                        putSerializable("com.lanvetro.app.home.HomeActivity.EXTRA_CAT_TITLE", banner.name)
                    }
                    this@HomeFragment.binding.root.context.let { context ->
                        HtmlAssetView.openUrl(context, banner.navigation, bundle, banner.addCustomerDetails, banner.smartzer)
                    }
                }
                LoginPromptDialog().showPrompt(LoginPromptDialog.PromptType.SHOPPABLE, this)
            }
        }
    }

    private fun handleChallengeEnded(event: OneShot<Any?>) {
        event.take()?.let {
            context?.let { ctx ->
                if ((activity?.isFinishing?.not() == true)) {
                    AlertDialog.Builder(ctx)
                        .setTitle(R.string.generic_dialog_title_error)
                        .setMessage(R.string.step_challenge_warning_modal_challenge_ended)
                        .setPositiveButton(
                            R.string.generic_dialog_btn_ok
                        ) { dialog, _ -> dialog.dismiss() }
                        .show()
                }
            }
        }
    }

    private fun handleNotifyMeEvent(event: OneShot<Pair<String, Pair<NotifyMeHelper.TYPE, SubscriptionLocation>>>) {
        event.take()?.let { showNotifyMePrompt(it) }
    }

    private fun onNotifyMeClick(flag: Boolean) {
        refreshAdapter(flag)
    }

    private fun updateAdapter(assets: List<ContentAsset>) {
        if (adapter == null) {
            // The first list is copied into a mutable list for the adapter. Later lists go through
            // replaceItems on that same adapter.
            adapter = ContentAssetAdapter(assets.toMutableList(), viewModel)
        } else {
            adapter?.replaceItems(assets)
        }
        // Assigning the adapter on every update reattaches it to a recreated RecyclerView.
        binding.recyclerView.adapter = adapter
        // PREVENT_WHEN_EMPTY makes RecyclerView hold back restoring its own state until the
        // adapter has items.
        binding.recyclerView.adapter?.stateRestorationPolicy = RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY
        if (viewModel.landingListStateStore != null) {
            // Posting waits for the current layout pass, so the saved offset is applied after the
            // new items are laid out.
            binding.recyclerView.post(::restoreScrollPosition)
        }
    }

    private fun updateState(state: HomeViewModel.HomeState) {
        when (state) {
            HomeViewModel.HomeState.LOADING_ON -> binding.zeroState.setLoading(true)
            HomeViewModel.HomeState.LOADING_OFF -> binding.zeroState.setLoading(false)
            HomeViewModel.HomeState.ERROR -> {
                // The error view's retry action reloads the whole home page.
                binding.zeroState.showError { viewModel.loadHomePageData() }
            }
            else -> { }
        }
    }

    private fun restoreScrollPosition() {
        (binding.recyclerView.layoutManager as? LinearLayoutManager)
            ?.onRestoreInstanceState(viewModel.landingListStateStore)
        // Clearing the state makes the restore happen once, so later list updates do not jump back
        // to the old offset.
        viewModel.landingListStateStore = null
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.home_menu, menu)
    }

    private fun loadInitialData() {
        viewModel.loadHomePageData()
        // The pricing policy is requested only when ZalmeLin reports a US store.
        if (ZalmeLin.isUsStore(binding.root.context)) {
            viewModel.requestPricingPolicy()
        }
        Analytics.trackScreen(ScreenValue.HOME)
    }

    private fun refreshAdapter(it: Boolean) {
        // Only a true flag rebinds every item. False leaves the list untouched.
        if (it) {
            binding.recyclerView.adapter?.let { adapter ->
                adapter.notifyDataSetChanged()
            }
        }
    }

    private fun openLink(url: String) {
        // URLs whose scheme matches go through HomeActivity's deeplink routing. Others open in
        // HtmlAssetView with no title bundle and no customer details.
        if (UriHelper.isSchemeMatching(context, url)) {
            (activity as? HomeActivity)?.navigateToDeeplink(Uri.parse(url), null)
        } else {
            context?.let { cx ->
                HtmlAssetView.openUrl(cx, url, null, false)
            }
        }
    }

    private fun navigateToBag() {
        val navOptions = NavOptions.Builder()
            .setPopUpTo(R.id.nav_item_bag, true)
            .build()
        findNavController().navigate(R.id.nav_item_bag, null, navOptions)
    }

    private fun shareText(value: String) {
        // Empty text is skipped, so no chooser is opened for it.
        if (value != "") {
            context?.let {
                ShareCompat.IntentBuilder(it)
                    .setType("text/plain")
                    .setChooserTitle(R.string.Share_using)
                    .setText(value)
                    .startChooser()
            }
        }
    }

    private fun navigateToPlp(pair: Pair<String, String>?) {
        // A null pair is ignored. Otherwise first becomes the category id and second the title.
        pair?.let {
            val action = NavigationDirections.navigateToPlp()
            action.categoryId = it.first
            action.title = it.second
            findNavController().navigate(action)
        }
    }

    private fun showWishlistPrompt(productId: String) {
        activity?.let { ctx ->
            (ctx as? PendingAction)?.apply {
                setCompletion { viewModel.onProductNotifyToggled(productId, true) }
            }
            LoginPromptDialog().showPrompt(LoginPromptDialog.PromptType.WISHLIST, ctx)
        }
    }

    private fun showNotifyMePrompt(pair: Pair<String, Pair<NotifyMeHelper.TYPE, SubscriptionLocation>>) {
        activity?.let { ctx ->
            (ctx as? PendingAction)?.apply {
                setCompletion {
                    // pair.first is the id string, pair.second.first the NotifyMeHelper type and
                    // pair.second.second the subscription location. requireContext throws if the
                    // fragment is detached when the completion runs.
                    viewModel.onNotifyMeClicked(requireContext(), pair.second.first, pair.first, pair.second.second)
                }
            }
            LoginPromptDialog().showPrompt(LoginPromptDialog.PromptType.NOTIFY, ctx)
        }
    }
}
