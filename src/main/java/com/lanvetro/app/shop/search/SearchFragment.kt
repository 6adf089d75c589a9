/*
 * Runs the search screen: a toolbar search view sends typed text to the presenter for suggestions
 * and submitted text for a search, and two buttons start a camera or gallery image search. The
 * presenter is built with this fragment as its SearchScreenView, and those overrides update the
 * suggestion list or the zero-state view, or navigate to a results list. Camera and gallery
 * results come back through onActivityResult, which hands them to the presenter. cameraImagePath
 * links the camera launch to its result, and wentToSource links the navigation arguments to one
 * automatic picker launch. The binding is set in onCreateView before any other member reads it,
 * and searchView stays null until onCreateOptionsMenu runs, so every use of searchView is
 * null-safe.
 */
package com.lanvetro.app.shop.search

import android.Manifest
import android.animation.ObjectAnimator
import android.animation.StateListAnimator
import android.app.Activity
import android.app.SearchManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager

import app.databinding.FragmentSearchBinding
import app.di.AppConstants
import app.di.NavigationDirections
import app.error.handling.ErrorHandler
import app.search.ImageFiles
import app.search.SearchFragmentArgs
import app.search.SearchSuggestionAdapter
import app.search.SearchScreenView
import app.ui.HtmlUtils
import app.ui.SyteSettings
import app.ui.AppBarElevation
import app.ui.BrandUtils.isBoohoomanBrand

import com.lanvetro.app.Analytics
import com.lanvetro.app.ScreenValue
import com.lanvetro.app.home.HomeActivity
import com.lanvetro.app.views.utils.LanvetroSearchView
import com.lanvetro.mobile.service.retro.model.StringEntity
import com.lanvetro.mobile.service.retro.model.visual_search.VeldeNixPLPModel
import com.forter.mobile.fortersdk.models.NavigationType
import com.forter.mobile.fortersdk.models.TrackType
import com.gpshopper.boohooman.R
import app.tracking.ScreenTracker
import androidx.core.content.ContextCompat
import io.reactivex.disposables.Disposable

class SearchFragment : Fragment(), SearchScreenView {

    lateinit var binding: FragmentSearchBinding
    var searchView: SearchView? = null
    /**
     * Set when the camera is launched and read when request code 6 returns; if it is still null on
     * RESULT_OK, the camera_capture_error message is shown instead.
     */
    var cameraImagePath : String? = null

    /**
     * Hides the zero-state view; error paths call it first, and navigation paths call it when they
     * leave.
     */
    override fun onFinished() {
        binding.searchZeroStateView.hide()
    }

    /**
     * Created with the fragment, so it outlives each view; only its subscriptions are disposed in
     * onDestroyView.
     */
    private val presenter = SearchPresenterLogic(this)

    /**
     * Forwards search view text events to the presenter, holding at most one suggestion fetch at a
     * time.
     */
    class SearchQueryListener(private val view: LanvetroSearchView, private val fragment: SearchFragment) : SearchView.OnQueryTextListener {
        private var searchDisposable: Disposable? = null
        override fun onQueryTextChange(newText: String): Boolean {
            // Disposing the previous fetch stops results for older text from arriving after
            // results for newer text.
            searchDisposable?.dispose()
            searchDisposable = fragment.presenter.fetchSuggestions(view.context, newText)
            // A null disposable means no fetch was started, so the state is cleared instead; the
            // post runs this on a later pass of the main thread rather than inside the callback.
            if (searchDisposable == null) fragment.searchView?.post { fragment.presenter.clearState() }
            // The divider is shown again only by showSuggestions or showHistory when they receive
            // items.
            if (newText.isBlank() && isBoohoomanBrand()) {
                fragment.binding.topDivider.visibility = View.INVISIBLE
            }
            // Returning false leaves SearchView its default handling of text changes.
            return false
        }

        override fun onQueryTextSubmit(query: String): Boolean {
            HtmlUtils.hideKeyboard(view.context, fragment.binding.searchRoot)
            fragment.presenter.submitSearch(view.context, query)
            // Returning true marks the query as handled, so SearchView does not also run its own
            // default action for the searchable info set in onCreateOptionsMenu.
            return true
        }
    }

    private fun clearSearchFocus() {
        searchView?.clearFocus()
    }

    private fun openCamera() {
        clearSearchFocus()
        HtmlUtils.hideKeyboard(binding.root.context, binding.root)

        // Without the permission on API 23 and up, the request goes out with code 6 and
        // onRequestPermissionsResult launches the camera on grant; the tap is tracked in both
        // cases.
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) &&
            ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
        ) {
            requestPermissions(arrayOf(Manifest.permission.CAMERA), 6)
        } else {
            cameraImagePath = captureImageFromCamera()
        }
        ScreenTracker.trackAction(TrackType.TAP, "USE_CAMERA_FOR_SEARCH")
    }

    /**
     * Launch errors are shown through showMessage; the returned path is kept in cameraImagePath.
     */
    private fun captureImageFromCamera() = ImageFiles.launchCamera(requireActivity(), this, onError = { showMessage(it) })

    private fun openGalleryPicker() {
        clearSearchFocus()
        HtmlUtils.hideKeyboard(binding.root.context, binding.root)

        // Opens the system document picker, limited to openable images; the choice returns to
        // onActivityResult under request code 19.
        Intent(Intent.ACTION_OPEN_DOCUMENT)
            .addCategory(Intent.CATEGORY_OPENABLE)
            .setType("image/*")
            .run { startActivityForResult(this, 19) }

        ScreenTracker.trackAction(TrackType.TAP, "UPLOAD_PHOTO_FOR_SEARCH")
    }

    private val navArgs: SearchFragmentArgs by navArgs()

    /**
     * False only in a new fragment instance; onViewCreated sets it after the first view, so a view
     * rebuilt from the back stack does not reopen the picker.
     */
    private var wentToSource = false

    /**
     * When this argument is set, cancelling the camera or gallery pops back instead of staying on
     * the search screen.
     */
    private fun hasVeldeNixAccess() = navArgs.usingDifferentImage

    private fun requestSearchViewFocus() {
        searchView?.requestFocus()
    }

    /**
     * The retry action clears the query without submitting it and focuses the field, so the user
     * can type a new search.
     */
    private fun showEmptyError(message: String) {
        onFinished()
        binding.searchZeroStateView.showError(
            message,
            getString(R.string.NEWSEARCH),
            null,
            R.drawable.ic_search_empty,
            if (isBoohoomanBrand()) 40 else 24,
            if (isBoohoomanBrand()) 40 else 24,
            errorBgColor = resources.getColor(R.color.emptyScreenBackground),
            action = {
                onFinished()
                searchView?.let {
                    it.setQuery("", false)
                    it.requestFocus()
                }
            }
        )
        binding.topDivider.visibility = View.INVISIBLE
    }

    override fun showError(throwable: Throwable) = ErrorHandler.showErrorDialog(context, throwable, null, null)

    override fun showMessage(string: String) = ErrorHandler.showAlertDialog(context, string, null, null)

    fun showAlertDialog(string: String, message: String?) = ErrorHandler.showAlertDialog(context, string, message, null)

    /**
     * Instead of only hiding a spinner, this shows the no-visual-search-results message through
     * showEmptyError.
     */
    override fun hideLoading() {
        showEmptyError(getString(R.string.No_visual_search_results))
    }

    override fun onDismissed() {
        binding.searchZeroStateView.showLoading()
    }

    /**
     * The safe cast makes this a no-op if the list holds another adapter; the divider is only ever
     * shown here, never hidden.
     */
    override fun showSuggestions(suggestionModel: SearchSuggestionModel) {
        (binding.searchRecycler.adapter as? SearchSuggestionAdapter)?.setSuggestions(suggestionModel)
        if (isBoohoomanBrand() && suggestionModel.categories.isNotEmpty()) {
            binding.topDivider.visibility = View.VISIBLE
        }
    }

    override fun showHistory(history: List<StringEntity>) {
        (binding.searchRecycler.adapter as? SearchSuggestionAdapter)?.setHistory(history)
        if (isBoohoomanBrand() && history.isNotEmpty()) {
            binding.topDivider.visibility = View.VISIBLE
        }
    }

    override fun showQuery(query: String) {
        context?.let {
            HtmlUtils.hideKeyboard(it, binding.root)
            presenter.addToHistory(StringEntity(query))
            if (query.contains(AppConstants.brandName, ignoreCase = true)) {
                NavigationDirections.toPremierLanding("app-premier-product-landing-page")
                    .setTitle(AppConstants.brandName)
                    .run { findNavController().navigate(this) }
            } else {
                (activity as? HomeActivity)?.navigateToDeeplink(Uri.parse("lanvetro://search/${Uri.encode(query)}"), null)
            }
            onFinished()
        }
    }

    /**
     * Passes the image-search models and their source to the product list.
     */
    override fun showVisualResults(response: ArrayList<VeldeNixPLPModel>, sourceOfVeldeNix: SearchPresenterLogic.SourceOfVeldeNix) {
        onFinished()
        NavigationDirections.navigateToPlp()
            .apply {
                setTitle(getString(R.string.visual_search))
                setVeldeNixModels(response)
                // The source is sent as the enum name, the same string form that onViewCreated
                // compares navArgs.shouldGoToSource against.
                setVeldeNixSource(sourceOfVeldeNix.name)
            }
            .run { findNavController().navigate(this) }
    }

    override fun showSearchTerm(query: String) {
        // The term is inserted into the no-results message through its format placeholder.
        showEmptyError(getString(R.string.Search_no_results_message_dialog).format(query))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        HtmlUtils.hideKeyboard(binding.root.context, binding.root)
        // Request code 6 is the camera and 19 the gallery; on RESULT_OK the image goes to the
        // presenter, and on cancel with hasVeldeNixAccess the screen pops back.
        when (requestCode) {
            6 -> if (resultCode == Activity.RESULT_OK) {
                cameraImagePath?.let {
                    presenter.processCameraImage(requireContext(), it)
                } ?: showMessage(getString(R.string.camera_capture_error))
            } else if (resultCode == Activity.RESULT_CANCELED && hasVeldeNixAccess()) {
                findNavController().popBackStack()
            }
            19 -> if (resultCode == Activity.RESULT_OK) {
                // The chosen image's content Uri; when it is missing, the gallery_capture_error
                // message is shown.
                data?.data?.let {
                    presenter.processGalleryImage(requireContext(), it)
                } ?: showMessage(getString(R.string.gallery_capture_error))
            } else if (resultCode == Activity.RESULT_CANCELED && hasVeldeNixAccess()) {
                findNavController().popBackStack()
            }
        }
    }

    /**
     * Runs only because onViewCreated calls setHasOptionsMenu(true); the action view is cast
     * without a check, so the menu item must use LanvetroSearchView.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.search_menu, menu)
        val menuItem = menu.findItem(R.id.action_search)

        val searchManager = requireContext().getSystemService(Context.SEARCH_SERVICE) as SearchManager

        searchView = (menu.findItem(R.id.action_search).actionView as LanvetroSearchView).apply {
            setSearchableInfo(searchManager.getSearchableInfo(requireActivity().componentName))
            // Lets the expanded field fill the toolbar width.
            maxWidth = Int.MAX_VALUE
            queryHint = getString(R.string.search_query_hint)
            setOnQueryTextListener(SearchQueryListener(this, this@SearchFragment))
            setOnBackPressListener { findNavController().popBackStack() }
        }

        // The field opens at once. The expand listener is attached after this call, and its
        // onMenuItemActionExpand returns false, which by the MenuItem contract blocks expansion,
        // so attaching it first would keep the field closed.
        menuItem.expandActionView()
        // Removes the magnifier icon inside the field, looked up by its id in the SDK resources.
        searchView?.findViewById<ImageView>(com.dorsalin.sdk.R.id.search_mag_icon)?.let {
            it.setImageDrawable(null)
            it.visibility = View.GONE
        }

        menuItem.setOnActionExpandListener(object : MenuItem.OnActionExpandListener {
            override fun onMenuItemActionExpand(item: MenuItem): Boolean {
                return false
            }

            // Collapsing the field leaves the screen; returning false also keeps the item from
            // collapsing.
            override fun onMenuItemActionCollapse(item: MenuItem): Boolean {
                findNavController().popBackStack()
                return false
            }
        })
        searchView?.isIconified = false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentSearchBinding.inflate(inflater, container, false)

        // Both setup calls read the binding, so they must follow inflate.
        configureRecyclerView()
        configureImageSearchButtons()
        ScreenTracker.trackNavigation(NavigationType.SEARCH, this.javaClass.simpleName)
        return binding.root
    }

    override fun onDestroyView() {
        // onViewCreated loads the history again for a new view.
        presenter.dispose()
        super.onDestroyView()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            // firstOrNull treats an empty result array, as from an interrupted request, as a
            // denial, which shows the denied-permission dialog.
            6 -> if (grantResults.firstOrNull() != PackageManager.PERMISSION_GRANTED) {
                showAlertDialog(
                    getString(R.string.visual_search_camera_permission_denied_title),
                    getString(R.string.visual_search_camera_permission_denied_body)
                )
            } else {
                cameraImagePath = captureImageFromCamera()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Analytics.trackScreen(ScreenValue.SEARCH)
        setHasOptionsMenu(true)
        (activity as? HomeActivity)?.setupToolbar(binding.appBar.toolbar)
        binding.appBar.toolbar.setNavigationIcon(R.drawable.ic_back)
        // Each new view starts from a cleared presenter state.
        presenter.clearState()
        AppBarElevation.bindRecyclerElevation(binding.searchRecycler, binding.appBar.appBar)
        // A search whose list found nothing comes back with its term.
        findNavController().currentBackStackEntry?.savedStateHandle?.remove<String>(NOTHING_FOUND)?.let(::showSearchTerm)
        // "Use different image" on a visual-search list opens its picker again, once per screen.
        if (!wentToSource) when (navArgs.shouldGoToSource) {
            SearchPresenterLogic.SourceOfVeldeNix.CAMERA.name -> openCamera()
            SearchPresenterLogic.SourceOfVeldeNix.GALLERY.name -> openGalleryPicker()
        }
        // Set even when no picker opened, so later views of this instance never auto-open one.
        wentToSource = true
    }

    companion object {
        /** The key under which a list that found nothing hands its search term back. */
        const val NOTHING_FOUND = "nothing_found"
    }

    private fun configureImageSearchButtons() {
        // The image-search buttons exist only while the image endpoint setting is enabled;
        // otherwise the row takes no space.
        if (SyteSettings.isImageEndpointEnabled(requireContext())) {
            binding.searchVeldeNixButtons.visibility = View.VISIBLE
            binding.searchGalleryButton.setOnClickListener { openGalleryPicker() }
            binding.searchCameraButton.setOnClickListener { openCamera() }
        } else {
            binding.searchVeldeNixButtons.visibility = View.GONE
        }
    }

    private fun configureRecyclerView() {
        // The first callback opens the product list for a tapped suggestion and records its term
        // in history. The second copies a term into the field, focused and not submitted.
        val adapter = SearchSuggestionAdapter({ searchTerm, title, categoryIdForSearchTerm ->
            NavigationDirections.navigateToPlp()
                .apply {
                    setSearchTerm(searchTerm)
                    setTitle(title)
                    setCategoryId(categoryIdForSearchTerm)
                }
                .run { findNavController().navigate(this) }
            presenter.addToHistory(StringEntity(searchTerm))
        }, {
            requestSearchViewFocus()
            searchView?.setQuery(it, false)
        })
        binding.searchRecycler.layoutManager = LinearLayoutManager(requireContext())
        binding.searchRecycler.adapter = adapter
        binding.searchRecycler.addItemDecoration(DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL))
        if ("boohooman" == "nastygal") {
            StateListAnimator().apply {
                addState(intArrayOf(0), ObjectAnimator.ofFloat(binding.appBar.appBar, "elevation", 0f))
            }.let {
                binding.appBar.appBar.stateListAnimator = it
            }
        }
    }
}
