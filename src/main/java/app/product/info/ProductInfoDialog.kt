/*
 * Shows a SheetDialog of product information with tabs for details, delivery and returns. Each tab
 * change goes through a show method that logs the screen, reloads the header slot through
 * loadSection, fills or clears the shared middle asset view and sets the footer banner. For
 * delivery only, it also starts a presenter request whose results come back through
 * showDeliveryModel and setLoading. Both pending requests are kept in fields, so a later tab
 * change can cancel them and dismissing the dialog cancels both.
 */
package app.product.info

import android.app.Activity
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.navigation.Navigation
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import app.databinding.ProductInfoPopupBinding
import app.delivery.DeliveryPresenter
import app.di.AppConstants
import app.di.NavigationDirections
import app.recycler.SheetDialog
import app.tracking.ScreenTracker
import app.ui.DisposableUtils
import app.ui.HtmlUtils
import app.ui.StringUtils
import com.lanvetro.app.Analytics
import com.lanvetro.app.ScreenValue
import com.lanvetro.app.shop.pdp.deliveryAdapter.model.DeliveryModel
import com.lanvetro.app.shop.pdp.deliveryAdapter.view.DeliveryAdapter
import com.lanvetro.app.shop.pdp.deliveryAdapter.view.DeliveryAdapter.Companion.DeliveryActionListener
import com.lanvetro.app.utils.ContentSlotStrategy
import com.lanvetro.mobile.service.retro.model.ContentAssetResult
import com.lanvetro.mobile.service.retro.model.product.PDPProduct
import com.forter.mobile.fortersdk.models.NavigationType
import com.google.android.material.tabs.TabLayout
import com.gpshopper.boohooman.R
import io.reactivex.disposables.Disposable
class ProductInfoDialog(
    context: Activity,
    tabIndex: Int,
    private var product: PDPProduct?,
    hasOverview: Boolean,
    linkCallback: ((String) -> Unit)? = null) :
    ProductInfoView, DeliveryActionListener {

    private var activity: Activity = context
    /**
     * The presenter is given this dialog as its view, so delivery results arrive through
     * showDeliveryModel and setLoading.
     */
    private val navigator = DeliveryPresenter(this)
    var dialog = SheetDialog(activity, R.layout.dialog_product_info, R.style.AppTheme)
    private val callback: HtmlUtils.LinkClickListener = InfoLinkListener(linkCallback, this)
    /**
     * Handed to every content asset view; when an asset asks to dismiss, it calls expand on the
     * sheet, and only while the dialog is showing.
     */
    private val dismissCallback: DismissCallback = object : DismissCallback {
        override fun dismiss() {
            if (dialog.dialog.isShowing) {
                dialog.expand()
            }
        }
    }
    var binding: ProductInfoPopupBinding
    private var deliveryRequest: Disposable? = null
    private var sectionRequest: Disposable? = null

    init {
        // Disposing on dismiss stops pending delivery and section results from reaching the views
        // after the dialog closes.
        dialog.setDismissListener {
            DisposableUtils.disposeAll(deliveryRequest, sectionRequest)
        }
        // The binding must be set before setupTabs, which immediately loads the starting section
        // into these views.
        binding = ProductInfoPopupBinding.bind(dialog.contentView)
        binding.closeButton.setOnClickListener { dialog.expand() }
        setupTabs(tabIndex, hasOverview)
    }

    override fun loadBanner(name: String?) {
        // Hiding the view and clearing the old listener first means a banner from a previous tab
        // cannot reappear; the view becomes visible only once the new asset reports it has loaded,
        // and a null name leaves it hidden.
        binding.footerContentAsset.visibility = View.GONE
        binding.footerContentAsset.setLoadListener(null)
        name?.let { key ->
            binding.footerContentAsset.setLoadListener { binding.footerContentAsset.visibility = View.VISIBLE }
            binding.footerContentAsset.loadAssetWithListeners(key, callback, dismissCallback)
        }
    }

    override fun loadInfoContent(name: String?) {
        binding.headerContentAsset.visibility = View.GONE
        binding.headerContentAsset.setLoadListener(null)
        name?.let { key ->
            binding.headerContentAsset.setLoadListener { binding.headerContentAsset.visibility = View.VISIBLE }
            binding.headerContentAsset.loadAssetWithListeners(key, callback, dismissCallback)
        }
    }

    /**
     * Shares middleContentAsset with loadInfoText, so whichever tab loads last decides what the
     * middle area shows.
     */
    override fun loadAssetContent(contentAsset: ContentAssetResult?) {
        binding.middleContentAsset.visibility = View.GONE
        binding.middleContentAsset.setLoadListener(null)
        contentAsset?.let { key ->
            binding.middleContentAsset.setLoadListener { binding.middleContentAsset.visibility = View.VISIBLE }
            binding.middleContentAsset.setAsset(key, callback, dismissCallback)
        }
    }


    override fun loadInfoText(name: String?) {
        binding.middleContentAsset.visibility = View.GONE
        binding.middleContentAsset.setLoadListener(null)
        name?.let { key ->
            binding.middleContentAsset.setLoadListener { binding.middleContentAsset.visibility = View.VISIBLE }
            binding.middleContentAsset.loadAssetWithListeners(key, callback, dismissCallback)
        }
    }

    fun showDialog() {
      dialog.show()
    }

    override fun showDeliveryInfo() {
        Analytics.sendScreen(ScreenValue.PDP_DELIVERY.screenName);
        ScreenTracker.trackNavigation(NavigationType.PRODUCT, ProductInfoDialog::class.java.simpleName);
        loadSection(ContentSlotStrategy.PDPInfoPopupSection.DELIVERY)
        // Delivery has no middle asset, so the middle area is cleared here.
        loadAssetContent(null)
        loadBanner("mobile-banner_app_product_ui_delivery_footer_button")
        // The presenter reports back through showDeliveryModel and setLoading.
        deliveryRequest = navigator.loadDelivery(activity, "mobile-app_product_ui_delivery")
    }

    override fun showDetailsInfo() {
        Analytics.sendScreen(ScreenValue.PRODUCT_INFO_WINDOW_DETAILS.screenName);
        ScreenTracker.trackNavigation(NavigationType.PRODUCT, ProductInfoDialog::class.java.simpleName);
        loadSection(ContentSlotStrategy.PDPInfoPopupSection.DETAILS)
        loadAssetContent(product?.generateProductDetailContentAsset(activity))
        loadBanner(null)
        // Cancels an unfinished delivery request and hides its spinner, then detaches the delivery
        // adapter so the next showDeliveryModel builds a fresh one.
        deliveryRequest?.dispose()
        setProgressVisible(false)
        binding.productInfoRecycler.adapter = null
    }

    override fun showReturnsInfo() {
        Analytics.sendScreen(ScreenValue.PRODUCT_INFO_WINDOW_RETURNS.screenName);
        ScreenTracker.trackNavigation(NavigationType.PRODUCT, ProductInfoDialog::class.java.simpleName);
        loadSection(ContentSlotStrategy.PDPInfoPopupSection.RETURNS)
        // Sub-brand builds read a different returns asset key.
        loadInfoText(if (AppConstants.isSubBrand) "app-product-returns-info" else "product-returns-info")
        loadBanner("mobile-banner_app_product_ui_returns_footer_button")
        deliveryRequest?.dispose()
        setProgressVisible(false)
        binding.productInfoRecycler.adapter = null
    }

    override fun onAction() {
        // Called from the delivery list's action; it expands the sheet and navigates the main
        // content host to the premier landing page for the current brand.
        dialog.expand()
        Navigation.findNavController(activity, R.id.main_content).navigate(NavigationDirections.toPremierLanding("app-premier-product-landing-page").setBrandName(AppConstants.brandName))
    }

    override fun showError(value: String?) {
        Toast.makeText(dialog.contentView.context, value, Toast.LENGTH_SHORT).show()
    }

    override fun setProgressVisible(visible: Boolean) {
        binding.loadingProgress.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun showDeliveryModel(deliveryModel: DeliveryModel) {
        binding.productInfoRecycler.visibility = View.VISIBLE
        // Layout manager, adapter and divider are each set only when absent, so repeated delivery
        // results do not stack dividers; the adapter is built from the first model received after
        // showDetailsInfo or showReturnsInfo set it back to null.
        if (binding.productInfoRecycler.layoutManager == null) {
            binding.productInfoRecycler.isNestedScrollingEnabled = false
            binding.productInfoRecycler.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        }
        if (binding.productInfoRecycler.adapter == null) {
            binding.productInfoRecycler.adapter = DeliveryAdapter(deliveryModel.deliverySections, this,
                    true, true)
        }
        if (binding.productInfoRecycler.itemDecorationCount == 0) {
            val dateTimeDecoration = DividerItemDecoration(activity, DividerItemDecoration.VERTICAL)
            dateTimeDecoration.setDrawable(ContextCompat.getDrawable(activity, R.drawable.delivery_section_divider)!!);
            binding.productInfoRecycler.addItemDecoration(dateTimeDecoration);
        }
    }

    override fun setLoading(show: Boolean) {
        setProgressVisible(show)
    }

    /**
     * When hasInfo is true, the first tab is removed and the mapping shifts by one: tabIndex 0
     * opens delivery and 1 opens returns, and an index that maps past 2 loads no section.
     */
    fun setupTabs(tabIndex: Int, hasInfo: Boolean) {
        if (hasInfo) {
            binding.tabLayout.removeTabAt(0)
        }
        // Without the first tab, tab positions map to the following sections
        val index = if (hasInfo) tabIndex + 1 else tabIndex
        when (index) {
            0 -> showDetailsInfo()
            1 -> showDeliveryInfo()
            2 -> showReturnsInfo()
        }

        // Every tab gets a custom view here; TabSelectionListener depends on that through
        // customView!!.
        for (i in 0 until binding.tabLayout.tabCount) {
            val tab: TabLayout.Tab = binding.tabLayout.getTabAt(i)!!
            val inflater = LayoutInflater.from(activity)
            val sizeTabLayout = inflater.inflate(R.layout.custom_tab_layout, binding.tabLayout, false)
            val layout: RelativeLayout = sizeTabLayout as RelativeLayout
            if (i == 0){
                val divider: View = layout.findViewById<View>(R.id.divider)
                divider.visibility = View.GONE
            }
            val tabTextView = layout.findViewById<View>(R.id.tab_title) as TextView
            if ("brandalpha" == "brandbeta") {
                tabTextView.text = StringUtils.toTitleCase(tab.text.toString(), false)
            } else {
                tabTextView.text = tab.text
            }
            tab.customView = layout
            tabTextView.setTypeface(ResourcesCompat.getFont(binding.tabLayout.context, R.font.category_tab_section_font), 0)
        }

        // The listener is added after this select, so the starting selection does not run a show
        // method a second time; the selected title is bolded here directly instead.
        binding.tabLayout.getTabAt(tabIndex)?.select()
        val tabBar = binding.tabLayout.getTabAt(tabIndex)?.customView?.findViewById<TextView>(R.id.tab_title)
        tabBar?.setTypeface(ResourcesCompat.getFont(binding.tabLayout.context, R.font.category_tab_section_font), Typeface.BOLD)
        binding.tabLayout.addOnTabSelectedListener(TabSelectionListener(hasInfo, this))
    }

    fun loadSection(section: ContentSlotStrategy.PDPInfoPopupSection) {
        // Disposing the previous request keeps a slower, earlier section from overwriting the
        // header after a tab switch.
        sectionRequest?.dispose()
        sectionRequest = ContentSlotStrategy.loadInfoPopupSlot(activity, product, section, true, true)
                .subscribe { s: String -> loadInfoContent(s) }
    }

    interface DismissCallback {
        fun dismiss()
    }

    private class TabSelectionListener(private val hasInfo: Boolean, private val owner: ProductInfoDialog) : TabLayout.OnTabSelectedListener {

        override fun onTabSelected(tab: TabLayout.Tab) {
            // Uses the same shift as setupTabs, so positions map to the same sections once the
            // first tab is removed.
            val index = if (hasInfo) tab.position + 1 else tab.position
            when (index) {
                0 -> owner.showDetailsInfo()
                1 -> owner.showDeliveryInfo()
                2 -> owner.showReturnsInfo()
            }
            val hintTv = tab.customView!!.findViewById<TextView>(R.id.tab_title)
            hintTv.setTypeface(ResourcesCompat.getFont(owner.binding.tabLayout.context, R.font.category_tab_section_font), Typeface.BOLD)
        }

        override fun onTabReselected(tab: TabLayout.Tab) {
        }

        /**
         * Sets the title of the tab being left back to normal weight, undoing the bold applied on
         * selection.
         */
        override fun onTabUnselected(tab: TabLayout.Tab) {
            val hintTv = tab.customView!!.findViewById<TextView>(R.id.tab_title)
            hintTv.setTypeface(ResourcesCompat.getFont(owner.binding.tabLayout.context, R.font.category_tab_section_font), Typeface.NORMAL)
        }

    }

    private class InfoLinkListener(private val linkCallback: ((String) -> Unit)?, private val owner: ProductInfoDialog) : HtmlUtils.LinkClickListener {
        override fun onLinkClick(url: String, newTab: Boolean?) {
            // With no linkCallback, link clicks do nothing; otherwise the URL is passed on and the
            // sheet is expanded if it is still showing. The newTab flag is not used.
            linkCallback?.let {
                it.invoke(url)
                if (owner.dialog.dialog.isShowing) {
                    owner.dialog.expand()
                }
            }
        }
    }

}
