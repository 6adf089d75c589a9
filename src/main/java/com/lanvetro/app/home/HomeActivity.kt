/*
 * Runs the app's main screen as one activity whose NavHostFragment in main_content shows the
 * destinations, and turns incoming intent extras into navigation. onCreate handles
 * notification-click extras, search extras, shortcut actions and share extras. onResume reapplies
 * the saved language and handles the push deep link, URL and category extras, removing each extra
 * it uses so a later resume of the same intent does not repeat it. Activity results and permission
 * outcomes are routed by request code, and permission outcomes go to any AppSettingsFragment or
 * PedometerFragment in the nav host. The HomeViewModel is released on pause and back, and its
 * customer, notification and basket state is refreshed on resume and back.
 */
package com.lanvetro.app.home

import app.callback.PendingAction
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.provider.Settings
import android.view.MenuItem
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ShareCompat
import androidx.core.content.ContextCompat
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import androidx.core.view.ViewCompat
import androidx.lifecycle.ViewModelLazy
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavOptions
import androidx.navigation.Navigation
import androidx.navigation.fragment.FragmentNavigatorExtras
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.NavigationUI
import com.lanvetro.app.Analytics
import com.lanvetro.app.ScreenValue
import com.lanvetro.app.home.homefragment.HomeViewModel
import com.lanvetro.app.home.profile.appsettings.AppSettingsFragment
import com.lanvetro.app.home.profile.appsettings.SettingsRepo
import com.lanvetro.app.home.profile.pedometer.PedometerFragment
import com.lanvetro.app.shop.sizeGuide.SizeGuideWebViewActivity
import com.lanvetro.app.utils.requestStartupPermissions
import com.lanvetro.app.utils.setGeolocationConsent
import com.lanvetro.app.utils.showAppSettingsDialog
import com.lanvetro.app.utils.showPermanentlyDeniedDialog
import com.lanvetro.app.utils.showPermissionDeniedDialog
import com.lanvetro.app.views.ContentAssetWebViewActivity
import com.lanvetro.app.views.contentslot.ContentAssetJsonVO
import com.lanvetro.mobile.service.retro.model.ContentAssetResult
import com.lanvetro.mobile.service.retro.model.product.PDPProduct
import com.lanvetro.mobile.service.retro.model.product.ProductSearchHit
import com.gpshopper.boohooman.R
import com.yariksoffice.lingver.Lingver
import core.ActivityTracker
import core.UriParser
import core.ConfigRepository
import app.di.AppModule
import app.di.NavigationDirections
import core.premierLandingTitle
import app.di.AppConstants
import app.databinding.HomeActivityBinding
import app.error.handling.ErrorHandler
import app.pdp.nav.PDPFragmentDirections
import pub.devrel.easypermissions.EasyPermissions
import review.ReviewPromptListener
import review.showReviewPrompt
import assetview.HtmlAssetView
import wishlist.WishlistManager

/**
 * Hosts the nav graph in R.id.main_content. It routes push extras, deep links, shortcuts and share
 * extras to screens, passes permission outcomes to AppSettingsFragment and PedometerFragment, and
 * holds one pending action for PendingAction.
 */
class HomeActivity : AppCompatActivity(), PendingAction, EasyPermissions.PermissionCallbacks,
    EasyPermissions.RationaleCallbacks, ReviewPromptListener {

    /**
     * There is one pending action slot, so setting a new action replaces the old one and passing
     * null clears it. Request 22 returning RESULT_OK runs it through CompletionRunner.
     */
    private var callback: (() -> Unit)? = null
    /**
     * Assigned in onCreate before setContentView, so reading it any earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: HomeActivityBinding
    /**
     * updateEditIcon does nothing while this is null.
     */
    private var editMenuItem: MenuItem? = null
    /**
     * These keys are read from notification-click intents in onCreate. Only the first of the
     * premier, mini game and teaser keys present is acted on, in that order.
     */
    private var premierExtraKey = "RUN_PRODUCT_PREMIER"
    private val miniGameExtraKey = "RUN_MINI_GAME"
    private val teaserExtraKey = "RUN_TEASER_NOTIFICATION"
    private val customerIdExtraKey = "CUSTOMER_ID_BOOLEAN"
    private val gameUrlExtraKey = "GAME_URL_STRING"
    /**
     * When this extra is absent, onCreate cancels notification id 0.
     */
    private val notificationIdExtraKey = "NOTIFICATION_ID"

    /**
     * Looked up on first use, which has to come after setContentView so that main_content holds
     * the NavHostFragment. If nothing is found there, the cast throws.
     */
    private val navControllerLazy: Lazy<NavController> = lazy {
        (supportFragmentManager.findFragmentById(R.id.main_content) as NavHostFragment).navController
    }

    /**
     * Does the same lookup as navControllerLazy. Each lazy runs findFragmentById once.
     */
    private val navHostLazy: Lazy<NavHostFragment> = lazy {
        supportFragmentManager.findFragmentById(R.id.main_content) as NavHostFragment
    }

    /**
     * Creates the HomeViewModel on first read of viewModel and keeps it in this activity's
     * viewModelStore, so it outlives configuration changes. The first read is at the top of
     * onCreate, so the AppModule factory runs before super.onCreate.
     */
    private val viewModelLazy = ViewModelLazy(
        HomeViewModel::class,
        { viewModelStore },
        { AppModule.provideHomeViewModelFactory(this) })

    /**
     * Recomputed on every read, so it returns null once processPinpointIntent has removed the
     * extra. startForDeeplink stores a Uri, which is Parcelable, so such intents take the second
     * branch. Bundle.getString returns null for a non-String value, so only a plain string extra
     * goes through Uri.parse.
     */
    val deeplink: Uri?
        get() = if (intent.getStringExtra("pinpoint.deeplink") != null && intent.getStringExtra("pinpoint.deeplink") != null) {
            Uri.parse(intent.getStringExtra("pinpoint.deeplink"))
        } else if (intent.getParcelableExtra<Parcelable>("pinpoint.deeplink") is Uri) {
            intent.getParcelableExtra("pinpoint.deeplink")
        } else {
            null
        }

    val navController: NavController
        get() = navControllerLazy.value

    val navHost: NavHostFragment
        get() = navHostLazy.value

    /**
     * Recomputed from the current intent on each read. startForUrl sets this extra.
     */
    val pinpointUrl: String?
        get() = intent.getStringExtra("pinpoint.url")

    val searchCategoryId: String?
        get() = intent.getStringExtra(EXTRA_NAVIGATE_TO_SEARCH_CATEGORY_ID)

    val viewModel: HomeViewModel
        get() = viewModelLazy.value

    // Handles deep links, URLs and category ids delivered by push notifications
    fun processPinpointIntent() {
        // The Uri is captured in it before the extra is removed. Removing it first stops the next
        // onResume from navigating again.
        deeplink?.also {
            intent.removeExtra("pinpoint.deeplink")
            // When a category title extra is present, the whole extras bundle is passed so
            // navigateToDeeplink can read the title and any "asset" entry. Otherwise the category
            // title falls back to "".
            if (intent.hasExtra(EXTRA_CAT_TITLE)) {
                navigateToDeeplink(it, intent.extras)
            } else {
                navigateToDeeplink(it, null)
            }
        }

        // forceBrowser is read before its extra is removed. startForUrl always sets it to true, so
        // URLs started that way open outside the app.
        pinpointUrl?.also { url ->
            val forceBrowser = intent.getBooleanExtra(EXTRA_FORCE_BROWSER, false)
            intent.removeExtra("pinpoint.url")
            intent.removeExtra(EXTRA_FORCE_BROWSER)
            openUrl(url, forceBrowser)
        }
        // A deep link, a URL and a category id can all arrive in one intent. In that case all
        // three are handled, in that order, and each one navigates.
        intent.getStringExtra("pinpoint.cgid")?.also { cgid ->
            val plpArgs = NavigationDirections.navigateToPlp()
            plpArgs.setCategoryId(cgid)
            plpArgs.setTitle(intent.getStringExtra("pinpoint.cgidTitle"))
            intent.removeExtra("pinpoint.cgidTitle")
            intent.removeExtra("pinpoint.cgid")
            intent.removeExtra("GO_TO_HOME_ACTIVITY_STRAIGHT_AWAY")
            navController.navigate(plpArgs)
        }
    }

    /**
     * With forceBrowser, the view intent's selector limits matching to apps in the browser
     * category, so a browser opens the link rather than any app that claims it. Otherwise the page
     * opens in ContentAssetWebViewActivity.
     */
    fun openUrl(pinpointUrl: String?, forceBrowser: Boolean = false) {
        if (forceBrowser) {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(pinpointUrl)
            intent.selector = Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_BROWSER)
            startActivity(intent)
        } else {
            val intent = Intent(this, ContentAssetWebViewActivity::class.java)
            intent.putExtra("assetWebViewUrl", pinpointUrl)
            startActivity(intent)
        }
    }

    // Navigates to a known screen of this activity for the deep link
    fun navigateToDeeplink(deeplink: Uri?, extras: Bundle?) {
        // UriParser.getEntity yields the route name that the when below matches. A null entity
        // skips the switch and ends in the error dialog.
        val deeplinkEntity = UriParser.getEntity(deeplink)
        // Only these three entities can close the activity afterwards; see the check at the end.
        // "branch_product" is not among them.
        val showProgress = listOf("product", "premier", "sizeguide").contains(deeplinkEntity)
        // Starts true for any non-null entity and is cleared only by the else branch. Known
        // entities that do nothing, such as "home", or "pedometer" with no configured path, still
        // count as navigated and show no dialog. An entity of "foo" ends false and raises the
        // alert.
        var navigated = deeplinkEntity != null
        if (deeplinkEntity != null) {
            when (deeplinkEntity) {
                "category" -> {
                    // The title is resolved in three steps: first
                    // ContentAssetResult.nameInsideJSON, then ContentAssetJsonVO.name if the title
                    // is still empty, and finally EXTRA_CAT_TITLE overrides both. For example, an
                    // asset named "Shoes" together with EXTRA_CAT_TITLE "Sale" gives "Sale".
                    var catTitle: String? = ""
                    if (extras?.getSerializable("asset") is ContentAssetResult) {
                        val assetResult =
                            (extras.getSerializable("asset") as ContentAssetResult)
                        catTitle = assetResult.nameInsideJSON ?: ""
                    }

                    if (catTitle == "" && (extras?.getSerializable("asset") is ContentAssetJsonVO)) {
                        val assetResult =
                            (extras.getSerializable("asset") as ContentAssetJsonVO)
                        catTitle = assetResult.name
                    }

                    extras?.getString(EXTRA_CAT_TITLE)?.let {
                        catTitle = it
                    }
                    // The id from the link becomes the category id, and no search term is set.
                    navigateToPlp(catTitle ?: "", null, UriParser.getCategoryId(deeplink))
                }
                "product", "branch_product" -> {
                    // findProduct answers through LiveData, so the PDP opens later, when a hit is
                    // emitted, while this activity is at least started. Each emission navigates
                    // again, and a null hit is ignored.
                    viewModel.findProduct(UriParser.getCategoryId(deeplink))
                        .observe(this) { hit -> navigateToProductHit(hit) }
                }
                "home" -> {
                    // NO-OP We probably already on home screen
                }
                "landing-page" -> {
                    // The landing page id comes from the link. The title is null unless the extras
                    // carry one.
                    val landingIdDL = NavigationDirections.navigateToLanding(UriParser.getCategoryId(deeplink))
                        .setTitle(extras?.getString(EXTRA_CAT_TITLE))
                    navController.navigate(landingIdDL)
                }
                "premier" -> {
                    // The link's path is ignored here; the premier landing page always opens with
                    // PREMIER_LANDING_ID.
                    val landingId = NavigationDirections.toPremierLanding(PREMIER_LANDING_ID)
                        .setTitle(extras?.getString(EXTRA_CAT_TITLE))
                    navController.navigate(landingId)
                }
                "vdp" -> {
                    val action = NavigationDirections.navigateToVdp(UriParser.getCategoryId(deeplink))
                    navController.navigate(action)
                }
                "search" -> {
                    // The last path segment, decoded, becomes the PLP title. For example, a link
                    // ending "/search/red%20dress" gives the title "red dress".
                    val searchParams: List<String> = deeplink.toString().split("/")
                    if (searchParams.isNotEmpty()) {
                        val key = Uri.decode(searchParams[searchParams.size - 1])
                        // The decoded segment is used only as the title. The search term comes
                        // from UriParser.getCategoryId, and no category id is set.
                        navigateToPlp(key, UriParser.getCategoryId(deeplink), null)
                    }
                }
                "branch_search" -> {
                    // The q parameter serves as both the title and the search term. A link without
                    // q gives "" for both.
                    val key: String? = deeplink?.getQueryParameter("q") ?: ""
                    navigateToPlp(
                        key ?: "",
                        deeplink?.getQueryParameter("q") ?: "",
                        null
                    )
                }
                "branch_cat" -> {
                    // The cat parameter becomes the category id, with an empty title. A missing
                    // cat gives "".
                    val key: String? = deeplink?.getQueryParameter("cat") ?: ""
                    navigateToPlp(
                        "",
                        null,
                        key
                    )
                }
                "profile" -> {
                    val action = NavigationDirections.navigateToProfile()
                        .setCategoryId(UriParser.getCategoryId(deeplink))
                    navController.navigate(action)
                }
                "sizeguide" -> {
                    // Opens a separate activity rather than a nav graph destination.
                    SizeGuideWebViewActivity.start(this)
                }
                "pedometer" -> {
                    // With no pedometerPath configured, this falls back to a landing page. Both
                    // branches use the last path segment as the id, for example "/pages/steps"
                    // gives "steps". If the chosen config value is null, nothing opens.
                    if (ConfigRepository.getInstance(this).pedometerPath
                            .isNullOrEmpty()
                    ) {
                        ConfigRepository.getInstance(this).pedometerLandingPath?.substringAfterLast("/")?.also {
                            navController.navigate(NavigationDirections.navigateToLanding(it))
                        }
                    } else {
                        ConfigRepository.getInstance(this).pedometerPath?.substringAfterLast("/")?.also {
                            val action = NavigationDirections.navigateToPedometer(it)
                            navController.navigate(action)
                        }
                    }
                }
                else -> navigated = false
            }
        }
        // Shown for a null entity and for any entity outside the list above.
        if (!navigated) {
            ErrorHandler.showAlertDialog(
                this,
                getString(R.string.Oops),
                getString(R.string.Somethingwent_wrong_Please_try_again_later),
                fromBackend = true
            )
        }
        // This runs right after the switch. For "product" that is before findProduct's hit
        // arrives. onBackPressed also releases the view model and refreshes its state.
        if (showProgress &&
            intent.getBooleanExtra("CLOSE_ACTIVITY_AFTER_DEEPLINK_KEY", false)
        ) {
            onBackPressed()
        }
    }

    /**
     * EasyPermissions calls this through the forwarding in onRequestPermissionsResult. Every
     * fragment in the nav host is checked, so an AppSettingsFragment is updated for any request
     * code, while the pedometer handling needs request code 888.
     */
    override fun onPermissionsDenied(
        requestCode: Int,
        perms: MutableList<String>
    ) {
        navHost.childFragmentManager.fragments.forEach { fragment ->
            if (fragment is AppSettingsFragment) {
                fragment.updatePermissionState(true)
                if (EasyPermissions.somePermissionPermanentlyDenied(this@HomeActivity, perms)) {
                    showAppSettingsDialog(this@HomeActivity)
                }
            }
            if (fragment is PedometerFragment && (requestCode == 888)) {
                // A permanent denial gets a two-choice dialog. The first choice opens this
                // package's system details screen as a new task and tells the fragment that
                // settings were opened. The second choice falls back to the ordinary denied
                // dialog.
                if (EasyPermissions.somePermissionPermanentlyDenied(this@HomeActivity, perms)) {
                    showPermanentlyDeniedDialog(
                        this@HomeActivity,
                        {
                            Intent(
                                Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.parse("package:${this@HomeActivity.packageName}")
                            ).apply {
                                addCategory(Intent.CATEGORY_DEFAULT)
                                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            }.also {
                                this@HomeActivity.startActivity(it)
                            }
                            fragment.handleSettingsOpened()
                        },
                        {
                            showPermissionDeniedDialog(this@HomeActivity) {
                                Analytics.create(this@HomeActivity).trackPedometerPermissionDenied()
                                // Tracks the denial, then pops back using the NavController found
                                // from the view with the fragment's id.
                                Navigation.findNavController(this@HomeActivity, fragment.id).navigateUp()
                            }
                        }
                    )
                } else {
                    showPermissionDeniedDialog(this@HomeActivity) {
                        Analytics.create(this@HomeActivity).trackPedometerPermissionDenied()
                        Navigation.findNavController(this@HomeActivity, fragment.id).navigateUp()
                    }
                }
            }
        }
    }

    /**
     * Called from onPause and onBackPressed.
     */
    fun releaseViewModel() {
        viewModel.release()
    }

    override fun setCompletion(callback: (() -> Unit)?) {
        this.callback = callback
    }

    /**
     * The extra is removed before anything else, so a recreated or resumed activity does not
     * replay the shortcut. Values with no branch do nothing, such as the -1 onCreate passes when
     * the extra is absent.
     */
    fun handleShortcutAction(shortcutAction: Int?) {
        intent.removeExtra(HomeActivity.EXTRA_SHORTCUT_ACTION)
        if (shortcutAction == null || shortcutAction == HomeActivity.NONE) return
        when (shortcutAction) {
            HomeActivity.SEARCH -> {
                navController.navigate(NavigationDirections.navigateToSearch())
            }

            HomeActivity.BAG -> {
                navController.navigate(R.id.nav_item_bag)
            }

            HomeActivity.WISHLIST -> {
                navController.navigate(R.id.nav_item_wishlist)
            }

            HomeActivity.ORDER_HISTORY -> {
                // Opening the profile tab first puts it under the orders screen, so back from
                // orders returns to profile.
                navController.navigate(R.id.nav_item_profile)
                navController.navigate(NavigationDirections.toOrders())
            }
        }
    }

    /**
     * Any of the three values may be null and is passed to the PLP arguments as given.
     */
    fun navigateToPlp(title: String?, query: String?, catId: String?) {
        val plpArgs = NavigationDirections.navigateToPlp()
        plpArgs.setTitle(title)
        plpArgs.setSearchTerm(query)
        plpArgs.setCategoryId(catId)
        navController.navigate(plpArgs)
    }

    /**
     * Runs only when both the category name and the query are present. The title formats the
     * string resource with the query first and the category name second. searchCategoryId may be
     * null.
     */
    fun handleSearchExtras() {
        intent.getStringExtra(EXTRA_NAVIGATE_TO_SEARCH_CATEGORY)?.also { categoryName ->
            intent.getStringExtra(EXTRA_NAVIGATE_TO_SEARCH)?.also { query ->
                val title =
                    getString(R.string.search_term_in_category_zero).format(query, categoryName)
                navigateToPlp(title, query, searchCategoryId)
            }
        }
    }

    /**
     * Shares only when a URL is present. A missing title or body defaults to "".
     */
    fun handleShareExtras() {
        intent?.extras?.let { extras ->
            extras.getString(SHAREABLE_EXTRA_URL)?.also {
                val title = extras.getString(SHAREABLE_EXTRA_TITLE, "")
                val body = extras.getString(SHAREABLE_EXTRA_BODY, "")
                shareContent(title, body, it)
            }
        }
    }

    /**
     * true shows the validation icon tinted mainBrand, and false shows the edit icon tinted in the
     * text colour. SRC_IN replaces the icon's colours with the tint and keeps its alpha. Because
     * the assignment uses a safe call, nothing is loaded while editMenuItem is null.
     */
    fun updateEditIcon(edit: Boolean) {
        editMenuItem?.icon = ContextCompat.getDrawable(
            this,
            if (edit) R.drawable.ic_validation else R.drawable.ic_edit
        )
            ?.also {
                it.colorFilter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                    ContextCompat.getColor(
                        this,
                        if (edit) R.color.mainBrand else R.color.text
                    ),
                    BlendModeCompat.SRC_IN
                )
            }
    }

    /**
     * Passing null restores the theme's default up indicator. Nothing happens while no support
     * action bar is set.
     */
    fun updateActionBar(titleText: String, isUp: Boolean) {
        supportActionBar?.apply {
            setTitle(titleText)
            setHomeAsUpIndicator(null)
            setDisplayHomeAsUpEnabled(isUp)
        }
    }

    /**
     * The toolbar is wired to navigation, then made the support action bar, and only then gets the
     * custom back icon. A null toolbar is ignored.
     */
    fun setupToolbar(toolbar: Toolbar?) {
        toolbar?.let {
            // The bottom bar destinations (AppConstants.navItemIds) count as top level, so they
            // show no up arrow.
            NavigationUI.setupWithNavController(it, navController, AppBarConfiguration(AppConstants.navItemIds))
            setSupportActionBar(it)
            it.setNavigationIcon(R.drawable.ic_back)
        }
    }

    /** Opens the zoom screen from the PDP, the tapped image moving across as a shared element. */
    fun showImageZoom(imageView: ImageView, imageUrl: String, product: PDPProduct) {
        // The name set on the tapped view here must match the name paired with it in
        // FragmentNavigatorExtras, or the shared-element transition has nothing to match.
        ViewCompat.setTransitionName(imageView, "zoom")
        navController.navigate(
            PDPFragmentDirections.navigateToZoom(imageUrl, product),
            FragmentNavigatorExtras(imageView to "zoom")
        )
    }

    fun shareContent(title: String?, body: String?, url: String?) {
        // Each part goes on its own line, followed by a trailing newline, and a null part prints
        // as "null". For example, title "Hi", body "" and url "u" give "Hi\n\nu\n".
        val text = "$title\n$body\n$url\n"
        ShareCompat.IntentBuilder
            .from(this)
            .setType("text/plain")
            .setChooserTitle(R.string.Share_using)
            .setText(text)
            .startChooser()
    }

    // Full screen video may rotate freely, every other screen stays in portrait
    private fun onDestinationChanged(
        controller: NavController,
        destination: NavDestination,
        arguments: Bundle?
    ) {
        requestedOrientation = if (destination.id == R.id.nav_item_full_screen_video) {
            ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR
        } else {
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }

    override fun getCompletion(): (() -> Unit)? {
        return this.callback
    }

    /**
     * super runs first, then the request code picks the branch. For 22, the pending action runs
     * and clears only on RESULT_OK; any other result leaves the slot set.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            22 -> {
                if (resultCode == RESULT_OK) {
                    PendingAction.CompletionRunner.runAndClear(this)
                }
            }
            // For request 25, a RESULT_OK carrying onBackPressedTag returns home and returns
            // early, so no review prompt is shown. Any other RESULT_OK goes to the shop tab.
            25 -> {
                when (resultCode) {
                    RESULT_OK -> {
                        data?.extras?.also {
                            if (it.get(onBackPressedTag) != null) {
                                navController.navigate(R.id.nav_item_home)
                                return
                            }
                        }
                        navController.navigate(R.id.nav_item_shop)
                        // Offer the app review prompt when the result asks for it
                        val shouldDisplayAppReviewPrompt: Boolean =
                            data?.extras?.getBoolean("DISPLAY_APP_REVIEW_PROMPT_EXTRA") == true
                        if (shouldDisplayAppReviewPrompt) {
                            showReviewPrompt(this, this)
                        }
                    }
                    // popUpTo the bag destination, inclusive, removes the existing bag entry
                    // before adding the new one, so the back stack holds one bag screen.
                    1001 -> {
                        navController.navigate(
                            R.id.nav_item_bag,
                            null,
                            NavOptions.Builder()
                                .setPopUpTo(R.id.nav_item_bag, true)
                                .build()
                        )
                    }
                    // The result's data Uri goes through the same deep link routing as push links,
                    // but without extras.
                    1002 -> {
                        navigateToDeeplink(data?.data, null)
                    }
                }
            }
            6 -> {
                super.onActivityResult(requestCode, resultCode, data)
            }
            18 -> {
                if (resultCode == RESULT_OK && data != null) {
                    val extra = data.extras
                    extra?.getString("")
                        ?.also {
                            val action = NavigationDirections.navigateToPdp(it)
                            navController.navigate(action)
                        }
                }
            }
            19 -> {
                super.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    /**
     * super may pop the back stack or finish the activity. After it, the view model is released
     * and then refreshed.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        releaseViewModel()
        refreshViewModelState()
    }

    override fun onCreate(b: Bundle?) {
        // This is the first read of viewModel, so the view model is created here, before
        // super.onCreate.
        viewModel.refreshBasket()
        super.onCreate(b)
        Analytics.trackScreen(ScreenValue.HOME)
        binding = HomeActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        if (intent != null) {
            // With no notification id extra the id is 0. The cancel below runs whichever branch
            // matched, including none.
            val manager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            val notificationId =
                if (intent.hasExtra(notificationIdExtraKey)) intent.extras!!.getInt(notificationIdExtraKey) else 0

            // Only the first key present is handled. Premier navigates only when its value is
            // true.
            when {
                // Product Premier Notification click action
                intent.hasExtra(premierExtraKey) -> {
                    if (intent.extras!!.getBoolean(premierExtraKey)) {
                        navController.navigate(
                            NavigationDirections.toPremierLanding(HomeActivity.PREMIER_LANDING_ID)
                                .setTitle(premierLandingTitle())
                        )
                    }
                }
                // Mini Game Notification click action
                intent.hasExtra(miniGameExtraKey) -> {
                    // The URL is read whether or not the flag is set, but opens only when the mini
                    // game flag is true. The customer-id flag decides whether customer details are
                    // added.
                    val gameUrl = intent.extras!!.getString(gameUrlExtraKey)
                    if (intent.extras!!.getBoolean(miniGameExtraKey)) {
                        val appendCustomerId = intent.extras!!.getBoolean(customerIdExtraKey)
                        HtmlAssetView.openUrl(binding.root.context, gameUrl, addCustomerDetails = appendCustomerId)
                    }
                }
                // Mini Teaser Notification needs no further action
                intent.hasExtra(teaserExtraKey) -> {
                }
            }

            // Cancel notification
            manager.cancel(notificationId)
        }

        handleSearchExtras()
        // This is -1 when there are extras without the key and null when there are no extras.
        // Neither value triggers an action.
        handleShortcutAction(intent?.extras?.getInt(EXTRA_SHORTCUT_ACTION, -1))
        // The outcome comes back through onRequestPermissionsResult and EasyPermissions.
        requestStartupPermissions(this)
        handleShareExtras()
        // Added last, after any navigation above. NavController also calls a new listener right
        // away for its current destination, so the orientation is set at once.
        navController.addOnDestinationChangedListener { controller, destination, arguments ->
            onDestinationChanged(controller, destination, arguments)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // After navigating, super's result is still returned, so the framework's handling of
            // the item goes on. Other items go straight to super.
            R.id.action_search -> navController.navigate(NavigationDirections.navigateToSearch())
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        super.onPause()
        releaseViewModel()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Passing this as the receiver makes EasyPermissions call onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)

        // Mark authorised state in preferences.
        if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            permissions.forEach {
                if (it.contains("permission.ACCESS_FINE_LOCATION")) {
                    setGeolocationConsent(this, true)
                }
            }
        }

        // Notify All Fragments, the user has made a decision on this permission request.
        navHost.childFragmentManager.fragments.forEach { fragment ->
            fragment.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    override fun onResume() {
        super.onResume()
        when {
            // The wishlist is loaded only when WishlistManager has none yet.
            !WishlistManager.hasList -> {
                viewModel.loadWishlist()
            }
        }

        ActivityTracker.setCurrentActivity(this)
        // Runs on every resume. It does nothing once the extras have been removed.
        processPinpointIntent()
        refreshViewModelState()
        viewModel.associateEndpoint()

        // Apply the saved app language
        val settingsRepo = SettingsRepo(context = this)
        val currentLanguage = settingsRepo.storeLocale
        // Reapplies the stored locale each time the activity returns to the foreground.
        Lingver.getInstance().setLocale(this@HomeActivity, currentLanguage)
    }

    override fun onSupportNavigateUp(): Boolean {
        with(navController) {
            // Uses the same top-level set as setupToolbar, so the bottom bar destinations have no
            // up step. Falls back to super when the NavController cannot go up.
            return NavigationUI.navigateUp(
                this,
                AppBarConfiguration(AppConstants.navItemIds)
            )
                    || super.onSupportNavigateUp()
        }
    }

    /**
     * Called when the rationale dialog is declined. Unlike onPermissionsDenied, the pedometer
     * dialog here does not depend on the request code.
     */
    override fun onRationaleDenied(requestCode: Int) {
        navHost.childFragmentManager.fragments.forEach { fragment ->
            if (fragment is AppSettingsFragment) {
                fragment.updatePermissionState(true)
            }
            if (fragment is PedometerFragment) {
                showPermissionDeniedDialog(this@HomeActivity) {
                    Analytics.create(this@HomeActivity).trackPedometerPermissionDenied()
                    Navigation.findNavController(this@HomeActivity, fragment.id).navigateUp()
                }
            }
        }
    }

    /**
     * Called from onResume and onBackPressed.
     */
    fun refreshViewModelState() {
        viewModel.refreshCustomer()
        viewModel.refreshNotifications()
        viewModel.refreshBasket()
    }

    override fun onReviewPromptResult(state: Boolean) {
        // Receives the outcome of the prompt started in onActivityResult with this activity as
        // listener.
        SettingsRepo(this).setReviewPromptResult(state)
    }

    /**
     * Accepting the rationale needs no handling here. The outcome arrives through
     * onPermissionsGranted or onPermissionsDenied.
     */
    override fun onRationaleAccepted(requestCode: Int) {

    }

    /**
     * Both fragment kinds are notified for any request code.
     */
    override fun onPermissionsGranted(
        requestCode: Int,
        perms: MutableList<String>
    ) {
        navHost.childFragmentManager.fragments.forEach { fragment ->
            if (fragment is AppSettingsFragment) {
                fragment.updatePermissionState(true)
            }
            if (fragment is PedometerFragment) {
                fragment.handlePermissionsGranted()
            }
        }
    }

    companion object Companion {
        /**
         * A result for request 25 whose extras contain this key sends the user home instead of to
         * the shop.
         */
        private const val onBackPressedTag = "finishedOnBackPressed"

        const val EXTRA_FORCE_BROWSER =
            "com.lanvetro.app.home.HomeActivity.EXTRA_FORCE_BROWSER"
        const val EXTRA_NAVIGATE_TO_SEARCH_CATEGORY =
            "com.lanvetro.app.home.HomeActivity.EXTRA_NAVIGATE_TO_SEARCH_CATEGORY"
        const val EXTRA_NAVIGATE_TO_SEARCH_CATEGORY_ID =
            "com.lanvetro.app.home.HomeActivity.EXTRA_NAVIGATE_TO_SEARCH_CATEGORY_ID"
        const val EXTRA_NAVIGATE_TO_SEARCH =
            "com.lanvetro.app.home.HomeActivity.EXTRA_NAVIGATE_TO_SEARCH"
        const val EXTRA_CAT_TITLE = "com.lanvetro.app.home.HomeActivity.EXTRA_CAT_TITLE"

        /**
         * handleShortcutAction maps these codes to screens. Callers of startForShortcut must pass
         * one of them, and NONE does nothing.
         */
        const val EXTRA_SHORTCUT_ACTION = "shortcutAction"
        const val NONE = 0
        const val SEARCH = 1
        const val BAG = 2
        const val WISHLIST = 3
        const val ORDER_HISTORY = 4

        /**
         * Used by the premier deep link and the premier notification click.
         */
        const val PREMIER_LANDING_ID = "app-premier-product-landing-page"

        /**
         * handleShareExtras reads these keys. The URL key must be present for anything to be
         * shared.
         */
        const val SHAREABLE_EXTRA_URL = "SHAREABLE_EXTRA_URL"
        const val SHAREABLE_EXTRA_TITLE = "SHAREABLE_EXTRA_TITLE"
        const val SHAREABLE_EXTRA_BODY = "SHAREABLE_EXTRA_BODY"

        fun createIntent(context: Context) = Intent(context, HomeActivity::class.java)

        /**
         * A null context does nothing. The force-browser flag makes processPinpointIntent open the
         * URL in an external browser on the next resume.
         */
        fun startForUrl(ctx: Context?, url: String?) {
            ctx?.also {
                val intent = Intent(it, HomeActivity::class.java)
                intent.putExtra("pinpoint.url", url)
                intent.putExtra(EXTRA_FORCE_BROWSER, true)
                ContextCompat.startActivity(it, intent, Bundle())
            }
        }

        /**
         * The Uri is stored as a Parcelable, which the deeplink getter reads through its second
         * branch. Only the category title is copied from the bundle, as a string, so
         * navigateToDeeplink sees no asset entry on this path. The same bundle is also passed as
         * the start options.
         */
        fun startForDeeplink(
            ctx: Context?,
            deeplink: Uri?,
            catTitle: Bundle?
        ) {
            ctx?.also {
                val intent = Intent(it, HomeActivity::class.java)
                intent.putExtra("pinpoint.deeplink", deeplink)
                if (catTitle != null) {
                    val categoryTitle = catTitle.get(EXTRA_CAT_TITLE)
                    categoryTitle?.also { t -> intent.putExtra(EXTRA_CAT_TITLE, t.toString()) }
                }
                ContextCompat.startActivity(it, intent, catTitle)
            }
        }

        /**
         * The code is read in onCreate through handleShortcutAction. The bundle serves only as the
         * start options.
         */
        fun startForShortcut(ctx: Context, shortcutAction: Int, bundle: Bundle?) {
            val intent = Intent(ctx, HomeActivity::class.java)
            intent.putExtra(EXTRA_SHORTCUT_ACTION, shortcutAction)
            ContextCompat.startActivity(ctx, intent, bundle)
        }
    }

    private fun navigateToProductHit(hit: ProductSearchHit?) {
        // A null hit is ignored. Otherwise the PDP opens with the hit's colour and its product
        // sets as an array, which is null when the hit has none.
        hit?.also {
            val action = NavigationDirections.navigateToPdp(it.productId)
            action.setSelectedColorId(it.selectedColorId)
            action.setProductSetList(it.productSets?.toTypedArray())
            navController.navigate(action)
        }
    }
}
