/*
 * Loads the shop menu asset and keeps it, its per-tab slots, the asset id and the load time in
 * companion fields, so a new ViewModel shows the cached menus without fetching. Menus reach the
 * view through LiveData, with ObservableState marking each step. A tap on a menu either opens its
 * sub menu or becomes a one-shot navigation event to a product list. Tab slots load lazily by
 * position and are cached the same way. The ContentActions callbacks also become one-shot events.
 */
package com.lanvetro.app.shop.plp.menu

import androidx.lifecycle.MutableLiveData
import androidx.navigation.NavDirections
import app.content2.ContentActions
import app.content2.ContentNavigation
import app.di.NavigationDirections
import app.logging.AppLogger
import app.menu.MenuArgs
import app.menu.MenuContentRepository
import app.network.rx.BaseViewModel
import app.ui.OneShot
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.lanvetro.app.shop.plp.menu.model.Menu
import com.lanvetro.app.views.contentslot.ContentSlot
import com.lanvetro.app.utils.ContentSlotStrategy.Companion.MenuSlotPosition
import com.lanvetro.app.zalmelin.ContentAssetRepo
import com.lanvetro.app.zalmelin.models.ContentAsset
import com.lanvetro.mobile.service.retro.model.ContentAssetResult
import io.reactivex.Single
import java.util.Calendar

/**
 * Shop menu state: the menus of the menu asset (tabs, or the sub menus of [MenuArgs.categoryName]),
 * the content slots of the shown tab and where a tapped menu leads.
 */
class MenuViewModel(
    private val repo: MenuContentRepository,
    private val contentAssetRepo: ContentAssetRepo,
    private val args: MenuArgs
) : BaseViewModel(), ContentActions {

    enum class ObservableState { REFRESHING, ERROR, SHOW_TABS, HIDE_TABS, HIDE_LOADING }

    val viewState = MutableLiveData<ObservableState>()
    val navigation = MutableLiveData<OneShot<NavDirections>>()
    val slots = MutableLiveData<Pair<ContentSlot, ContentSlot>>()
    val menus = MutableLiveData<List<Menu>>()
    val selectedMenu = MutableLiveData<Menu>()
    val zalmeLin = MutableLiveData<List<ContentAsset>>()
    val categoryNavigation = MutableLiveData<OneShot<ContentNavigation>>()
    val contentAssetResult = MutableLiveData<OneShot<ContentAssetResult?>>()

    /**
     * Starts from the tab index saved in the repo. showMenus resets it to 0 if it falls outside
     * the menus shown.
     */
    var currentMenuIndex = repo.getCount()
    var currentMenu: Menu? = null
    var savedScrollPosition = 0
    var savedPosition: Int? = null

    init {
        // Loading starts in the constructor, so the first state is already set when the view
        // starts observing.
        loadMenus()
    }

    /**
     * With menus already cached this only shows them again and does not fetch.
     */
    fun retry() = loadMenus()

    override fun onCleared() = super<BaseViewModel>.onCleared()

    private fun loadMenus() {
        val cached = menuItems
        // A cache hit skips REFRESHING and goes straight to showing the menus.
        if (cached != null) return showMenus(cached)
        viewState.value = ObservableState.REFRESHING
        // The asset id is kept paired with the asset so it can be stored once both have arrived.
        disposables.add(repo.getMenuAssetId()
            .flatMap { id -> repo.fetchAssetAsync(id).map { id to it } }
            .subscribe({ (id, asset) ->
                setAssetId(id)
                setExpiry(Calendar.getInstance())
                // Expects c_JSONData to hold an object with a "menus" array, and Gson maps each
                // entry to a Menu.
                val items = JsonParser.parseString(asset.c_JSONData).asJsonObject.getAsJsonArray("menus")
                    .map { Gson().fromJson(it, Menu::class.java) }
                setMenuItems(items)
                showMenus(items)
            }, {
                AppLogger.logError(it)
                // After an error, retry() runs the whole load again.
                viewState.value = ObservableState.ERROR
            }))
    }

    private fun showMenus(items: List<Menu>) {
        // If categoryName is found anywhere in the tree and has a sub menu, the view gets a single
        // menu with that name holding those children. Otherwise every top-level menu is shown.
        val shown = args.categoryName?.let { name -> findMenu(items, name)?.sub_menu?.let { listOf(Menu(name = name, sub_menu = it)) } } ?: items
        // For example, a saved index of 3 with one menu shown falls back to 0.
        if (currentMenuIndex !in shown.indices) currentMenuIndex = 0
        // Tabs appear only for more than one menu. HIDE_LOADING follows in the same call, so an
        // observer that is not active sees only HIDE_LOADING.
        viewState.value = if (shown.size > 1) ObservableState.SHOW_TABS else ObservableState.HIDE_TABS
        menus.value = shown
        viewState.value = ObservableState.HIDE_LOADING
    }

    /**
     * Checks this level first and then searches each child's sub menus in turn, and the first name
     * match wins.
     */
    private fun findMenu(items: List<Menu>, name: String): Menu? =
        items.firstOrNull { it.name == name } ?: items.firstNotNullOfOrNull { findMenu(it.sub_menu, name) }

    fun onMenuClicked(menu: Menu?) {
        menu ?: return
        // A menu with children opens as the selected sub menu, and a leaf navigates to a product
        // list with its id and name.
        if (menu.hasChildren()) {
            selectedMenu.value = menu
        } else {
            navigation.value = OneShot(NavigationDirections.navigateToPlp().setCategoryId(menu.id).setTitle(menu.name))
        }
    }

    /** The slots of the tab at [position]; null while they load, then [slots] gets them. */
    fun loadSlots(menu: Menu, position: Int): Pair<ContentSlot, ContentSlot>? {
        // A cached pair is returned at once and nothing is emitted.
        menuSlots?.get(position)?.let { return it }
        // Bottom and top load together, and the pair is ordered bottom first, then top.
        disposables.add(Single.zip(repo.getMenuSlot(position, MenuSlotPosition.BOTTOM, 0), repo.getMenuSlot(position, MenuSlotPosition.TOP, 0),
            { bottom: ContentSlot, top: ContentSlot -> bottom to top })
            .subscribe({ pair ->
                setMenuSlots((menuSlots ?: HashMap()).apply { put(position, pair) })
                // The pair is cached either way. It is pushed to slots only if this tab is still
                // the current menu and both slots have ids.
                if (currentMenu == menu && pair.first.slotIds.isNotEmpty() && pair.second.slotIds.isNotEmpty()) slots.value = pair
            }, { AppLogger.logError(it) }))
        // Null tells the caller the slots are still loading.
        return null
    }

    fun loadZalmeLin() {
        // Home assets are fetched on every call and never cached, and errors are only logged.
        disposables.add(contentAssetRepo.fetchHomeAssets().subscribe({ zalmeLin.value = it }, { AppLogger.logError(it) }))
    }

    fun saveScrollPosition(scrollY: Int) {
        savedScrollPosition = scrollY
    }

    fun saveTabPosition(position: Int) {
        currentMenuIndex = position
        // Saving to the repo makes the next ViewModel start on this tab.
        repo.saveCount(position)
    }

    override fun onCategorySelected(cgid: String, title: String) {
        navigation.value = OneShot(NavigationDirections.navigateToPlp().setCategoryId(cgid).setTitle(title))
    }

    override fun onNavigationClicked(navigationUri: String?, title: String?, addCustomerDetails: Boolean, smartzer: Boolean?) {
        // Content taps become one-shot events, so a navigation is not replayed when the view
        // observes again.
        categoryNavigation.value = OneShot(ContentNavigation(navigationUri, title, addCustomerDetails, smartzer))
    }

    /** The menus and slots outlive the screen until the store changes. */
    companion object {
        /**
         * These fields are static and shared by every instance, and onCleared does not reset them.
         * Passing null to setMenuItems forces the next load to fetch.
         */
        private var menuItems: List<Menu>? = null
        private var menuSlots: HashMap<Int, Pair<ContentSlot, ContentSlot>>? = null
        private var assetId: String? = null
        private var expiry: Calendar? = null

        fun setMenuItems(items: List<Menu>?) { menuItems = items }
        fun setMenuSlots(slots: HashMap<Int, Pair<ContentSlot, ContentSlot>>?) { menuSlots = slots }
        fun getAssetId() = assetId
        fun setAssetId(id: String?) { assetId = id }
        fun getExpiry() = expiry
        fun setExpiry(time: Calendar?) { expiry = time }
    }
}
