/*
 * Drives a product listing screen: it keeps the selected refinements, the paging position and the
 * search term, asks ProductRepo for pages, and hands results, loading states, errors and retry
 * actions to the screen through LiveData fields. getProducts or searchProducts sends refineOptions
 * (mapped by FilterMapper) with currentPage; on success parseProducts routes the hits by page and
 * updates the totals, and on failure a retry lambda goes into snackbarData. initRefineOptions
 * should run before the first fetch so "cgid" is set, and resetPagination before a new search. The
 * fetching flag is cleared only by a failed request or by clearFetching, so the screen must call
 * clearFetching after results arrive or loadMoreProducts stays blocked.
 */
package com.lanvetro.app.shop

import android.annotation.SuppressLint
import android.os.Parcelable
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.lanvetro.app.Analytics
import com.lanvetro.app.NotifyMeHelper
import com.lanvetro.app.basket.BasketRepo
import com.lanvetro.app.zalmelin.ContentAssetRepo
import com.lanvetro.app.home.HomeNav
import com.lanvetro.app.home.homefragment.HomeRepo
import com.lanvetro.app.home.profile.appsettings.SettingsRepo
import com.lanvetro.app.shop.plp.products.RowType
import com.lanvetro.mobile.service.retro.model.ContentAssetResult
import com.lanvetro.mobile.service.retro.model.basket.Basket
import com.lanvetro.mobile.service.retro.model.payload.SubscriptionLocation
import com.lanvetro.mobile.service.retro.model.product.ProductItem
import com.lanvetro.mobile.service.retro.model.results.ProductSearchResult
import com.lanvetro.mobile.service.retro.model.visual_search.VeldeNixPLPModel
import app.di.AppConstants.brandName
import app.product.filter.FilterMapper
import kotlinx.coroutines.launch
import app.logging.AppLogger
import app.navigation.HomeNavigator
import app.product2.BaseProduct
import app.product2.ProductRepo
import io.reactivex.schedulers.Schedulers
import app.ui.OneShot
import app.ui.ifAllNotNull
import app.network.rx.BaseViewModel
import com.lanvetro.app.wishlist.WishlistRepo

class ProductsViewModel(
    private val productRepo: ProductRepo,
    private val wishlistRepo: WishlistRepo,
    private val settingsRepo: SettingsRepo,
    private val basketRepo: BasketRepo,
    private val homeRepo: HomeRepo,
    private val contentAssetRepo: ContentAssetRepo
) : BaseViewModel() {

    var searchDone = false
    private var searchTerm: String? = null
    var recentSearchTerm: String? = null
    /**
     * Attribute id mapped to its selected values; the "cgid" entry holds category ids and is not
     * counted as a user refinement by hasActiveRefinements.
     */
    var refineOptions: HashMap<String, HashSet<String>> = HashMap()
    var hasNextPage = true
    private var totalProducts = 0
    var offset = 0
    var savedPosition = 0
    /**
     * Guard read by loadMoreProducts so only one page request is in flight at a time.
     */
    private var fetching = false
    /**
     * Zero marks a first page: parseProducts sends those hits to moreProductsData and any later
     * page to productsData.
     */
    var currentPage = 0
    var fromSearch = false
    val productsData = MutableLiveData<OneShot<List<BaseProduct>>>()
    val pricingPolicyData = MutableLiveData<OneShot<ContentAssetResult>>()
    val searchResultData = MutableLiveData<ProductSearchResult?>()
    val moreProductsData = MutableLiveData<OneShot<List<BaseProduct>>>()
    val errorData = MutableLiveData<OneShot<Throwable>>()
    /**
     * Holds the action the snackbar's retry runs, set to the same call that just failed.
     */
    val snackbarData = MutableLiveData<() -> Unit>()
    val stateData = MutableLiveData<State>()
    val notifyMeData = MutableLiveData<OneShot<Boolean>>()
    val searchTermData = MutableLiveData<String?>()
    /**
     * True while a load-more request is pending; it keeps LOADING_ON from being posted and is
     * reset by parseProducts once a later page arrives.
     */
    val loadMoreData = MutableLiveData<Boolean>()
    var listState: Parcelable? = null
    /**
     * Set only when fromSearch is true, from the result total; previousItemCount keeps the value
     * it replaced.
     */
    private var filterItemCount = 0
    private var previousItemCount = 0

    fun getTotalProducts() = totalProducts

    fun getFilterItemCount() = filterItemCount

    fun getPreviousItemCount() = previousItemCount

    /**
     * A product id equal to brandName (ignoring case) is refused when the basket already holds
     * premier, without any request; any other id is added once with quantity 1. On success
     * LOADING_OFF is set before ADD_TO_BASKET_SUCCESS.
     */
    fun addItemToBasket(productId: String, basket: Basket) {
        viewModelScope.launch {
            if (productId.equals(brandName, true) && basket.hasPremierInBasket()) {
                errorData.value = OneShot(basketRepo.buildAlreadyInBagError())
                stateData.value = State.LOADING_OFF
            } else {
                val productItems = arrayListOf<ProductItem>()
                val productItem = ProductItem()
                productItem.product_id = productId
                productItem.quantity = 1
                productItems.add(productItem)
                basketRepo.addItemsToBasket(productItems)
                    .subscribe({
                        stateData.value = State.LOADING_OFF
                        stateData.value = State.ADD_TO_BASKET_SUCCESS
                    }, {
                        AppLogger.logError(it)
                        errorData.value = OneShot(it)
                        stateData.value = State.LOADING_OFF
                    })
            }

        }
    }

    /**
     * Fetches the current basket first so addItemToBasket can run its premier check; if the basket
     * comes back null nothing is added and no state is set. The retry repeats the whole fetch.
     */
    fun addToBasket(productId: String) {
        viewModelScope.launch {
            basketRepo.fetchBasket()
                .subscribe({
                    it?.let { basket ->
                        addItemToBasket(productId, basket)
                    }
                }, {
                    AppLogger.logError(it)
                    errorData.value = OneShot(it)
                    stateData.value = State.LOADING_OFF
                    snackbarData.postValue { addToBasket(productId) }
                })
        }
    }

    fun addToWishList(productId: String) {
        viewModelScope.launch {
            wishlistRepo.addToWishlist(productId)
                .subscribe({
                    // Posts a wishListUpdate HomeNav through HomeNavigator before
                    // ADD_TO_WISHLIST_SUCCESS is set.
                    HomeNavigator.getInstance().navigate(HomeNav(HomeNav.Type.wishListUpdate))
                    stateData.value = State.ADD_TO_WISHLIST_SUCCESS
                }, {
                    AppLogger.logError(it)
                    errorData.postValue(OneShot(it))

                    snackbarData.postValue { addToWishList(productId) }
                })
        }
    }

    /**
     * Works on a copy so removing "cgid" leaves refineOptions intact. For example {cgid:{shoes},
     * c_size:{}} gives false, while {c_size:{M}} gives true.
     */
    fun hasActiveRefinements(): Boolean {
        val activeFilters = HashMap(refineOptions)
        activeFilters.remove("cgid")
        return activeFilters.filter { (_, value) ->
            value.size > 0
        }.isNotEmpty()
    }

    /**
     * Read from productRepo on first access and then cached; the setter stores the value in the
     * repo too, and setting null throws at the non-null assertion.
     */
    var rowType: RowType? = null
        get() {
            if (field == null) {
                field = productRepo.getRowType()
            }
            return field
        }
        set(type) {
            productRepo.setRowType(type!!)
            field = type
        }

    /**
     * A result with count 0 posts NO_VISUAL_SEARCH_RESULTS; a null result goes on to
     * parseProducts, which ends in NOTHING_FOUND. On failure the retry offered through
     * snackbarData calls getProducts.
     */
    fun getListOfSkusFromVeldeNix(model: VeldeNixPLPModel?) {
        viewModelScope.launch {
            stateData.value = State.LOADING_ON
            productRepo
                .searchProducts(getFilterMapValues(), searchTermData.value, currentPage)
                .observeOn(Schedulers.io())
                .subscribe({ searchResult ->
                    if (searchResult?.count == 0) {
                        stateData.postValue(State.NO_VISUAL_SEARCH_RESULTS)
                    } else {
                        parseProducts(searchResult)
                    }
                }, {
                    AppLogger.logError(it)
                    stateData.postValue(State.LOADING_OFF)
                    errorData.postValue(OneShot(it))
                    snackbarData.postValue { getProducts() }
                })
        }
    }

    /**
     * Only a result with non-empty c_JSONData is published, and it is cached first when it has no
     * dateToExpireFromDisk. Failures are only logged, so the screen gets no error or state.
     */
    fun loadPricingPolicy() {
        viewModelScope.launch {
            contentAssetRepo.fetchPricingPolicy()
                .subscribe({
                    if (!it.c_JSONData.isNullOrEmpty()) {
                        if (it.dateToExpireFromDisk == null) {
                            contentAssetRepo.cacheContentAsset(it)
                        }
                        pricingPolicyData.value = OneShot(it)
                    }
                }, {
                    AppLogger.logError(it)
                })
        }
    }

    @SuppressLint("NewApi")
    fun getProducts() {
        viewModelScope.launch {
            if (loadMoreData.value != true ) {
                stateData.postValue(State.LOADING_ON)
            }

            fetching = true

            productRepo
                .searchProducts(getFilterMapValues(), searchTermData.value, currentPage)
                .observeOn(Schedulers.io())
                .subscribe({ result ->
                    parseProducts(result)
                    val language = settingsRepo.getStoredToken()
                    if (language != null) {
                        Analytics.trackCategoryView(refineOptions, result, language)
                    }
                }, {
                    AppLogger.logError(it)
                    stateData.postValue(State.LOADING_OFF)
                    errorData.postValue(OneShot(it))
                    snackbarData.postValue { getProducts() }
                    fetching = false
                })
        }
    }

    /**
     * Flattens the value sets of refineOptions into the string map the search request takes.
     */
    private fun getFilterMapValues(): Map<String, String> = FilterMapper.toFilterMap(refineOptions)

    /**
     * Initializes refinement values
     */
    fun initRefineOptions(
        categoryId: String?,
        categoryForSearchTerm: String?,
        extraFilters: Map<String, String>
    ) {
        // Fills refineOptions only when it is empty, so a later call keeps the user's selections.
        // With ("shoes", null) "cgid" becomes {"shoes"}; with both null it is an empty set. Each
        // extra filter becomes a one-value set, and an extra key named "cgid" replaces the
        // category entry.
        viewModelScope.launch {
            if (refineOptions.isEmpty()) {
                refineOptions["cgid"] = HashSet(listOf(categoryId, categoryForSearchTerm).filterNotNull())
                for (filter in extraFilters) {
                    refineOptions[filter.key] = HashSet(listOf(filter.value))
                }
            }
        }
    }

    fun loadMoreProducts() {
        viewModelScope.launch {
            if (!fetching && hasNextPage) {
                AppLogger.logMessage("PLP Load more")

                fetching = true
                loadMoreData.postValue(true)

                // The page is advanced before the request, so the fetch below asks for the next
                // page. A load-more that failed left loadMoreData set (postValue above has not
                // applied yet), so its page is asked for again instead of being skipped. Page 0
                // is a fresh list, and the page after it always follows.
                if (loadMoreData.value != true || currentPage == 0) currentPage += 1
                // A term stored by an earlier searchProducts makes the next page come from the
                // refined search; otherwise the category listing is paged.
                searchTerm?.let {
                    searchProducts(it)
                } ?: getProducts()
            }
        }
    }

    /**
     * Once the notify request reports back, a scarcity subscription for the product is created
     * whatever isSubSuccess is, and the outcome is posted to notifyMeData.
     */
    fun notifyMeClicked(product: BaseProduct) {
        viewModelScope.launch {
            homeRepo
                .requestNotify(
                    NotifyMeHelper.TYPE.ITEM,
                    product.productId
                ) { isSubSuccess ->
                    productRepo.createScarcitySubscription(
                        product.productId,
                        NotifyMeHelper.TYPE.ITEM,
                        SubscriptionLocation.PLP
                    )

                    notifyMeData.postValue(OneShot(isSubSuccess))
                }
        }
    }

    /**
     * Lets loadMoreProducts send requests again.
     */
    fun clearFetching() {
        fetching = false
    }

    /**
     * Sets useRepresentedColorId on every hit to true when the search term named a colour,
     * otherwise to whether user refinements are active. It updates paging and totals from the
     * result and sets LOADING_OFF only after the data fields.
     */
    private fun parseProducts(results: ProductSearchResult?, searchQueryContainsColor: Boolean = false) {
        viewModelScope.launch {
            val activeRefinementsExist = hasActiveRefinements()
            AppLogger.logMessage("PLP Parse Products")
            settingsRepo.apply {
                if (hasSavedString()) {
                    // A wishlist refresh runs first when a saved string exists.
                    wishlistRepo.refreshWishlist()
                }
            }

            // More pages are assumed to exist exactly when the result carries a next reference.
            hasNextPage = results?.next != null

            // A null result, null hits or an empty hits list all end in NOTHING_FOUND. The block
            // below yields Unit, so empty hits are kept out of it by the takeIf that leads it.
            results?.hits?.takeIf { it.isNotEmpty() }?.let { productsList ->
                productsList.let {
                    it.forEach { p ->
                        p.useRepresentedColorId = if (searchQueryContainsColor) true else activeRefinementsExist
                    }

                    if (currentPage == 0) {
                        AppLogger.logMessage("PLP new search")
                        moreProductsData.value = OneShot(it)
                    } else {
                        if (loadMoreData.value == true) {
                            loadMoreData.value = false
                        }
                        AppLogger.logMessage("PLP More products")
                        productsData.value = OneShot(it)
                    }

                    productRepo.trackSearchResults(it, currentPage)

                    // For a category listing the total becomes totalProducts and offset is reset;
                    // for a search the previous total is kept in previousItemCount before
                    // filterItemCount takes the new one.
                    if (!fromSearch) {
                        results.apply {
                            offset = 0
                            totalProducts = total
                        }
                    } else {
                        previousItemCount = filterItemCount
                        filterItemCount = results.total
                    }

                    searchResultData.value = results

                    stateData.value = State.LOADING_OFF
                }
            } ?: run {
                stateData.value = State.NOTHING_FOUND
            }
        }
    }

    fun removeFromWishList(productId: String) {
        viewModelScope.launch {
            wishlistRepo.removeFromWishlist(productId)
        }
    }

    /**
     * Makes the next result count as a fresh first page in parseProducts.
     */
    fun resetPagination() {
        viewModelScope.launch {
            currentPage = 0
        }
    }

    /**
     * The term is kept so loadMoreProducts pages through the same search.
     */
    fun searchProducts(searchTerm: String?) {
        this.searchTerm = searchTerm

        viewModelScope.launch {
            if (loadMoreData.value != true) {
                stateData.postValue(State.LOADING_ON)
            }

            fetching = true

            productRepo
                .searchProductsRefined(searchTerm, getFilterMapValues(), searchTermData.value, currentPage)
                .observeOn(Schedulers.io())
                .subscribe({ result ->
                    if (recentSearchTerm != null && !searchDone) {
                        searchDone = true
                        productRepo.trackSearch(
                            recentSearchTerm!!,
                            result?.hits
                        )
                    }

                    // Check whether any word of the search term is one of the colour refinement values
                    var does_colour_exist = false
                    searchTerm
                        ?.split(" ")
                        ?.forEach { term ->

                            val colours = result?.refinements?.firstOrNull() { item -> item.attribute_id == "c_color" }
                            // Once a match is found later words are skipped. For "red dress" with
                            // c_color values ["Red", "Blue"], "red" matches ignoring case and the
                            // flag becomes true.
                            if (!does_colour_exist) {
                                val coloursString = colours?.values?.map { it.value }
                                    ?.firstOrNull { colour ->
                                        colour?.lowercase() == term.lowercase()
                                    }
                                does_colour_exist = coloursString != null && coloursString.isNotEmpty()
                            }
                        }

                    parseProducts(result, does_colour_exist)

                    // Search analytics is sent only when the result, the term and a stored token
                    // are all non-null.
                    ifAllNotNull(
                        result,
                        searchTerm,
                        settingsRepo.getStoredToken()
                    ) { search: ProductSearchResult, term: String, language: String ->
                        Analytics.trackSearchResults(
                            search,
                            term,
                            language,
                        )
                    }
                }, {
                    AppLogger.logError(it)
                    stateData.postValue(State.LOADING_OFF)
                    errorData.postValue(OneShot(it))
                    snackbarData.postValue { searchProducts(searchTerm) }
                    fetching = false
                })
        }
    }

    /**
     * Joins the skus of each model in list order; duplicates are kept and an empty list gives an
     * empty result.
     */
    fun collectSkus(model: List<VeldeNixPLPModel>): List<String> {
        val skuList = mutableListOf<String>()
        model.forEach {
            skuList.addAll(it.skus)
        }
        return skuList
    }

    /**
     * States posted to stateData for the screen to switch its loading, empty and success views.
     */
    enum class State {
        LOADING_ON,
        LOADING_OFF,
        NO_VISUAL_SEARCH_RESULTS,
        ADD_TO_BASKET_SUCCESS,
        ADD_TO_WISHLIST_SUCCESS,
        REFRESHING,
        NOTHING_FOUND
    }
}
