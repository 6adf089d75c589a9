/*
 * Shows a scrollable landing page of content assets in a RecyclerView, loaded through a
 * HomeViewModel built from AppModule's factory. The arguments carry either one asset id or an
 * array of ids, and onViewCreated uses them to pick which load call to make. The view model
 * answers through LiveData observed with the view lifecycle. Event payloads are unwrapped with
 * take() and drive navigation, sharing and login prompts, whose follow-up action is stored on the
 * activity with setCompletion before the dialog shows. Scroll position is saved to the view model
 * in onPause and reapplied after each new adapter is set.
 */
package com.lanvetro.app.home.landing

import android.app.Activity
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import assetview.HtmlAssetView
import app.callback.PendingAction
import com.lanvetro.app.NotifyMeHelper
import com.lanvetro.app.zalmelin.adapter.ContentAssetAdapter
import com.lanvetro.app.zalmelin.models.AccordionModelForScrolling
import com.lanvetro.app.zalmelin.models.ContentAsset
import com.lanvetro.app.zalmelin.models.ContentAssetBanner
import com.lanvetro.app.home.HomeActivity
import com.lanvetro.app.home.homefragment.HomeViewModel
import com.lanvetro.app.views.dialog.LoginPromptDialog
import com.lanvetro.mobile.service.retro.model.ContentAssetResult
import com.lanvetro.mobile.service.retro.model.payload.SubscriptionLocation
import com.gpshopper.boohooman.R
import app.content2.ContentNavigation
import app.databinding.LandingPageBinding
import app.di.AppModule
import app.di.NavigationDirections
import app.ui.HtmlUtils
import app.ui.OneShot
import androidx.core.app.ShareCompat.IntentBuilder
class LandingPageFragment : Fragment() {

    companion object {

        /**
         * Argument keys: newInstance fills ARG_ASSET_ID, newInstanceWithAssets fills
         * ARG_ASSET_LIST, and both fill ARG_TITLE.
         */
        private const val ARG_ASSET_ID = "com.lanvetro.app.home.landingLandingPageFragment.ASSET_ID"
        private const val ARG_ASSET_LIST = "com.lanvetro.app.home.landingLandingPageFragment.ASSET_LIST"
        private const val ARG_TITLE = "com.lanvetro.app.home.landingLandingPageFragment.TITLE"

        /**
         * A null assetId is stored as null, so onViewCreated then makes no landing-page load call.
         */
        fun newInstance(assetId: String?, title: String?): LandingPageFragment {
            return LandingPageFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_ASSET_ID, assetId)
                    putString(ARG_TITLE, title)
                }
            }
        }

        /**
         * The id array is passed to getContentForMessage only when the fragment starts without
         * saved state.
         */
        fun newInstanceWithAssets(assetIdArray: Array<String>, title: String?): LandingPageFragment {
            return LandingPageFragment().apply {
                arguments = Bundle().apply {
                    putStringArray(ARG_ASSET_LIST, assetIdArray)
                    putString(ARG_TITLE, title)
                }
            }
        }
    }

    private lateinit var viewModel: HomeViewModel
    private lateinit var binding: LandingPageBinding

    // region Override
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The binding is replaced each time the view is recreated; the handlers below read it and
        // are only reached through viewLifecycleOwner observers, so they run while a view exists.
        binding = LandingPageBinding.inflate(inflater, container, false)
        binding.recycler.layoutManager = LinearLayoutManager(context)
        val vmFactory = AppModule.provideHomeViewModelFactory(inflater.context)
        // With this fragment as owner, the view model and its messageListState survive view
        // recreation for as long as the fragment lives.
        viewModel = ViewModelProvider(this, vmFactory).get(HomeViewModel::class.java)
        return binding.root
    }

    override fun onPause() {
        super.onPause()

        // Saved into the view model, which outlives the view, so showZalmeLin can restore the
        // position after the recycler gets a new adapter.
        viewModel.messageListState = binding.recycler.layoutManager?.onSaveInstanceState()
        // postValue hands the value to the main thread later, so observers receive it after this
        // callback returns rather than during it.
        viewModel.loginResultEvent.postValue(OneShot(true))
    }

    override fun onResume() {
        super.onResume()
        viewModel.loginResultEvent.postValue(OneShot(false))
    }

    override fun onStop() {
        super.onStop()

        viewModel.loginResultEvent.postValue(OneShot(true))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observers are registered before any load is requested, so results from the calls below
        // reach the handlers.
        observeTheViewModel()

        // With no saved state both keys are checked and each one present triggers its load. On
        // recreation only the single asset id is refreshed; a page built from an id list makes no
        // call and shows whatever the view model still emits.
        when (savedInstanceState) {
            null -> {
                arguments?.getString(ARG_ASSET_ID)?.let {
                    viewModel.getContentForLandingPage(it)
                }
                arguments?.getStringArray(ARG_ASSET_LIST)?.let {
                    viewModel.getContentForMessage(it)
                }
            }
            else -> arguments?.getString(ARG_ASSET_ID)?.let {
                viewModel.refreshLandingPage(it)
            }
        }
    }
    // endregion

    // region ViewMModel Observe
    private fun observeTheViewModel() {
        viewModel.run {
            homeState.observe(viewLifecycleOwner) { handleHomeState(it) }
            showBasketEvent.observe(viewLifecycleOwner) { handleNavigateToBag(it) }
            messageContent.observe(viewLifecycleOwner) { handleAssetList(it) }
            shareEvent.observe(viewLifecycleOwner) { handleShare(it) }
            notifyLoading.observe(viewLifecycleOwner) { handleNotifyChanged(it) }
            notifyMeEvent.observe(viewLifecycleOwner) { handleLoginAndNotifyMe(it) }
            navigationEvent.observe(viewLifecycleOwner) { handleNavigateToCategory(it) }
            seeAllItemsEvent.observe(viewLifecycleOwner) { handleNavigateToPlp(it) }
            loginWishlistEvent.observe(viewLifecycleOwner) { handleWishlistPrompt(it) }
            bannerNavigateEvent.observe(viewLifecycleOwner) { handleShoppableBanner(it) }
            contentResultEvent.observe(viewLifecycleOwner) { handleContentAssetResult(it) }
            accordionModelEvent.observe(viewLifecycleOwner) { handleScrolling(it) }
        }
    }
    // endregion

    //region LiveData Observers
    private fun handleHomeState(state: HomeViewModel.HomeState?) {
        updateHomeState(state)
    }

    private fun handleNavigateToBag(oneShot: OneShot<Any>) {
        // Each one-shot handler acts only when take() returns a non-null payload.
        oneShot.take()?.let {
            navigateToBag()
        }
    }

    private fun handleAssetList(list: List<ContentAsset>?) {
        showZalmeLin(list)
    }

    private fun handleShare(oneShot: OneShot<String>) {
        oneShot.take()?.let {
            shareText(it)
        }
    }

    private fun handleNotifyChanged(notify: Boolean) {
        notifyDataChanged(notify)
    }

    private fun handleLoginAndNotifyMe(oneShot: OneShot<Pair<String, Pair<NotifyMeHelper.TYPE, SubscriptionLocation>>>) {
        oneShot.take()?.let {
            loginAndNotifyMe(it)
        }
    }

    private fun handleNavigateToCategory(oneShot: OneShot<ContentNavigation>) {
        // Nothing happens when take() gives null or the item has no navigationUri; otherwise the
        // title travels in the bundle under HomeActivity's category-title extra.
        val navMenuItem = oneShot.take()
        navMenuItem?.navigationUri?.let {
            binding.root.context.apply {
                val bundle = Bundle()
                bundle.putSerializable("com.lanvetro.app.home.HomeActivity.EXTRA_CAT_TITLE", navMenuItem.title)

                HtmlAssetView.UrlNavigator.openUrl(this, it, bundle, navMenuItem.addCustomerDetails, navMenuItem.smartzer)
            }
        }
    }

    private fun handleNavigateToPlp(oneShot: OneShot<Pair<String, String>>) {
        oneShot.take()?.let {
            navigateToPlp(it)
        }
    }

    private fun handleWishlistPrompt(oneShot: OneShot<String>) {
        oneShot.take()?.let {
            showWishlistPrompt(it)
        }
    }

    private fun handleShoppableBanner(oneShot: OneShot<ContentAssetBanner>) {
        oneShot.take()?.let {
            (activity as? HomeActivity)?.apply {
                setCompletion {
                    HtmlAssetView.UrlNavigator.apply {
                        this@LandingPageFragment.binding.root.context.apply {
                            val bundle = Bundle()
                            bundle.putSerializable("com.lanvetro.app.home.HomeActivity.EXTRA_CAT_TITLE", it.name)

                            openUrl(this, it.navigation, bundle, it.addCustomerDetails, it.smartzer)
                        }
                    }
                }

                LoginPromptDialog().showPrompt(LoginPromptDialog.PromptType.SHOPPABLE, this)
            }
        }
    }

    private fun handleContentAssetResult(oneShot: OneShot<ContentAssetResult>) {
        oneShot.take()?.let {
            // Example: c_JSONData of null or "" hides pricingPolicy; any non-empty value shows it
            // and binds the whole result to it.
            val showHeader = it.c_JSONData.isNullOrEmpty().not()

            when {
                showHeader -> {
                    binding.pricingPolicy.apply {
                        visibility = View.VISIBLE
                        setAsset(it, null, null)
                    }
                }
                else -> {
                    binding.pricingPolicy.visibility = View.GONE
                }
            }
        }
    }
    //endregion

    // region UI Updates
    private fun loginAndNotifyMe(data: Pair<String, Pair<NotifyMeHelper.TYPE, SubscriptionLocation>>) {
        activity?.apply {
            // When the activity is not a PendingAction, no completion is stored, but the notify
            // prompt is still shown.
            when (this) {
                is PendingAction -> {
                    setCompletion {
                        // Unpacks the nested pair in this order: the type from data.second.first,
                        // the string from data.first, the location from data.second.second.
                        viewModel.onNotifyMeClicked((activity as AppCompatActivity), data.second.first, data.first, data.second.second)
                    }
                }
                else -> {
                }
            }

            LoginPromptDialog().showPrompt(LoginPromptDialog.PromptType.NOTIFY, this)
        }
    }

    private fun showZalmeLin(list: List<ContentAsset>?) {
        // A null list leaves the current adapter and its rows untouched.
        if (list != null) {
            //Hook this up to a recycler view
            val items = list.toMutableList()

            //Find two tab header
            list.forEach {
                if (it.type == "two_tab_header") {
                    items.remove(it)
                }
            }

            // A fresh adapter is built on every emission, which resets the scroll position; the
            // saved state is reapplied below.
            val adapter = ContentAssetAdapter(items, viewModel)
            binding.recycler.adapter = adapter

            viewModel.messageListState?.apply {
                // Posting defers the restore until the recycler has processed the new adapter, so
                // the pending layout pass does not override the restored position.
                binding.recycler.post {
                    restoreScrollState(this)
                }
            }
        }
    }

    private fun restoreScrollState(state: Parcelable) {
        (binding.recycler.layoutManager as? LinearLayoutManager)?.onRestoreInstanceState(state)
    }

    private fun handleScrolling(scrolling: AccordionModelForScrolling) {
        // Collapsing does nothing; only an expanded section adds spacing at its position, through
        // the HtmlUtils extension on the recycler.
        if (scrolling.isExpanded) {
            with(HtmlUtils) { binding.recycler.addSpacing(scrolling.position) }
        }
    }

    private fun notifyDataChanged(shouldNotify: Boolean) {
        if (shouldNotify) {
            // The adapter is told that the whole data set changed, since the flag carries no item
            // range; false is ignored.
            binding.recycler.adapter?.notifyDataSetChanged()
        }
    }

    private fun shareText(text: String) {
        // Opens the system chooser with plain text and a title from string resources.
        IntentBuilder(activity as Activity)
            .setType("text/plain")
            .setChooserTitle(R.string.Share_using)
            .setText(text)
            .startChooser()
    }

    private fun updateHomeState(state: HomeViewModel.HomeState?) {
        when (state) {
            // LOADING_ON shows zeroState and LOADING_OFF hides it. ERROR pops the activity's
            // fragment back stack, leaving this page. Null and any other state are ignored.
            HomeViewModel.HomeState.LOADING_ON -> binding.zeroState.visibility = View.VISIBLE
            HomeViewModel.HomeState.LOADING_OFF -> binding.zeroState.visibility = View.GONE
            HomeViewModel.HomeState.ERROR -> {
                activity?.supportFragmentManager?.popBackStack()
            }
            else -> {
            }
        }
    }

    private fun showWishlistPrompt(id: String) {
        activity?.apply {
            when (this) {
                is PendingAction -> {
                    setCompletion {
                        // Stored only for a PendingAction host; the prompt below is shown either
                        // way, and the completion toggles the product's notify flag on with true.
                        viewModel.onProductNotifyToggled(id, true)
                    }
                }
                else -> {
                }
            }

            LoginPromptDialog().showPrompt(LoginPromptDialog.PromptType.WISHLIST, this)
        }
    }
    // endregion

    // region Navigation
    private fun navigateToBag() {
        // popUpTo the bag destination, inclusive, pops any bag entry already on the back stack
        // before navigating, so the stack does not hold it twice.
        val options = NavOptions.Builder()
            .setPopUpTo(R.id.nav_item_bag, true)
            .build()
        findNavController().navigate(R.id.nav_item_bag, null, options)
    }

    private fun navigateToPlp(pair: Pair<String, String>) {
        // The pair maps to the generated directions: first becomes categoryId and second becomes
        // title.
        val directions = NavigationDirections.navigateToPlp()
        directions.apply {
            categoryId = pair.first
            title = pair.second
        }
        findNavController().navigate(directions)
    }
    // endregion
}
