/*
 * Sends the app's analytics to four back ends (Firebase Analytics, Branch, Dorsalin and Solraren)
 * and sends crash logs to CrashReporter. The companion object holds the Dorsalin and Solraren
 * senders and the one shared current-screen value. Instances come from create, hold a Firebase
 * handle, and send Firebase events plus Branch events when branchEnabled is set. Cart, checkout
 * and purchase methods first call fetchRelatedProducts so each ProductItem has relatedProduct
 * filled, then build per-item Firebase bundles and Branch content objects from it. Missing numbers
 * go out as -1.0 or -1, and a currency that cannot be found on the cart paths falls back to
 * CurrencyType.XXX's name.
 */
package com.lanvetro.app

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import io.branch.referral.util.BranchEvent
import app.product2.BaseProduct
import app.di.AppPrefs
import app.di.ConfigStore
import app.di.ProductsListEntry
import app.crash.CrashReporter
import app.logging.AppLogger
import app.service.boopi.BoopiServiceLocator
import app.ui.ifAllNotNull
import app.ui.ifAllNotNull3
import com.lanvetro.app.checkout.payment.views.payment.PaymentHostView
import com.lanvetro.mobile.service.retro.model.Customer
import com.lanvetro.mobile.service.retro.model.basket.Basket
import com.lanvetro.mobile.service.retro.model.basket.BasketPaymentInstrumentRequest
import com.lanvetro.mobile.service.retro.model.product.PDPProduct
import com.lanvetro.mobile.service.retro.model.product.ProductItem
import com.lanvetro.mobile.service.retro.model.product.ProductSearchHit
import com.lanvetro.mobile.service.retro.model.product.Products
import com.lanvetro.mobile.service.retro.model.results.ProductSearchResult
import com.solraren.android.Solraren
import com.solraren.android.api.model.Transaction
import com.dorsalin.sdk.Dorsalin
import com.dorsalin.sdk.models.CustomerIds
import com.dorsalin.sdk.models.PropertiesList
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import io.branch.indexing.BranchUniversalObject
import io.branch.referral.Branch
import io.branch.referral.util.BRANCH_STANDARD_EVENT
import io.branch.referral.util.ContentMetadata
import io.branch.referral.util.CurrencyType
import io.branch.referral.util.ProductCategory

/**
 * Get instances from create, which stores the application context and assigns firebaseAnalytics.
 * An instance built any other way would reach the uninitialized lateinit field on its first
 * Firebase call.
 */
class Analytics private constructor(val context: Context) {

    /**
     * Read once when the instance is built. Each Branch call below that checks branchEnabled uses
     * this copy, so a later change to the app flag only reaches instances created afterwards.
     */
    private val branchEnabled = LanvetroApp.instance.isBranchEnabled

    companion object {
        /**
         * Lives in the companion, so it is shared by all instances and callers. It is null until
         * the first trackScreen call, then holds the last value passed to it.
         */
        private var screenValue: ScreenValue? = null

        /**
         * The customer is identified in Dorsalin by email under the "email_id" key, with first and
         * last name attached as properties.
         */
        fun identifyCustomer(customer: Customer) {
            val customerIds = CustomerIds().withId("email_id", customer.email)
            val customerProperties =
                    PropertiesList(hashMapOf("first_name" to customer.first_name, "last_name" to customer.last_name))
            Dorsalin.identifyCustomer(customerIds, customerProperties)
        }

        fun create(context: Context): Analytics {
            // Only the application context is stored, so an Activity passed by the caller is not
            // kept. The same context later reaches FirebaseAnalytics, ConfigStore, AppPrefs and
            // the products facade.
            val analytics = Analytics(context.applicationContext)
            // firebaseAnalytics is lateinit and assigned only here, so every logging method
            // depends on the instance having come through create.
            analytics.firebaseAnalytics = FirebaseAnalytics.getInstance(context.applicationContext)
            return analytics
        }

        /**
         * Gives the same result as getCurrentScreenValue: the last value given to trackScreen, or
         * null.
         */
        fun getCurrentScreen(): ScreenValue? {
            return getCurrentScreenValue()
        }

        fun getCurrentScreenValue(): ScreenValue? {
            return screenValue
        }

        /**
         * Mutates the caller's basket. A null or empty product_items list is replaced with a new
         * ArrayList, then the product is appended, so the cart_update snapshot already includes
         * it. Example: a basket of 2 lines yields 3 entries in product_ids.
         */
        fun addToBasket(product: ProductItem, basket: Basket, language: String) {
            if (basket.product_items.isNullOrEmpty()) {
                basket.product_items = ArrayList<ProductItem>()
            }
            basket.product_items?.add(product)
            trackCartUpdated(product, "addToBasket", basket, language)
        }

        /**
         * Sends the same cart_update event with actionType "removeFromBasket". Unlike addToBasket
         * it leaves the basket as given, so the snapshot lists whatever lines the caller left in
         * it.
         */
        fun logPurchaseWithBasket(product: ProductItem, basket: Basket, language: String) {
            trackCartUpdated(product, "removeFromBasket", basket, language)
        }

        /**
         * Only records the value in the shared screenValue. Nothing is sent to any analytics
         * service here.
         */
        fun trackScreen(screenValue: ScreenValue) {
            setCurrentScreen(screenValue)
        }

        /**
         * Sends just the screen's name to Solraren and does not change the stored current screen.
         */
        fun sendScreenToSolraren(screenValue: ScreenValue) {

            Solraren.send(screenValue.screenName)
        }
        fun sendScreen(screenName: String){

            Solraren.send(screenName)
        }
         /**
          * The fixed label "country selected" is sent with the country as the second argument.
          */
         fun sendCountrySelected(country: String) {
            Solraren.send("country selected", country)
        }

        private fun setCurrentScreen(value: ScreenValue) {
            screenValue = value
        }

        /**
         * This builds one Dorsalin "cart_update" event from the changed product plus a snapshot of
         * the whole basket.
         */
        fun trackCartUpdated(product: ProductItem, action: String, basket: Basket, language: String) {
            // Each product id is cut at its first "-", so "123-RED" becomes "123", and an id
            // without "-" is kept whole. A null item list leaves the list empty.
            val productIdsArray = ArrayList<String>()
            basket.product_items?.forEach { productIdsArray.add(it.product_id.substringBefore("-")) }
            val cartProperties =
                    HashMap<String, Any>()
            with(cartProperties) {

                put("name", product.name)
                put("actionType", action)
                put("product_id", product.product_id)
                put("variant_id", product.sku)
                put("colour", product.color)
                // The markdown fields are written only inside this block, which receives both
                // prices as non-null. Example: price 50.0 and price_after_item_discount 40.0 give
                // markdown 40.0 and discount_value 10.0.
                ifAllNotNull(product.price_after_item_discount, product.price) { discountedPrice, price ->
                    put("markdown", discountedPrice)
                    put("discount_value", price - discountedPrice)
                }
                put("size", product.size)
                put("quantity", product.quantity)
                put("price_local_currency", basket.currency)
                // Each entry is a Gson JSON string of a ProductsListEntry built from the shortened
                // id and the quantity. variant_list below holds ProductsListEntry objects
                // themselves instead. A null item list yields an empty list.
                put("product_list", basket.product_items?.map { Gson().toJson(ProductsListEntry(it.product_id.substringBefore("-"), it.quantity), ProductsListEntry::class.java) } ?: ArrayList<String>())
                put("product_ids", productIdsArray)
                // For each line the sku is used when it is non-empty, otherwise the full,
                // unshortened product_id. variant_ids makes the same choice but stores plain
                // strings.
                put("variant_list", basket.product_items?.map {
                    if (it.sku.isNullOrEmpty()) {
                        ProductsListEntry(it.product_id, it.quantity)
                    } else {
                        ProductsListEntry(it.sku, it.quantity)
                    }
                } ?: ArrayList<ProductsListEntry>())
                put("variant_ids", basket.product_items?.map {
                    if (it.sku.isNullOrEmpty()) {
                        it.product_id
                    } else {
                        it.sku
                    }

                }
                        ?: ArrayList<String>())
                put("total_price_local_currency", basket.order_total)
                put("language", language)
                put("currencyCode", basket.currency )
                put("data_source", "app" )
                // domain comes from the app-wide scope, and each Dorsalin event built in this
                // class carries it.
                put("domain", LanvetroApp.instance.scope )

            }
            Dorsalin.trackEvent(
                    PropertiesList(cartProperties),
                    eventType = "cart_update"
            )
        }

        /**
         * Every argument is nullable, and each property is added only when its source is present.
         * The exceptions are product_ids, data_source and domain, which are always written;
         * product_ids becomes an empty list when there are no items.
         */
        fun trackCheckoutEvent(basket: Basket?, stepNumber: Int?, stepTitle: String?, language: String?) {
            val checkoutProperties =
                    HashMap<String, Any>()

            with(checkoutProperties) {
                stepNumber?.let { put("step_number", it) }
                stepTitle?.let { put("step_title", it) }
                // Only the first payment instrument is reported, so a basket with several
                // instruments sends just that one's id.
                basket?.payment_instruments?.firstOrNull()?.payment_instrument_id?.let {
                    put("payment_type",
                            it
                    )
                }
                basket?.product_items?.let {
                    // The whole ProductItem list is serialized into one JSON string by Gson
                    // against the raw ArrayList class.
                    val json = Gson().toJson(it,ArrayList<ProductItem>().javaClass)
                    put("product_list",
                            json
                    )
                }
                // Here product_ids are the basket lines' item_id values, not the product_id values
                // used by cart_update.
                put("product_ids", basket?.product_items?.map { it.item_id }
                        ?: ArrayList<String>())
                // total_quantity is the number of basket lines, not the sum of their quantities:
                // lines with quantities 3 and 1 give 2.
                basket?.product_items?.let { put("total_quantity", it.size) }
                basket?.order_total?.let { put("total_price", it) }
                basket?.currency?.let { put("currencyCode", it) }
                put("data_source", "app" )
                put("domain", LanvetroApp.instance.scope )
                language?.let{
                    put("language", it)
                }
            }

            Dorsalin.trackEvent(
                    PropertiesList(checkoutProperties),
                    eventType = "checkout"
            )
        }


        fun trackSearchResults(productSearch: ProductSearchResult, searchTerm: String, language: String) {
            val productIdsArray = ArrayList<String>()
            // Hits without a product_id are skipped, so product_ids can hold fewer entries than
            // the serialized product_list.
            productSearch.hits?.forEach { it.product_id?.let { productIdsArray.add(it) } }
            val searchProperties =
                    HashMap<String, Any>()
            with(searchProperties) {
                put("search_term", searchTerm)
                put("product_list",
                        Gson().toJson(productSearch.hits, ArrayList<ProductSearchHit>().javaClass)
                )
                put("product_ids", productIdsArray)
                put("number_of_search_results", productSearch.count)
                put("language", language)
                // The first hit's currency stands for the whole result. Nothing is added when
                // there are no hits.
                productSearch.hits?.firstOrNull()?.currency?.let {
                    put("currencyCode", it)
                }
                put("data_source", "app" )
                put("domain", LanvetroApp.instance.scope )

            }
            Dorsalin.trackEvent(
                    PropertiesList(searchProperties),
                    eventType = "search_results"
            )
        }

        /**
         * category maps refinement keys to sets of values, and only the "cgid" set is read.
         */
        fun trackCategoryView(category: HashMap<String, HashSet<String>>?, productSearch: ProductSearchResult?, language: String?) {

            val viewCategoryProperties =
                    HashMap<String, Any>()
            with(viewCategoryProperties) {
                // category_id takes the first cgid value and category_name the last. With one
                // value both get it. With several, which is first or last follows HashSet
                // iteration order, not insertion order.
                category?.get("cgid")?.firstOrNull()?.let { put("category_id", it) }
                category?.get("cgid")?.lastOrNull()?.let { put("category_name", it) }
                // Hits without a product_id are dropped. A null productSearch or null hits gives
                // an empty list.
                put("category_listed_products", productSearch?.hits?.let {
                    if (it.isNotEmpty())
                        it.mapNotNull { it.product_id }.toList()
                    else
                        emptyList()
                } ?: ArrayList<String>())

                // category_1 repeats the value used for category_name.
                category?.get("cgid")?.lastOrNull()?.let {
                    put("category_1", it)
                }
                language?.let { put("language", it) }
                put("data_source", "app" )
                productSearch?.hits?.firstOrNull()?.currency?.let {
                    put("currencyCode", it)
                }
                put("domain", LanvetroApp.instance.scope )

            }
            Dorsalin.trackEvent(
                    PropertiesList(viewCategoryProperties),
                    eventType = "view_category"
            )
        }

        /**
         * This sends an Dorsalin "view_item" event. A null product still sends language, data
         * source and domain.
         */
        fun trackProductViewEvent(product: PDPProduct?, language: String?) {
            val viewItemProperties =
                    HashMap<String, Any>()
            with(viewItemProperties) {
                product?.name?.let { put("name", it) }
                product?.productId?.let {
                    put("product_id",
                            it
                    )
                }
                // category_1 and category_id both carry c_category.
                product?.c_category?.let { put("category_1", it) }
                product?.c_category?.let { put("category_id", it) }
                product?.basePrice?.let { put("original_price_local_currency", it.toDouble()) }
                product?.cheapestPromotion?.promotionalPrice?.let {
                    put("discount_value",
                            it.toDouble()
                    )
                }
                product?.c_lanvetroBrand?.let { put("brand", it) }
                // Here markdown is booPrice's discount percentage passed through toInt.
                // cart_update's markdown is the discounted price instead.
                product?.booPrice?.discountPercentage?.let {
                    put("markdown", it.toInt())
                }
                product?.colorName?.let { put("colour", it) }
                product?.c_promoPrice?.let {
                    put("final_price_local_currency",
                            it.toDouble()
                    )
                }
                language?.let { put("language", it) }
                put("data_source", "app" )
                product?.currency?.let { put("currencyCode", it) }
                put("domain", LanvetroApp.instance.scope )
            }
            Dorsalin.trackEvent(
                    PropertiesList(viewItemProperties),
                    eventType = "view_item"
            )
        }
    }

    /**
     * Assigned only by create. Any Firebase call made before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var firebaseAnalytics: FirebaseAnalytics

    /**
     * Firebase LOGIN carries no parameters. Branch gets LOGIN only when branchEnabled is set.
     */
    fun logLogin() {
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.LOGIN, null)
        if (branchEnabled) {
            BranchEvent(BRANCH_STANDARD_EVENT.LOGIN).logEvent(context)
        }
    }

    /**
     * Firebase receives a single item as a nested Bundle under "items". index is fixed at 1 and
     * item_list at "Search Results" whatever screen the selection came from. A null price becomes
     * -1.0.
     */
    fun logSelectContent(id: String?, price: Double?, brand: String?, category: String?, variant: String?, currency: String?) {
        val params = Bundle()
        val item = Bundle()
        item.apply {
            putString("item_id", id)
            putString("item_category", category)
            putString("item_variant", variant)
            putString("item_brand", brand)
            putDouble(FirebaseAnalytics.Param.PRICE, price ?: -1.0)
            putString(FirebaseAnalytics.Param.CURRENCY, currency)
            putLong("index", 1)
        }
        params.putBundle("items", item)
        params.putString("item_list", "Search Results")
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params)

    }

    /**
     * The array is passed through as given and may be null.
     */
    fun logViewSearchResults(productItems: Array<Bundle>?) {
        val params = Bundle()
        params.putParcelableArray("items", productItems)
        params.putString("item_list", "Search Results")
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_SEARCH_RESULTS, params)
    }


    /**
     * Uses the same item layout as logSelectContent but without index or item_list.
     */
    fun logViewItem(id: String?, price: Double?, brand: String?, category: String?, variant: String?, currency: String?) {
        val params = Bundle()
        val item = Bundle()
        item.apply {
            putString("item_id", id)
            putString("item_category", category)
            putString("item_variant", variant)
            putString("item_brand", brand)
            putDouble(FirebaseAnalytics.Param.PRICE, price ?: -1.0)
            putString(FirebaseAnalytics.Param.CURRENCY, currency)
        }
        params.putBundle("items", item)
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, params)

    }

    /**
     * Null numbers reach Firebase as -1.0. A null customerType leaves customer_type out, while
     * null strings such as coupon or currency are stored as null entries.
     */
    fun logPurchase(
            cartItemsBundle: Array<Bundle>,
            transactionId: String?,
            value: Double?,
            tax: Double?,
            shipping: Double?,
            coupon: String?,
            currency: String?,
            customerType: String?
    ) {
        val params = Bundle()
        params.apply {
            putParcelableArray("items", cartItemsBundle)
            putString(FirebaseAnalytics.Param.TRANSACTION_ID, transactionId)
            putDouble(FirebaseAnalytics.Param.VALUE, value ?: -1.0)
            putDouble(FirebaseAnalytics.Param.TAX, tax ?: -1.0)
            putDouble(FirebaseAnalytics.Param.SHIPPING, shipping ?: -1.0)
            putString(FirebaseAnalytics.Param.CURRENCY, currency)
            putString(FirebaseAnalytics.Param.COUPON, coupon)
            customerType?.let { putString("customer_type", it) }
        }
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.PURCHASE, params)

        // The Solraren transaction is sent only when value, currency and transactionId are
        // all non-null. The value is narrowed to Float.
        ifAllNotNull3(value, currency, transactionId) { value, currency, transactionId ->
            val transaction = Transaction.builder(value.toFloat(), currency).id(transactionId).build()
            Solraren.send(transaction)
        }
    }

    /**
     * Logs one REMOVE_FROM_CART event per item bundle, so removing three lines logs three events.
     */
    private fun logRemoveFromCartBundles(cartItemsBundle: Array<Bundle>) {
        cartItemsBundle.forEach { firebaseAnalytics.logEvent(FirebaseAnalytics.Event.REMOVE_FROM_CART, it) }
    }

    /**
     * The enum's type string becomes the Firebase event name. Message counts are sent as strings,
     * and each null argument is left out of the parameters.
     */
    fun logInboxInteraction(event: InboxInteractionsEvent, readMsgCount: Int?, unreadMsgCount: Int?, status: String?, subject: String?, ctaText: String?) {
        val event = event.type
        val params = Bundle()
        params.putString("event_category", "inbox")
        readMsgCount?.let { params.putString("read_messages", it.toString()) }
        unreadMsgCount?.let { params.putString("unread_messages", it.toString()) }
        status?.let { params.putString("message_status", it) }
        subject?.let { params.putString("subject", it) }
        ctaText?.let { params.putString("cta_name", it) }
        firebaseAnalytics.logEvent(event, params)
    }

    /**
     * eventType.event supplies the event name; for example, START sends "challenge_start".
     */
    fun logStepChallenge(activity: String, reward: String, eventType: StepChallengeEvent) {
        val event = eventType.event
        val params = Bundle()
        params.putString("event_category", "fitness challenge")
        params.putString("challenge_activity", activity)
        params.putString("challenge_reward", reward)
        firebaseAnalytics.logEvent(event, params)
    }

    /**
     * The three fitness-challenge events from here on share event_category and carry no other
     * parameters.
     */
    fun logChallengeOptOut() {
        val params = Bundle()
        params.putString("event_category", "fitness challenge")
        firebaseAnalytics.logEvent("challenge_opt_out", params)
    }

    fun trackStepChallengeJoin() {
        val params = Bundle()
        params.putString("event_category", "fitness challenge")
        firebaseAnalytics.logEvent("challenge_sign_up", params)
    }

    fun trackPedometerPermissionDenied() {
        val params = Bundle()
        params.putString("event_category", "fitness challenge")
        firebaseAnalytics.logEvent("challenge_permission_denied", params)
    }

    /**
     * All arguments default to null. The notify values and the size are always put, as null
     * entries when missing, while colour and the product fields are added only when present.
     */
    fun logNotificationInteraction(
            product: BaseProduct? = null,
            productId: String? = null,
            notifyLocation: String? = null,
            notifyAction: String? = null,
            selectedColour: String? = null,
            selectedSize: String? = null,
            notifyType: String? = null
    ) {

        val params = Bundle()
        params.apply {
            putString("category", "scarcity")
            putString("notify_type", notifyType)
            putString("notify_location", notifyLocation)
            putString("notify_action", notifyAction)
            selectedColour?.let { putString("product_colour", it) }
            putString("product_size", selectedSize)
            product?.productId?.let { id ->
                putString("product_id", id)
                putString("product_name", product.productTitle)
            }
            // A direct productId is written after the product's id, so it overwrites it when both
            // are given. product_name stays taken from product.
            productId?.let { id ->
                putString("product_id", id)
            }
        }
        firebaseAnalytics.logEvent("notification_interaction", params)
    }

    fun logSiteSearch(term: String, resultCount: Int) {
        val params = Bundle()
        params.apply {
            putString("term", term)
            // resultCount is stored as an Int under the key view_search_results.
            putInt("view_search_results", resultCount)
        }
        firebaseAnalytics.logEvent("site_search", params)
    }

    fun logPaymentMethodSelected(selectedPaymentMethodId: String) {
        val params = Bundle()
        params.apply {
            putString("method", selectedPaymentMethodId)
        }
        firebaseAnalytics.logEvent("select_payment_method", params)

        if (branchEnabled) {
            BranchEvent("select_payment_method")
                    .addCustomDataProperty("method", selectedPaymentMethodId)
                    .logEvent(context)
        }
    }

    /**
     * The body runs only after fetchRelatedProducts has filled every item's relatedProduct, which
     * keeps the !! below from throwing. If the fetch fails or a product is not returned, nothing
     * is logged at all.
     */
    fun sendAddToCart(products: List<ProductItem>, price: Double?) {
        fetchRelatedProducts(products) {
            // Currency comes from the first item whose related product has one, else
            // CurrencyType.XXX's name, and every item shares it.
            val currency = products.firstOrNull { it.relatedProduct?.currency != null }?.relatedProduct?.currency ?: CurrencyType.XXX.name
            logAddToCartBundles(
                    products.map { item ->
                        val product = item.relatedProduct!!

                        // Branch gets one ADD_TO_CART per item, and each carries the whole price
                        // argument as revenue, or -1.0 when it is null.
                        if (branchEnabled) {
                            val branchObject = createProductBranchObject(product)

                            BranchEvent(BRANCH_STANDARD_EVENT.ADD_TO_CART)
                                    .setRevenue(price ?: -1.0)
                                    .setDescription("ADD TO CART")
                                    .setCurrency(CurrencyType.getValue(currency))
                                    .addContentItems(branchObject)
                                    .logEvent(context)
                        }

                        // Each item becomes one Firebase bundle, and logAddToCartBundles logs one
                        // ADD_TO_CART event per bundle.
                        return@map buildCartBundleItem(
                                id = product.id,
                                price = product.getLowestPrice(),
                                brand = ConfigStore.getInstance(context).getBrand(),
                                category = product.c_category,
                                variantId = product.c_default_variant_id,
                                currency = currency,
                                quantity = item.quantity
                        )
                    }
                            .toTypedArray()
            )
        }
    }

    /**
     * Firebase is reached through a fresh instance from create rather than this one. The brand
     * here is the product's c_lanvetroBrand, whereas trackProductView uses the ConfigStore brand.
     */
    fun trackProductClick(productDetail: PDPProduct) {
        if (branchEnabled) {
            val branchObject = createProductBranchObject(productDetail)
            BranchEvent(BRANCH_STANDARD_EVENT.VIEW_ITEM)
                    .setDescription("PDP click")
                    .addContentItems(branchObject)
                    .logEvent(context)
        }
        Analytics.create(context).logSelectContent(
                id = productDetail.id,
                price = productDetail.getLowestPrice(),
                brand = productDetail.c_lanvetroBrand,
                category = productDetail.c_category,
                variant = productDetail.c_default_variant_id,
                currency = productDetail.currency
        )
    }

    /**
     * The caller's category becomes item_category for both Branch and Firebase.
     */
    fun trackSearchHitClick(hit: ProductSearchHit, category: String) {
        if (branchEnabled) {
            val branchObject = createSearchHitBranchObject(hit, category)
            BranchEvent(BRANCH_STANDARD_EVENT.VIEW_ITEM)
                    .setDescription("PLP click")
                    .addContentItems(branchObject)
                    .logEvent(context)
        }
        logSelectContent(
                id = hit.product_id,
                price = hit.lowestPriceForAnalytics,
                brand = ConfigStore.getInstance(context).getBrand(),
                category = category,
                variant = hit.productDefaultVariantId,
                currency = hit.currency
        )
    }

    /**
     * Sends to Branch only, and only when it is enabled: one SEARCH event holding one content
     * object per hit. Currency is the first non-empty hit currency, else XXX, and a null hits list
     * gives no content items.
     */
    fun trackSearchImpressions(term: String, hits: ArrayList<ProductSearchHit>?) {
        if (branchEnabled) {
            val currency = hits?.firstOrNull { it.currency.isNotEmpty() }?.currency ?: CurrencyType.XXX.name
            BranchEvent(BRANCH_STANDARD_EVENT.SEARCH)
                    .setSearchQuery(term)
                    .setDescription("PRODUCT IMPRESSIONS")
                    .setCurrency(CurrencyType.getValue(currency))
                    .addContentItems(hits?.map {
                        createSearchHitBranchObject(it, it.product_type?._type)
                    } ?: emptyList())
                    .logEvent(context)
        }
    }

    /**
     * Every bundle gets the page number as its index, so all hits on one page share one index. The
     * array goes out as a single VIEW_SEARCH_RESULTS event through a fresh instance.
     */
    fun trackProductImpressions(hits: List<ProductSearchHit>, page: Int) {
        val currency = hits.firstOrNull { it.currency.isNotEmpty() }?.currency ?: CurrencyType.XXX.name
        val bundle = hits.map {
            buildSearchBundleItem(
                    id = it.product_id,
                    price = it.lowestPriceForAnalytics,
                    brand = ConfigStore.getInstance(context).getBrand(),
                    category = it.product_type?._type,
                    variant = it.productDefaultVariantId,
                    currency = currency,
                    index = page
            )
        }.toTypedArray()
        Analytics.create(context).logViewSearchResults(bundle)
    }

    fun trackProductView(productDetail: PDPProduct) {
        if (branchEnabled) {
            val branchObject = createProductBranchObject(productDetail)

            BranchEvent(BRANCH_STANDARD_EVENT.VIEW_ITEM)
                    .setDescription("PDP View")
                    .addContentItems(branchObject)
                    .logEvent(context)
        }

        // Firebase VIEW_ITEM takes its brand from ConfigStore, not from the product.
        logViewItem(
                id = productDetail.id,
                price = productDetail.getLowestPrice(),
                brand = ConfigStore.getInstance(context).getBrand(),
                category = productDetail.c_category,
                variant = productDetail.c_default_variant_id,
                currency = productDetail.currency
        )
    }

    /**
     * Follows the same flow as sendAddToCart, except that Firebase receives REMOVE_FROM_CART
     * events through a fresh instance.
     */
    fun sendRemoveFromCart(products: List<ProductItem>) {
        fetchRelatedProducts(products) {
            val currency = products.firstOrNull { it.relatedProduct?.currency != null }?.relatedProduct?.currency ?: CurrencyType.XXX.name
            Analytics
                    .create(context)
                    .logRemoveFromCartBundles(
                            products.map { item ->
                                val product = item.relatedProduct!!
                                if (branchEnabled) {
                                    val branchObject = createProductBranchObject(product)
                                    // The Branch content object carries the removed quantity. The
                                    // Branch event type is ADD_TO_CART, told apart only by its
                                    // "REMOVE FROM CART" description.
                                    branchObject.contentMetadata.setQuantity(item.quantity.toDouble())

                                    BranchEvent(BRANCH_STANDARD_EVENT.ADD_TO_CART)
                                            .setDescription("REMOVE FROM CART")
                                            .setCurrency(CurrencyType.getValue(currency))
                                            .addContentItems(branchObject)
                                            .logEvent(context)
                                }
                                return@map buildCartBundleItem(
                                        id = product.id,
                                        price = product.getLowestPrice(),
                                        brand = ConfigStore.getInstance(context).getBrand(),
                                        category = product.c_category,
                                        variantId = product.c_default_variant_id,
                                        currency = currency,
                                        quantity = item.quantity
                                )
                            }
                                    .toTypedArray()
                    )
        }
    }

    /**
     * Only the difference is reported, set on product.clone() rather than on product. Example: 2
     * to 5 sends an add of 3, and 5 to 2 sends a removal of 3. Equal quantities send nothing, and
     * price reaches only the add path.
     */
    fun trackQuantityChange(product: ProductItem, oldQuantity: Int, newQuantity: Int, price: Double?) {
        when {
            newQuantity > oldQuantity -> {
                val copyProduct = product.clone()
                copyProduct.quantity = newQuantity - oldQuantity
                sendAddToCart(listOf(copyProduct), price)
            }
            newQuantity < oldQuantity -> {
                val copyProduct = product.clone()
                copyProduct.quantity = oldQuantity - newQuantity
                sendRemoveFromCart(listOf(copyProduct))
            }
            else -> {
                // do nothing
            }
        }
    }

    fun logColourTheme(isDarkMode: Boolean) {
        val property = if (isDarkMode) "dark_mode" else "light_mode"
        // This is a user property, not an event, so it is written under colour_theme instead of
        // being logged.
        firebaseAnalytics.setUserProperty("colour_theme", property)
    }

    /**
     * customerNo is read from AppPrefs. Branch identity is set only when it is non-null and Branch
     * is enabled, but Firebase always receives it, including null.
     */
    fun setUserId() {
        val customerNo = AppPrefs.forContext(context).customerNo
        if (branchEnabled && customerNo != null) {
            Branch.getInstance().setIdentity(customerNo)
        }
        firebaseAnalytics.setUserId(customerNo)
    }

    fun logPaymentLayout(layoutMethod: PaymentHostView.Companion.PaymentLayoutEnum) {
        // when is used as an expression, so a new PaymentLayoutEnum value needs a name here before
        // the code compiles.
        val layoutMethodName = when (layoutMethod) {
            PaymentHostView.Companion.PaymentLayoutEnum.ORIGINAL -> "Original"
            PaymentHostView.Companion.PaymentLayoutEnum.FIVE_PLUS -> "FivePlus"
        }

        val params = Bundle()
        params.apply {
            putString("layout", layoutMethodName)
        }
        firebaseAnalytics.logEvent("showing_payment_layout", params)

        BranchEvent("showing_payment_layout")
                .addCustomDataProperty("layout", layoutMethodName)
                .logEvent(context)
    }

    fun logSignUp() {
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SIGN_UP, null)

        if (branchEnabled) {
            // Branch records a sign-up as COMPLETE_REGISTRATION.
            BranchEvent(BRANCH_STANDARD_EVENT.COMPLETE_REGISTRATION).logEvent(context)
        }
    }

    fun logAddPaymentInfo(basketPaymentInstrumentRequest: BasketPaymentInstrumentRequest) {
        val params = Bundle()
        params.apply {
            putString("method", basketPaymentInstrumentRequest.paymentMethodId)
        }
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.ADD_PAYMENT_INFO, params)

        if (branchEnabled) {
            BranchEvent(BRANCH_STANDARD_EVENT.ADD_PAYMENT_INFO)
                    .addCustomDataProperty("method", basketPaymentInstrumentRequest.paymentMethodId)
                    .logEvent(context)
        }
    }

    private fun logAddToCartBundles(cartItemsBundle: Array<Bundle>) {
        // Logs one Firebase ADD_TO_CART event per bundle.
        cartItemsBundle.forEach { firebaseAnalytics.logEvent(FirebaseAnalytics.Event.ADD_TO_CART, it) }
    }

    /**
     * Both crash methods go to CrashReporter, not to Firebase Analytics.
     */
    fun logException(exception: Throwable) {
        CrashReporter.getInstance().recordException(exception)
    }

    fun logMessage(message: String) {
        CrashReporter.getInstance().log(message)
    }

    fun logBeginCheckout(cartItemsBundle: Array<Bundle>?) {
        val params = Bundle()
        params.apply {
            // A null array is allowed and is stored as-is under items.
            putParcelableArray("items", cartItemsBundle)
        }
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.BEGIN_CHECKOUT, params)
    }

    fun logViewCart(basket: Basket) {
        // No related-product fetch happens here. Every line must already have relatedProduct, or
        // the !! below throws NullPointerException.
        val currency = basket.product_items
                ?.firstOrNull { it.relatedProduct?.currency != null }
                ?.relatedProduct?.currency ?: CurrencyType.XXX.name
        val products = basket.product_items?.map { item ->
            val product = item.relatedProduct!!
            if (branchEnabled) {
                val branchObject = createProductBranchObject(product)

                branchObject.contentMetadata.setQuantity(item.quantity.toDouble())
                // Branch gets one VIEW_CART per line, each carrying that line's quantity.
                BranchEvent(BRANCH_STANDARD_EVENT.VIEW_CART)
                        .setDescription("VIEW CART")
                        .setCurrency(CurrencyType.getValue(currency))
                        .addContentItems(branchObject)
                        .logEvent(context)
            }
            return@map buildCartBundleItem(
                    id = product.id,
                    price = product.getLowestPrice(),
                    brand = ConfigStore.getInstance(context).getBrand(),
                    category = product.c_category,
                    variantId = product.c_default_variant_id,
                    currency = currency,
                    quantity = item.quantity
            )
        }?.toTypedArray()
        // Firebase receives these bundles as BEGIN_CHECKOUT through logBeginCheckout. A null item
        // list sends a null items array.
        logBeginCheckout(products)
    }

    /** Reports the basket's item count after it changed, with the store's currency. */
    fun trackBasketUpdate(basket: Basket, currency: String) {
        val params = Bundle()
        params.putString(FirebaseAnalytics.Param.CURRENCY, currency)
        // Line quantities are summed as Long: lines of 2 and 3 give 5, and a null list gives 0.
        params.putLong(FirebaseAnalytics.Param.QUANTITY, basket.product_items?.sumOf { it.quantity.toLong() } ?: 0L)
        firebaseAnalytics.logEvent("basket_update", params)
    }

    // Loads the details of items that have no related product yet, then runs the callback.
    @SuppressLint("CheckResult")
    fun fetchRelatedProducts(products: List<ProductItem>, callback: () -> Unit) {
        // Only items with no relatedProduct are requested, and items already filled are kept.
        // Duplicate product_ids are passed on unchanged.
        val missingRelations = products.filter { it.relatedProduct == null }
        val ids = missingRelations.map { it.product_id }
        // With nothing to fetch, the callback runs at once on the caller's thread.
        if (ids.isEmpty()) {
            callback()
            return
        }
        val expand = "availability,images,variations,prices,promotions"
        // On error the callback never runs, and the failure is only passed to logError.
        BoopiServiceLocator.getFacade(context)
                .getProducts(context, ids, expand, false)
                .subscribe({ attachRelatedProducts(products, callback, it) }, { logError(it) })
    }

    // The callback only runs once every item has its related product.
    private fun attachRelatedProducts(products: List<ProductItem>, callback: () -> Unit, productItems: Products) {
        // Each returned product is attached to the first item with an equal product_id. A second
        // item with the same id stays null, so the check below fails and the callback does not
        // run. The same happens when any requested id is not returned.
        productItems.data?.forEach { related ->
            products.firstOrNull { it.product_id == related.id }?.relatedProduct = related
        }
        if (products.all { it.relatedProduct != null }) callback()
    }

    private fun logError(throwable: Throwable) {
        AppLogger.d(throwable)
    }

    fun logCheckoutProgress(
            step: Int,
            cartItemsBundle: Array<Bundle>
    ) {
        val params = Bundle()
        params.apply {
            putParcelableArray("items", cartItemsBundle)
            // step is stored as a Long under checkout_step.
            putLong("checkout_step", step.toLong())
        }
        firebaseAnalytics.logEvent("checkout_progress", params)
    }

    /**
     * Firebase checkout_progress is sent at every step. Branch INITIATE_PURCHASE is sent only at
     * step 1 and only when enabled, once per line.
     */
    fun trackCheckout(step: Int, products: List<ProductItem>) {
        fetchRelatedProducts(products) {
            val currency = products.firstOrNull { it.relatedProduct?.currency != null }?.relatedProduct?.currency ?: CurrencyType.XXX.name
            logCheckoutProgress(
                    step,
                    products.map { item ->
                        val product = item.relatedProduct!!
                        if (branchEnabled && step == 1) {
                            val branchObject = createProductBranchObject(product)

                            branchObject.contentMetadata.setQuantity(item.quantity.toDouble())
                            BranchEvent(BRANCH_STANDARD_EVENT.INITIATE_PURCHASE)
                                    .setDescription("CHECKOUT")
                                    .setCurrency(CurrencyType.getValue(currency))
                                    .addContentItems(branchObject)
                                    .logEvent(context)
                        }
                        return@map buildCartBundleItem(
                                id = product.id,
                                price = product.getLowestPrice(),
                                brand = ConfigStore.getInstance(context).getBrand(),
                                category = product.c_category,
                                variantId = product.c_default_variant_id,
                                currency = currency,
                                quantity = item.quantity
                        )
                    }
                            .toTypedArray()
            )
        }
    }

    /**
     * This waits for related products, then sends one Branch PURCHASE with all line objects,
     * followed by Firebase and Solraren purchase events.
     */
    fun logPurchaseWithBasket(
            orderNumber: String,
            cart: Basket?,
            customerType: String?
    ) {
        // A null cart gives an empty list, so fetchRelatedProducts calls back at once and a
        // purchase with no items is still logged.
        val products = cart?.product_items
                .orEmpty()

        fetchRelatedProducts(products) {
            val currency = products.firstOrNull { it.relatedProduct?.currency != null }?.relatedProduct?.currency ?: CurrencyType.XXX.name

            val branchProductObjects = ArrayList<BranchUniversalObject>()
            val productBundles = products.map { item ->
                val product = item.relatedProduct!!

                if (branchEnabled) {
                    val branchObject = createProductBranchObject(product)

                    branchObject.contentMetadata.setQuantity(item.quantity.toDouble())
                    // This list is filled only when branchEnabled is set, so otherwise the
                    // PURCHASE event carries no content items.
                    branchProductObjects.add(branchObject)
                }

                return@map buildCartBundleItem(
                        id = product.id,
                        price = product.getLowestPrice(),
                        brand = ConfigStore.getInstance(context).getBrand(),
                        category = product.c_category,
                        variantId = product.c_default_variant_id,
                        currency = currency,
                        quantity = item.quantity
                )
            }
                    .toTypedArray()

            // A missing total or tax becomes -1.0 for the Branch event.
            val value = cart?.order_total ?: -1.0
            val tax = cart?.tax_total?.toDouble() ?: -1.0
            // Shipping is the sum of each shipment's method price, and a shipment without a method
            // adds -1.0. Example: a 4.5 shipment plus one without a method gives 3.5. No shipments
            // gives 0.0, and a null cart or null shipments gives -1.0.
            val shipping = cart?.shipments?.fold(0.0) { cost, shipment ->
                cost + (shipment.shipping_method?.let { it.price.toDouble() } ?: -1.0)
            } ?: -1.0
            // Valid coupon codes are joined with " | ", so codes A and B give "A | B". The result
            // is null when cart or getValidCoupons is null.
            val coupon = cart?.getValidCoupons()?.joinToString(" | ") { it.code }

            // customerType is carried as the Branch description.
            BranchEvent(BRANCH_STANDARD_EVENT.PURCHASE)
                    .setTransactionID(orderNumber)
                    .setDescription(customerType)
                    .addContentItems(branchProductObjects)
                    .setRevenue(value)
                    .setTax(tax)
                    .setShipping(shipping)
                    .setCoupon(coupon)
                    .setCurrency(CurrencyType.getValue(currency))
                    .logEvent(context)

            // value gets the raw order_total, not the -1.0 default above. logPurchase therefore
            // applies its own default, and the Solraren transaction is skipped when the total
            // is null.
            Analytics
                    .create(context)
                    .logPurchase(
                            cartItemsBundle = productBundles,
                            transactionId = orderNumber,
                            value = cart?.order_total,
                            tax = tax,
                            shipping = shipping,
                            coupon = coupon,
                            currency = currency,
                            customerType = customerType
                    )
        }
    }

    /**
     * Builds a Branch content object for a product. A missing selected-variant link becomes
     * "link_null" and a missing lowest price becomes -1.0. The category is always
     * APPAREL_AND_ACCESSORIES, and the brand comes from ConfigStore, not the product.
     */
    private fun createProductBranchObject(product: PDPProduct): BranchUniversalObject {
        return BranchUniversalObject()
                .setCanonicalIdentifier(product.id)
                .setCanonicalUrl(product.getSelectedVariant()?.link ?: "link_null")
                .setTitle(product.productTitle)
                .setContentMetadata(
                        ContentMetadata()
                                .setSku(product.id)
                                .setProductCategory(ProductCategory.APPAREL_AND_ACCESSORIES)
                                .setProductName(product.name)
                                .setPrice(
                                        product.getLowestPrice() ?: -1.0,
                                        CurrencyType.getValue(product.currency)
                                )
                                .addCustomMetadata("item_category", product.c_category)
                                .addCustomMetadata("item_variant", product.c_default_variant_id)
                                .addCustomMetadata("item_brand", ConfigStore.getInstance(context).getBrand())
                )
    }

    /**
     * Uses the same layout for a search hit, with placeholder strings for a missing id, link or
     * title.
     */
    private fun createSearchHitBranchObject(hit: ProductSearchHit, category: String?): BranchUniversalObject {
        return BranchUniversalObject()
                .setCanonicalIdentifier(hit.product_id ?: "product_id_null")
                .setCanonicalUrl(hit.link ?: "link_null")
                .setTitle(hit.productTitle ?: "no_title")
                .setContentMetadata(
                        ContentMetadata()
                                .setSku(hit.product_id ?: "product_id_null")
                                .setProductCategory(ProductCategory.APPAREL_AND_ACCESSORIES)
                                .setProductName(hit.product_name)
                                .setPrice(
                                        hit.lowestPriceForAnalytics ?: -1.0,
                                        CurrencyType.getValue(hit.currency)
                                )
                                .addCustomMetadata("item_category", category)
                                .addCustomMetadata("item_variant", hit.productDefaultVariantId)
                                .addCustomMetadata("item_brand", ConfigStore.getInstance(context).getBrand())
                )
    }

    /**
     * Builds the Firebase item bundle for cart, checkout and purchase events. Price and quantity
     * fall back to -1.0 and -1, while null strings are stored as null.
     */
    private fun buildCartBundleItem(
            id: String?,
            price: Double?,
            brand: String?,
            category: String?,
            variantId: String?,
            currency: String?,
            quantity: Int?
    ): Bundle {
        val bundle = Bundle()
        bundle.apply {
            putString("item_id", id)
            putString("item_category", category)
            putString("item_variant", variantId)
            putString("item_brand", brand)
            putDouble(FirebaseAnalytics.Param.PRICE, price ?: -1.0)
            putLong(FirebaseAnalytics.Param.QUANTITY, quantity?.toLong() ?: -1)
            putString(FirebaseAnalytics.Param.CURRENCY, currency)
        }
        return bundle
    }

    /**
     * Builds the item bundle for search listings: like the cart bundle, but with an index (-1 when
     * null) in place of a quantity.
     */
    private fun buildSearchBundleItem(
            id: String?,
            price: Double?,
            brand: String?,
            category: String?,
            variant: String?,
            currency: String?,
            index: Int?
    ): Bundle {
        val item = Bundle()
        item.apply {
            putString("item_id", id)
            putString("item_category", category)
            putString("item_variant", variant)
            putString("item_brand", brand)
            putDouble(FirebaseAnalytics.Param.PRICE, price ?: -1.0)
            putString(FirebaseAnalytics.Param.CURRENCY, currency)
            putLong("index", index?.toLong() ?: -1)
        }
        return item
    }

    /**
     * These strings are used directly as Firebase event names by logStepChallenge.
     */
    enum class StepChallengeEvent(val event: String) {
        START("challenge_start"),
        COMPLETE("challenge_complete")
    }

    /**
     * These strings are the Firebase event names sent by logInboxInteraction.
     */
    enum class InboxInteractionsEvent(val type: String) {
        SELECT("inbox_select"),
        LOAD("inbox_load"),
        VIEW("view_message"),
        DELETE("delete_message"),
        CTA("message_cta"),
        RECEIVED("message_received")
    }
}
