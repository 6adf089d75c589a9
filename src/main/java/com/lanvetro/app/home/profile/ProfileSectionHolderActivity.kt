package com.lanvetro.app.home.profile

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.navigateUp
import androidx.navigation.ui.setupWithNavController
import app.checkout.AppStateStore
import com.lanvetro.app.home.profile.appsettings.SettingsRepo
import com.lanvetro.app.home.profile.paymentmethods.PaymentMethodsFragment
import com.gpshopper.boohooman.R
import com.yariksoffice.lingver.Lingver
import app.databinding.ActivityHolderBinding
import app.di.AppConstants
import app.ui.BaseActivity

/**
 * Activity used to hold user profile sections.
 */
class ProfileSectionHolderActivity : BaseActivity()  {

    companion object {

        fun createIntent(context: Context?, sectionId: String?) =
            Intent(context, ProfileSectionHolderActivity::class.java).also {
                it.putExtra(EXTRA_SECTION_ID, sectionId)
            }
        fun createIntentWithPayload(context: Context, section_id: String, payloadId: String?) =
            createIntent(context, section_id).also{
                it.putExtra(EXTRA_PAYLOAD_ID, payloadId)
            }

        /**
         * No payload extra is written, so openSection gets a null payloadId.
         */
        fun createIntentWithAnimation(context: Context, section_id: String, shouldAnimate: Boolean) =
                Intent(context, ProfileSectionHolderActivity::class.java).also{
                    it.putExtra(EXTRA_SECTION_ID, section_id)
                    it.putExtra(EXTRA_SHOULD_ANIMATE, shouldAnimate)
                }

        /*
          All strings bellow are used as intent extras keys.
         */
        private const val EXTRA_PAYLOAD_ID = "com.lanvetro.app.home.profile.EXTRA_PAYLOAD_ID"
        private const val EXTRA_SECTION_ID = "com.lanvetro.app.home.profile.EXTRA_SECTION_ID"
        private const val EXTRA_SHOULD_ANIMATE = "com.lanvetro.app.home.profile.EXTRA_SHOULD_ANIMATE"
    }

    /**
     * view binding
     */
    private lateinit var binding : ActivityHolderBinding

    /**
     * Read from the intent extras, defaults to true.
     */
    private var shouldAnimate = true

    /**
     * Binds the toolbar to the holder's navigation controller and sets the back icon.
     */
    fun setupToolbar(toolbar: Toolbar) {
        // Destinations in AppConstants.navItemIds count as top-level, so the toolbar shows no up
        // arrow on them.
        val appBarConfiguration = AppBarConfiguration(AppConstants.navItemIds)
        navController.let {
            toolbar.setupWithNavController(it, appBarConfiguration)
        }
        setSupportActionBar(toolbar)
        // Set last so it replaces the icon set up by setupWithNavController.
        toolbar.setNavigationIcon(R.drawable.ic_back)
    }

    /**
     * Navigates up through the holder graph, falling back to onBackPressed when that isn't possible.
     */
    override fun onSupportNavigateUp(): Boolean {
        val appBarConfiguration = AppBarConfiguration(navController.graph)
        // Tries the nav graph first, then the default up handling; when both fail, onBackPressed
        // runs and false is still returned.
        val navigated = navController.navigateUp(appBarConfiguration) || super.onSupportNavigateUp()
        if (!navigated)
            onBackPressed()
        return navigated
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityHolderBinding.inflate(layoutInflater)
        // Content must be set before openSection, since the lazy navController looks up the nav
        // host inside this layout on first access.
        setContentView(binding.root)

        /*
            Grabs payload and open the correct section.
         */
        val sectionId = intent.getStringExtra(EXTRA_SECTION_ID)
        val payloadId = intent.getStringExtra(EXTRA_PAYLOAD_ID)
        // Only createIntentWithAnimation writes this extra, so intents from the other two
        // factories always animate.
        shouldAnimate = intent.getBooleanExtra(EXTRA_SHOULD_ANIMATE, true)
        openSection(sectionId, payloadId)
    }

    /**
     * Grabs holder nav host fragment's navigation controller.
     */
    val navController : NavController by lazy {
        (supportFragmentManager.findFragmentById(R.id.profile_holder_container) as NavHostFragment).navController
    }


    override fun onResume() {
        super.onResume()
        // Runs on every resume, so a store locale changed on another screen is applied when
        // returning here.
        Lingver.getInstance().setLocale(this, SettingsRepo(this).storeLocale)
    }


    /**
     * Once this activity is in charge, it's responsible for opening the correct section.
     */
    fun openSection(sectionId: String?, payloadId: String?) {
        // A null section id opens nothing and leaves the graph unset, just as an unknown id does.
        sectionId?.also {
            when (sectionId) {
                "address_book_select_quick_select" -> {
                    // payloadId may be null; it is stored under "current_address" as null, not
                    // left out.
                    val args = bundleOf(
                        Pair("current_address", payloadId),
                        Pair("mode", 2)
                    )
                    val navGraph = navController.navInflater.inflate(R.navigation.nav_profile_holder)
                    navGraph.setStartDestination(R.id.address_book)
                    // The holder graph is inflated with a start destination picked at runtime, and
                    // args go to that start destination; the quick-select variant differs from the
                    // plain address book only by passing mode 2 instead of 0.
                    navController.setGraph(navGraph, args)
                }
                "address_book_select", "address_book" -> {
                    val args = bundleOf(
                        Pair("current_address", payloadId),
                        Pair("mode", 0)
                    )
                    val navGraph = navController.navInflater.inflate(R.navigation.nav_profile_holder)
                    navGraph.setStartDestination(R.id.address_book)
                    navController.setGraph(navGraph, args)
                }
                "wallet"-> {
                    val args = bundleOf(
                        Pair("current_method", payloadId)
                    )
                    val navGraph = navController.navInflater.inflate(R.navigation.nav_profile_holder)
                    navGraph.setStartDestination(R.id.payment_methods)
                    navController.setGraph(navGraph, args)
                    // sets the method in payment fragment that will be called once a payment method emits data.
                    PaymentMethodsFragment.actionHandler =
                    {
                        AppStateStore.getInstance().emitFilter(it)
                        finish() // finishes this activity
                        PaymentMethodsFragment.actionHandler = null // clears the callback once a payment method was emitted
                    }
                }
                else -> {
                    // unknown sections are ignored
                }
            }
        }
    }
}
