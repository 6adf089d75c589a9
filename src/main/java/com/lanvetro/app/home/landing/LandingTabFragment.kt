/*
 * Shows a landing page's content in a ViewPager2, with a TabLayout when the view model reports a
 * two-tab layout, all driven by HomeViewModel LiveData. onViewCreated registers the observers and
 * then asks for the content of args.assetId. Content updates write the tab titles and cgid into
 * the shared TabItems, and view-type updates build a new pager adapter around that same object.
 * Tab selection changes the page and bolds the selected tab's custom title. When the view is
 * destroyed, the selected tab and the adapter state are kept in the view model and reapplied the
 * next time an adapter is built.
 */
package com.lanvetro.app.home.landing

import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs

import app.databinding.TabLandingPageBinding

import com.lanvetro.app.zalmelin.models.ContentAsset
import com.lanvetro.app.zalmelin.models.ContentAssetLandingHeader
import com.lanvetro.app.home.HomeActivity
import com.lanvetro.app.home.homefragment.HomeViewModel
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.gpshopper.boohooman.R

import app.ui.AppBarElevation
import app.ui.HtmlUtils
import app.ui.StringUtils

import app.landing.LandingTabFragmentArgs
import app.landing.TabItems
import app.landing.TabsPagerAdapter

import app.di.AppModule

import androidx.core.content.res.ResourcesCompat

/**
 * LandingTabFragment:
 * Consists of a TabLayout + ViewPager2 and is used to display the tabbed content asset pages
 * of a landing page.
 */
class LandingTabFragment : Fragment() {

    private lateinit var viewModel: HomeViewModel
    private lateinit var binding: TabLandingPageBinding
    /**
     * Null until the first viewType emission; onDestroyView saves adapter state only when one
     * exists.
     */
    private var adapter: TabsPagerAdapter? = null
    /**
     * Mutable state shared with every adapter built here; bindTabHeaders fills it and configureTab
     * reads its titles.
     */
    private val tabHeaderState = TabItems()
    private val args: LandingTabFragmentArgs by navArgs()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = TabLandingPageBinding.inflate(inflater, container, false)
        val factory = AppModule.provideViewModelFactory(inflater.context)
        // Scoped to this fragment, so tabIndex and the saved adapter state outlive the view while
        // the fragment is on the back stack.
        viewModel = ViewModelProvider(this, factory)[HomeViewModel::class.java]

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // tabIndex is later applied in configureTab, and the saved state is restored in
        // onViewTypeChanged.
        if (::viewModel.isInitialized) {
            viewModel.tabIndex = binding.tabLayout.selectedTabPosition
            adapter?.let { adapter -> viewModel.wishlistListState = adapter.saveState() }
        }
    }

    override fun onResume() {
        super.onResume()
        val activity = activity as? AppCompatActivity
        // Reapplied on every resume so the action bar shows this page's title again after
        // returning here.
        activity?.supportActionBar?.title = args.pageTitle
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as? HomeActivity)?.setupToolbar(binding.toolbar)

        // Filled before the observers run, because the adapter reads this object when it is built.
        tabHeaderState.assetId = args.assetId
        tabHeaderState.pageTitle = args.pageTitle ?: ""

        // Swiping is off, so the page changes only through the tab listener below.
        binding.viewPager.isUserInputEnabled = false
        // The pager does not save its own state; the page is restored from viewModel.tabIndex
        // instead.
        binding.viewPager.isSaveEnabled = false

        binding.tabLayout.tabGravity = TabLayout.GRAVITY_FILL

        viewModel.homeState.observe(viewLifecycleOwner) { applyLoadingState(it) }
        viewModel.messageContent.observe(viewLifecycleOwner) { bindTabHeaders(it) }
        viewModel.viewType.observe(viewLifecycleOwner) { onViewTypeChanged(it) }

        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                binding.viewPager.currentItem = tab.position
                HtmlUtils.setTabTypeface(binding.tabLayout, tab, true)

                // The tab has a custom view, so its own tab_title text view is styled directly as
                // well as through HtmlUtils.
                val position = binding.tabLayout.getTabAt(tab.position)
                position?.customView?.findViewById<TextView>(R.id.tab_title)?.setTypeface(
                    ResourcesCompat.getFont(binding.root.context, R.font.category_tab_section_font),
                    Typeface.BOLD
                )
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                HtmlUtils.setTabTypeface(binding.tabLayout, tab, false)

                val position = binding.tabLayout.getTabAt(tab.position)
                position?.customView?.findViewById<TextView>(R.id.tab_title)?.setTypeface(
                    ResourcesCompat.getFont(binding.root.context, R.font.category_tab_section_font),
                    Typeface.NORMAL
                )
            }

            override fun onTabReselected(tab: TabLayout.Tab) {/*no-op*/ }
        })

        AppBarElevation.flattenIfNeeded(binding.appBar)
        // Called after the observers are registered, so the results of this request reach them.
        viewModel.getContentForLandingPage(args.assetId)
    }

    private fun onViewTypeChanged(viewType: HomeViewModel.ViewType) {
        // A fresh adapter is built on every view-type emission and replaces any earlier one.
        adapter = TabsPagerAdapter(
            viewType,
            tabHeaderState,
            childFragmentManager,
            lifecycle,
        )

        adapter?.let { adapter ->
            // Restore the adapter state stashed in the HomeViewModel when the view was destroyed.
            viewModel.wishlistListState?.let { adapter.restoreState(it) }
            binding.viewPager.adapter = adapter
            // Any view type other than TWO_TAB still gets an adapter but hides the tab strip.
            binding.tabLayout.visibility =
                if (viewType == HomeViewModel.ViewType.TWO_TAB) View.VISIBLE else View.GONE

            adapter.notifyDataSetChanged()

            // The mediator calls configureTab once for each page position to label its tab.
            TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
                configureTab(tab, position)
            }.attach()
        }
    }

    private fun configureTab(tab: TabLayout.Tab, position: Int) {
        // Position picks from a two-entry list, for example position 1 gives tabTwoTitle, so a
        // third page would throw IndexOutOfBoundsException.
        tab.text = listOf(tabHeaderState.tabOneTitle, tabHeaderState.tabTwoTitle)[position]

        // Runs for each tab, so the pager is moved back to the saved tab index.
        binding.viewPager.currentItem = viewModel.tabIndex

        createTabView(tab, position)
    }

    private fun bindTabHeaders(landingContent: List<ContentAsset>?) {
        // Null or empty content keeps whatever titles are already set.
        if (landingContent.isNullOrEmpty()) {
            return
        }

        landingContent.forEach {
            // Assets are matched by their type string and then cast; if more than one header
            // matches, the last one wins.
            if (it.type == "two_tab_header") {
                val tabHeaderAsset = it as ContentAssetLandingHeader

                // An empty title falls back to a default string resource, and the same applies to
                // the second tab below.
                tabHeaderState.tabOneTitle = if (tabHeaderAsset.tabTitle.isEmpty()) {
                    requireContext().resources.getString(R.string.tabheader_landingpage_default_discover)
                } else {
                    tabHeaderAsset.tabTitle
                }

                tabHeaderState.tabTwoTitle = if (tabHeaderAsset.plpTitle.isEmpty()) {
                    requireContext().resources.getString(R.string.tabheader_landingpage_default_drop)
                } else {
                    tabHeaderAsset.plpTitle
                }

                tabHeaderState.cgid = tabHeaderAsset.tabCgid
            }
        }
    }

    private fun applyLoadingState(state: HomeViewModel.HomeState?) {
        when (state) {
            HomeViewModel.HomeState.LOADING_ON -> binding.zeroState.visibility = View.VISIBLE
            // Any other state, including null, leaves this screen through navigateUp.
            HomeViewModel.HomeState.LOADING_OFF -> binding.zeroState.visibility = View.GONE
            else -> findNavController().navigateUp()
        }
    }

    private fun createTabView(tab: TabLayout.Tab, position: Int) {
        val inflater = LayoutInflater.from(context)

        val relativeLayout =
            inflater.inflate(R.layout.custom_tab_layout, binding.tabLayout, false) as RelativeLayout

        val tabTitle = relativeLayout.findViewById<TextView>(R.id.tab_title)

        // Only the first tab hides its divider, so dividers appear only between tabs.
        if (position == 0) {
            val dividerView = relativeLayout.findViewById<View>(R.id.divider)
            dividerView?.visibility = View.GONE
        }

        if ("mainbrand" == "sisterbrand") {
            StringUtils.toTitleCase(tab.text.toString(), false)
        } else {
            tabTitle?.text = tab.text
        }

        // The custom view replaces the tab's default content; the selection listener later styles
        // its tab_title.
        tab.customView = relativeLayout
    }
}
