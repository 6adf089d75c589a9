/*
 * Runs the profile tab. The data-bound layout is inflated once and its root view is cached, and
 * the view model is built from the navigation arguments through a factory. Screen changes are
 * driven by view model LiveData: a message, one-shot states, string navigation keys, a content
 * asset list and a premier flag. Navigation keys are mapped to NavDirections, and the key is reset
 * to "" after each navigation. Before login or registration, a refresh lambda is parked on
 * HomeActivity, and onResume runs it once and then clears it.
 */
package com.lanvetro.app.home.profile.menu

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupWithNavController
import androidx.recyclerview.widget.LinearLayoutManager
import app.databinding.FragmentProfileNavBinding
import app.profile.ProfileArgs
import profile.ProfileDirections
import app.profile.ProfileViewModel
import app.ui.AppBarElevation
import app.ui.OneShot
import app.ui.BrandUtils.isBoohoomanBrand
import app.ui.ContextUtils
import app.di.AppConstants
import app.di.AppModule
import app.di.AppPrefs
import app.di.NavigationDirections
import androidx.appcompat.app.AlertDialog
import app.tracking.ScreenTracker
import com.lanvetro.app.Analytics
import com.lanvetro.app.ScreenValue
import com.lanvetro.app.zalmelin.adapter.ContentAssetAdapter
import com.lanvetro.app.zalmelin.models.ContentAsset
import com.lanvetro.app.home.HomeActivity
import com.lanvetro.app.startup.login.LoginActivity
import com.lanvetro.app.startup.register.RegisterActivity
import com.lanvetro.app.views.fragment.BottomNavFragment
import com.forter.mobile.fortersdk.models.NavigationType
import com.gpshopper.boohooman.R

/**
 * A bottom-navigation tab; getSelectedTabIndex tells BottomNavFragment which tab to select.
 */
class ProfileFragment : BottomNavFragment() {

    private lateinit var binding: FragmentProfileNavBinding
    private lateinit var viewModel: ProfileViewModel

    /**
     * Created from the first non-empty asset list, then kept; later lists go through replaceItems
     * instead of building a new adapter.
     */
    private var contentAssetAdapter: ContentAssetAdapter? = null

    /**
     * Holds the inflated root across view recreation, so binding and viewModel, both lateinit, are
     * assigned only on the first onCreateView.
     */
    private var rootView: View? = null

    /**
     * Passed to AppModule.provideArgsRepo to build the factory for ProfileViewModel.
     */
    private val navArgs: ProfileArgs by navArgs()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reported once per fragment instance, not each time the view is recreated.
        ScreenTracker.trackNavigation(NavigationType.ACCOUNT, ProfileFragment::class.java.simpleName)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // When the fragment returns from the back stack, the cached root is reused, keeping the
        // same binding and view model instead of inflating again.
        if (rootView == null) {
            binding = DataBindingUtil.inflate(
                inflater, R.layout.fragment_profile_nav, container, false
            )

            val factory =
                AppModule.provideArgsRepo(requireContext(), navArgs)

            viewModel = ViewModelProvider(this, factory)[ProfileViewModel::class.java]
            binding.viewModel = viewModel
            // The fragment, not the view lifecycle, owns the binding, which matches a root view
            // that outlives individual view lifecycles.
            binding.lifecycleOwner = this

            rootView = binding.root
        }

        // Never null here, because the branch above assigns it whenever it was null.
        return rootView!!
    }

    override fun onResume() {
        super.onResume()

        (context?.let { ContextUtils.findActivity(it) } as? HomeActivity)?.run {
            // Runs the refresh that was stored before login or registration, then clears it so
            // later resumes do not run it again.
            if (getCompletion() != null) {
                getCompletion()?.invoke()
                setCompletion(null)
            }
        }

        // These three are refreshed on every resume because login state, challenge progress and
        // counts may have changed while the screen was away.
        updateStepChallengeText()
        showPasswordUpdateDialog()
        updateLoyaltyPoints()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The options menu is enabled only when the brand check passes.
        setHasOptionsMenu(isBoohoomanBrand())

        // Destinations in AppConstants.navItemIds are treated as top-level and get no up arrow;
        // the fallback returns false, so an unhandled up press is not consumed here.
        val config = AppBarConfiguration(
            AppConstants.navItemIds,
            fallbackOnNavigateUpListener = { false })

        // The toolbar must become the support action bar before updateActionBarTitle, which writes
        // the title through supportActionBar.
        binding.headerBlock.toolbar.setupWithNavController(findNavController(), config)
        (activity as? AppCompatActivity)?.setSupportActionBar(binding.headerBlock.toolbar)

        updateActionBarTitle()
        // Observers use viewLifecycleOwner, so they are registered again with the new owner each
        // time the cached root is attached.
        observeViewModel()
        updateStepChallengeText()
        updateBannerVisibility()

        binding.secondaryActionsRow.setOnClickListener { viewModel.startLogin() }
        binding.itemsRecycler.layoutManager =
            LinearLayoutManager(binding.itemsRecycler.context)

        // Also called from the refresh listener after login or registration.
        viewModel.loadProfileSlot()

        Analytics.sendScreenToSolraren(ScreenValue.PROFILE)
        Analytics.trackScreen(ScreenValue.PROFILE)

        AppBarElevation.bindScrollElevation(binding.scrollContainer, binding.headerBlock.appBar)
    }

    private fun observeViewModel() {
        // Called before the observers are attached.
        viewModel.refreshNavigation()

        viewModel.storeCreditLiveData.observe(viewLifecycleOwner, ::onMessageChanged)
        viewModel.stateLiveData.observe(viewLifecycleOwner, ::onStateChanged)
        viewModel.navigationLiveData.observe(viewLifecycleOwner, ::onNavigationRequested)
        viewModel.assetsLiveData.observe(viewLifecycleOwner, ::onZalmeLinChanged)

        viewModel.premierVisibleLiveData.observe(viewLifecycleOwner, ::onPremierProductRequested)
    }

    private fun updateActionBarTitle() {
        (activity as? AppCompatActivity)?.supportActionBar?.run {
            // Shows the session token when it is non-null, otherwise the plain profile string.
            title = viewModel.sessionToken ?: getString(R.string.profile)
        }
    }

    private fun updateStepChallengeText() {
        // Returns early when detached, because resources and getString below need a context.
        if (context == null) {
            return
        }
        if (!viewModel.isStepChallengeEnabled()) {
            binding.summaryContainer.visibility = View.GONE
        } else {
            binding.summaryContainer.visibility = View.VISIBLE

            if (viewModel.hasJoinedStepChallenge()) {
                // The value is truncated to an Int to choose a case. For example, 1 keeps the
                // joined-days text before "(" and appends " (" plus the one-day string plus ")". A
                // value of 0 or less formats "0". Anything else formats the unconverted value's
                // toString.
                when (viewModel.getStepChallengeDaysLeft()?.toInt()) {
                    // With no days-left value, the text is left as it was.
                    null -> null
                    1 -> binding.detailTextThree.text =
                        resources.getString(R.string.profile_step_challenge_joined_days)
                            .substringBefore("(").plus(" (${
                                resources.getString(
                                    R.string.step_challenge_1_day_to_go
                                )
                            })")
                    in Int.MIN_VALUE..0 -> binding.detailTextThree.text =
                        getString(R.string.profile_step_challenge_joined_days)
                            .format("0")
                    else -> binding.detailTextThree.text =
                        getString(R.string.profile_step_challenge_joined_days)
                            .format(viewModel.getStepChallengeDaysLeft().toString())
                }
            } else {
                binding.detailTextThree.text =
                    resources.getString(R.string.profile_join_step_challenge)
            }
        }
    }

    private fun updateBannerVisibility() {
        context?.let {
            // The banner shows only when arcadeUrl is non-null and non-empty.
            binding.priceContainer.visibility =
                if (viewModel.arcadeUrl.isNullOrEmpty()) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
        }
    }

    private fun updateLoyaltyPoints() {
        binding.footerTitleText.text = viewModel.inboxCount.toString()
    }

    private fun onMessageChanged(message: String) {
        showMessage(message)
    }

    private fun showMessage(message: String) {
        // The info block is revealed on the first message and is never hidden again in this class.
        binding.infoContainer.visibility = View.VISIBLE
        binding.infoTextOne.text = message
    }

    private fun onStateChanged(oneShot: OneShot<ObservableState>) {
        // Only a non-null result of take() reaches handleState.
        oneShot.take()?.let(::handleState)
    }

    private fun onNavigationRequested(type: String) {
        // The orders destination gets an extra screen event before the shared navigation path.
        if (type == "orders") {
            Analytics.sendScreenToSolraren(ScreenValue.ORDERS)
        }
        navigateTo(type)
    }

    private fun navigateTo(type: String) {
        // An empty key means nothing is pending. Any unrecognised key is taken as an order id, so
        // "12345" opens orders with order id "12345".
        val direction: NavDirections? = when (type) {
            "" -> null
            "orders" -> ProfileDirections.toOrders().setOrderId(null)
            "wallet" -> ProfileDirections.toWallet()
            "inbox" -> ProfileDirections.toInbox().also {
                // Selecting the inbox is tracked when its direction is built, before navigation.
                viewModel.trackInboxSelect()
            }
            "contact_prefs" -> ProfileDirections.toContactPrefs()
            "app_settings" -> ProfileDirections.toAppSettings()
            "password" -> ProfileDirections.toPassword()
            "details" -> ProfileDirections.toDetails()
            "address_book" -> ProfileDirections.toAddressBook(1).setAddressId("")
            "pedometer" -> {
                // Without a context, or if the chosen pref is null, the direction is null and
                // nothing happens. With an empty stepChallengeUid, the last path segment of
                // profileStepNav opens a content page, for example "a/b/page" gives "page".
                // Otherwise the uid's last segment opens pedometer history.
                if (context == null) {
                    null
                } else if (AppPrefs.forContext(requireContext()).stepChallengeUid == "") {
                    AppPrefs.forContext(requireContext()).profileStepNav
                        ?.substringAfterLast("/")
                        ?.let { path ->
                            ProfileDirections.toContentPage(path)
                        }
                } else {
                    AppPrefs.forContext(requireContext()).stepChallengeUid
                        ?.substringAfterLast("/")
                        ?.let { path ->
                            ProfileDirections.toPedometerHistory(path)
                        }
                }
            }
            "arcade" -> viewModel.arcadeUrl?.let { url ->
                Analytics.sendScreenToSolraren(ScreenValue.ARCADE)
                // A null arcadeUrl yields no direction. Otherwise the URL's last path segment
                // becomes the content page id.
                ProfileDirections.toContentPage(url.substringAfterLast("/"))
                    .setTitle(resources.getString(R.string.boohooman_arcade_playtowin))
            }
            "help_and_support" -> ProfileDirections.toHelpAndSupport()
            else -> ProfileDirections.toOrders().setOrderId(type)
        }

        direction?.let {
            findNavController().navigate(it)
            // LiveData replays its last value to new observers. Resetting the key to "" stops a
            // recreated view from navigating to the same place again.
            viewModel.navigationLiveData.value = ""
        }
    }

    private fun onZalmeLinChanged(zalmeLin: List<ContentAsset>?) {
        // A null or empty list leaves the current adapter contents untouched.
        if (zalmeLin.isNullOrEmpty()) {
            return
        }
        showZalmeLin(zalmeLin)
    }

    private fun showZalmeLin(zalmeLin: List<ContentAsset>) {
        if (contentAssetAdapter == null) {
            contentAssetAdapter = ContentAssetAdapter(zalmeLin.toMutableList(), viewModel)
        } else {
            contentAssetAdapter?.replaceItems(zalmeLin)
        }

        // Reassigned on every update; the first call attaches the newly created adapter.
        binding.itemsRecycler.adapter = contentAssetAdapter
    }

    private fun handleState(state: ObservableState) {
        when (state) {
            ObservableState.SHOW_LOGOUT_DIALOG -> showLogoutDialog()

            ObservableState.START_LOGIN -> {
                // Ignored when already logged in. Otherwise the refresh lambda is parked on
                // HomeActivity and the login screen opens with FROM_PROFILE set to true.
                if (!viewModel.isLoggedIn()) {
                    (activity as? HomeActivity)?.setCompletion(createRefreshListener())
                    startActivity(
                        Intent(activity, LoginActivity::class.java).apply {
                            putExtra("FROM_PROFILE", true)
                        }
                    )
                }
            }

            ObservableState.USER_LOGGED_OUT -> {
                Analytics.sendScreenToSolraren(ScreenValue.PROFILE_LOGGED_OUT)
            }

            ObservableState.CREATE_ACCOUNT -> {
                (activity as? HomeActivity)?.setCompletion(createRefreshListener())
                // Like login, registration relies on the parked refresh lambda that onResume runs
                // on return.
                startActivityForResult(
                    Intent(activity, RegisterActivity::class.java),
                    34,
                )
            }
            else -> {}
        }
    }

    private fun showLogoutDialog() {
        // Skips the dialog when the fragment is detached or its activity is finishing, since a
        // dialog cannot be shown then.
        if (activity == null || requireActivity().isFinishing) {
            return
        }
        AlertDialog.Builder(requireActivity())
            .setMessage(R.string.profile_logout_prompt)
            .setPositiveButton(R.string.prompt_yes) { dialog: DialogInterface, _: Int ->
                dialog.dismiss()
                // Logout runs only on a yes answer; a no answer just dismisses the dialog.
                viewModel.logout(true)
            }
            .setNegativeButton(R.string.prompt_no, null)
            .show()
    }

    private fun showPasswordUpdateDialog() {
        // Shown on each resume while isSignedIn() holds and the activity is alive; pressing OK
        // clears the new-member flag.
        if (!viewModel.isSignedIn() || context == null || activity == null || activity?.isFinishing == true) {
            return
        }
        val builder = AlertDialog.Builder(requireContext())
        builder.setMessage(R.string.profile_password_update_complete)
            .setTitle(R.string.generic_dialog_title_done)
        builder.setPositiveButton(R.string.ok) { dialog, _ ->
            dialog.dismiss()
            viewModel.clearNewMemberFlag()
        }.show()
    }

    // Handed to HomeActivity before login or registration and run from onResume afterwards.
    private fun createRefreshListener(): () -> Unit = {
        if (this::binding.isInitialized) {
            // Guarded because the lambda can run before onCreateView has assigned the binding.
            binding.executePendingBindings()
        }
        updateActionBarTitle()

        if (isBoohoomanBrand()) {
            // Rebuilds the options menu, which exists only when the brand check passes.
            activity?.invalidateOptionsMenu()
        }

        viewModel.loadProfileSlot()
    }

    private fun onPremierProductRequested(requested: Boolean?) {
        // After navigating, the flag is set to false so a replayed true does not navigate again.
        if (requested == true) {
            findNavController().navigate(
                NavigationDirections.toPremierLanding(
                    "app-premier-product-landing-page"
                ).setBrandName(AppConstants.brandName)
            )
            viewModel.premierVisibleLiveData.value = false
        }
    }

    override fun getSelectedTabIndex(): Int {
        // Index 4 in the bottom navigation.
        return 4
    }
}
