/*
 * Builds the lists of content assets that the app's pages show. Asset ids come from a slot, and
 * each asset's JSON becomes a typed model picked by its "type" field. Sliders, carousels, videos,
 * recently viewed items and the basket are then filled in with products, category names or basket
 * data. After that the list is filtered, given vertical padding and given image sizes scaled to
 * the screen width. Most fetch methods first store a server clock offset in ContentAssetCache,
 * then run loadAssetsForCategory or fetchZalmeLinForSlots, then buildZalmeLin and
 * processAssetResult. The models are mutable and are changed in place along these RxJava chains,
 * and AppPrefs and SecurePrefs are read and written as side effects.
 */
package com.lanvetro.app.zalmelin

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import app.landing.ContentAssetCache
import com.lanvetro.app.SecurePrefs
import com.lanvetro.app.zalmelin.models.ContentAsset
import com.lanvetro.app.zalmelin.models.ContentAssetAccordion
import com.lanvetro.app.zalmelin.models.ContentAssetBanner
import com.lanvetro.app.zalmelin.models.ContentAssetBasket
import com.lanvetro.app.zalmelin.models.ContentAssetCarousel
import com.lanvetro.app.zalmelin.models.ContentAssetCategoryCarousel
import com.lanvetro.app.zalmelin.models.ContentAssetColumnBanner
import com.lanvetro.app.zalmelin.models.ContentAssetCta
import com.lanvetro.app.zalmelin.models.ContentAssetDeeplink
import com.lanvetro.app.zalmelin.models.ContentAssetDropStrip
import com.lanvetro.app.zalmelin.models.ContentAssetInfoBanner
import com.lanvetro.app.zalmelin.models.ContentAssetLandingHeader
import com.lanvetro.app.zalmelin.models.ContentAssetLandingIntro
import com.lanvetro.app.zalmelin.models.ContentAssetLiveTextBanner
import com.lanvetro.app.zalmelin.models.ContentAssetPager
import com.lanvetro.app.zalmelin.models.ContentAssetPedometer
import com.lanvetro.app.zalmelin.models.ContentAssetPremierProfileBanner
import com.lanvetro.app.zalmelin.models.ContentAssetRecentlyViewed
import com.lanvetro.app.zalmelin.models.ContentAssetShareNotifyCta
import com.lanvetro.app.zalmelin.models.ContentAssetSlider
import com.lanvetro.app.zalmelin.models.ContentAssetStories
import com.lanvetro.app.zalmelin.models.ContentAssetUltimateBanner
import com.lanvetro.app.zalmelin.models.ContentAssetVideo
import com.lanvetro.app.zalmelin.models.TYPE
import com.lanvetro.app.home.profile.appsettings.SettingsRepo
import com.lanvetro.app.views.contentslot.ContentSlot
import com.lanvetro.mobile.service.retro.BoopiFacade
import com.lanvetro.mobile.service.retro.model.ContentAssetResult
import com.lanvetro.mobile.service.retro.model.MultiContentAssetResult
import com.lanvetro.mobile.service.retro.model.PremierLandingPageAssets
import com.lanvetro.mobile.service.retro.model.ServerTimeResult
import com.lanvetro.mobile.service.retro.model.basket.Basket
import com.lanvetro.mobile.service.retro.model.product.PDPProduct
import com.lanvetro.mobile.service.retro.model.product.ProductItem
import com.google.gson.Gson
import com.google.gson.JsonObject
import app.ui.ZalmeLin
import app.ui.CustomerRepository
import app.ui.DateUtils
import app.ui.ifAllNotNull
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.text.ParseException
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.Date
import kotlin.math.max
import kotlin.math.roundToInt
import app.logging.AppLogger
import app.di.AppPrefs
import app.dalvavex.DalvaVex
import app.di.ConfigStore
import app.premier.PremierStatusPrice
import app.service.boopi.BoopiServiceLocator
import app.product2.BaseProduct

/**
 * Uses two routes to the service: the injected api for slot ids, server time, products and
 * categories, and BoopiServiceLocator.getFacade(context) for per-asset and multi-asset fetches.
 */
class ContentAssetRepo(
    private val context: Context,
    private val api: BoopiFacade
) {
    /**
     * Read once, when the repo is built, from ConfigStore's site id. getCountryId returns this
     * stored value, so a later change in ConfigStore is not seen by an existing instance.
     */
    val storeId: String =
        ConfigStore.getInstance(context).getSiteId()

    companion object {

        // Used by applyVerticalPadding both as the spacing between two flagged assets and as the
        // fallback when an asset asks for padding but has no defaultVerticalPadding.
        private const val DEFAULT_PADDING = 8 //minimum desired padding for most zalmeLin

        enum class CountDownType {
            HEADER_LINE_1, HEADER_LINE_2, OVERLAY, NONE
        }

        // Returns 0L unless the string is non-empty and DateUtils accepts it as "dd-MM-yyyy
        // HH:mm:ss". The caller's formatter must therefore parse that same layout. The parsed
        // local time is read in the zone id from SettingsRepo, so the same string gives different
        // epoch millis under different zone settings. Callers must treat 0L as "no usable date".
        fun parseEpochMillis(
            context: Context,
            dateTimeFormatter: DateTimeFormatter,
            dateTime: String
        ): Long {
            return if (dateTime.isNotEmpty() && DateUtils
                    .isValidDateTime(dateTime, "dd-MM-yyyy HH:mm:ss")
            ) {
                try {
                    val ldt = LocalDateTime.parse(dateTime, dateTimeFormatter)
                    // A new SettingsRepo is created on every call, so the zone used is whatever
                    // the settings hold at parse time.
                    val settings = SettingsRepo(context)
                    ZonedDateTime.of(ldt, ZoneId.of(settings.getTimeZoneId()))
                        .toInstant()
                        .toEpochMilli()
                } catch (e: ParseException) {
                    AppLogger.logException(e)
                    0L
                }
            } else {
                0L
            }
        }
    }

    fun cacheContentAsset(car: ContentAssetResult) {
        // The result is handed to ZalmeLin.saveContentAsset.
        ZalmeLin.saveContentAsset(context, car)
    }

    /**
     * Stores the server-minus-device clock offset in milliseconds, so that device time plus the
     * offset gives server time. For example, a server epoch of 1,000,500 and a device time of
     * 1,000,000 store 500. The "-1" value leaves the previous offset in place. Any other
     * non-numeric epoch throws from toLong, which fails the fetch chain that called it.
     */
    fun storeServerTime(result: ServerTimeResult) {
        if (result.epoch != "-1") {
            ContentAssetCache.storedTime =
                result.epoch.toLong() - (Date()).time
        }
    }

    /**
     * Only an explicit true picks the pricing policy header. Both false and null fetch the product
     * pricing info.
     */
    fun fetchPreviewAssets(isMobile: Boolean? = true): Single<ContentAssetResult> {
        return if (isMobile == true) {
            ZalmeLin.getAppPricingPolicyHeader(context)
        } else {
            ZalmeLin.getProductPricingInfo(context)
        }
    }

    fun getCountryId(): String {
        return storeId
    }

    fun fetchContentAsset(assetId: String): Single<ContentAssetResult> {
        return api.getContentAsset(assetId)
    }

    fun fetchPricingPolicy(): Single<ContentAssetResult> = ZalmeLin.getAppPricingPolicyHeader(context)

    /**
     * The server time is fetched and stored before the slot ids are requested, so the offset is
     * set before any asset is built. A null ignoreActive is treated as false, which drops TWO_TAB
     * assets in buildZalmeLin.
     */
    fun fetchSlotAssets(
        slotId: String,
        ignoreActive: Boolean?
    ): Single<List<ContentAsset>> {
        return api.getServerTime()
            .flatMap { serverTime ->
                storeServerTime(serverTime)
                api.getSlotAssets(slotId)
                    .flatMap { assetIds ->
                        processAssetResult(
                            loadAssetsForCategory(
                                assetIds.toTypedArray(),
                                ignoreActive ?: false,
                                null
                            )
                        )
                    }
            }
    }

    /**
     * Delegates straight to api.getContentSlot with the context, slotId, prevent404 and a fixed
     * true.
     */
    fun fetchContentSlot(
        slotId: String,
        fetchCarouselProducts: Boolean = false,
        prevent404: Boolean = false
    ): Single<ContentSlot> {
        return api.getContentSlot(context, slotId, prevent404, true)
    }

    /**
     * Same order as fetchSlotAssets, but on a fixed slot id and using only the first returned id
     * as the premier landing asset. An empty id list makes first() throw NoSuchElementException,
     * which fails the returned Single.
     */
    fun fetchPremierAssets(
        premierStatusPrice: PremierStatusPrice
    ): Single<PremierLandingPageAssets> {
        return api.getServerTime()
            .flatMap { serverTime ->
                storeServerTime(serverTime)
                api.getSlotAssets("app-premier-product-landing-page")
                    .flatMap { assetIds ->
                        loadPremierLandingAssets(assetIds.first(), premierStatusPrice)
                    }
            }
    }

    fun fetchHomeAssets(): Single<List<ContentAsset>> {
        return api.getServerTime()
            .flatMap { serverTime ->
                storeServerTime(serverTime)
                // Uses getSlotAssetsWithFailback instead of a named slot. When start code is not
                // live, the assets are fetched in one multi-asset call. Otherwise they are fetched
                // as one call per id. Either Single is only built here and runs later, when it is
                // subscribed through one of the branches below.
                api.getSlotAssetsWithFailback()
                    .flatMap { assetIds ->
                        val listOfHomePageZalmeLin: Single<List<ContentAsset>> =
                            if (!ConfigStore.getInstance(context).isStartCodeLive()) {
                                fetchZalmeLinForSlots(assetIds.toTypedArray(), null, true)
                            } else {
                                processAssetResult(loadAssetsForCategory(assetIds.toTypedArray(), false, null))
                            }

                        // For a logged-in customer the basket is requested first and its result is
                        // discarded. The page assets start only after it succeeds, and a basket
                        // error fails the whole home page Single.
                        if (CustomerRepository.getInstance().isLoggedIn(context)) {
                            api.getBasket(
                                context,
                                AppPrefs.forContext(context).customerId, true, true, true
                            )
                                .flatMap {
                                    listOfHomePageZalmeLin
                                }
                        } else {
                            listOfHomePageZalmeLin
                        }
                    }
            }
    }

    /**
     * Passes ignoreActive as true, so TWO_TAB assets are kept, and uses processAssetResult's
     * default landing padding, which gives the last asset a 32 bottom.
     */
    fun fetchAssetsForSlots(slotArray: Array<String>): Single<List<ContentAsset>> {
        return processAssetResult(loadAssetsForCategory(slotArray, true, null))
    }

    /**
     * Main method of fetching a page of assets.
     */
    fun loadAssetsForCategory(
        assetIdArray: Array<String>,
        ignoreActive: Boolean = false,
        psp: PremierStatusPrice? = null
    ): Single<List<ContentAsset?>> {
        // Holds one asset request per id, in input order. Nothing runs until buildZalmeLin's
        // result is subscribed.
        val pageOfAssetSingles: MutableList<Single<ContentAssetResult>> =
            ArrayList(assetIdArray.size)

        // foreach assetId create an api call to fetch content asset and add it to list of calls
        for (assetId in assetIdArray) {
            // A failed request becomes an empty ContentAssetResult, so one bad id does not fail
            // the page. buildZalmeLin adds null for it when its c_JSONData is null.
            val contentAsset =
                BoopiServiceLocator
                    .getFacade(context)
                    .getContentAsset(assetId)
                    .onErrorReturn {
                        ContentAssetResult()
                    }
            pageOfAssetSingles.add(contentAsset)
        }

        return buildZalmeLin(pageOfAssetSingles, ignoreActive, psp)
    }

    /**
     * Runs the content asset calls and turns each json result into its content asset model.
     * Results that can't be turned into an asset are added as null.
     */
    fun buildZalmeLin(
        assetResults: List<Single<ContentAssetResult>>,
        ignoreActive: Boolean,
        psp: PremierStatusPrice?
    ): Single<List<ContentAsset?>> {
        // concatMapEager subscribes all requests on io threads at once but emits results in input
        // order, so the output order follows assetResults even though the calls run in parallel.
        return Observable.fromIterable(assetResults)
            .concatMapEager { it.toObservable().subscribeOn(Schedulers.io()) }
            .toList()
            .map<List<ContentAsset?>> { singleContentAssetResultList ->
                val result: MutableList<ContentAsset?> = mutableListOf()
                // The output is not index-aligned with the input. A missing JSON, an unknown type
                // or a parse error adds null, while the android_min_version skip, an emptied
                // basket and TWO_TAB without ignoreActive add nothing.
                for (assetResult in singleContentAssetResultList) {
                    // If the json is empty return null, we cant build a content asset
                    if (assetResult?.c_JSONData == null) {
                        result.add(null)
                        continue
                    }
                    try {
                        assetResult.id
                        val json = Gson().fromJson(
                            assetResult.c_JSONData,
                            JsonObject::class.java
                        )

                        /**
                         * filter assets by min android version
                         * if asset returns having a field android_min_version,
                         * asset is skipped when that version is greater than the app's version code
                         */
                        if (json.has("android_min_version")) {
                            // asInt throws UnsupportedOperationException when the field is not a
                            // single primitive, and that asset is skipped. A non-numeric string
                            // throws a different exception, which the outer catch turns into a
                            // null entry.
                            try {
                                if (json.get("android_min_version").asInt > 21090039) {
                                    continue
                                }
                            } catch (e: UnsupportedOperationException) {
                                AppLogger.logException(e)
                                continue
                            }
                        }

                        // A missing "type" field throws on asString and reaches the outer catch,
                        // adding null.
                        val type = ContentAsset.adjustTypeSuffix(json.get("type").asString)

                        if ((TYPE.VIDEO.type == type) ||
                            (TYPE.CONTENT_VIDEO.type == type)) {
                            // Both video types map to the same model. processAssetResult only
                            // loads related products for CONTENT_VIDEO.
                            result.add(Gson().fromJson(json, ContentAssetVideo::class.java))
                        } else if (TYPE.BASKET.type == type) {
                            // Once the cart has been emptied in this session, the basket asset is
                            // dropped here and never reaches processAssetResult.
                            val app = AppPrefs.forContext(context)
                            if (!app.isEmptiedCartThisSession) {
                                result.add(Gson().fromJson(json, ContentAssetBasket::class.java))
                            }
                        } else if (TYPE.INFO_BANNER.type == type) {
                            result.add(Gson().fromJson(json, ContentAssetInfoBanner::class.java))
                        } else if (TYPE.SLIDER.type == type) {
                            result.add(Gson().fromJson(json, ContentAssetSlider::class.java))
                        } else if (TYPE.BANNER.type == type) {
                            val banner = Gson().fromJson(json, ContentAssetBanner::class.java)
                            // Side effect on parsing: a banner that is both a step challenge and
                            // joinable sets the step challenge profile flag and its navigation in
                            // AppPrefs. Nothing here clears them again.
                            if (banner.stepChallenge == true && banner.stepJoinable == true) {
                                AppPrefs.forContext(context).isStepChallengeProfile = true
                                AppPrefs.forContext(context).profileStepNav = banner.navigation
                            }
                            result.add(banner)
                        } else if (TYPE.CTA.type == type) {
                            result.add(Gson().fromJson(json, ContentAssetCta::class.java))
                        } else if (TYPE.TWO_TAB.type == type) {
                            // TWO_TAB assets become landing headers only when ignoreActive is
                            // true; otherwise they are dropped without a null.
                            if (ignoreActive) {
                                result.add(
                                    Gson().fromJson(
                                        json,
                                        ContentAssetLandingHeader::class.java
                                    )
                                )
                            }
                        } else if (TYPE.NOTIFY_CTA.type == type) {
                            result.add(
                                Gson().fromJson(
                                    json,
                                    ContentAssetShareNotifyCta::class.java
                                )
                            )
                        } else if (TYPE.DROP_STRIP.type == type) {
                            result.add(
                                Gson().fromJson(
                                    json,
                                    ContentAssetDropStrip::class.java
                                )
                            )
                        } else if (TYPE.LIVE_TEXT_BANNER.type == type) {
                            result.add(
                                Gson().fromJson(
                                    json,
                                    ContentAssetLiveTextBanner::class.java
                                )
                            )
                        } else if (TYPE.LANDING_INTRO.type == type) {
                            result.add(
                                Gson().fromJson(
                                    json,
                                    ContentAssetLandingIntro::class.java
                                )
                            )
                        } else if (TYPE.CAROUSEL.type == type) {
                            result.add(Gson().fromJson(json, ContentAssetCarousel::class.java))
                        } else if (TYPE.RECENTLY_VIEWED.type == type) {
                            result.add(
                                Gson().fromJson(
                                    json,
                                    ContentAssetRecentlyViewed::class.java
                                )
                            )
                        } else if (TYPE.COLUMN_BANNER.type == type) {
                            result.add(
                                Gson().fromJson(
                                    json,
                                    ContentAssetColumnBanner::class.java
                                )
                            )
                        } else if (TYPE.PAGER.type == type) {
                            result.add(Gson().fromJson(json, ContentAssetPager::class.java))
                        } else if (TYPE.CATEGORY_CAROUSEL.type == type) {
                            result.add(
                                Gson().fromJson(
                                    json,
                                    ContentAssetCategoryCarousel::class.java
                                )
                            )
                        } else if (TYPE.ACCORDION.type == type) {
                            result.add(Gson().fromJson(json, ContentAssetAccordion::class.java))
                        } else if (TYPE.STORIES.type == type) {
                            result.add(Gson().fromJson(json, ContentAssetStories::class.java))
                        } else if (TYPE.ULTIMATE_BANNER.type == type) {
                            result.add(
                                Gson().fromJson(
                                    json,
                                    ContentAssetUltimateBanner::class.java
                                )
                            )
                        } else if (TYPE.PREMIER_PROFILE_BANNER.type == type) {
                            val cA =
                                Gson().fromJson(
                                    json,
                                    ContentAssetPremierProfileBanner::class.java
                                )
                            // Only loadPremierLandingAssets and fetchZalmeLinForSlots can pass a
                            // non-null psp. On other paths this banner's premierStatusPrice is
                            // null.
                            cA.premierStatusPrice = psp
                            result.add(cA)
                        } else if (TYPE.DEEPLINK.type == type) {
                            result.add(
                                (Gson().fromJson(
                                    json,
                                    ContentAssetDeeplink::class.java
                                ))
                            )
                        } else {
                            // Unknown types keep a null slot, which processAssetResult later
                            // skips.
                            result.add(null)
                            AppLogger.log("Unknown content asset type: " + json.get("type").asString)
                        }
                    } catch (ex: Exception) {
                        // Any Gson or JSON failure for one asset adds null and logs it, so the
                        // rest of the page still builds.
                        result.add(null)
                        AppLogger.logException(ex)
                    }
                }
                result
            }
    }

    /**
     * Fetches all requested assets in a single call.
     */
    @SuppressLint("CheckResult")
    fun fetchZalmeLinForSlots(
        slotArray: Array<String>,
        premierStatusPrice: PremierStatusPrice? = null,
        isLandingPage: Boolean = false
    ): Single<List<ContentAsset>> {
        // The ids are joined into one bracketed list: ["x","y","z"] becomes "(x,y,z)". A failed
        // call becomes an empty MultiContentAssetResult, and a null data field gives an empty list
        // instead of an error. Each returned result is wrapped in Single.just so buildZalmeLin can
        // be reused, with ignoreActive fixed to false.
        return BoopiServiceLocator
            .getFacade(context)
            .getZalmeLin(slotArray.joinToString(",", "(", ")"))
            .onErrorReturn {
                MultiContentAssetResult()
            }
            .flatMap { multiResult ->
                multiResult.data?.let { data ->
                    buildZalmeLin(data.map { Single.just(it) }, false, premierStatusPrice)
                        .flatMap { processAssetResult(Single.just(it), isLandingPage) }
                } ?: Single.just(emptyList<ContentAsset>())
            }
    }

    /**
     * Works in two phases. First, the map turns each non-null asset into a Single that fills it
     * in, or passes it through, or drops it by adding nothing. Then the flatMap runs those Singles
     * in order, drops sliders and carousels without products and baskets without unique items, and
     * applies padding and then sizing. An error in any enrichment Single fails the whole page.
     */
    fun processAssetResult(
        pageOfSinglesToRun: Single<out List<ContentAsset?>>,
        isLandingPage: Boolean = true
    ): Single<List<ContentAsset>> {
        return pageOfSinglesToRun.map { assetsList ->
            val singleList: MutableList<Single<ContentAsset>?> = mutableListOf()
            for (asset in assetsList) {
                // if null skip and move on
                asset ?: continue

                val type = asset.type
                // handle slider and carousel assets which have overriding products
                if (type == TYPE.SLIDER.type) {
                    // The cast relies on buildZalmeLin having built a ContentAssetSlider for this
                    // type value.
                    val sliderAsset = asset as ContentAssetSlider
                    singleList.add(
                        if (sliderAsset.overridingSkuList.isNullOrEmpty()) {
                            searchSliderProducts(sliderAsset)
                        } else {
                            loadProducts(sliderAsset)
                        }
                    )
                    // lastUpdated is stamped when the request is set up, before the products have
                    // arrived.
                    sliderAsset.lastUpdated = System.currentTimeMillis()
                } else if (type == TYPE.BASKET.type) {
                    // A basket asset appears only when all of these hold: the cart was not emptied
                    // this session, showOnDays is non-empty, SecurePrefs holds a basket (a null
                    // basket skips the asset), and that basket has product items.
                    if (!AppPrefs.forContext(context).isEmptiedCartThisSession) {
                        // This is a basket asset, inject the basket here
                        val basketAsset = asset as ContentAssetBasket
                        if (!basketAsset.showOnDays.isNullOrEmpty()) {
                            val basket = SecurePrefs.getOrCreate(context).getBasket() ?: continue
                            if (!basket.product_items.isNullOrEmpty()) {
                                val app = AppPrefs.forContext(context)
                                var showBasket = true
                                // The first time, the timestamp is set to now and the basket is
                                // shown. Later it shows while daysFromNow is below 2, or when
                                // daysToShowOn holds that day count. If daysFromNow gives 3, the
                                // basket shows when daysToShowOn holds 3 and is hidden when it
                                // holds only 5. The timestamp is not reset here.
                                if (app.homeBasketTimestamp == 0L) {
                                    app.homeBasketTimestamp = Date().time
                                } else {
                                    val recentlyShown =
                                        DateUtils.daysFromNow(app.homeBasketTimestamp) < 2
                                    val showToday = basketAsset.daysToShowOn
                                        .contains(DateUtils.daysFromNow(app.homeBasketTimestamp))
                                    showBasket = recentlyShown || showToday
                                }
                                // Even when shown here, the basket can still be dropped by the
                                // filter below if loadBasket leaves uniqueProductList empty.
                                if (showBasket) singleList.add(loadBasket(basketAsset))
                            }
                        }
                    }
                } else if (type == TYPE.CAROUSEL.type) {
                    val carouselAsset = asset as ContentAssetCarousel
                    if (carouselAsset.overridingSkuList.isNullOrEmpty()) {
                        singleList.add(searchSliderProducts(carouselAsset))
                    } else {
                        singleList.add(loadProducts(carouselAsset))
                    }
                    carouselAsset.lastUpdated = System.currentTimeMillis()
                } else if (type == TYPE.RECENTLY_VIEWED.type) {
                    // Recently viewed needs more than five saved ids. With five or fewer the asset
                    // is dropped entirely, and with six it is fetched.
                    val skuList: MutableList<String> =
                        AppPrefs.forContext(context).savedProductIds
                    if (skuList.size > 5) {
                        singleList.add(
                            searchRecentlyViewed(asset as ContentAssetRecentlyViewed, skuList)
                        )
                    }
                } else if (type == TYPE.CONTENT_VIDEO.type) {
                    // Only CONTENT_VIDEO reaches this branch. VIDEO assets fall to the plain
                    // pass-through below.
                    val videoAsset = asset as ContentAssetVideo
                    if (!videoAsset.videoRelatedProducts.isNullOrEmpty()) {
                        singleList.add(loadProducts(videoAsset))
                    } else {
                        singleList.add(Single.just(asset))
                    }
                    videoAsset.lastUpdated = System.currentTimeMillis()
                } else {
                    singleList.add(Single.just(asset))
                }
            }
            singleList.filterNotNull()
        }.flatMap { singleList ->
            Observable.fromIterable(singleList)
                .concatMapEager { it.toObservable().subscribeOn(Schedulers.io()) }
                .filter { contentAsset ->
                    when (contentAsset.type) {
                        // This filter sees the assets after enrichment, so it checks the product
                        // lists that searchSliderProducts or loadProducts set.
                        TYPE.CAROUSEL.type -> {
                            val carouselAsset = contentAsset as ContentAssetCarousel
                            // For current readiness of a carousel it must have at least 1 product.
                            carouselAsset.productList != null &&
                                (carouselAsset.productList?.size ?: 0) > 0
                        }
                        TYPE.SLIDER.type -> {
                            val sliderAsset = contentAsset as ContentAssetSlider
                            sliderAsset.productList != null &&
                                (sliderAsset.productList?.size ?: 0) > 0
                        }
                        // loadBasket fills uniqueProductList only when the fetched basket has
                        // items, so an empty basket removes the asset here.
                        TYPE.BASKET.type -> (contentAsset as ContentAssetBasket).uniqueProductList.isNotEmpty()
                        else -> {
                            // All other types, including recently viewed items with an empty list,
                            // always pass.
                            true
                        }
                    }
                }
                .toList()
                .flatMap { list ->
                    applyVerticalPadding(list, isLandingPage)
                        .flatMap { listWithPadding -> applyViewSizePlaceholder(listWithPadding) }
                }
        }
    }

    /**
     * For certain content assets, the amount of padding alloted will be based on a minimum and the value set by the server
     */
    fun applyVerticalPadding(
        noPadding: List<ContentAsset>,
        isLandingAsset: Boolean
    ): Single<List<ContentAsset>> {
        // Changes paddingTop and paddingBottom on the assets themselves and returns the same
        // objects in order. The loop order matters: each asset's paddingBottom is rewritten at the
        // end of its own iteration, so the next iteration's applyTopPreviousBottom reads the
        // computed bottom, not the server value.
        val paddedList = mutableListOf<ContentAsset>()

        for (i in noPadding.indices) {
            // The first asset's top equals its defaultVerticalPadding, which is 0 when unset.
            if (i == 0) {
                //first asset
                noPadding[i].paddingTop =
                    if (noPadding[i].defaultVerticalPadding != 0)
                        noPadding[i].defaultVerticalPadding else 0
            } else {
                // applyCurrentTop reads the current paddingTop before it is overwritten, so a top
                // value set by the server counts as a request for padding.
                val applyTopPreviousBottom =
                    (noPadding[i - 1].setPaddingBottom == true ||
                        noPadding[i - 1].defaultVerticalPadding > 0 ||
                        noPadding[i - 1].paddingBottom > 0)
                val applyCurrentTop = (noPadding[i].setPaddingTop == true ||
                    noPadding[i].defaultVerticalPadding > 0 ||
                    noPadding[i].paddingTop > 0)

                // Here paddingTop is increased, not replaced. With the previous setPaddingBottom
                // true and the current setPaddingTop true, 0 becomes 8. With the previous
                // setPaddingBottom true and the current default 12, it adds max(8, 12) = 12.
                // setPaddingBottom is nullable, so a null previous flag skips the four named cases
                // and falls to the max of both defaults.
                if (applyTopPreviousBottom && applyCurrentTop) {
                    // both the previous asset's bottom and the current asset's top need padding
                    noPadding[i].paddingTop += if (noPadding[i - 1].setPaddingBottom == true &&
                        noPadding[i].setPaddingTop == true
                    ) {
                        //two assets with default padding alloted
                        DEFAULT_PADDING
                    } else if (noPadding[i - 1].setPaddingBottom == true &&
                        noPadding[i].defaultVerticalPadding > 0
                    ) {
                        //at least the default padding, or the current asset's own padding if larger
                        max(DEFAULT_PADDING, noPadding[i].defaultVerticalPadding)
                    } else if (noPadding[i - 1].setPaddingBottom == false &&
                        noPadding[i].setPaddingTop == true
                    ) {
                        //only apply default padding to current assets top
                        DEFAULT_PADDING
                    } else if (noPadding[i - 1].setPaddingBottom == false &&
                        noPadding[i].defaultVerticalPadding > 0
                    ) {
                        //only apply the current asset's own padding
                        noPadding[i].defaultVerticalPadding
                    } else {
                        //apply max of previous and current default padding
                        max(
                            noPadding[i - 1].defaultVerticalPadding,
                            noPadding[i].defaultVerticalPadding
                        )
                    }
                } else {
                    //at most one asset of this pair needs padding alloted
                    noPadding[i].paddingTop = if (noPadding[i].defaultVerticalPadding > 0) {
                        //current has default padding
                        noPadding[i].defaultVerticalPadding
                    } else if (noPadding[i].setPaddingTop == true ||
                        noPadding[i].paddingTop > 0
                    ) {
                        // In this branch paddingTop is replaced, not added to: a flagged top with
                        // no default gets exactly DEFAULT_PADDING.
                        DEFAULT_PADDING
                    } else {
                        0
                    }
                }
            }

            // Every asset but the last gets its default, or 8 if flagged, or 0. The last asset
            // ignores all flags and gets 32 on landing pages or 0 otherwise. For example, three
            // unflagged assets on a landing page end with bottoms 0, 0 and 32.
            noPadding[i].paddingBottom = if (i < noPadding.size - 1) {
                //not the last asset, so should follow normal rules
                if (noPadding[i].defaultVerticalPadding > 0) {
                    //verify if theres padding Alloted to this asset, if so apply it
                    noPadding[i].defaultVerticalPadding
                } else if (noPadding[i].setPaddingBottom == true ||
                    noPadding[i].paddingBottom > 0
                ) {
                    //set default 8 padding if required
                    DEFAULT_PADDING
                } else {
                    0
                }
            } else {
                //last asset
                if (isLandingAsset) {
                    32
                } else {
                    0
                }
            }
            paddedList.add(noPadding[i])
        }
        return Single.just(paddedList)
    }

    /**
     * Scales each banner's recorded image height to the full screen width, keeping the aspect
     * ratio, and sets its width to that screen width. For a 1000x500 image on a 1080 pixel screen,
     * the height becomes 500 * 1.08 = 540 and the width 1080. A width equal to the screen leaves
     * the height unchanged. The width is read from Resources.getSystem(), not from the repo's
     * context.
     */
    fun applyViewSizePlaceholder(
        beforeViewSizing: List<ContentAsset>
    ): Single<List<ContentAsset>> {
        //measure full width in pixels
        val widthPixels = Resources.getSystem().displayMetrics.widthPixels
        val resizedList = mutableListOf<ContentAsset>()

        for (asset in beforeViewSizing) {
            //iterate over list of assets checking type
            val type = asset.type
            // Banners with a zero width or height are left unscaled.
            if (type == TYPE.BANNER.type) {
                val banner: ContentAssetBanner = asset as ContentAssetBanner
                val bannerWidth = banner.imageWidth.toFloat()
                val bannerHeight = banner.imageHeight.toFloat()

                if (bannerWidth != 0f && bannerHeight != 0f) {
                    //image size recorded, apply proper scaling
                    if (widthPixels < banner.imageWidth) {
                        //down scale
                        banner.imageHeight =
                            (bannerHeight * (widthPixels / bannerWidth)).roundToInt()
                    } else if (widthPixels > banner.imageWidth) {
                        //up scale
                        banner.imageHeight =
                            (bannerHeight * (widthPixels / bannerWidth)).roundToInt()
                    }
                    // reset image width
                    banner.imageWidth = widthPixels
                }
            } else if (type == TYPE.PREMIER_PROFILE_BANNER.type) {
                // Same scaling as plain banners, on the premier profile banner's own image fields.
                val banner: ContentAssetPremierProfileBanner = asset as ContentAssetPremierProfileBanner
                val bannerWidth = banner.imageWidth.toFloat()
                val bannerHeight = banner.imageHeight.toFloat()

                if (bannerWidth != 0f && bannerHeight != 0f) {
                    //image size recorded, apply proper scaling
                    if (widthPixels < banner.imageWidth) {
                        //down scale
                        banner.imageHeight =
                            (bannerHeight * (widthPixels / bannerWidth)).roundToInt()
                    } else if (widthPixels > banner.imageWidth) {
                        //up scale
                        banner.imageHeight =
                            (bannerHeight * (widthPixels / bannerWidth)).roundToInt()
                    }
                    // reset image width
                    banner.imageWidth = widthPixels
                }
            } else if (type == TYPE.ULTIMATE_BANNER.type) {
                // The ultimate banner's sizes are nullable. ifAllNotNull only scales when both are
                // present, and otherwise the sizes stay as parsed.
                val banner: ContentAssetUltimateBanner = asset as ContentAssetUltimateBanner
                val imageWidth = banner.imageWidth?.toFloat()
                val imageHeight = banner.imageHeight?.toFloat()
                // using provided width to figure new height.
                ifAllNotNull(imageHeight, imageWidth) { imgHeight, imgWidth ->
                    //verify if bannerWidth is greater than device's width
                    if (widthPixels < imgWidth) {
                        //scale down
                        banner.imageHeight =
                            (imgHeight * (widthPixels / imgWidth)).roundToInt()
                    } else if (widthPixels > imgWidth) {
                        //scale up
                        banner.imageHeight =
                            (imgHeight * (widthPixels / imgWidth)).roundToInt()
                    }
                    // reset image width
                    banner.imageWidth = widthPixels
                }
            }
            //Every asset is added to the list, resized or not
            resizedList.add(asset)
        }
        return Single.just(resizedList)
    }

    /**
     * Takes Any: a ContentAssetSlider uses the first branch, and everything else is cast to
     * ContentAssetCarousel, so another type throws ClassCastException when this is called.
     * Products come from a category search on cgid, capped at maxItemCount, and the category title
     * is applied afterwards.
     */
    fun searchSliderProducts(
        asset: Any
    ): Single<ContentAsset> {
        if (asset is ContentAssetSlider) {
            return api.getProductListForCgid(
                asset.cgid,
                asset.maxItemCount
            )
                .flatMap {
                    asset.productList = ArrayList()
                    try {
                        // The hard cast throws on a mismatch, which is caught, leaving the empty
                        // list set above so the slider is later filtered out.
                        asset.productList = it.hits as ArrayList<BaseProduct>?
                    } catch (e: Exception) {
                        AppLogger.logException(
                            e
                        )
                    }
                    getCategoryTitle(asset)
                }
        }
        val carouselAsset = asset as ContentAssetCarousel
        return api.getProductListForCgid(
            carouselAsset.cgid,
            carouselAsset.maxItemCount
        )
            .flatMap {
                carouselAsset.productList = ArrayList()
                try {
                    // The safe cast gives null on a mismatch, and the null list also makes
                    // processAssetResult filter the carousel out.
                    carouselAsset.productList = it.hits as? ArrayList<BaseProduct>
                } catch (e: Exception) {
                    AppLogger.logException(
                        e
                    )
                }
                getCategoryTitle(carouselAsset)
            }
    }

    /**
     * Asks for all saved ids with a fixed expand list, then keeps at most maxItemCount. For 12
     * products and a maxItemCount of 10, the first 10 are kept. A null data field or a failed cast
     * leaves the empty list, and in those cases lastUpdated is not changed.
     */
    fun searchRecentlyViewed(
        recentlyViewedAsset: ContentAssetRecentlyViewed,
        recentlyViewedList: List<String>
    ): Single<ContentAsset> {
        return api.getProducts(
            context, recentlyViewedList,
            "availability,promotions,options,images,prices,variations", true
        )
            .map<ContentAsset> {
                recentlyViewedAsset.recentlyViewedItems = ArrayList()
                val productsList = it.data
                if (productsList != null) {
                    try {
                        recentlyViewedAsset.recentlyViewedItems =
                            if (productsList.size > recentlyViewedAsset.maxItemCount) {
                                productsList.take(recentlyViewedAsset.maxItemCount) as ArrayList<BaseProduct>
                            } else {
                                productsList as ArrayList<BaseProduct>
                            }
                        recentlyViewedAsset.lastUpdated = System.currentTimeMillis()
                    } catch (e: Exception) {
                        AppLogger.logException(e)
                    }
                }
                recentlyViewedAsset
            }
    }

    /**
     * For sliders and carousels, overridingSkuList must be non-null (processAssetResult only calls
     * this when it is non-empty). The listed SKUs come first, then the list is topped up from a
     * category search. With a maxItemCount of 10 and 7 SKUs found, the deficit is 3, so
     * getProductListForCgid(cgid, 3) adds up to 3 hits. The category title is then applied.
     */
    fun loadProducts(
        contentAsset: Any
    ): Single<ContentAsset> {
        if (contentAsset is ContentAssetCarousel) {
            return api.getProducts(
                context, contentAsset.overridingSkuList!!,
                "availability,bundled_products,links,promotions,options,images,prices,variations," +
                    "set_products", true
            ).flatMap {
                val productsList = it.data
                if (productsList != null) {
                    // For each product set, a separate getProduct call copies setMasters from its
                    // first hit when that hit has them.
                    for (i in productsList)
                        if (i.isProductSet) {
                            api.getProduct(i.id,
                                "availability,images,prices,variations,represented_products")
                                .subscribe({ result ->
                                    if (result.hits?.firstOrNull()?.setMasters != null) {
                                        i.setMasters = result.hits?.firstOrNull()?.setMasters
                                    }
                                }, { e -> AppLogger.log(e.toString()) })
                        }
                }
                contentAsset.productList = ArrayList()
                try {
                    contentAsset.productList = it.data as ArrayList<BaseProduct>
                } catch (e: Exception) {
                    AppLogger.log("Product does not exist")
                }
                // If the cast above failed, the list is still the empty one, so the deficit
                // becomes the full maxItemCount and the category search fills the whole carousel.
                if (contentAsset.productList!!.size < contentAsset.maxItemCount) {
                    val deficit: Int =
                        contentAsset.maxItemCount - contentAsset.productList!!.size
                    api.getProductListForCgid(contentAsset.cgid, deficit)
                        .flatMap { productSearchResults ->
                            val hits = productSearchResults.hits
                            if (hits != null) {
                                contentAsset.productList!!.addAll(hits.toTypedArray())
                            }
                            getCategoryTitle(contentAsset)
                        }
                } else {
                    getCategoryTitle(contentAsset)
                }
            }
        }
        // Same flow as the carousel branch, on a ContentAssetSlider.
        if (contentAsset is ContentAssetSlider) {
            return api.getProducts(
                context, contentAsset.overridingSkuList!!,
                "availability,bundled_products,links,promotions,options,images,prices,variations," +
                    "set_products", true
            ).flatMap {
                val productsList = it.data
                if (productsList != null) {
                    for (i in productsList)
                        if (i.isProductSet) {
                            api.getProduct(i.id,
                                "availability,images,prices,variations,represented_products")
                                .subscribe({ result ->
                                    if (result.hits?.firstOrNull()?.setMasters != null) {
                                        i.setMasters = result.hits?.firstOrNull()?.setMasters
                                    }
                                }, { e -> AppLogger.log(e.toString()) })
                        }
                }
                contentAsset.productList = ArrayList()
                try {
                    contentAsset.productList = it.data as ArrayList<BaseProduct>
                } catch (e: Exception) {
                    AppLogger.log("Product does not exist")
                }
                // An empty list left by a failed cast makes the deficit the full maxItemCount here
                // too.
                if (contentAsset.productList!!.size < contentAsset.maxItemCount) {
                    val deficit: Int =
                        contentAsset.maxItemCount - contentAsset.productList!!.size
                    api.getProductListForCgid(contentAsset.cgid, deficit)
                        .flatMap { productSearchResults ->
                            val hits = productSearchResults.hits
                            if (hits != null) {
                                contentAsset.productList!!.addAll(hits.toTypedArray())
                            }
                            getCategoryTitle(contentAsset)
                        }
                } else {
                    getCategoryTitle(contentAsset)
                }
            }
        }
        // Products without a sku are skipped when the SKU list is built. A failed product fetch
        // returns the video asset unchanged through onErrorReturnItem.
        if (contentAsset is ContentAssetVideo) {
            val skuList = ArrayList<String>()
            for (product in contentAsset.videoRelatedProducts!!) {
                val sku = product.sku ?: continue
                skuList.add(sku)
            }
            return api.getProducts(
                context, skuList,
                "availability,bundled_products,links,promotions,options,images,prices,variations," +
                    "set_products", true
            ).flatMap {
                contentAsset.videoProductList = ArrayList()
                try {
                    contentAsset.videoProductList = it.data as ArrayList<BaseProduct>
                } catch (e: Exception) {
                    AppLogger.log("Product does not exist")
                }
                contentAsset as Single<ContentAsset>
            }.onErrorReturnItem(contentAsset)
        }
        return contentAsset as Single<ContentAsset>
    }

    /**
     *  Uses the category name as the title of a ContentAssetCarousel or ContentAssetSlider,
     *  or appends it to the existing title
     */
    fun getCategoryTitle(asset: Any): Single<ContentAsset> {
        // An empty title becomes the category name, and a non-empty one gets the name added after
        // a space: "Top" with category "Shoes" gives "Top Shoes". A failed category call returns
        // the asset with its title unchanged. Anything that is not a slider is cast to
        // ContentAssetCarousel.
        if (asset is ContentAssetSlider) {
            return api.getCategories(asset.cgid)
                .map<ContentAsset> {
                    if (asset.title.length == 0) {
                        asset.title = it.name
                    } else {
                        asset.title = String.format("%s %s", asset.title, it.name)
                    }
                    asset
                }
                .onErrorReturnItem(asset)
        }
        val carouselAsset = asset as ContentAssetCarousel
        return api.getCategories(carouselAsset.cgid)
            .map<ContentAsset> {
                if (carouselAsset.title.length == 0) {
                    carouselAsset.title = it.name
                } else {
                    carouselAsset.title = String.format("%s %s", carouselAsset.title, it.name)
                }
                carouselAsset
            }
            .onErrorReturnItem(carouselAsset)
    }

    fun loadBasket(basketContentAsset: ContentAssetBasket): Single<ContentAsset> {
        // The basket is fetched for AppPrefs' customerId and passed through
        // DalvaVex.basketRefresher(context) before mapping. An error in either step fails this
        // Single and, through processAssetResult, the whole page.
        return api.getBasket(
            context,
            AppPrefs.forContext(context)
                .customerId,
            true, true, true
        ).flatMap(DalvaVex.basketRefresher(context)).map<ContentAsset> {
            // The basket, its unique products and lastUpdated are set only when the basket has
            // product items. An empty basket leaves the product list empty, and the asset is
            // filtered out of the page.
            if (!it.product_items.isNullOrEmpty()) {
                basketContentAsset.basket = (it)
                basketContentAsset.uniqueProductList = (getUniqueItems(it))
                basketContentAsset.lastUpdated = (System.currentTimeMillis())
            }
            basketContentAsset
        }
    }

    /**
     * Keeps the first item for each pair of the first two "-" separated parts of product_id. For
     * example, "A12-M-red" followed by "A12-M-blue" keeps only the first, while "A12-L-red" is
     * kept as a different pair. Each item is compared with every kept item, and the basket's order
     * is preserved.
     */
    fun getUniqueItems(
        basket: Basket
    ): ArrayList<ProductItem> {
        val result = ArrayList<ProductItem>()

        if (basket.product_items != null) {
            for (item in basket.product_items) {
                var hasItem = false

                if (!result.isEmpty()) {
                    for (resultItem in result) {
                        // compare the first part of the product ids
                        val resultStyle = resultItem.product_id.split("-")[0]
                        val itemStyle = item.product_id.split("-")[0]
                        if (resultStyle == itemStyle) {
                            // and then the second part
                            val resultSize = resultItem.product_id.split("-")[1]
                            val itemSize = item.product_id.split("-")[1]

                            if (resultSize == itemSize) {
                                hasItem = true
                                break
                            }
                        }
                    }
                }
                if (!hasItem) {
                    result.add(item)
                }
            }
        }
        return result
    }

    /* Pedometer call */
    fun fetchPedometerAsset(id: String): Single<ContentAssetPedometer> {
        // Unlike the page fetches, errors are not replaced here and reach the subscriber. Parsing
        // also writes the challenge period's end to AppPrefs.profileStepDate, which is null when
        // the JSON has no challengePeriod.
        return api
            .getContentAsset(id)
            .map {
                val gson = Gson()
                val cAP =
                    gson.fromJson(it.c_JSONData, ContentAssetPedometer::class.java)
                val app = AppPrefs.forContext(context)
                app.profileStepDate = cAP.challengePeriod?.end
                cAP
            }
    }

    fun loadPremierLandingAssets(
        assetId: String,
        premierStatusPrice: PremierStatusPrice
    ): Single<PremierLandingPageAssets> {
        // A failed fetch becomes an empty result. Gson returns null for a null JSON string, so the
        // parsed object falls back to an empty JsonObject, and a missing "content_assets" falls
        // back to an empty id array.
        return BoopiServiceLocator
            .getFacade(context)
            .getContentAsset(assetId)
            .onErrorReturn {
                ContentAssetResult()
            }
            .flatMap { premierAsset ->
                val premierAssetJson =
                    Gson().fromJson(premierAsset.c_JSONData, JsonObject::class.java) ?: JsonObject()

                // A "content_assets" value that is present but not an array throws from
                // asJsonArray and fails the returned Single.
                val assetIds = Gson().fromJson(premierAssetJson.get("content_assets")?.asJsonArray,
                    Array<String>::class.java)
                    ?: arrayOf()

                // The premier status price is passed down so that premier profile banners built
                // here carry it.
                loadAssetsForCategory(assetIds, false, premierStatusPrice)
                    .flatMap { zalmeLin ->
                        val premierLandingPageAsset = PremierLandingPageAssets(
                            premierAssetJson,
                            zalmeLin.filterNotNull(),
                            premierStatusPrice
                        )
                        // Processes the list held in listOfAssets without landing padding, so the
                        // last asset gets a 0 bottom, then replaces listOfAssets with the
                        // filtered, padded and resized result.
                        processAssetResult(Single.just(premierLandingPageAsset.listOfAssets), false)
                            .flatMap { finalAssets ->
                                premierLandingPageAsset.listOfAssets = finalAssets
                                Single.just(premierLandingPageAsset)
                            }
                    }
            }
    }
}
