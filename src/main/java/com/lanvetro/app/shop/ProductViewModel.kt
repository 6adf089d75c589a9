/*
 * Backs a product detail page: it loads the product, its images, set pricing, similar and recently
 * viewed items and pricing policy content, and it handles wishlist, basket, notify-me and deep
 * link actions. Repository Rx Singles are subscribed inside viewModelScope coroutines or added to
 * disposables, and their results are written into MutableLiveData fields that the page observes,
 * with one-time events wrapped in OneShot. currentProduct is the shared hub: getPDP fills it only
 * while it is empty, swatch and refresh calls replace it, and the image, ancillary, pricing
 * calculator and wishlist code read it. Those calls therefore need getPDP to have published a
 * product first. The state field carries the loading, error and success signals for the whole
 * page.
 */
package com.lanvetro.app.shop

import android.content.Context
import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.network.rx.BaseViewModel
import com.lanvetro.app.Analytics
import com.lanvetro.app.LanvetroApp
import com.lanvetro.app.NotifyMeHelper
import com.lanvetro.app.basket.BasketRepo
import com.lanvetro.app.zalmelin.ContentAssetRepo
import com.lanvetro.app.zalmelin.models.ContentAsset
import com.lanvetro.app.home.HomeNav
import com.lanvetro.app.home.homefragment.HomeRepo
import com.lanvetro.app.home.profile.appsettings.SettingsRepo
import com.lanvetro.mobile.service.retro.model.ContentAssetResult
import com.lanvetro.mobile.service.retro.model.basket.Basket
import com.lanvetro.mobile.service.retro.model.payload.SubscriptionLocation
import com.lanvetro.mobile.service.retro.model.product.PDPImageMultiset
import com.lanvetro.mobile.service.retro.model.product.PDPProduct
import com.lanvetro.mobile.service.retro.model.product.ProductItem
import com.lanvetro.mobile.service.retro.model.product.Products
import com.lanvetro.mobile.service.retro.model.product.toContentAsset
import com.lanvetro.mobile.service.retro.model.visual_search.VeldeNixPLPModel
import com.gpshopper.boohooman.R
import app.di.AppConstants
import app.content2.ContentActions
import kotlinx.coroutines.launch
import app.logging.AppLogger
import app.navigation.HomeNavigator
import app.product2.BaseProduct
import app.product2.PriceSummary
import app.product2.ProductRepo
import app.product2.WishlistAction
import io.reactivex.Single
import app.ui.DeeplinkResolver
import app.ui.OneShot
import app.ui.BrandUtils.isBoohoomanBrand
import com.lanvetro.app.wishlist.WishlistRepo
import kotlin.math.min

class ProductViewModel(private val productRepo: ProductRepo,
                       private val wishlistRepo: WishlistRepo,
                       private val settingsRepo: SettingsRepo,
                       private val basketRepo: BasketRepo,
                       private val homeRepo: HomeRepo,
                       private val contentAssetRepo: ContentAssetRepo,
                       private val deeplinkRepo: DeeplinkResolver): BaseViewModel(), ContentActions {
  /**
   * Carries every loading, error and success signal; LOADING_ON and LOADING_OFF cover deep link
   * and basket work, while the ANCILLARY pair covers similar and recently viewed loads.
   */
  val state = MutableLiveData<State>()
  val productEvent = MutableLiveData<OneShot<PDPProduct>>()
  val productSetPrice = MutableLiveData<PriceSummary>()
  val productSetProducts = MutableLiveData<ArrayList<PDPProduct>>()
  val currentProduct = MutableLiveData<PDPProduct>()
  val pdpImageUrls = MutableLiveData<OneShot<List<String>>>()
  /**
   * Multisets for the current product's master id, filled by downloadPDPImages and read by
   * parsePDPImageUrls; null means they are not fetched yet or the last fetch failed.
   */
  var imageMultisets: List<PDPImageMultiset>? = null
  val veldeNixResults = MutableLiveData<OneShot<ArrayList<VeldeNixPLPModel>>>()
  val similarItems = MutableLiveData<Products>()
  val ancillaryContent = MutableLiveData<List<ContentAsset>>()
  val wishlistAction = MutableLiveData<WishlistAction>()
  val errors = MutableLiveData<Throwable>()
  var deeplinkUri = MutableLiveData<OneShot<Uri>>()
  /**
   * A cached random sample of similar skus. fetchSimilarItems reuses it only while similarSkusKey
   * matches the requested sku and image.
   */
  var similarSkus: List<String>? = null
  // The sku and image the cached similarSkus were looked up for.
  private var similarSkusKey: Pair<String?, String?>? = null

  val recentlyViewed = MutableLiveData<Products>()
  var productImages = MutableLiveData<List<PDPProduct.ProductImage>>()
  val notifyMeResult = MutableLiveData<OneShot<Boolean>>()
  val multiProductsChanged = MutableLiveData<OneShot<Boolean>>()

  val pricingPolicyLink = MutableLiveData<OneShot<ContentAssetResult>>()
  val pricingPolicyText  = MutableLiveData<String>()
  val hasPricingPolicy  = MutableLiveData<Boolean>()

  override fun onProductClicked(productId: String) {
    viewModelScope.launch {
      // The check runs before the removal so that it compares against the product shown at the
      // moment of the click; an empty WishlistAction is emitted only when the clicked id shares
      // its base with that product.
      val isAddingCurrentProductInWishlist = isSameProductBase(productId, currentProduct.value?.productId)
      removeFromWishlist(productId)
      if (isAddingCurrentProductInWishlist) {
        wishlistAction.value = WishlistAction()
      }
    }
  }

  /**
   * Mirrors onProductClicked, except that it adds the product to the wishlist.
   */
  override fun onProductNotifyToggled(productId: String, isVisible: Boolean) {
    viewModelScope.launch {
      val isAddingCurrentProductInWishlist = isSameProductBase(productId, currentProduct.value?.productId)
      addToWishlist(productId)
      if (isAddingCurrentProductInWishlist) {
        wishlistAction.value = WishlistAction()
      }
    }
  }

  override fun onProductSelected(productId: String) {
    viewModelScope.launch {
      wishlistAction.value = WishlistAction(productId, true)
    }
  }

  override fun onNotifyMeClicked(ctx: Context?, type: NotifyMeHelper.TYPE, productId: String, dropStrip: SubscriptionLocation) {
    // Of its arguments, only productId is used; type and location are fixed inside notifyMe.
    viewModelScope.launch { notifyMe(productId) }
  }

  fun notifyMe(productId: String) {
    viewModelScope.launch {
      homeRepo.requestNotify(NotifyMeHelper.TYPE.ITEM, productId) {
        // The subscription is created inside the requestNotify callback, and the callback's result
        // is posted with postValue, which LiveData accepts from any thread.
        productRepo.createScarcitySubscription(productId, NotifyMeHelper.TYPE.ITEM, SubscriptionLocation.PDP)
        notifyMeResult.postValue(OneShot(it))
      }
    }
  }

  fun addToWishlist(productId: String) {
    viewModelScope.launch {
      wishlistRepo.addToWishlist(productId)
              .subscribe({
                multiProductsChanged.value = OneShot(true)
                HomeNavigator.getInstance().postNavigation(HomeNav(HomeNav.Type.wishListUpdate))
              },{
                AppLogger.d(it)
              })
    }
  }

  override fun onCleared() = super<BaseViewModel>.onCleared()

  fun rememberProduct(productId: String) {
    productRepo.rememberProduct(productId)
  }

  fun openDeeplink(deeplinkCanonicalUrl: String) {
    state.value = State.LOADING_ON
    // Both outcomes clear the loading state, but only a resolved uri is emitted on deeplinkUri.
    disposables.add(deeplinkRepo.resolveUri(deeplinkCanonicalUrl).subscribe(::onDeeplinkResolved, ::onDeeplinkError))
  }

  private fun onDeeplinkResolved(uri: Uri) {
    state.value = State.LOADING_OFF
    deeplinkUri.value = OneShot(uri)
  }

  private fun onDeeplinkError(e: Throwable?) {
    state.value = State.LOADING_OFF
    AppLogger.d(e)
  }

  fun addToBasket(productId: String) {
    viewModelScope.launch {
      state.value = State.LOADING_ON
      // Loading stays on through both steps: the basket is fetched here and the add happens in
      // addItemToBasket, which clears the loading state itself on every path.
      basketRepo.fetchBasket().subscribe({ basket ->
        addItemToBasket(productId, basket)
      }, {
        AppLogger.d(it)
        errors.value = it
        state.value = State.LOADING_OFF
      })
    }
  }

  fun addItemToBasket(productId: String, basket: Basket) {
    viewModelScope.launch {
      // An id equal to AppConstants.brandName, ignoring case, is rejected with the repo's
      // already-in-bag error when the basket already reports a premier item.
      if (productId.equals(AppConstants.brandName, ignoreCase = true) && basket.hasPremierInBasket()) {
        errors.value = basketRepo.buildAlreadyInBagError()
        state.value = State.LOADING_OFF
      } else {
        val items = ArrayList<ProductItem>()
        val item = ProductItem().apply {
          product_id = productId
          quantity = 1
        }
        items.add(item)
        basketRepo.addItemsToBasket(items).subscribe({
          // LOADING_OFF is set before ADD_TO_BASKET_SUCCESS, so the last state observers see is
          // the success.
          state.value = State.LOADING_OFF
          state.value = State.ADD_TO_BASKET_SUCCESS
        }, {
          AppLogger.d(it)
          errors.value = it
          state.value = State.LOADING_OFF
        })
      }
    }
  }

  fun searchSimilarByImage(skuInAdapter: String?, imageUrl: String?) {
    viewModelScope.launch {
      productRepo.fetchVeldeNixModels(skuInAdapter, imageUrl).subscribe({
        when {
          // An empty result is still emitted, as a fresh empty list, so observers can show an
          // empty state.
          it.isEmpty() -> veldeNixResults.value = OneShot(ArrayList())
          else -> veldeNixResults.value = OneShot(it)
        }
        state.value = State.LOADING_OFF
      },{
        AppLogger.d(it)
        state.value = State.LOADING_OFF
        errors.value = it
      })
    }
  }

  /**
   * Fetch PDP Images according to multiset
   */
  fun downloadPDPImages(fallbackImages: List<PDPProduct.ProductImage>, titleImageId: String?,
                        colorName: String?) {
    viewModelScope.launch {
        // Multisets are fetched once and kept for later calls. On fetch failure they stay null, so
        // the fallback images are used and the next call fetches again. Nothing is emitted while
        // currentProduct is null.
        if(imageMultisets != null)
          parsePDPImageUrls(fallbackImages, titleImageId, colorName)
        else{
        currentProduct.value?.let {
          // The fetch is keyed by the master id, so every colour of the product shares one set of
          // multisets.
          disposables.add(productRepo.fetchProductImages(it.getMasterId()).subscribe({
            imageMultisets = it
            parsePDPImageUrls(fallbackImages, titleImageId, colorName)
          },{
            // colorName is passed as null because the multisets are still null, so
            // parsePDPImageUrls takes the fallback branch whatever colour is given.
            parsePDPImageUrls(fallbackImages, titleImageId, null)
          }))
        }
      }
    }
  }

  fun parsePDPImageUrls(fallbackImages: List<PDPProduct.ProductImage>, titleImageId: String?,
                        colorName: String?) {
    viewModelScope.launch {
        val staticImg = ArrayList<String>()
        if(imageMultisets != null){
        // Every multiset whose colour matches either colorName or the current product's
        // selectedColorId contributes all of its urls, in list order.
        imageMultisets?.forEach { imageset ->
          if(imageset.isColor(colorName) || imageset.isColor(currentProduct.value!!.selectedColorId)) {
            if(!imageset.imageUrls.isEmpty())
            staticImg.addAll(imageset.imageUrls)
          }
        }

        // When no multiset matches, the fallback image links are used instead, and images with a
        // null link are skipped.
        if(staticImg.isEmpty()){
          fallbackImages.forEach { it->
            staticImg.add(it.link ?: return@forEach)
          }
        }
      }else{
        fallbackImages.forEach { it ->
          staticImg.add(it.link ?: return@forEach)
        }
      }

      // Only MENA stores move the title image to the front; other stores keep the collected order.
      pdpImageUrls.value =
          OneShot(if (settingsRepo.currentStore.isMENA()) reorderTitleImage(staticImg, titleImageId) else staticImg)
    }
  }

  fun addImages(images: List<PDPProduct.ProductImage>, product: PDPProduct) {
    viewModelScope.launch {
      // An empty list is replaced by a single image built from the product, so the gallery always
      // has at least one entry.
      if (images.isEmpty()) {
        val staticImages = ArrayList<PDPProduct.ProductImage>()
        staticImages.add(productRepo.createProductImage(product))
        productImages.value = staticImages
      } else {
        productImages.value = images
      }
    }
  }

  fun updateProduct(updatedProduct: PDPProduct) {
    viewModelScope.launch {
      // The product with the same id takes the new colour, and then the set price is recomputed
      // from the updated list.
      productSetProducts.value?.first { it.id == updatedProduct.id }?.selectedColorId =
          updatedProduct.selectedColorId
      calculateProductSetPrice()
    }
  }

  fun retrieveProductSets(productSetIdList: ArrayList<String>) {
    viewModelScope.launch {
      productRepo.fetchProductsByIds(productSetIdList).subscribe({ products ->
        products.data?.let {
          // The list is replaced by a copy of the returned data; when data is null, the previous
          // list stays, but the price is still recomputed.
          productSetProducts.value = ArrayList<PDPProduct>().apply { addAll(it) }
        }
        calculateProductSetPrice()
      }, {
        AppLogger.d(it)
      })
    }
  }

  private fun calculateProductSetPrice() {
    viewModelScope.launch {
      // Sums every set member's prices, counting a null price as zero. For example, base prices 20
      // and 30 with promo prices null and 25 give base 50 and promo 25. A total of zero becomes
      // null, so a set with no promo prices yields a null promo.
      var basePrice = 0.0
      var promoPrice = 0.0
      var currency = ""
      productSetProducts.value?.forEach {
        basePrice += it.basePrice ?: 0.0
        promoPrice += it.promoPrice ?: 0.0
        // The currency comes from the last product in the list; with an empty or null list it
        // stays empty, and both prices are null.
        currency = it.currency
      }
      val priceSummary = PriceSummary(if (basePrice > 0) basePrice else null,
          if (promoPrice > 0) promoPrice else null, currency)
      productSetPrice.postValue(priceSummary)
    }
  }

  fun publishProduct(product: PDPProduct) {
    productEvent.value = OneShot(product)
  }

  /** Shows [product] in the colour [colorId]; observers of currentProduct redraw the page. */
  fun onSwatchSelected(product: PDPProduct, colorId: String) {
    product.selectedColorId = colorId
    currentProduct.value = product
  }

  /** Opens [product], one of the similar or recently viewed products, through its deep link. */
  fun onProductClicked(context: Context, product: BaseProduct) {
    deeplinkUri.value = OneShot(Uri.parse("lanvetro://product/${product.productId}"))
  }

  /** Logs a view of the product [productId]; BasketRepo.trackViewById logs a removal from the bag. */
  fun trackProductViewed(productId: String) {
    Analytics.create(LanvetroApp.instance).logViewItem(productId, null, null, null, null, null)
  }

  /** Refreshes the stored basket, so the vouchers applied to it are current. */
  fun checkVouchers() {
    disposables.add(basketRepo.refreshBasket())
  }

  /** Reloads the shown product, so promotions started since it loaded are shown. */
  fun refreshTraderTriggeredStatus() {
    val shown = currentProduct.value ?: return
    disposables.add(productRepo.fetchProduct(shown.id).subscribe({
      // The chosen swatch is copied onto the reloaded product, so the page keeps the colour the
      // user picked.
      it.selectedColorId = shown.selectedColorId
      currentProduct.value = it
    }, { AppLogger.d(it) }))
  }

  /** The pricing policy link, its text and the payment calculator of the page. */
  fun loadPdpContent() {
    getPricingPolicyLink()
    getPricingPolicyAsset()
    fetchPricingCalculator()
  }


  fun getPDP(productId: String, selectedSwatchId: String?) {
    viewModelScope.launch {
      // A product that is already loaded is kept, so repeated calls do not refetch it or log
      // another view.
      if (currentProduct.value == null) {
        productRepo.fetchProduct(productId).subscribe({

          if (settingsRepo.hasSavedString()){
            // When settingsRepo reports a saved string, the wishlist is cleared before the product
            // is published.
            wishlistRepo.clearWishlist()
          }

          // The swatch is set before publishing, so observers of currentProduct see the chosen
          // color.
          it.selectedColorId = selectedSwatchId
          currentProduct.value = it
          logViewedItemEvent(it)
        }, {
          // Fetch failures surface only through ERROR_FETCHING_PDP; errors is not set here.
          state.value = State.ERROR_FETCHING_PDP
          AppLogger.d(it)
        })
      }
    }
  }

  private fun logViewedItemEvent(product: PDPProduct) {
    viewModelScope.launch {
      Analytics.trackProductViewEvent(product, settingsRepo.getStoredToken())
    }
  }

  fun removeFromWishlist(productId: String) {
    disposables.add(wishlistRepo.removeFromWishlist(productId))
  }

  fun getRecentlyViewed() {
    viewModelScope.launch {
      state.value = State.ANCILLARY_LOADING_ON
      productRepo.fetchSavedProducts().subscribe({
        recentlyViewed.value = it
        state.value = State.ANCILLARY_LOADING_OFF
      },{
        AppLogger.d(it)
        // On failure, null is emitted, so observers clear the recently viewed section.
        recentlyViewed.value = null
        state.value = State.ANCILLARY_LOADING_OFF
      })
    }
  }

  /**
   * Fetch similar and recently viewed items if the brand supports it
   */
  fun loadAncillaryItems() {
    if (isBoohoomanBrand()) {
      state.value = State.ANCILLARY_LOADING_ON
      // Similar items are looked up from the current product's skuWithColor and the link of its
      // first product image; either may be null.
      val similarItemsSingle = fetchSimilarItems(currentProduct.value?.skuWithColor,
          productImages.value?.firstOrNull()?.link)
      viewModelScope.launch {
        // zip waits for both lookups and fails as a whole if either fails, so one failure removes
        // both sections and sets errors.
        Single.zip(similarItemsSingle,
            productRepo.fetchSavedProducts()) { products: Products, foundProducts: Products ->
              val results = ArrayList<ContentAsset>()
              // Similar items come first and recently viewed second; a result with null data is
              // left out, so the list may hold zero, one or two assets.
              if (products.data != null) results.add(products.toContentAsset(R.string.Similar_Items))
              if (foundProducts.data != null) results.add(foundProducts.toContentAsset())
              results
            }.subscribe({
          ancillaryContent.value = it
          state.value = State.ANCILLARY_LOADING_OFF
        }, {
          AppLogger.d(it)
          errors.value = it
          state.value = State.ANCILLARY_LOADING_OFF
        })
      }
    }
  }

  /**
   * Fetch similar items
   */
  fun getSimilarItems(skuWithColor: String?, imageUrl: String?) {
    viewModelScope.launch {
      state.value = State.ANCILLARY_LOADING_ON
      fetchSimilarItems(skuWithColor,imageUrl)
          .subscribe({
            state.value = State.ANCILLARY_LOADING_OFF
            similarItems.value = it
          }, {
            AppLogger.d(it)
            // On failure, an empty Products is emitted rather than null, so observers can clear
            // the similar items list.
            similarItems.value = Products()
            state.value = State.ANCILLARY_LOADING_OFF
          })
    }
  }

  private fun sampleSkus(veldeNixPLPModels: ArrayList<VeldeNixPLPModel>): List<String> {
    val result = ArrayList<String>()
    // All skus from every model are pooled, shuffled, and cut to at most 30. For example, models
    // with 20 and 25 skus give 45 skus, of which 30 random ones are kept, while 10 skus in total
    // are all kept.
    veldeNixPLPModels.forEach { result.addAll(it.skus) }
    result.shuffle()
    return result.subList(0, min(result.size, 30))
  }

  private fun fetchSimilarItems(skuWithColor: String?, imageUrl: String?): Single<Products> {
    val key = skuWithColor to imageUrl
    // The cache is dropped when the sku or image differs from the ones it was built for; otherwise
    // the same shuffled sample is reused.
    if (similarSkusKey != key) similarSkus = null
    return productRepo.fetchVeldeNixModels(skuWithColor, imageUrl)
        .map(::sampleSkus)
        .doOnSuccess { similarSkus = it; similarSkusKey = key }
        .run {
          // This choice is made when the Single is built, not when it runs: with a cached sample,
          // the lookup Single is replaced by Single.just, so no model lookup is subscribed.
          // Without one, the lookup runs and doOnSuccess stores its sample and key.
          when {
            similarSkus != null -> Single.just(similarSkus!!.toMutableList())
            else -> this
          }
        }
        .flatMap(::fetchProductsBySkus)
  }

  private fun fetchProductsBySkus(skus: List<String>): Single<Products> {
    // The second argument is a comma-separated list of the product fields to request with each
    // product.
    return productRepo.fetchProductsBySkus(skus,
        "availability," +
            "bundled_products," +
            "links," +
            "promotions," +
            "options," +
            "images," +
            "prices," +
            "variations," +
            "set_products", true)
  }

  /**
   * if base product matches
   */
  fun isSameProductBase(currentProductId: String?, addingProductId: String?): Boolean {
    return if (currentProductId != null && addingProductId != null) {
      // Ids match when their first two dash-separated parts are equal. For example, "AB-12-RED"
      // and "AB-12-BLUE" match, while "AB" and "AB-12" do not, because "AB" has only one part.
      val splitCurrent = currentProductId.split("-".toRegex())
      val splitAdding = addingProductId.split("-".toRegex())
      splitCurrent.size >= 2 && splitAdding.size >= 2 && splitCurrent[0] == splitAdding[0] && splitCurrent[1] == splitAdding[1]
    } else {
      false
    }
  }

  /**
   * Put the selected user color image as a first on the list if exists
   * @param pdpImageUrls list of all product images urls
   * @return reordered list of product images
   */
  private fun reorderTitleImage(pdpImageUrls: List<String>, titleImageId: String?): ArrayList<String> {
    val reordered = ArrayList<String>()
    var index = 0
    for (i in pdpImageUrls.indices) {
      // Finds the first url containing the repo's product url for titleImageId and places it at
      // the front.
      if (pdpImageUrls[i].contains(productRepo.getProductUrl(titleImageId))) {
        index = i
        reordered.add(pdpImageUrls[i])
        break
      }
    }
    // Every url is then appended, so a matched url appears twice. For example, [a, b, c] with c
    // matching becomes [c, a, b, c].
    reordered.addAll(pdpImageUrls)
    // drop the original copy of the image moved to the front
    if (reordered.size > pdpImageUrls.size) reordered.removeAt(index + 1)
    return reordered
  }

  enum class State {
    ERROR_FETCHING_PDP,
    ANCILLARY_LOADING_ON,
    ANCILLARY_LOADING_OFF,
    ADD_TO_BASKET_SUCCESS,
    LOADING_ON,
    LOADING_OFF
  }

  fun getPricingPolicyLink() {
    viewModelScope.launch {
      contentAssetRepo.fetchPricingPolicy()
        .subscribe({
          // Only an asset with non-empty JSON data is published, and it is cached only when its
          // dateToExpireFromDisk is null.
          if (!it.c_JSONData.isNullOrEmpty()) {
            if (it.dateToExpireFromDisk == null)
              contentAssetRepo.cacheContentAsset(it)
            pricingPolicyLink.value = OneShot(it)
          }
        },{
          AppLogger.d(it)
        })
    }
  }

  fun getPricingPolicyAsset() {
    viewModelScope.launch {
      contentAssetRepo.fetchPreviewAssets(false)
              .subscribe({
                // Same rule as getPricingPolicyLink, applied to the body text: empty bodies are
                // ignored, and the asset is cached only when dateToExpireFromDisk is null.
                if (!it.c_body.isNullOrEmpty()) {
                  if (it.dateToExpireFromDisk == null)
                    contentAssetRepo.cacheContentAsset(it)
                  pricingPolicyText.value = it.c_body
                }
              },{
                AppLogger.d(it)
              })
    }
  }

  fun fetchPricingCalculator() {
    // The current product's lowest price goes along with the asset request; it is null when no
    // product is loaded yet.
    disposables.add(productRepo.fetchContentAsset("app-pdp-payment-calculator-global",
      currentProduct.value?.getLowestPrice()).subscribe(::onPricingCalculatorResult, ::onPricingCalculatorError))
  }

  private fun onPricingCalculatorResult(it: ContentAssetResult) {
    // The calculator counts as present only when the returned body is non-empty; on error,
    // hasPricingPolicy is set to false.
    hasPricingPolicy.value = !it.c_body.isNullOrEmpty()
  }

  private fun onPricingCalculatorError(e: Throwable) {
    Throwable(e)
    hasPricingPolicy.value = false
  }
}
