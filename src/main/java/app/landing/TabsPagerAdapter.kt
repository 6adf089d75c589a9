/*
 * Pager adapter that shows one or two pages for a category, with the count set by the view type
 * and each page built from a single TabItems.
 */
package app.landing

import android.os.Parcelable
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.lanvetro.app.home.homefragment.HomeViewModel.ViewType
import com.lanvetro.app.home.landing.LandingPageFragment
import com.lanvetro.app.shop.plp.products.ProductsFragment

/**
 * A [FragmentStateAdapter] that returns a fragment corresponding to
 * one of the tabs for selected category.
 */
class TabsPagerAdapter(private val viewType: ViewType,
                       private val tabItems: TabItems,
                       manager: FragmentManager,
                       lifecycle: Lifecycle)
    : FragmentStateAdapter(manager, lifecycle) {

    /**
     * Restores saved pager state but swallows IllegalStateException, so any state the adapter
     * rejects leaves the pages to be created fresh.
     */
    fun restoreStateSafely(state: Parcelable){
        try {
            super.restoreState(state)
        }catch (ex: IllegalStateException) {
            // state that can't be restored is ignored
        }
    }

    override fun getItemCount(): Int {
        // This when has no else branch, so a new ViewType will not compile until it is given a
        // count.
        return when(viewType){
            ViewType.ONE_TAB -> 1
            ViewType.TWO_TAB -> 2
        }
    }

    override fun createFragment(position: Int): Fragment {
        // Position 0 is the landing page for the asset, and any other position, which is only 1
        // with two tabs, is the category product list.
        return when (position){
            0 -> LandingPageFragment.newInstance(tabItems.assetId, tabItems.pageTitle)
            else -> ProductsFragment.newInstance(tabItems.pageTitle, tabItems.cgid, null, true)
        }
    }
}
