/*
 * An abstract base for tab screens that share one bottom navigation bar. In onViewCreated it binds
 * the bar, wires it to the NavController, installs its own selection handlers, and starts
 * observing the badge counts held in the HomeActivity-scoped HomeViewModel. Each subclass reports
 * its tab index, which onResume uses to check that menu item and refreshNavTints uses to colour
 * the badges. The wishlist and bag tabs only navigate when SettingsRepo reports a saved string;
 * otherwise a login prompt is shown with a pending navigation. While the fragment is resumed, a
 * HomeNavigator relay subscription refreshes badges and data; onPause disposes it.
 */
package com.lanvetro.app.views.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.ui.NavigationUI
import androidx.navigation.ui.setupWithNavController

import com.lanvetro.app.LanvetroApp
import com.lanvetro.app.home.HomeActivity
import com.lanvetro.app.home.HomeNav
import com.lanvetro.app.home.HomeNavBundle
import com.lanvetro.app.home.homefragment.HomeViewModel
import com.lanvetro.app.home.profile.appsettings.SettingsRepo
import com.lanvetro.app.home.profile.appsettings.Store
import com.lanvetro.app.views.dialog.LoginPromptDialog
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.gpshopper.boohooman.R
import app.databinding.BottomNavBinding
import app.di.AppModule
import app.landing.ContentAssetCache
import app.navigation.HomeNavigator
import app.ui.DisposableUtils
import app.ui.PromoGate
import app.ui.BrandUtils.isBoohoomanBrand
import wishlist.WishlistManager
import io.reactivex.disposables.Disposable
import com.google.android.material.bottomnavigation.BottomNavigationItemView

/**
 * Every subclass shares the badge, tint and gating logic below and only supplies
 * getSelectedTabIndex.
 */
abstract class BottomNavFragment : Fragment() {

    /**
     * Set in onViewCreated. Every badge, tint and icon method reads it, so none of them may run
     * before the view exists.
     */
    lateinit var bottomNavBinding: BottomNavBinding
    /**
     * Holds the relay subscription made in each onResume and disposed in onPause, so no relay
     * events are handled while paused.
     */
    private var disposable: Disposable? = null
    /**
     * Because it is scoped to the activity, every tab fragment gets the same instance and
     * therefore the same counts. It is only assigned when the host is a HomeActivity.
     */
    private lateinit var homeViewModel: HomeViewModel

    /**
     * Zero-based index into the bar's menu. refreshNavTints treats 2, 3 and 4 as the bag, wishlist
     * and profile tabs.
     */
    abstract fun getSelectedTabIndex(): Int

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bottomNavBinding = BottomNavBinding.bind(view)

        // ── Shared ViewModel ──────────────────────────────────────────────────
        // The ViewModel is scoped to the hosting HomeActivity.
        (activity as? HomeActivity)?.let { homeActivity ->
            homeViewModel = ViewModelProvider(
                homeActivity,
                AppModule.provideHomeViewModelFactory(homeActivity),
            ).get(HomeViewModel::class.java)
        }

        val navController = findNavController()
        
        val bottomNavigation: BottomNavigationView =
            bottomNavBinding.bottomNavigation

        // This must run before setupBottomNavBar. That method then replaces the selection
        // listeners installed here with this class's handlers; in the reverse order, the library's
        // default listeners would win.
        bottomNavigation.setupWithNavController(navController)

        setupBottomNavBar()

        // ── Observe badge counts via LiveData ─────────────────────────────────
        // Observers are bound to viewLifecycleOwner.
        homeViewModel.basketCount.observe(viewLifecycleOwner)              { count -> setBagBadge(count) }
        homeViewModel.wishlistCount.observe(viewLifecycleOwner)            { count -> setWishlistBadge(count) }
        homeViewModel.inboxUnreadCount.observe(viewLifecycleOwner)         { count -> setProfileBadge(count) }

        // Swap the fifth bottom nav icon for the easter egg icon when enabled.
        applyEasterEggIcon()
    }

    /** Sets the easter egg icon on the fifth nav item when PromoGate allows it. */
    private fun applyEasterEggIcon() {
        // getItem(4) is the fifth menu item. The icon is only swapped while the promo check
        // passes.
        if (PromoGate.isPromoActive(bottomNavBinding.root.context)) {
            bottomNavBinding.bottomNavigation.menu
                .getItem(4)
                .setIcon(R.drawable.ic_nav_easter_egg)
        }
    }

    override fun onPause() {
        super.onPause()
        DisposableUtils.disposeAll(disposable)
    }

    override fun onResume() {
        super.onResume()
        // A new subscription is made on every resume to pair with the disposal in onPause.
        subscribeNavBundles()

        // Highlight the tab of this fragment
        bottomNavBinding.bottomNavigation.menu.getItem(getSelectedTabIndex()).isChecked = true
    }

    /** Listens for events from HomeNavigator (e.g. wishlist added, basket updated) */
    private fun subscribeNavBundles() {
        // If the relay errors, onErrorReturnItem delivers one empty bundle and then the stream
        // ends.
        disposable = HomeNavigator.getInstance().navigationRelay
            .onErrorReturnItem(HomeNavBundle.empty())
            .subscribe { navBundle ->
                // Skip when the activity is gone or the bundle carries nothing.
                if (activity == null || requireActivity().isFinishing) return@subscribe
                if (activity == null || requireActivity().isDestroyed) return@subscribe
                if (navBundle.isEmptyOnceConsumed) return@subscribe

                // Only wishlist and basket updates have an effect; every other type is ignored.
                when (navBundle.get().type) {
                    // This reads the total straight from WishlistManager instead of waiting for
                    // the wishlistCount LiveData.
                    HomeNav.Type.wishListUpdate -> setWishlistBadge(WishlistManager.totalQuantity)
                    HomeNav.Type.basketUpdate -> {
                        (activity as? HomeActivity)?.viewModel?.refreshBasket()
                        ContentAssetCache.clear()
                    }
                    else -> {}
                }
            }
    }

    /** Shows or hides the badge on the bag item. */
    private fun setBagBadge(count: Int) {
        // The lookup searches the bar and its descendants, starting with the bar itself.
        val navBar: BottomNavigationView =
            bottomNavBinding.bottomNavigation.findViewById(R.id.bottom_navigation)

        // A count of zero or below falls through to the hide branch.
        if (count > 0) {
            // nastygal and lanvetro use the inflated badge view, other brands the Material badge
            if ("boohooman" == "nastygal" || "boohooman" == "lanvetro") {
                navBar.setBadgeText(R.id.nav_item_bag, count)
            } else {
                // getOrCreateBadge reuses an existing badge. A max character count of 5 includes
                // the plus sign, so a count of 12000 is shown as 9999+.
                bottomNavBinding.bottomNavigation.getOrCreateBadge(R.id.nav_item_bag).apply {
                    number = count
                    backgroundColor = ContextCompat.getColor(requireContext(), R.color.iconTintReverse)
                    maxCharacterCount = 5
                }
            }
            // This recolours all three badges based on the selected tab, so it overrides the
            // background colour just set above.
            refreshNavTints()
        } else {
            // Hide the text badge and clear the badge overlay on the item view
            navBar.setBadgeText(R.id.nav_item_bag, count)
            // The Material badge is drawn in the overlay of the item's first child, so clearing
            // that overlay hides it. The badge object is then removed so a later count creates it anew.
            bottomNavBinding.bottomNavigation.findViewById<BottomNavigationItemView>(R.id.nav_item_bag)
                .getChildAt(0).overlay.clear()
            // Removing the badge object makes the next positive count build a fresh badge through
            // getOrCreateBadge.
            bottomNavBinding.bottomNavigation.removeBadge(R.id.nav_item_bag)
        }
    }

    /** Shows or hides the badge on the wishlist item. */
    private fun setWishlistBadge(count: Int) {
        val navBar: BottomNavigationView =
            bottomNavBinding.bottomNavigation.findViewById(R.id.bottom_navigation)

        if (count > 0) {
            // nastygal and lanvetro use the inflated badge view, other brands the Material badge
            if ("boohooman" == "nastygal" || "boohooman" == "lanvetro") {
                navBar.setBadgeText(R.id.nav_item_wishlist, count)
            } else {
                bottomNavBinding.bottomNavigation.getOrCreateBadge(R.id.nav_item_wishlist).apply {
                    number = count
                    backgroundColor = ContextCompat.getColor(requireContext(), R.color.iconTintReverse)
                    maxCharacterCount = 5
                }
            }
            refreshNavTints()
        } else {
            // Hide the text badge and clear the badge overlay on the item view
            navBar.setBadgeText(R.id.nav_item_wishlist, count)
            // These are the same hide steps as for the bag: clear the item's first-child overlay,
            // then drop the badge.
            bottomNavBinding.bottomNavigation.findViewById<BottomNavigationItemView>(R.id.nav_item_wishlist)
                .getChildAt(0).overlay.clear()
            bottomNavBinding.bottomNavigation.removeBadge(R.id.nav_item_wishlist)
        }
    }

    /** Shows or hides the badge on the profile item. */
    private fun setProfileBadge(count: Int) {
        val navBar: BottomNavigationView =
            bottomNavBinding.bottomNavigation.findViewById(R.id.bottom_navigation)

        if (count > 0) {
            // nastygal and lanvetro use the inflated badge view, other brands the Material badge
            if ("boohooman" == "nastygal" || "boohooman" == "lanvetro") {
                navBar.setBadgeText(R.id.nav_item_profile, count)
            } else {
                bottomNavBinding.bottomNavigation.getOrCreateBadge(R.id.nav_item_profile).apply {
                    number = count
                    backgroundColor = ContextCompat.getColor(requireContext(), R.color.iconTintReverse)
                    maxCharacterCount = 5
                }
            }
            refreshNavTints()
        } else {
            // Hide the text badge and clear the badge overlay on the item view
            navBar.setBadgeText(R.id.nav_item_profile, count)
            bottomNavBinding.bottomNavigation.findViewById<BottomNavigationItemView>(R.id.nav_item_profile)
                .getChildAt(0).overlay.clear()
            bottomNavBinding.bottomNavigation.removeBadge(R.id.nav_item_profile)
        }
    }

    /** Writes the count to the LiveData observed for the profile badge. */
    fun publishBadgeCount(count: Int) {
        // LiveData.setValue must be called on the main thread. The observer set up in
        // onViewCreated then updates the profile badge.
        homeViewModel.inboxUnreadCount.setValue(count)
    }

    // ─── Core Badge UI Logic ──────────────────────────────────────────────────

    private fun refreshNavTints() {
        // Example: a subclass returning 3 gets a navHighlight wishlist badge, while the bag and
        // profile badges use iconTint.
        val bagColourResId = if (getSelectedTabIndex() == 2) R.color.navHighlight else R.color.iconTint
        val wishlistColourResId = if (getSelectedTabIndex() == 3) R.color.navHighlight else R.color.iconTint
        val profileColourResId = if (getSelectedTabIndex() == 4) R.color.navHighlight else R.color.iconTint
        
        // getBadge returns null for an item that has no badge, so the safe call skips items with
        // no current badge.
        bottomNavBinding.bottomNavigation.getBadge(R.id.nav_item_wishlist)?.setBackgroundColor(ContextCompat.getColor(requireContext(), wishlistColourResId))
        bottomNavBinding.bottomNavigation.getBadge(R.id.nav_item_bag)?.setBackgroundColor(ContextCompat.getColor(requireContext(), bagColourResId))
        bottomNavBinding.bottomNavigation.getBadge(R.id.nav_item_profile)?.setBackgroundColor(ContextCompat.getColor(requireContext(), profileColourResId))
    }

    /**
     * Declared as a member extension so that requireContext refers to this fragment. Both branches
     * reset the text colour.
     */
    fun BottomNavigationView.setBadgeText(itemId: Int, count: Int) {
        val badgeTextView = findOrCreateBadgeView(this, itemId) ?: return
        if (count > 0) {
            badgeTextView.text = count.toString()
            badgeTextView.visibility = View.VISIBLE
        } else {
            badgeTextView.visibility = View.GONE
        }
        badgeTextView.setTextColor(ContextCompat.getColor(requireContext(), R.color.iconTintReverse))
    }

    /**
     * Returns null when the item id is not found. The badge layout is inflated into the item
     * itself, so later calls find the same TextView instead of inflating another.
     */
    private fun findOrCreateBadgeView(view: View, itemId: Int): TextView? {
        val itemView = view.findViewById<ViewGroup>(itemId) ?: return null
        var badgeTextView = itemView.findViewById<TextView>(R.id.menuItemBadge)
        if (badgeTextView == null) {
            LayoutInflater.from(itemView.context).inflate(R.layout.menu_item_badge, itemView, true)
            badgeTextView = itemView.findViewById(R.id.menuItemBadge)
        }
        return badgeTextView
    }

    private fun setupBottomNavBar() {
        // True when the current store is one of the five listed stores. A new SettingsRepo is
        // created on each call.
        val isUkUser = listOf(Store.UK, Store.US, Store.AU, Store.IE, Store.IL).contains(SettingsRepo(requireContext()).currentStore)
        
        // When the brand check passes, labels show only in the listed stores. Otherwise labels are
        // hidden if the store is outside the list or the remote flag hides them. Example: a listed
        // store with the flag off is labelled.
        bottomNavBinding.bottomNavigation.labelVisibilityMode = when {
            isBoohoomanBrand() -> {
                if (!isUkUser) {
                    LanvetroApp.remoteConfig.isTabBarLabelsHidden
                    BottomNavigationView.LABEL_VISIBILITY_UNLABELED
                } else {
                    BottomNavigationView.LABEL_VISIBILITY_LABELED
                }
            }
            !isUkUser || LanvetroApp.remoteConfig.isTabBarLabelsHidden ->
                BottomNavigationView.LABEL_VISIBILITY_UNLABELED
            
            else -> BottomNavigationView.LABEL_VISIBILITY_LABELED
        }

        // This replaces the listener installed by setupWithNavController. A false result leaves
        // the previously selected tab highlighted.
        bottomNavBinding.bottomNavigation.setOnNavigationItemSelectedListener { menuItem ->
            onNavItemSelected(menuItem)
        }

        bottomNavBinding.bottomNavigation.setOnNavigationItemReselectedListener { menuItem ->
            onNavItemReselected(menuItem)
        }
    }

    private fun onNavItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.nav_item_wishlist -> {
                // If the check fails, the HomeActivity stores a completion that navigates to the
                // wishlist, shows the prompt, and returns false so the tab stays unselected. If
                // the host is not a HomeActivity, it only returns false.
                if (SettingsRepo(requireContext()).hasSavedString()) {
                    NavigationUI.onNavDestinationSelected(item, findNavController())
                } else {
                    (activity as? HomeActivity)?.apply {
                        setCompletion {
                            findNavController().navigate(R.id.nav_item_wishlist)
                        }
                        LoginPromptDialog().showPrompt(
                            LoginPromptDialog.PromptType.WISHLIST, this
                        )
                    }
                    false
                }
            }
            R.id.nav_item_bag -> {
                if (SettingsRepo(requireContext()).hasSavedString()) {
                    NavigationUI.onNavDestinationSelected(item, findNavController())
                } else {
                    (activity as? HomeActivity)?.apply {
                        setCompletion {
                            findNavController().navigate(R.id.nav_item_bag)
                        }
                        LoginPromptDialog().showPrompt(
                            LoginPromptDialog.PromptType.BAG, this
                        )
                    }
                    false
                }
            }
            else -> {
                // Clear any pending completion from a login prompt.
                (activity as? HomeActivity)?.setCompletion(null)
                NavigationUI.onNavDestinationSelected(item, findNavController())
            }
        }
    }

    /**
     * Replacing the default reselection listener means reselecting the bag does nothing. Any other
     * tab is navigated to again through NavigationUI.
     */
    private fun onNavItemReselected(item: MenuItem) {
        // Reselecting the bag does nothing
        if (item.itemId != R.id.nav_item_bag) {
            NavigationUI.onNavDestinationSelected(item, findNavController())
        }
    }
}
