/*
 * Backs the home screen by loading content assets from ContentAssetCache or the asset repository
 * and publishing them through LiveData. It turns content taps into OneShot events for the screen
 * to handle: banners, categories, shares, notify-me and navigation. homeState tracks each load,
 * and two private flags mark loads in flight so refreshLandingPage can skip a duplicate request.
 * Basket, wishlist and inbox badge counts are fetched only when settingsRepo.hasSavedString() is
 * true, and resetCounts sets them to zero. Slot and message loads keep their Rx subscriptions in
 * disposables, which release clears; all work is launched in viewModelScope.
 */
package com.lanvetro.app.home.homefragment

import android.annotation.SuppressLint
import android.content.Context
import android.os.Parcelable
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.lanvetro.app.NotifyMeHelper
import com.lanvetro.app.basket.BasketRepo
import com.lanvetro.app.zalmelin.ContentAssetRepo
import com.lanvetro.app.zalmelin.models.AccordionModelForScrolling
import com.lanvetro.app.zalmelin.models.ContentAsset
import com.lanvetro.app.zalmelin.models.ContentAssetBanner
import com.lanvetro.app.zalmelin.models.ContentAssetChristmasCodeReveal
import com.lanvetro.app.zalmelin.models.ContentAssetPremierProfileBanner
import com.lanvetro.app.zalmelin.models.ContentAssetUltimateBanner
import com.lanvetro.app.home.profile.appsettings.SettingsRepo
import com.lanvetro.mobile.service.retro.model.ContentAssetResult
import com.lanvetro.mobile.service.retro.model.payload.SubscriptionLocation
import com.lanvetro.mobile.service.retro.model.product.ProductSearchHit
import app.content2.ContentActions
import app.content2.ContentNavigation
import app.landing.ContentAssetCache
import app.ui.OneShot
import app.inbox.InboxRepository
import kotlinx.coroutines.launch
import app.logging.AppLogger
import app.product2.ProductRepo
import app.network.rx.BaseViewModel
import com.lanvetro.app.wishlist.WishlistRepo
import wishlist.WishlistManager

class HomeViewModel(

    private val homeRepo: HomeRepo,
    private val assetRepo: ContentAssetRepo,
    private val basketRepo: BasketRepo,
    private val wishlistRepo: WishlistRepo,
    private val settingsRepo: SettingsRepo,
    private val inboxRepo: InboxRepository,
    private val productRepo: ProductRepo

) : BaseViewModel(), ContentActions {

    /**
     * True from the start of loadHomePageData until its cache hit, its result or its error.
     */
    private var isRefreshingHome: Boolean = false

    /**
     * True while a slot or message load runs; refreshLandingPage returns early while it is set, so
     * a refresh does not start a second fetch.
     */
    private var isLandingLoading: Boolean = false

    var tabIndex: Int = 0

    /**
     * Parcelable list states held by the view model so they outlive the view; this class only
     * stores them and never reads them.
     */
    var landingListStateStore: Parcelable? = null
    var wishlistListState: Parcelable? = null
    var messageListState: Parcelable? = null

    /**
     * Not wrapped in OneShot, unlike most events here, so a newly attached observer receives the
     * last clicked model again.
     */
    val accordionModelEvent = MutableLiveData<AccordionModelForScrolling>()

    /**
     * Each loader posts LOADING_ON first, then later sets LOADING_OFF and, on failure, ERROR.
     */
    val homeState = MutableLiveData<HomeState>()

    /**
     * refreshBasket and loadWishlist set -1 when their fetch fails, and resetCounts sets all three
     * counts to 0.
     */
    val basketCount = MutableLiveData<Int>()
    val wishlistCount = MutableLiveData<Int>()
    val inboxUnreadCount = MutableLiveData<Int>()

    /**
     * Filled only by loadHomePageData; slot and message loads go to messageContent through
     * setLandingContent instead.
     */
    val landingContent = MutableLiveData<List<ContentAsset>>()
    val messageContent = MutableLiveData<List<ContentAsset>>()

    /**
     * Decided in setLandingContent from the number of "two_tab_header" items.
     */
    val viewType = MutableLiveData<ViewType>()

    /**
     * Carries the category id first and the title second.
     */
    val seeAllItemsEvent = MutableLiveData<OneShot<Pair<String, String>>>()

    val navigationEvent = MutableLiveData<OneShot<ContentNavigation>>()

    val loginWishlistEvent = MutableLiveData<OneShot<String>>()

    val notifyLoading = MutableLiveData<Boolean>()

    /**
     * Carries the product id, paired with the notify type and subscription location.
     */
    val notifyMeEvent =
        MutableLiveData<OneShot<Pair<String, Pair<NotifyMeHelper.TYPE, SubscriptionLocation>>>>()

    val bannerClickEvent = MutableLiveData<OneShot<ContentAssetBanner>>()

    /**
     * Posted with a null payload when a step-challenge banner cannot be joined.
     */
    val joinEvent = MutableLiveData<OneShot<Any?>>()

    val bannerNavigateEvent = MutableLiveData<OneShot<ContentAssetBanner>>()

    val shareUrlEvent = MutableLiveData<OneShot<String>>()

    val shareEvent = MutableLiveData<OneShot<String>>()

    val loginResultEvent = MutableLiveData<OneShot<Boolean>>()

    var showBasketEvent = MutableLiveData<OneShot<Any>>()

    val christmasRevealEvent = MutableLiveData<OneShot<ContentAssetChristmasCodeReveal?>>()

    val contentResultEvent = MutableLiveData<OneShot<ContentAssetResult>>()

    enum class ViewType {
        ONE_TAB, TWO_TAB
    }

    /**
     * Delegates to BaseViewModel's onCleared, naming that supertype explicitly.
     */
    override fun onCleared() = super<BaseViewModel>.onCleared()

    /**
     * Acts only when getStartupFlag returns false; it then updates the notification state and only
     * after that sets the opt-in flag to true.
     */
    fun associateEndpoint() {

        viewModelScope.launch {
            if (!settingsRepo.getStartupFlag()) {
                settingsRepo.updateNotificationState()
                settingsRepo.setOptInFlag(true)
            }
        }
    }

    /**
     * A cache hit is shown at once and the fetch is skipped. A fetched list is stored under slotId
     * before it is shown, so the next call for the same slot takes the cache path. Both paths pass
     * through setLandingContent, which picks the layout and sets LOADING_OFF.
     */
    fun getContentForLandingPage(slotId: String) {

        viewModelScope.launch {

            homeState.postValue(HomeState.LOADING_ON)

            // Set before the cache check so that refreshLandingPage stays idle while this call
            // runs.
            isLandingLoading = true

            // Check if content is already cached
            ContentAssetCache.getCachedAssets(slotId)?.let { cachedAssets ->
                setLandingContent(cachedAssets)
                isLandingLoading = false
                return@launch
            }

            // The subscription is kept in disposables so release can drop it. observeOn is needed
            // because the callbacks call setValue, which LiveData accepts only on the main thread.
            disposables.add(assetRepo
                .fetchSlotAssets(slotId, true)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe({ assets ->
                    ContentAssetCache.putAssets(slotId, assets)
                    setLandingContent(assets)
                    isLandingLoading = false
                    homeState.setValue(HomeState.LOADING_OFF)
                }, {
                    AppLogger.d(it)

                    // ERROR is set before LOADING_OFF, so after a failure the value an observer
                    // holds is LOADING_OFF.
                    homeState.setValue(HomeState.ERROR)
                    isLandingLoading = false
                    homeState.setValue(HomeState.LOADING_OFF)
                }))
        }
    }

    /**
     * Emits the pricing policy only when its c_JSONData is non-null and non-empty. A result with
     * no dateToExpireFromDisk is first written through cacheContentAsset, while one that already
     * has that date is only emitted.
     */
    fun requestPricingPolicy() {
        viewModelScope.launch {
            assetRepo.fetchPricingPolicy().subscribe({ contentResult ->
                contentResult.c_JSONData?.let { string ->
                    if (!string.isNullOrEmpty()) {
                        if (contentResult.dateToExpireFromDisk == null) {
                            assetRepo.cacheContentAsset(contentResult)
                        }
                        contentResultEvent.value = OneShot(contentResult)
                    }
                }
            }, {
                AppLogger.d(it)
            })
        }
    }

    /**
     * Works like getContentForLandingPage but for several slot ids, with no cache read, no cache
     * write and no observeOn. The result still goes through setLandingContent, so it fills
     * messageContent and sets viewType.
     */
    fun getContentForMessage(assetArray: Array<String>) {

        viewModelScope.launch {

            homeState.postValue(HomeState.LOADING_ON)

            isLandingLoading = true

            disposables.add(assetRepo
                .fetchAssetsForSlots(assetArray)
                .subscribe({ assets ->
                    setLandingContent(assets)
                    isLandingLoading = false
                    homeState.setValue(HomeState.LOADING_OFF)
                }, {
                    AppLogger.d(it)
                    homeState.setValue(HomeState.ERROR)
                    isLandingLoading = false
                    homeState.setValue(HomeState.LOADING_OFF)
                }))
        }
    }

    /**
     * For step-challenge banners, stepJoinable false posts joinEvent. Otherwise a user with a
     * saved login navigates, and a user without one gets bannerClickEvent carrying the whole
     * banner. Smartzer banners pass smartzer to navigation; any other banner navigates without it.
     */
    override fun onBannerClicked(data: ContentAssetBanner) {

        viewModelScope.launch {

            when {

                // Compared with true, so a null stepChallenge falls through to the next cases.
                data.stepChallenge == true -> {

                    // Only an explicit false blocks joining; a null stepJoinable is treated like
                    // true.
                    if (data.stepJoinable == false) {
                        joinEvent.postValue(OneShot(null))
                    } else {
                        if (settingsRepo.hasSavedString()) {
                            onNavigationClicked(data.navigation, data.name, data.addCustomerDetails)
                        } else {

                            bannerClickEvent.postValue(OneShot(data))
                        }
                    }
                }

                data.smartzer == true -> {

                    onNavigationClicked(
                        data.navigation,
                        data.name,
                        data.addCustomerDetails,
                        data.smartzer
                    )
                }

                else -> {
                    onNavigationClicked(data.navigation, data.name, data.addCustomerDetails)
                }
            }
        }
    }

    override fun onUltimateBannerClicked(data: ContentAssetUltimateBanner) {

        viewModelScope.launch {
            onNavigationClicked(data.navigation, data.name, data.addCustomerDetails)
        }
    }

    /**
     * A non-empty cached home list is posted and the fetch is skipped, while an absent or empty
     * cache calls fetchHomeAssets. This path does not use setLandingContent, so viewType and
     * messageContent stay unchanged.
     */
    fun loadHomePageData() {
        viewModelScope.launch {
            isRefreshingHome = true

            // Check if home assets are already cached
            ContentAssetCache.assetList?.let { cachedAssets ->
                if (cachedAssets.isNotEmpty()) {
                    landingContent.postValue(cachedAssets)
                    isRefreshingHome = false
                    return@launch
                }
            }

            // Posted only on the fetch path; a cache hit leaves homeState untouched.
            homeState.postValue(HomeState.LOADING_ON)

            assetRepo.fetchHomeAssets()
                // assets the cache answers at once finish on the io thread; LiveData takes values on main
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe({
                    // LOADING_OFF is set before the empty check, so for an empty result ERROR is
                    // the final state. An empty list is neither cached nor shown, so the next call
                    // fetches again.
                    homeState.setValue(HomeState.LOADING_OFF)
                    if (it.isEmpty()) {
                        homeState.setValue(HomeState.ERROR)
                    } else if (it.isNotEmpty()) {
                        ContentAssetCache.assetList = it
                        landingContent.value = it
                    }
                    isRefreshingHome = false
                }, {
                    AppLogger.d(it)
                    homeState.setValue(HomeState.LOADING_OFF)
                    homeState.setValue(HomeState.ERROR)
                    isRefreshingHome = false
                })
        }
    }

    override fun onProductClicked(productId: String) {

        viewModelScope.launch {
            wishlistRepo.removeFromWishlist(productId)
        }
    }

    /**
     * Packs cgid and title into one pair for seeAllItemsEvent observers.
     */
    override fun onCategorySelected(cgid: String, title: String) {

        viewModelScope.launch {
            seeAllItemsEvent.postValue(OneShot(cgid to title))
        }
    }

    override fun onShareRequested(shareUrl: String) {

        viewModelScope.launch {
            shareEvent.postValue(OneShot(shareUrl))
        }
    }

    override fun onAccordionClicked(model: AccordionModelForScrolling) {
        accordionModelEvent.value = model
    }

    /**
     * Only forwards the product id; this method makes no login check.
     */
    override fun onProductSelected(productId: String) {

        viewModelScope.launch {

            loginWishlistEvent.postValue(OneShot(productId))
        }
    }

    override fun onChristmasRevealClicked(reveal: ContentAssetChristmasCodeReveal?) {

        christmasRevealEvent.value = OneShot(reveal)
    }

    fun showBasket() {

        viewModelScope.launch {

            showBasketEvent.value = OneShot(Any())
        }
    }

    // A logged-out customer has no basket, wishlist or inbox, so their badges go back to zero.
    fun refreshCustomer() {
        if (!isLoggedIn()) resetCounts()
    }

    // Drops the subscriptions held in disposables
    fun release() {
        disposables.clear()
    }

    // Resets the basket, wishlist and inbox badge counts
    fun resetCounts() {
        val zero = 0
        basketCount.value = zero
        wishlistCount.value = zero
        inboxUnreadCount.value = zero
    }

    /**
     * Adds the product to the wishlist. When refresh is true, it assigns landingContent its own
     * current value, which makes LiveData notify observers again with the same list so they can
     * redraw.
     */
    override fun onProductNotifyToggled(productId: String, refresh: Boolean) {

        viewModelScope.launch {
            wishlistRepo.addToWishlist(productId)
                .subscribe({

                    if (refresh) {
                        landingContent.value = landingContent.value
                    }
                }, {
                    AppLogger.d(it)
                })
        }
    }

    /**
     * The callback given to requestNotify posts its Boolean to notifyLoading and then requests a
     * scarcity subscription for the same product, type and location. When and how often that
     * callback runs depends on requestNotify.
     */
    @SuppressLint("CheckResult")
    override fun onNotifyMeClicked(
        context: Context?,
        type: NotifyMeHelper.TYPE,
        productId: String,
        location: SubscriptionLocation,

        ) {

        viewModelScope.launch {

            homeRepo.requestNotify(type, productId) {
                notifyLoading.postValue(it)
                productRepo.createScarcitySubscription(productId, type, location)
            }
        }
    }

    /**
     * This is the login test for the refreshCustomer badge reset; other methods call
     * settingsRepo.hasSavedString() directly.
     */
    fun isLoggedIn(): Boolean {

        return settingsRepo.hasSavedString()
    }

    override fun onNavigationClicked(
        navigationUri: String?,
        title: String?,
        addCustomerDetails: Boolean,
        smartzer: Boolean?
    ) {

        // Bundles all four arguments into one ContentNavigation so observers get the target, title
        // and flags together.
        viewModelScope.launch {

            navigationEvent.postValue(
                OneShot(ContentNavigation(navigationUri, title, addCustomerDetails, smartzer))
            )
        }
    }


    // Looks up the search hit for a single product, falling back to the first hit
    fun findProduct(productId: String): MutableLiveData<ProductSearchHit?> {

        // Returns a new LiveData at once and fills it later, so callers must observe the returned
        // object. The value is the hit whose product_id equals productId, else the first hit, else
        // null when there are no hits or the search fails. For example, a search for "123" that
        // returns hits 1234 and 123 gives 123, and with only 1234 it gives 1234.
        return MutableLiveData<ProductSearchHit?>().apply {

            viewModelScope.launch {

                productRepo.searchProductsRefined(
                    refinedQuery = productId,
                    refineMap = mapOf(),
                    sort = null,
                    position = 0
                )

                    .subscribe({
                        value = it.hits?.find { it.product_id == productId } ?: it.hits?.firstOrNull()
                    }, {
                        value = null
                    })
            }
        }
    }

    /**
     * Defers to the inherited implementation and adds nothing of its own.
     */
    override fun onPremierProfileBannerClicked(data: ContentAssetPremierProfileBanner) {

        super.onPremierProfileBannerClicked(data)
    }

    override fun onNotifyMeRequested(
        type: NotifyMeHelper.TYPE,
        productId: String,
        location: SubscriptionLocation
    ) {

        viewModelScope.launch {

            // The nested pair keeps productId first, then type, then location, matching
            // notifyMeEvent's declared type.
            notifyMeEvent.postValue(OneShot(Pair(productId, Pair(type, location))))
        }
    }

    /**
     * Does nothing while isLandingLoading is set or while the cache holds a non-empty list for
     * slotId. Only a missing or empty cache entry calls getContentForLandingPage.
     */
    fun refreshLandingPage(slotId: String) {

        viewModelScope.launch {

            if (isLandingLoading) return@launch

            when {

                ContentAssetCache.getCachedAssets(slotId).isNullOrEmpty() -> {
                    getContentForLandingPage(slotId)
                }
            }
        }
    }

    // Updates the basket item count for a logged-in user
    fun refreshBasket() {

        // Without a saved login, basketCount keeps its value. The count is the first basket's
        // quantityOfItems; a null or empty basket list gives 0, and a failed request gives -1,
        // which differs from the 0 of an empty list.
        viewModelScope.launch {

            if (settingsRepo.hasSavedString())
                basketRepo.getCustomerBaskets()
                    .subscribe({
                        //check to see if basket contains anything?

                        when {

                            it.baskets != null && it.baskets!!.size > 0 -> {

                                basketCount.value = it.baskets!![0].quantityOfItems

                            }

                            else -> {

                                basketCount.value = 0
                            }
                        }

                    }, {
                        AppLogger.d(it)

                        basketCount.value = -1
                    })
        }
    }

    fun loadWishlist() {

        viewModelScope.launch {
            // WishlistManager.currentList is replaced before totalQuantity is read for the badge.
            // On failure the count becomes -1 and currentList is left as it was.
            if (settingsRepo.hasSavedString())
                wishlistRepo.fetchWishlist()
                    .subscribe({
                        WishlistManager.currentList = it
                        wishlistCount.value = WishlistManager.totalQuantity
                    }, {
                        AppLogger.d(it)

                        wishlistCount.value = -1
                    })
        }
    }

    /**
     * this function refresh the unread message count displayed in the inbox tab
     * */
    fun refreshNotifications() {

        viewModelScope.launch {

            // Needs both a saved login and an inbox session; if either is missing, nothing runs
            // and inboxUnreadCount keeps its value. Errors are only logged, so the last count
            // stays.
            if (isLoggedIn())
                if (inboxRepo.hasSession())
                    inboxRepo.loadInbox()
                        .subscribe({
                            inboxUnreadCount.value = it.unreadMessageCount
                        }, {
                            AppLogger.d(it)
                        })
        }
    }

    // Publishes the content list and picks the one- or two-tab layout
    private fun setLandingContent(contentList: List<ContentAsset>) {

        // Launched in viewModelScope so the setValue calls run on its main dispatcher, even when
        // this is called from an Rx callback on another thread.
        viewModelScope.launch {
            messageContent.value = contentList
            run {
                if (contentList.isNotEmpty()) {

                    when {

                        // Exactly one "two_tab_header" item gives TWO_TAB, and none gives ONE_TAB.
                        // For example, [banner, two_tab_header] gives TWO_TAB and [banner, banner]
                        // gives ONE_TAB; either way LOADING_OFF is set.
                        contentList.filter { it.type == "two_tab_header" }.size == 1 -> {

                            viewType.value = ViewType.TWO_TAB
                            homeState.setValue(HomeState.LOADING_OFF)
                        }

                        contentList.filter { it.type == "two_tab_header" }.isEmpty() -> {

                            viewType.value = ViewType.ONE_TAB
                            homeState.setValue(HomeState.LOADING_OFF)
                        }

                    }
                } else {
                    // An empty list still gets a layout, ONE_TAB, and clears loading.
                    viewType.value = ViewType.ONE_TAB
                    homeState.setValue(HomeState.LOADING_OFF)
                }
            }

        }
    }

    enum class HomeState {

        LOADING_ON, LOADING_OFF, ERROR
    }
}
