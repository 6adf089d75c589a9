/*
 * Shows the customer's wishlist as a switchable grid or list, fed by WishlistViewModel LiveData
 * that the fragment observes from onViewCreated. Each wishlist update goes through bindWishlist.
 * That method sorts the items by the label on the sort button, hands them to ProductListAdapter,
 * then has updateFooter pick one footer: delete bar, share and add-all, deleted-items notice, or
 * none. setViewMode swaps the layout manager, margins, content slot and the edit menu action,
 * which lives in the shared companion field editAction that onCreateOptionsMenu reads. Adapter
 * callbacks and footer buttons become view-model calls, while one-shot view-model events raise
 * dialogs, navigation or the empty state.
 */
package com.lanvetro.app.wishlist

import android.app.Activity
import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.FragmentNavigatorExtras
import androidx.navigation.fragment.findNavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupWithNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.product.ProductListAdapter
import androidx.appcompat.app.AlertDialog
import app.di.AppConstants
import app.di.AppModule
import app.di.AppPrefs
import app.di.NavigationDirections
import com.lanvetro.app.Analytics
import com.lanvetro.app.LanvetroApp
import com.lanvetro.app.ScreenValue
import com.lanvetro.app.home.cart.basket.BooProductDialog
import com.lanvetro.app.home.profile.appsettings.SettingsRepo
import com.lanvetro.app.home.wishlist.WishlistFooter
import com.lanvetro.app.shop.search.SearchPresenterLogic
import com.lanvetro.app.utils.PopupHelper
import com.lanvetro.app.views.fragment.BottomNavFragment
import com.lanvetro.mobile.service.retro.model.CustomerProductList
import com.lanvetro.mobile.service.retro.model.CustomerProductListItem
import com.lanvetro.mobile.service.retro.model.visual_search.VeldeNixPLPModel
import com.forter.mobile.fortersdk.models.NavigationType
import com.gpshopper.boohooman.BuildConfig
import com.gpshopper.boohooman.R
import app.databinding.WishlistBinding
import app.error.handling.ErrorHandler
import androidx.core.content.ContextCompat
import app.logging.AppLogger
import app.ui.dialog.TextDialog
import app.service.boopi.BoopiServiceLocator
import app.tracking.ScreenTracker
import app.ui.AppBarElevation
import app.ui.BrandUtils
import app.ui.CenteredImageSpan
import app.ui.ZalmeLin
import app.ui.HtmlUtils
import app.ui.VariationSelector
import java.util.Comparator
import java.util.Locale
import io.reactivex.disposables.CompositeDisposable

/**
 * A bottom-navigation tab screen; getSelectedTabIndex tells the base class this is tab 3.
 */
class WishlistFragment : BottomNavFragment() {
    /**
     * Inflated only once per fragment instance in onCreateView and kept alive through rootView, so
     * any access before onCreateView throws.
     */
    private lateinit var binding: WishlistBinding

    /**
     * Scoped to this fragment through ViewModelProvider(this), so it survives view re-creation
     * along with the cached rootView.
     */
    private lateinit var viewModel: WishlistViewModel
    /**
     * Created in onViewCreated and null before that, which is why every use goes through a safe
     * call.
     */
    private var adapter: ProductListAdapter? = null
    /**
     * Cached so that a second onCreateView returns the same inflated layout instead of inflating
     * again.
     */
    private var rootView: View? = null
    /**
     * Created in onViewCreated and disposed in onDestroy; getCompositeDisposable throws
     * NullPointerException if it is reached before onViewCreated.
     */
    private var compositeDisposable: CompositeDisposable? = null
    // 1 = three-column grid, 2 = single-column list
    private var viewMode = 2
    /**
     * Lazily taken from binding on first use, so it must not be read before onCreateView has
     * inflated the binding.
     */
    private val footer: WishlistFooter by lazy { binding.footer }

    private fun setUpClickListeners() {
        binding.tripleLayoutButton.setOnClickListener { onGridButtonClick(it) }
        binding.singleLayoutButton.setOnClickListener { onListButtonClick(it) }
    }

    /**
     * After switching mode, every row is redrawn so the adapter rebinds it for the new cell style;
     * the list button below does the same for mode 2.
     */
    private fun onGridButtonClick(view: View) {
        setViewMode(1)
        adapter?.notifyDataSetChanged()
    }

    private fun onListButtonClick(view: View) {
        setViewMode(2)
        adapter?.notifyDataSetChanged()
    }

    /**
     * Async callbacks check this before touching binding, since a result can arrive after the view
     * is gone.
     */
    private fun isViewReady(): Boolean {
        return isAdded && view != null
    }

    /**
     * Mode 1 gets 4dp side margins converted to pixels, e.g. density 2.75 gives (4 * 2.75).toInt()
     * = 11px; mode 2 gets 0. Top and bottom margins are kept, and any other value leaves the
     * params untouched.
     */
    private fun updateRecyclerMargins(newOrientationIn: Int) {
        val recyclerLayoutParams = binding.recyclerView.layoutParams as? CoordinatorLayout.LayoutParams
        recyclerLayoutParams?.apply {
            when (newOrientationIn) {
                1 -> {
                    val margin = (4 * resources.displayMetrics.density).toInt()
                    this.setMargins(margin, topMargin, margin, bottomMargin)
                }
                2 -> {
                    val margin = (0 * resources.displayMetrics.density).toInt()
                    this.setMargins(margin, topMargin, margin, bottomMargin)
                }
            }
        }
        binding.recyclerView.layoutParams = recyclerLayoutParams
    }

    /**
     * Applies a view mode end to end: content slot, adapter mode, margins, layout manager, button
     * icons, edit action, selection reset and footer.
     */
    private fun setViewMode(newOrientationIn: Int) {
        // The field is stored before the early return, so applyContentFilter always sees the
        // requested mode even when nothing else changes.
        viewMode = newOrientationIn
        // Skips all re-layout when the adapter already reports this mode, so repeated taps on the
        // active button do no work.
        if (adapter?.getViewMode() == newOrientationIn) return

        viewModel.loadContentSlot(newOrientationIn)
        adapter?.setViewMode(newOrientationIn)
        updateRecyclerMargins(newOrientationIn)
        when (newOrientationIn) {
            1 -> {
                binding.singleLayoutButton.setImageResource(R.drawable.ic_list)
                binding.tripleLayoutButton.setImageResource(R.drawable.ic_3_column_filled)
                // Three spans per row in grid mode; the lookup below lets the adapter give some
                // positions a wider span.
                val gridLayoutManager = GridLayoutManager(activity, 3)
                gridLayoutManager.setOrientation(1)
                gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    // Falls back to one span per position while the adapter is null.
                    override fun getSpanSize(position: Int): Int = adapter?.getSpanSize(position) ?: 1
                }
                binding.recyclerView.setLayoutManager(gridLayoutManager)
                // enable edit function
                setEditAction(true)
            }
            2 -> {
                binding.singleLayoutButton.setImageResource(R.drawable.ic_list_filled)
                binding.tripleLayoutButton.setImageResource(R.drawable.ic_3_column)
                val linearLayoutManager = LinearLayoutManager(activity)
                linearLayoutManager.setOrientation(1)
                binding.recyclerView.setLayoutManager(linearLayoutManager)
                // disable edit function
                setEditAction(false)
            }
        }
        // Selection is cleared on every switch, so no row stays selected when moving between grid
        // and list.
        adapter?.setSelectionState(false, false)
        // The adapter is re-attached after the layout manager changes so the RecyclerView lays out
        // its rows with the new manager.
        binding.recyclerView.setAdapter(adapter)

        // The footer depends on the view mode, so it is recomputed from the current wishlist, if
        // any.
        viewModel.wishlist.value?.let {
            updateFooter(it)
        }
    }

    /**
     * The checks run in priority order. The delete bar wins in grid selection mode, then share and
     * add-all in list mode, then the deleted-items notice while afterDeleteFlag is true; otherwise
     * the footer is hidden.
     */
    private fun updateFooter(customerProductList: CustomerProductList) {
        when {
            shouldShowDeleteBar(customerProductList) -> {
                updateDeleteFooter()
            }
            shouldShowAddAll(customerProductList) -> {
                showShareFooter(customerProductList)
            }
            isLoadingInProgress() -> {
                showItemsDeletedPopup()
            }
            else -> footer.hide()
        }
    }

    /**
     * True only in list mode (2) with afterDeleteFlag exactly false and at least one item; a null
     * flag blocks this footer just like true does.
     */
    private fun shouldShowAddAll(customerProductList: CustomerProductList): Boolean {
        return when {
            adapter?.getViewMode() != 2 -> false
            viewModel.afterDeleteFlag.value != false ||
            customerProductList.customer_product_list_items.isEmpty() -> false
            else -> true
        }
    }

    /**
     * True only while a deletion result waits to be announced; showItemsDeletedPopup sets the flag
     * back to false.
     */
    private fun isLoadingInProgress(): Boolean {
        return viewModel.afterDeleteFlag.value == true
    }

    /**
     * True only in grid mode (1) while the adapter is in selection mode, afterDeleteFlag is
     * exactly false and the list has items.
     */
    private fun shouldShowDeleteBar(customerProductList: CustomerProductList): Boolean {
        return when {
            adapter?.isSelectionMode() != true ||
                viewModel.afterDeleteFlag.value != false ||
                adapter?.getViewMode() != 1 -> false
            customerProductList.customer_product_list_items.isEmpty() -> false
            else -> true
        }
    }

    private fun showShareFooter(customerProductList: CustomerProductList) {
        // With a legacy brand the share action gets no label, so the footer receives null for its
        // first action text.
        val shareRes = if (AppConstants.isLegacyBrand) null else R.string.share
        footer.hideActions(
            if (shareRes != null) getString(shareRes) else null,
            View.OnClickListener { onShareClick(customerProductList, it) },
            getString(R.string.ADDALL_TO_BAG),
            View.OnClickListener { onAddAllToBagClick(customerProductList, it) }
        )
    }

    private fun onShareClick(customerProductList: CustomerProductList, view: View) {
        // Hides the list and footer behind the loading state; onShareComplete undoes this through
        // hideLoading.
        showLoading()

        val service = BoopiServiceLocator.getFacade(view.context)
        val customerId = AppPrefs.forContext(view.context).customerId
        // The flag is set on the same object the click listener captured, so it stays true even if
        // the patch below fails.
        customerProductList._public = true

        // Tracked in the composite so onDestroy can dispose it and stop the callback from running
        // on a dead fragment.
        getCompositeDisposable().add(
            service.patchWishList(customerId, customerProductList)
                .subscribe({ onShareComplete(customerProductList, true) }, { onShareComplete(customerProductList, false) })
        )
    }

    private fun onShareComplete(customerProductList: CustomerProductList, madePublic: Boolean) {
        // Returns without touching binding if the patch finishes after the view has been detached.
        if (!isViewReady()) return

        hideLoading()

        // showLoading hid the footer, so it is rebuilt from the current wishlist before the share
        // sheet or error appears.
        viewModel.wishlist.value?.let {
            updateFooter(it)
        }

        // A failed patch leaves the list private, so an error shows instead of the share sheet.
        if (madePublic) HtmlUtils.share(requireActivity(), buildShareText(customerProductList.id)) else showGeneralError()
    }

    private fun onAddAllToBagClick(customerProductList: CustomerProductList, view: View) {
        // Sends every item of the list, not only selected ones, to the view model.
        viewModel.addAllToBasket(customerProductList.customer_product_list_items)
    }

    private fun showGeneralError() {
        activity?.let {
            ErrorHandler.showAlertDialog(it,
                    it.getString(R.string.generic_dialog_title_error),
                    it.getString(R.string.error_general_no_oops),
                    cancelable = true)
        }
    }

    private fun showAddedToBagMessage(items: List<CustomerProductListItem>) {
        // Counts units, not rows: items with quantities 2 and 1 give 3 and the plural message,
        // while a total of 1 names the first item's product.
        var itemsCount = 0
        items.forEach { itemsCount += it.quantity }
        // A total of zero or less returns early, so neither the dialog nor the empty-state check
        // below runs.
        val message = if (itemsCount == 1) {
            HtmlUtils.parseHtml(String.format(getString(R.string.Item_added_to_bag_s),
                    items[0].product.name)).toString()
        } else if (itemsCount > 1) {
            String.format(getString(R.string.D_items_were_added_to_Bag), itemsCount.toString())
        } else return
        // The dialog is skipped when there is no activity or it is finishing.
        activity?.let {
            if (!it.isFinishing) {
                AlertDialog.Builder(requireActivity())
                    .setTitle(R.string.generic_dialog_title_done)
                    .setMessage(message)
                    .show()
            }
        }
        // If adding to the bag emptied the wishlist, the empty state replaces the list.
        viewModel.wishlist.value?.let {
            if (it.customer_product_list_items != null && it.customer_product_list_items.isEmpty()) {
                showEmptyWishlist()
            }
        }
    }

    /**
     * The zero-state view doubles as the loading indicator, so hideLoading must hide it again.
     */
    private fun showLoading() {
        binding.recyclerView.visibility = View.GONE
        footer.hide()
        binding.zeroState.showLoading()
    }

    private fun hideLoading() {
        binding.recyclerView.visibility = View.VISIBLE
        // Rows are rebound because their data may have changed while the list was hidden.
        adapter?.notifyDataSetChanged()
        binding.zeroState.hide()
    }

    private fun showDeleteDialog(selectedItems: List<CustomerProductListItem>) {
        // The delete confirmation is shown inside the footer rather than as a separate dialog; its
        // second action deletes the given items.
        footer.showMessage(
                message = buildDeleteWarning(requireContext(), selectedItems.size),
                action1Text = getString(R.string.cancel),
                action1Listener = View.OnClickListener { onCancelDeleteClick(it) },
                action2Text = getString(R.string.Yes_delete_wishlist),
                action2Listener = View.OnClickListener { onConfirmDeleteClick(selectedItems, it) }

        )
    }

    private fun showNoVeldeNixResults() {
        context?.let {
            ErrorHandler.showAlertDialog(it,
                    null,
                    it.getString(R.string.No_visual_search_results),
                    cancelable = true)
        }
    }

    private fun showAlreadyInBagError() {
        // The flavor named "flavorb" titles this dialog with the Crushes string; every other
        // flavor uses the wishlist string.
        val title = if (BuildConfig.FLAVOR == "flavorb")
                    R.string.Crushes else R.string.wishlist
        context?.let {
            // The return inside this block leaves the whole function when the activity is
            // finishing, so no dialog is built.
            activity?.also { a ->
                if (a.isFinishing) return
                AlertDialog.Builder(it)
                    .setTitle(title)
                    .setMessage(String.format(it.getString(R.string.s_is_already_in_bag), AppConstants.brandName))
                    .show()
            }
        }
    }

    /**
     * Does nothing without an adapter. Zero selected items uses its own string, and any other
     * count picks a plural form, e.g. 2 gives the plural text formatted with 2.
     */
    private fun updateDeleteFooter() {
        val wishListAdapter = adapter ?: return
        val selectedCount = wishListAdapter.getSelectedItems().size
        val message = when (selectedCount) {
            0 -> getString(R.string.Delete_zero_items)
            else -> resources.getQuantityString(R.plurals.wishlist_delete_items, selectedCount, selectedCount)
        }
        val skipAction = getString(R.string.Delete_all)

        // Delete all is always offered; the selected-items action gets no listener while nothing
        // is selected.
        footer.hideActions(
            skipAction, View.OnClickListener { onDeleteAllClick(wishListAdapter, it) },
            message,
            if (wishListAdapter.getSelectedItems().isEmpty())
                null else View.OnClickListener { onDeleteSelectedClick(wishListAdapter, it) }
        )
    }

    private fun onDeleteAllClick(wishListAdapter: ProductListAdapter, view: View) {
        // Passes every adapter item to the confirmation; a null item list shows nothing.
        wishListAdapter.getItems()?.let { showDeleteDialog(it) }
    }

    private fun onDeleteSelectedClick(wishListAdapter: ProductListAdapter, view: View) {
        // toList takes a snapshot, so confirming deletes exactly the items selected when the
        // footer message opened.
        showDeleteDialog(wishListAdapter.getSelectedItems().toList())
    }

    private fun showSomeItemsUnavailable() {
        activity?.also { it ->
            val title = if (BuildConfig.FLAVOR == "flavorb")
                R.string.Crushes else R.string.wishlist
            if (!it.isFinishing) {
                AlertDialog.Builder(activity ?: return)
                    .setTitle(title)
                    .setMessage(R.string.Wishlist_some_items_are_no_longer_available_error)
                    .show()
            }
        }
        // The loading state is cleared whether or not the dialog could be shown.
        hideLoading()
    }

    private fun showSizesNotSet() {
        activity?.also { it ->
            val title = if (BuildConfig.FLAVOR == "flavorb")
                R.string.Crushes else R.string.wishlist
            if (!it.isFinishing) {
                AlertDialog.Builder(activity ?: return)
                    .setTitle(title)
                    .setMessage(R.string.Someof_the_items_are_not_currently_set_please_select_sizes_for_all_items)
                    .show()
            }
        }
        hideLoading()
    }

    private fun navigateToVeldeNix(veldeNixResults: ArrayList<VeldeNixPLPModel>) {
        // Opens the product list screen with the visual-search results and OTHER as their source.
        NavigationDirections.navigateToPlp().apply {
            setTitle(getString(R.string.visual_search))
            setVeldeNixModels(veldeNixResults)
            setVeldeNixSource(SearchPresenterLogic.SourceOfVeldeNix.OTHER.name)
        }.also {
            findNavController().navigate(it)
        }
    }

    /**
     * A null list is ignored. The footer is updated first, then items are sorted by the current
     * button label, selection mode is left, items go to the adapter, and the sort button is
     * rebuilt.
     */
    private fun bindWishlist(customerProductList: CustomerProductList?) {
        customerProductList?.let { wishlist ->
            updateFooter(wishlist)

            val items = wishlist.customer_product_list_items

            // Reusing the button's text keeps the user's chosen order across wishlist updates.
            val oldSorting = binding.sortButton.text?.toString()
            sortItems(oldSorting, items)
            adapter?.takeIf { it.isSelectionMode() }?.toggleSelectionMode()
            adapter?.setItems(items)
            setUpSortButton(wishlist)
            // An empty list hides both the RecyclerView and the top controls; the empty message
            // itself comes from the EMPTY_WISHLIST state.
            binding.recyclerView.visibility = if (items.isEmpty()) View.GONE else View.VISIBLE
            binding.topNavElements.visibility = if (items.isEmpty()) View.GONE else View.VISIBLE
        }
    }

    /**
     * Builds the empty-state message with an inline heart icon and a shop button, replacing the
     * list.
     */
    private fun showEmptyWishlist() {
        binding.recyclerView.visibility = View.GONE

        // A pending deletion is announced instead of simply hiding the footer.
        if (isLoadingInProgress()) {
            showItemsDeletedPopup()
        } else {
            footer.hide()
        }

        context?.let {
            val emptyResource = if (BuildConfig.FLAVOR == "flavorb")
                R.string.YourCrushes_are_empty
            else
                R.string.YourWishlist_is_empty
            var message = it.getString(emptyResource)
            // The alternate brand style shows the heading in upper case.
            if (BrandUtils.isAlternateStyle()) {
                message = message.toUpperCase()
            }
            val tap = it.getString(R.string.Tap)
            val wishListDescription =
                it.getString(R.string.whileshopping_and_your_faves_will_nappear_here)
            // The heading and the hint sit on separate lines, with the literal marker [HEART]
            // replaced by an image span below.
            val fullmessage = "$message<br>$tap [HEART] $wishListDescription"
            val textspan = HtmlUtils.parseHtml(fullmessage)

            // The icon is 18 by 19 dp, e.g. density 3 gives 54 by 57 px bounds; if the drawable is
            // missing, the empty state is not shown at all.
            val drawable = ContextCompat.getDrawable(it, R.drawable.ic_wishlist_transparent)?.apply {
                setBounds(0, 0,
                    (it.resources.displayMetrics.density * 18.0).toInt(),
                    (it.resources.displayMetrics.density * 19.0).toInt())
            } ?: return
            val imageSpan = CenteredImageSpan(drawable)
            val wishListSpan = SpannableString(textspan)
            // " [HEART] " is nine characters, so the span runs from one past the leading space to
            // one before the trailing space, covering the seven-character marker; e.g. a match at
            // 20 spans 21 to 28.
            wishListSpan.setSpan(imageSpan, textspan.indexOf(" [HEART] ") + 1,
                textspan.indexOf(" [HEART] ") + 9 - 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            // Bolds the first message.length characters, which is the heading at the start of the
            // parsed text.
            wishListSpan.setSpan(StyleSpan(Typeface.BOLD), 0, message.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

            // The alternate style uses a static 40dp image; the others use a 60dp animation, and
            // the action opens the shop tab.
            binding.zeroState.showError(
                text = wishListSpan,
                actionText = it.getString(R.string.start_shopping),
                animationRes = if (BrandUtils.isAlternateStyle()) null else R.raw.lottie_anim_empty_wishlist,
                imageRes = if (BrandUtils.isAlternateStyle()) R.drawable.ic_wish_list_empty else null,
                dpWidth = if (BrandUtils.isAlternateStyle()) 40 else 60,
                dpHeight = if (BrandUtils.isAlternateStyle()) 40 else 60,
                errorBgColor = ContextCompat.getColor(it, R.color.emptyScreenBackground),
                action = {
                    findNavController()
                        .navigate(R.id.nav_item_shop)
                }
            )
        }
    }

    /**
     * Also writes the label back to the button. Matching is case-insensitive against the three
     * option strings; null or unknown labels leave the order unchanged, and lists of fewer than
     * two items are not sorted.
     */
    private fun sortItems(oldSorting: String?, items: MutableList<CustomerProductListItem>) {
        binding.sortButton.text = oldSorting
        val sorting = oldSorting?.toLowerCase(Locale.getDefault())
        when (sorting) {
            getString(R.string.Lower_price_first).toLowerCase(Locale.getDefault()) -> {
                if (items.size > 1) items.sortWith(PriceAscComparator())
            }
            getString(R.string.Higher_price_first).toLowerCase(Locale.getDefault()) -> {
                if (items.size > 1) items.sortWith(PriceDescComparator())
            }
            getString(R.string.Recently_Added).toLowerCase(Locale.getDefault()) -> {
                if (items.size > 1) items.sortWith(AddedAtComparator())
            }
        }
    }

    /**
     * Configure sort button behaviour
     */
    private fun setUpSortButton(wishList: CustomerProductList) {
        // Only items that carry a product count toward showing the sort button and are used when a
        // new sort is picked.
        val itemsWithProduct = wishList.customer_product_list_items.filter { it.product != null }.toMutableList()
        if (itemsWithProduct.size > 1) {
            // The default label is set only when the button first becomes visible, so a later
            // rebind keeps the user's choice.
            if (binding.sortButton.visibility != View.VISIBLE) {
                binding.sortButton.visibility = View.VISIBLE
                binding.sortButton.text = getString(R.string.Recently_Added)
            }
            val priceOptions = listOf(
                R.string.Recently_Added,
                R.string.Lower_price_first,
                R.string.Higher_price_first).map { getString(it) }
            // The listener is replaced on each bind, so it always captures the latest wishlist and
            // its filtered items.
            binding.sortButton.setOnClickListener { onSortButtonClick(priceOptions, itemsWithProduct, wishList, it) }
        } else binding.sortButton.visibility = View.GONE
    }

    private fun onSortButtonClick(priceOptions: List<String>, itemsWithProduct: MutableList<CustomerProductListItem>, wishList: CustomerProductList, view: View) {
        // The alternate style shows an extra sort-by heading above the three choices.
        val options = if (BrandUtils.isAlternateStyle()) mutableListOf(getString(R.string.sort_by)) else mutableListOf()
        options.addAll(priceOptions)
        PopupHelper.showPopupWindow(
                requireContext(),
                options,
                binding.sortButton,
                binding.sortButton.text.toString(),
                BrandUtils.isAlternateStyle()) { selected ->
            onSortChanged(priceOptions[selected], itemsWithProduct)
            // The wishlist keeps only items with a product. Rebinding then re-sorts by the label
            // onSortChanged just wrote to the button.
            wishList.customer_product_list_items = itemsWithProduct
            onWishlistUpdated(wishList)
        }
    }

    /**
     * Grid mode installs a runnable that toggles selection mode; invalidating the menu makes
     * onCreateOptionsMenu add or remove the edit item.
     */
    private fun setEditAction(isEnabled: Boolean) {
        editAction = if (isEnabled) Runnable { exitSelectionMode() } else null
        activity?.invalidateOptionsMenu()
    }

    /**
     * Fills the configured wishlist URL format with the share base URL for the current store and
     * the list id.
     */
    private fun buildShareText(wishlistId: String?): String {
        val shareFormatString = LanvetroApp.appConfig.wishListUrl
        return String.format(shareFormatString,
            LanvetroApp.appConfig.resolveShareUrl(requireContext(), SettingsRepo(requireContext()).currentStore),
            wishlistId)
    }

    private fun getCompositeDisposable(): CompositeDisposable {
        return compositeDisposable!!
    }

    /**
     * The count both chooses the plural form and fills the format, e.g. 3 selects the plural
     * string and inserts 3.
     */
    private fun buildDeleteWarning(context: Context, numberOfItems: Int): Spanned {
        val quantityString = context.resources.getQuantityString(
            R.plurals.delete_from_wishlist_warning,
            numberOfItems
        )
        return HtmlUtils.parseHtml(String.format(quantityString, numberOfItems))
    }

    private fun buildDeletedItemsMessage(context: Context, deletedCount: Int): Spanned {
        return HtmlUtils.parseHtml(
            context.resources.getQuantityString(R.plurals.deleted_wishlist_items, deletedCount, deletedCount)
        )
    }

    override fun getSelectedTabIndex(): Int {
        return 3
    }

    /**
     * Disposing cancels a pending wishlist patch, so onShareComplete will not run for this
     * fragment afterwards.
     */
    override fun onDestroy() {
        super.onDestroy()
        compositeDisposable?.dispose()
    }

    override fun onDetach() {
        super.onDetach()
        // editAction is shared in the companion, so it is cleared once the fragment leaves its
        // activity.
        editAction = null
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.wishlist_menu, menu)
        // The edit item is only kept while a runnable is installed, i.e. in grid mode.
        if (editAction == null) {
            menu.removeItem(R.id.action_edit)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        ScreenTracker.trackNavigation(NavigationType.SEARCH, WishlistFragment::class.java.simpleName)
        // Binding and view model are only created on the first call; later calls return the cached
        // view.
        if (rootView == null) {
            binding = WishlistBinding.inflate(inflater, container, false)
            val viewModelFactory = AppModule.provideViewModelFactory(inflater.context)
            viewModel = ViewModelProvider(this, viewModelFactory)[WishlistViewModel::class.java]

            rootView = binding.root
        }
        // The footer starts hidden every time the view is handed out; observers decide later
        // whether to show it.
        footer.hide()
        return rootView
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_edit) {
            // Runs the installed action, if any, then still lets the base class handle the item.
            editAction?.run()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        // Refreshed on each resume so the title reflects the customer first name stored in
        // preferences.
        updateTitle()
    }

    override fun onStop() {
        super.onStop()
        // Leaving the screen always drops any row selection.
        adapter?.takeIf { it.isSelectionMode() }?.toggleSelectionMode()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Analytics.sendScreenToSolraren(ScreenValue.WISHLIST)
        // The toolbar is wired to navigation with the bottom-nav destinations as top level, then
        // made the support action bar so the options menu lands in it.
        val toolBar = binding.appBar.toolbar
        val navController = findNavController()
        val appConfig = AppBarConfiguration(appBarTopLevelDestinations)
        toolBar.setupWithNavController(navController, appConfig)
        val activity = activity as? AppCompatActivity
        activity?.setSupportActionBar(binding.appBar.toolbar)
        // A fresh composite for this view; getCompositeDisposable relies on it from here on.
        compositeDisposable = CompositeDisposable()

        // Observers are registered before the adapter exists; LiveData only delivers once
        // viewLifecycleOwner is started, by which time the adapter is set.
        observeViewModel()

        setHasOptionsMenu(true)

        adapter = ProductListAdapter(requireContext(),
                object : ProductListAdapter.ItemActionListener {

                override fun onContentClick(
                    v: View?, itemId: String?, selectedColorId: String?,
                    title: String?, arrImages: Array<String>?
                ) {
                    // The row view is tagged with the title as its transition name for the
                    // shared-element transition into the product page.
                    v?.transitionName = title

                    @Suppress("UNCHECKED_CAST")
                    val extras = FragmentNavigatorExtras((v to title) as Pair<View, String>)

                    // A null itemId throws here.
                    val directions = NavigationDirections.navigateToPdp(itemId!!).apply {
                        setSelectedColorId(selectedColorId)
                        setTitleImageUrl(title)
                        setProductSetList(arrImages)
                    }

                    findNavController().navigate(directions, extras)
                }

                override fun onEmptyClick() {
                    // Recomputes only the footer from the current wishlist; nothing happens while
                    // no wishlist has loaded.
                    val wishList = viewModel.wishlist.value ?: return
                    onWishlistRefreshed(wishList)

                }

                override fun onItemSelected(customerProductListItem: CustomerProductListItem) {
                    viewModel.addItemToBasket(customerProductListItem)
                }

                override fun onItemRemoved(pos: Int, customerProductListItem: CustomerProductListItem) {
                    // The alternate style removes at once; others ask first with a flavor-specific
                    // message.
                    if (BrandUtils.isAlternateStyle()) {
                        viewModel.removeFromWishList(customerProductListItem.id)
                        Analytics.create(requireContext().applicationContext)
                                .logMessage("Removing item from Wishlist")
                    } else {
                        val title = if (BuildConfig.FLAVOR == "flavorb")
                            R.string.dialog_remove_product_message_crushes
                        else
                            R.string.dialog_remove_product_message_wishlist
                        val removeConfirm = TextDialog(requireContext() as Activity, title)

                        removeConfirm.setOnCancel {
                            // Cancelling redraws the row at pos so it returns to its normal state.
                            adapter?.notifyItemChanged(pos)
                        }

                        removeConfirm.setOnConfirm {
                            viewModel.removeFromWishList(customerProductListItem.id)
                            Analytics.create(requireContext().applicationContext)
                                    .logMessage("Removing item from Wishlist")
                        }
                        removeConfirm.show()
                    }
                }

                override fun onItemEdit(customerProductListItem: CustomerProductListItem) {
                    // Starts a visual search from the product image and its color SKU; results
                    // arrive through veldeNixResults.
                    viewModel.veldeNixForItem(customerProductListItem.product.getImageUrl(requireContext(), null), customerProductListItem.product.skuWithColor)
                }

                override fun onItemDelete(customerProductListItem: CustomerProductListItem) {
                    val productSetProduct = customerProductListItem.product
                    val productId = customerProductListItem.product_id

                    // Opens the product dialog for this item's variation; the listener writes the
                    // edited item back to the wishlist.
                    val params = VariationSelector(productSetProduct, productId)
                    this@WishlistFragment.activity?.let { activity ->
                        val dialog = BooProductDialog(activity, params, customerProductListItem,
                                object : BooProductDialog.WishListAddListener {

                                    override fun onItemUpdated(customerProductListItem: CustomerProductListItem) {
                                        viewModel.updateItemInWishList(customerProductListItem.id, customerProductListItem)
                                        Analytics.create(requireContext().applicationContext)
                                                .logMessage("Updating item in Wishlist")
                                    }
                                })
                        dialog.display()
                    }
                }
            })
        // Halts any fling left over from a previous view before the layout manager is swapped.
        binding.recyclerView.stopScroll()

        // Runs after the adapter exists, so the list layout, margins and footer are applied with
        // it.
        setViewMode(2)
        setUpClickListeners()
        loadInitialData()
        AppBarElevation.bindRecyclerElevation(binding.recyclerView, binding.topNavElements, binding.appBar.appBar)
    }

    /**
     * Starts the wishlist load; the pricing policy is only requested when ZalmeLin.isUsStore
     * returns true.
     */
    private fun loadInitialData() {
        viewModel.getWishlist()

        val context = binding.root.context
        if (ZalmeLin.isUsStore(context)) {
            viewModel.loadPricingPolicy()
        }
    }

    private fun observeViewModel() {
        // Every wishlist value, including null, goes through bindWishlist, which ignores null.
        viewModel.wishlist.observe(viewLifecycleOwner, Observer { wishlist ->
            bindWishlist(wishlist)
        })

        viewModel.state.observe(viewLifecycleOwner, Observer { state ->
            when (state) {
                // States other than the three handled here leave the screen unchanged.
                null -> AppLogger.log("wishlist state is null")
                WishlistViewModel.State.EMPTY_WISHLIST -> showEmptyWishlist()
                WishlistViewModel.State.LOADING_ON -> showLoading()
                WishlistViewModel.State.LOADING_OFF -> hideLoading()
                else -> {}
            }
        })

        // Events are read through take(), and only a non-null result shows the added-to-bag
        // message.
        viewModel.wishlistItems.observe(viewLifecycleOwner, Observer { item ->
            item.take()?.let { showAddedToBagMessage(it) }
        })

        viewModel.veldeNixResults.observe(viewLifecycleOwner, Observer { veldeNixResults ->
            veldeNixResults.take()?.let {
                // An empty result list shows a message instead of navigating.
                if (it.isEmpty()) {
                    showNoVeldeNixResults()
                } else {
                    navigateToVeldeNix(it)
                }
            }
        })

        // The slot id is placed according to the current view mode.
        viewModel.contentSlotItem.observe(viewLifecycleOwner, Observer { slotId ->
            applyContentFilter(slotId)
        })

        // Each popup event is read once through take(); unlisted popup kinds are ignored.
        viewModel.popup.observe(viewLifecycleOwner, Observer { actionSource ->
            actionSource?.take()?.let { source ->
                when (source) {
                    WishlistViewModel.Popup.SOME_ITEMS_NO_LONGER_AVAILABLE -> showSomeItemsUnavailable()
                    WishlistViewModel.Popup.SOME_ITEMS_SIZE_ARE_NOT_CURRENTLY_SET -> showSizesNotSet()
                    WishlistViewModel.Popup.PREMIER_IS_IN_BASKET -> showAlreadyInBagError()
                    WishlistViewModel.Popup.GENERAL_ERROR -> showGeneralError()
                    else -> return@let
                }
            }
        })

        viewModel.contentAssetResult.observe(viewLifecycleOwner, Observer { assetEvent ->
            assetEvent.take()?.let { asset ->
                val doHide = asset.c_JSONData.isNullOrEmpty()
                if (!doHide) {
                    binding.pp.contentAssetView.visibility = View.VISIBLE
                    binding.pp.contentAssetView.setAsset(asset, null, null)
                } else {
                    binding.pp.contentAssetView.visibility = View.GONE
                }
            }
        })

    }

    /**
     * Grid mode shows the slot in the top asset view and clears it from the adapter; list mode
     * hides that view and lets the adapter place the slot. A null id hides the top view.
     */
    private fun applyContentFilter(assetId: String?) {

        if (viewMode == 1) {
            binding.contentAssetView.apply {
                visibility = if (assetId != null) View.VISIBLE else View.GONE
                if (assetId != null) {
                    loadAsset(assetId)
                }
            }
            adapter?.setContentSlotId(null)
        } else {
            binding.contentAssetView.visibility = View.GONE
            adapter?.setContentSlotId(assetId)
        }
    }

    /**
     * Uses the stored first name in the title when present, otherwise the plain wishlist title.
     */
    private fun updateTitle() {
        (activity as? AppCompatActivity)?.run hostActivity@{
            supportActionBar?.run {
                val title: String = if (AppPrefs.forContext(this@hostActivity).customerFirstName != null) {
                    String.format(getString(R.string.s_s_Wishlist),
                        AppPrefs.forContext(this@hostActivity).customerFirstName)
                } else {
                    getString(R.string.wishlist)
                }

                setTitle(title)
            }
        }
    }

    private fun exitSelectionMode() {
        adapter?.toggleSelectionMode()
    }

    private fun onWishlistUpdated(newWishlist: CustomerProductList) {
        bindWishlist(newWishlist)
    }

    private fun onWishlistRefreshed(newWishlist: CustomerProductList) {
        updateFooter(newWishlist)
    }

    private fun onSortChanged(priceOption: String, itemsWithProduct: MutableList<CustomerProductListItem>) {
        sortItems(priceOption, itemsWithProduct)

    }

    /**
     * Cancelling returns the footer to the delete bar with the current selection.
     */
    private fun onCancelDeleteClick(it: View) {
        footer.hide()
        updateDeleteFooter()
    }

    /**
     * The footer is hidden and selection mode left before the deletion is sent, so the result can
     * drive the next footer.
     */
    private fun onConfirmDeleteClick(selectedItems: List<CustomerProductListItem>, it: View) {
        footer.hide()
        adapter?.setSelectionMode(false)
        viewModel.deleteItemsFromWishlist(selectedItems.map { it.id })
    }

    /**
     * Shows the deleted-count message only if the view model has a count. The flag is then reset
     * to false either way.
     */
    private fun showItemsDeletedPopup(action: (() -> Unit)? = null) {
        val deletedCount = viewModel.itemsRemovedCount.value
        if (deletedCount != null) {
            val wishlist = viewModel.wishlist.value
            // The default OK action uses the wishlist as it was when the message opened, or hides
            // the footer if there was none.
            val doAction = action ?: {
                if (wishlist != null) {
                    onWishlistRefreshed(wishlist)
                } else {
                    footer.hide()
                }
            }
            footer.showMessage(
                message = buildDeletedItemsMessage(requireContext(), deletedCount),
                action1Text = getString(R.string.generic_dialog_btn_ok),
                action1Listener = View.OnClickListener { doAction() }
            )
        }
        // Resetting the flag stops updateFooter from showing this message again.
        viewModel.afterDeleteFlag.value = false
    }

    /**
     * Read each time from AppConstants.navItemIds.
     */
    private val appBarTopLevelDestinations: Set<Int>
        get() = AppConstants.navItemIds

    /**
     * Sorts by lowest price ascending; compareValues places a null price before any value.
     */
    private class PriceAscComparator : Comparator<CustomerProductListItem> {
        override fun compare(o1: CustomerProductListItem, o2: CustomerProductListItem): Int {
            val price1 = o1.product.getLowestPrice()
            val price2 = o2.product.getLowestPrice()

            return compareValues(price1, price2)
        }
    }

    /**
     * Swapping the operands gives descending order, which also moves null prices to the end.
     */
    private class PriceDescComparator : Comparator<CustomerProductListItem> {
        override fun compare(o1: CustomerProductListItem, o2: CustomerProductListItem): Int {
            val price1 = o2.product.getLowestPrice()
            val price2 = o1.product.getLowestPrice()

            return compareValues(price1, price2)
        }
    }

    /**
     * Newest first because the operands are swapped; items without addedAt sort last.
     */
    private class AddedAtComparator : Comparator<CustomerProductListItem> {
        override fun compare(o1: CustomerProductListItem, o2: CustomerProductListItem): Int {
            return compareValues(o2.addedAt?.time, o1.addedAt?.time)
        }
    }

    /**
     * Static across all WishlistFragment instances, so whichever instance last set or cleared
     * editAction decides whether the menu shows edit.
     */
    companion object {
        /**
         * Action run by the edit menu item; null removes the item from the menu
         */
        var editAction: Runnable? = null
    }
}
