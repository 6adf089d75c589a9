/*
 * Runs the launch screen: it decides where the app goes first and opens that screen. onCreate
 * reads the launch intent, sets a Home mode from app shortcuts, flags a restart for some
 * search-referred links, and stores link URLs on the StartupViewModel. onStart starts a Branch
 * session whose result, or the direct path when remote config is off, calls viewModel.initialize.
 * The view model's LiveData (state, deeplinks, fatal error, error events) then drives routing to
 * Home, Welcome, force-update, root-detected, outage or a relaunch of this activity, each usually
 * finishing the splash.
 */
package com.lanvetro.app.startup.splash

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.core.app.ActivityOptionsCompat
import androidx.core.content.ContextCompat
import androidx.core.util.Pair
import androidx.core.view.ViewCompat
import androidx.lifecycle.ViewModelProvider
import app.databinding.SplashBinding
import app.di.AppModule
import app.di.AppPrefs
import app.error.handling.ErrorHandler
import app.error.handling.RetryActionError
import app.logging.AppLogger
import app.ui.BaseActivity
import com.lanvetro.app.Analytics
import com.lanvetro.app.LanvetroApp
import com.lanvetro.app.ScreenValue
import com.lanvetro.app.SecurePrefs
import com.lanvetro.app.home.HomeActivity
import com.lanvetro.app.startup.ForceUpdateActivity
import com.lanvetro.app.startup.OutageActivity
import com.lanvetro.app.startup.RootDetectedActivity
import com.lanvetro.app.startup.StartupState
import com.lanvetro.app.startup.StartupViewModel
import com.lanvetro.app.startup.welcome.WelcomeActivity
import com.dorsalin.sdk.Dorsalin
import com.google.firebase.analytics.FirebaseAnalytics
import com.gpshopper.boohooman.BuildConfig
import com.gpshopper.boohooman.R
import io.branch.referral.Branch
import io.branch.referral.BranchError
import org.json.JSONException
import org.json.JSONObject
import java.util.UUID

class SplashActivity : BaseActivity() {
    private lateinit var binding: SplashBinding
    private lateinit var viewModel: StartupViewModel

    /**
     * Kept as one field so the same listener serves both the first session init in onStart and the
     * reInit in onNewIntent.
     */
    private val branchCallback: Branch.BranchReferralInitListener = Branch.BranchReferralInitListener { referringParams, error ->
        handleBranchResult(referringParams, error)
    }

    /**
     * Branch reports either params or an error; each path that reaches initialize does so only
     * after any pending URL from the link has been stored.
     */
    private fun handleBranchResult(referringParams: JSONObject?, error: BranchError?) {
        if (error == null) {
            AppLogger.info("BRANCH SDK $referringParams")
            referringParams?.run {
                try {
                    // JSONObject.getBoolean throws JSONException when the key is missing or not a
                    // boolean, so params without this key jump to the catch, which skips the
                    // third-party check but still initializes.
                    if (getBoolean("+clicked_branch_link")) {
                        if (has("\$canonical_url")) {
                            viewModel.setPendingUrl(getString("\$canonical_url"))
                        }

                        val firebaseAnalytics = FirebaseAnalytics.getInstance(applicationContext)
                        val bundle = Bundle()
                        // Branch keys are copied into analytics names, e.g. "~campaign" becomes
                        // "utm_campaign" and "~feature" becomes "utm_source"; absent keys are
                        // simply left out of the bundle.
                        if (has("+clicked_branch_link"))
                            bundle.putBoolean("clicked_branch_link", getBoolean("+clicked_branch_link"))
                        if (has("+click_timestamp"))
                            bundle.putString("click_timestamp", getString("+click_timestamp"))
                        if (has("\$og_title")) bundle.putString("link_title", getString("\$og_title"))
                        if (has("\$og_image_url")) bundle.putString(
                            "link_image", getString(
                                "\$og_image_url"
                            )
                        )
                        if (has("~campaign")) bundle.putString("utm_campaign", getString("~campaign"))
                        if (has("~")) bundle.putString("utm_medium", getString("~"))
                        if (has("~feature")) bundle.putString("utm_source", getString("~feature"))
                        if (has("utm_term")) bundle.putString("utm_term", getString("utm_term"))
                        if (has("utm_content")) bundle.putString("utm_content", getString("utm_content"))
                        val pref = this@SplashActivity.application.getSharedPreferences("local_sharefpref", Context.MODE_PRIVATE)
                        val pref_editor = pref.edit()
                        // The flag defaults to true and is cleared on the first clicked link, so
                        // the first link click logs "branch_install" and every later one logs
                        // "branch_open".
                        val isFirstSession = pref.getBoolean("is_first_session", true)
                        if (isFirstSession) {
                            pref_editor.putBoolean("is_first_session", false)
                            pref_editor.apply()
                        }
                        firebaseAnalytics.logEvent(if (isFirstSession) "branch_install" else "branch_open", bundle)
                    }
                    // This check runs whether or not the link was clicked, once the key lookup
                    // above has succeeded.
                    if (has("\$3p")) {
                        val thirdPartyCampaign = getString("\$3p")
                        if (thirdPartyCampaign.contains("dorsalin")) {
                            val deeplink = getString("~referring_link")
                            // Dorsalin receives a VIEW intent aimed at this activity whose data is
                            // the referring link.
                            val intent = Intent(this@SplashActivity, SplashActivity::class.java);
                            intent.action = Intent.ACTION_VIEW
                            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                            intent.data = Uri.parse(deeplink)
                            Dorsalin.handleCampaignIntent(intent, applicationContext)
                        }
                    }
                    // Initialization follows the link handling so the view model sees any pending
                    // URL set above.
                    viewModel.initialize()
                } catch (e: JSONException) {
                    // A malformed or incomplete payload is logged, but startup still continues.
                    AppLogger.logException(e)
                    viewModel.initialize()
                }
            }
        } else {
            AppLogger.warn("BRANCH SDK error:  ${error.message}")
            viewModel.initialize()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A launcher start of a task that is already running only brings the existing task to front
        if (!isTaskRoot && intent.hasCategory(Intent.CATEGORY_LAUNCHER) && intent.action != null && intent.action.equals(Intent.ACTION_MAIN)) {
            finish()
            return
        }
        Analytics.sendScreenToSolraren(ScreenValue.SPLASH)

        binding = SplashBinding.inflate(layoutInflater)
        setContentView(binding.root)

        viewModel = AppModule.provideStartupViewModelFactory(this).let {
            ViewModelProvider(this@SplashActivity, it).get(StartupViewModel::class.java)
        }

        // Observers are registered here so the view model's results, triggered later from onStart,
        // are routed by this activity.
        viewModel.errorEvent.observe(this) { error -> reportError(error) }
        viewModel.state.observe(this) { state -> routeStartupState(state) }
        viewModel.fatalError.observe(this) { isOutage -> showOutage(isOutage) }
        viewModel.deeplinkUri.observe(this) { uri -> openHomeWithUri(uri) }
        viewModel.deeplinkUrl.observe(this) { url -> openHomeWithString(url) }

        // A shortcut action sets the mode Home opens in; any other value leaves the mode unchanged.
        val shortcutActionValue = intent?.extras?.get("shortcutAction")
        if (shortcutActionValue == "Search") {
            viewModel.mode = HomeActivity.SEARCH
        } else if (shortcutActionValue == "Orders") {
            viewModel.mode = HomeActivity.ORDER_HISTORY
        } else if (shortcutActionValue == "Wishlist") {
            viewModel.mode = HomeActivity.WISHLIST
        } else if (shortcutActionValue == "Bag") {
            viewModel.mode = HomeActivity.BAG
        }

        window.exitTransition = null

        // A Google search referrer opening a link on the branch domain without a click id needs a restart
        ActivityCompat.getReferrer(this)?.run {
            if (intent?.data != null) {
                val intentData = intent?.data.toString()
                val referrer = this.toString()
                if (referrer.matches(Regex("^(.*)www.google.com(.*)$"))) {
                    val domain = getString(R.string.branch_link_domain)
                    // Takes the last label of the link domain and appends ".com", e.g. a domain
                    // "links.abc" gives ".abc.com"; the link data must match it and lack "gclid"
                    // to flag a restart.
                    val topLevelDomain = ".${domain.substringAfterLast(".")}.com"
                    val regex = "^(.*)$topLevelDomain(.*)$"
                    if (intentData.matches(Regex(regex)) && !intentData.contains("gclid")) {
                        // The flag is later turned by the view model into the RESTART_APP state
                        // handled in routeStartupState.
                        viewModel.setRestartRequired(true)
                    }
                }
            }
        }

        if (intent?.action == Intent.ACTION_VIEW) {
            intent?.data?.let {
                val host = it.host
                // Links on either Branch domain are left for the Branch session to resolve; any
                // other host is kept as a pending URL, and a URI with no host is ignored.
                if (host != null && host != getString(R.string.branch_link_alternate_domain) && host != getString(R.string.branch_link_domain)) {
                    // custom host or path. store it and use it later
                    viewModel.setPendingUrl(it.toString())
                }
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replacing the stored intent lets the reInit and later routing read the new link data
        // rather than the first launch intent.
        setIntent(intent)
        if (LanvetroApp.instance.isRemoteConfigEnabled()) {
            Branch.sessionBuilder(this).withCallback(branchCallback).reInit()
        }
    }

    override fun onStart() {
        super.onStart()
        if (LanvetroApp.instance.isRemoteConfigEnabled()) {
            // A client id is generated once and saved in secure prefs, so later launches reuse the
            // same value in Branch request metadata.
            var clientId: String? = SecurePrefs.getOrCreate(applicationContext).clientId
            if (clientId == null || clientId.isEmpty()) {
                clientId = UUID.randomUUID().toString()
                SecurePrefs.getOrCreate(applicationContext).clientId = clientId
            }
            Branch.getInstance().setRequestMetadata("\$google_analytics_client_id", clientId)
            val userId = AppPrefs.forContext(applicationContext).customerNo
            // The user id metadata is sent only when a customer number is stored.
            if (!userId.isNullOrEmpty()) {
                Branch.getInstance().setRequestMetadata("\$google_analytics_user_id", userId)
            }
            // The callback, not this method, calls viewModel.initialize on this path.
            Branch.sessionBuilder(this).withCallback(branchCallback).withData(intent.data).init()
        } else {
            viewModel.initialize()
        }
    }

    private fun reportError(errorEvent: RetryActionError) {
        // No dialog is shown once the activity is finishing or destroyed.
        if (isFinishing || isDestroyed) return
        showErrorDialog(errorEvent.throwable, errorEvent.onRetry)
    }

    /**
     * Home is opened before finish so the splash does not stay in the back stack.
     */
    private fun openHomeWithUri(deeplink: Uri?) {
        HomeActivity.startForDeeplink(this, deeplink, Bundle())
        finish()
    }

    private fun openHomeWithString(deeplink: String?) {
        HomeActivity.startForUrl(this, deeplink)
        finish()
    }

    private fun navigateToHome() {
        var options: ActivityOptionsCompat? = null
        // The two excluded flavors get no shared-logo animation; options stay null and Home starts
        // with no options bundle.
        if (!BuildConfig.FLAVOR.equals("pap") && !BuildConfig.FLAVOR.equals("warehouse")) {
            val logoTransitionName = getString(R.string.splash_to_welcome_transition)
            options = ActivityOptionsCompat.makeSceneTransitionAnimation(this, Pair<View, String>(binding.logo, logoTransitionName))
        }
        val analytics = Analytics.create(applicationContext)
        analytics.setUserId()
        // NONE opens Home with the launch intent's data and the logo transition; the shortcut
        // modes open Home with no transition.
        if (viewModel.mode == HomeActivity.NONE) {
            // NONE passes the launch intent data on to Home; any shortcut mode opens Home in that
            // mode without the transition.
            HomeActivity.startForDeeplink(this, intent.data, if (options != null) options.toBundle() else null)
        } else {
            HomeActivity.startForShortcut(this, viewModel.mode, null)
        }
        // Finishing after the transition lets the shared logo animation complete before the splash
        // goes away.
        supportFinishAfterTransition()
    }

    private fun navigateToWelcome() {
        val logoTransitionName = getString(R.string.splash_to_welcome_transition)
        // Only the "pap" flavor skips the transition name, so the "warehouse" flavor names the
        // logo but still builds no animation options.
        if (!BuildConfig.FLAVOR.equals("pap")) {
            ViewCompat.setTransitionName(binding.logo, logoTransitionName)
        }
        var options: ActivityOptionsCompat? = null
        if (!BuildConfig.FLAVOR.equals("pap") && !BuildConfig.FLAVOR.equals("warehouse")) {
            options = ActivityOptionsCompat.makeSceneTransitionAnimation(this, Pair<View, String>(binding.logo, logoTransitionName))
        }

        // A Search shortcut goes to Home even from the logged-out route; every other mode goes to
        // Welcome, which receives the mode as an extra.
        if (viewModel.mode == HomeActivity.SEARCH) {
            // Defer to Home to start search
            HomeActivity.startForShortcut(this, HomeActivity.SEARCH, if (options != null) options.toBundle() else null)
            supportFinishAfterTransition()
        } else {
            val welcomeIntent = Intent(this, WelcomeActivity::class.java)
            welcomeIntent.putExtra(WelcomeActivity.EXTRA_NAVIGATION_SHORTCUT, viewModel.mode)
            ContextCompat.startActivity(this, welcomeIntent, if (options != null) options.toBundle() else null)
            supportFinishAfterTransition()
        }
    }

    private fun showOutage(fatalError: Boolean) {
        // A false value is ignored, so only a fatal error leaves the splash for the outage screen.
        if (fatalError) {
            finish()
            startActivity(Intent(this, OutageActivity::class.java))
        }
    }

    private fun routeStartupState(startupState: StartupState?) {
        when (startupState) {
            // This branch opens the update screen with CLEAR_TOP and NEW_TASK but does not finish
            // the splash.
            StartupState.APP_OUT_OF_DATE -> {
                val ii = Intent()
                ii.setClass(applicationContext, ForceUpdateActivity::class.java)
                ii.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                ii.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(ii)
            }

            StartupState.ROOTED -> {
                val rootDetectedIntent = Intent(this, RootDetectedActivity::class.java)
                finish()
                startActivity(rootDetectedIntent)
            }

            StartupState.SPLASH_LOGGED_OUT -> {
                // Launches built by getIntent set the straight-away flag, so Home opens at once
                // and receives all the splash extras, including any "pinpoint.deeplink" and
                // "pinpoint.url".
                if (shouldGoHomeStraightAway()) {
                    startActivity(HomeActivity.createIntent(this).putExtras(intent.extras ?: Bundle()))
                    finish()
                } else {
                    navigateToWelcome()
                }
            }

            StartupState.SPLASH_LOGGED_IN -> {
                if (shouldGoHomeStraightAway()) {
                    startActivity(HomeActivity.createIntent(this).putExtras(intent.extras ?: Bundle()))
                    finish()
                } else {
                    navigateToHome()
                }
            }

            // Relaunches this activity as a VIEW intent with the same link data, plus a "branch"
            // extra holding a link on the Branch domain with a Google channel and organic-search
            // feature.
            StartupState.RESTART_APP -> {
                val restartIntent = Intent(this, SplashActivity::class.java)
                restartIntent.action = Intent.ACTION_VIEW
                restartIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                restartIntent.data = this.intent.data
                restartIntent.putExtra("branch", "https://" + getString(R.string.branch_link_domain) + "?~channel=Google&~feature=organic%20search")
                finish()
                startActivity(restartIntent)
            }

            else -> AppLogger.error("Unexpected state: " + startupState?.name)
        }
    }

    private fun shouldGoHomeStraightAway(): Boolean {
        // Missing extras or a missing key both yield false.
        return this.intent.extras?.getBoolean(GO_TO_HOME_ACTIVITY_STRAIGHT_AWAY, false) ?: false
    }

    private fun showErrorDialog(throwable: Throwable?, onRetry: (() -> Unit)?) {
        ErrorHandler.showErrorDialog(this, throwable, onRetry)
    }

    companion object {
        private const val GO_TO_HOME_ACTIVITY_STRAIGHT_AWAY: String = "GO_TO_HOME_ACTIVITY_STRAIGHT_AWAY"

        /**
         * NEW_TASK with CLEAR_TASK removes every other activity in the task, so startup runs again
         * from an empty back stack.
         */
        fun startClearedTask(context: Context) {
            context.startActivity(Intent(context, SplashActivity::class.java).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
        }

        /**
         * Both factories set the straight-away flag, so routing sends a logged-in or logged-out
         * user directly to Home with these extras instead of to Welcome or the transition path.
         */
        fun getIntent(context: Context, deeplink: Uri?, url: String?): Intent {
            return Intent(context, SplashActivity::class.java)
                .putExtra(GO_TO_HOME_ACTIVITY_STRAIGHT_AWAY, true)
                .putExtra("pinpoint.deeplink", deeplink)
                .putExtra("pinpoint.url", url)
        }

        fun getIntent(context: Context, url: String?): Intent {
            return Intent(context, SplashActivity::class.java)
                .putExtra(GO_TO_HOME_ACTIVITY_STRAIGHT_AWAY, true)
                .putExtra("pinpoint.url", url)
        }
    }
}
