/*
 * Handles basket operations for the current customer. It forwards calls to BoopiFacade, taking the
 * customer id from AppPrefs, and reports cart activity to Analytics. The per-item and per-bag
 * quantity limits are read from the app config once, at construction, and later config changes are
 * not seen. Some analytics paths also read the locally cached basket from SecurePrefs and the
 * stored token from SettingsRepo. The repo also builds the user-facing LanvetroClientExceptions
 * for quantity limits and duplicate items.
 */
package com.lanvetro.app.basket

import android.content.Context
import app.dalvavex.DalvaVex
import app.di.AppConstants
import app.di.AppPrefs
import app.ui.ContextUtils
import app.ui.ifAllNotNull2
import com.lanvetro.app.Analytics
import com.lanvetro.app.SecurePrefs
import com.lanvetro.app.home.profile.appsettings.SettingsRepo
import com.lanvetro.app.utils.LanvetroClientException
import com.lanvetro.mobile.service.retro.BoopiFacade
import com.lanvetro.mobile.service.retro.model.basket.Basket
import com.lanvetro.mobile.service.retro.model.product.ProductItem
import com.gpshopper.boohooman.R
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import java.util.Date

class BasketRepo(private val context: Context,
                 private val api: BoopiFacade,
                 private val prefs: AppPrefs,
                 private val analytics: Analytics) {

    private val maxSingleItemQuantity: Int
    private val maxBagQuantity: Int

    init {
        maxSingleItemQuantity = AppPrefs.forContext(context).appConfig.maxQuantityForSingleItem
        maxBagQuantity = AppPrefs.forContext(context).appConfig.maxQuantityOfItemsInBag
    }

    fun trackBasket(basket: Basket?) {
        basket?.let {
            Analytics.create(context.applicationContext).logViewCart(basket)
        }
    }

    /**
     * Analytics events are sent before the API call, for every item, and only if a cached basket
     * and a stored token are both present. A missing customer id throws at the `!!` before any
     * request is made.
     */
    fun addItemsToBasket(productItems: ArrayList<ProductItem>): Single<Basket> {
        SecurePrefs
            .getOrCreate(context)
            .getBasket()
            .ifAllNotNull2(SettingsRepo(context).getStoredToken()) { basket, language ->
                productItems.forEach { item ->
                    Analytics.addToBasket(item, basket, language)
                }
            }
        return api.addItemsToBasket(ContextUtils.getActivity(context), AppPrefs.forContext(context).customerId!!, productItems)
    }

    /**
     * Unlike fetchBasket, this passes a possibly null customer id and lets the facade serve from
     * and save to its cache. The result then goes through the DalvaVex refresher.
     */
    fun getBasket(): Single<Basket> = api.getBasket(context, prefs.customerId, saveInCache = true, isDefaultBasket = false, fromCache = true)
        .flatMap(DalvaVex.basketRefresher(context))

    fun fetchBasket(): Single<Basket> = api.getBasket(context, AppPrefs.forContext(context).customerId!!)

    /** Reloads the customer's basket into the cache. */
    fun refreshBasket(): Disposable = fetchBasket().ignoreElement().onErrorComplete().subscribe()

    fun getCustomerBaskets() = api.fetchCustomerBaskets(prefs.customerId!!)

    fun getMaxSingleItemQuantity(): Int = maxSingleItemQuantity

    fun getMaxBagQuantity(): Int = maxBagQuantity

    /**
     * The limit is formatted as a string. For example, with maxSingleItemQuantity = 10 the ITEM
     * message gets "10" substituted into the single-item warning.
     */
    fun buildQuantityError(maxQuantityError: MaxQuantityError): Throwable {
        val title = context.getString(R.string.Warning_maximum_number_of_items_title)
        val message: String = when (maxQuantityError) {
            MaxQuantityError.ITEM -> String.format(context.getString(R.string.Warning_no_more_than_d_items_single_item), maxSingleItemQuantity.toString())
            MaxQuantityError.BAG -> String.format(context.getString(R.string.Warning_no_more_than_d_items_per_bag), maxBagQuantity.toString())
        }
        return LanvetroClientException(title, message)
    }

    fun buildAlreadyInBagError(): Throwable {
        return LanvetroClientException(null, String.format(context.getString(R.string.s_is_already_in_bag), AppConstants.brandName))
    }

    fun isPremierInBasket(): Single<Boolean> = getBasket().map { basket -> basket.hasPremierInBasket() }

    fun addItem(productItem: ProductItem) = api.moveProductToBag(context, prefs.customerId!!, productItem)

    fun removeItem(productItem: ProductItem) = api.addItemToBasket(context, productItem)

    /**
     * Stores the current time as epoch milliseconds.
     */
    fun updateLastBasketTime() { prefs.homeBasketTimestamp = Date().time }

    fun trackAddToCart(anItem: ProductItem, price: Double?) {
        analytics.sendAddToCart(arrayListOf(anItem), price)
    }

    /**
     * Sends one aggregate add-to-cart event first. Then, when both the cached basket and the
     * stored token exist, it sends one cart-updated event per item. Each event uses a fresh
     * ProductItem that copies only the non-null fields, sets item_id from product_id, converts
     * prices to Double and fixes quantity at 1.
     */
    fun sendAddToCartToAnalytics(productItems: ArrayList<ProductItem>, price: Double?) {
        analytics.sendAddToCart(productItems, price)
        SecurePrefs
            .getOrCreate(context)
            .getBasket()
            .ifAllNotNull2(SettingsRepo(context).getStoredToken()) { basket, language ->
                productItems.forEach { item ->
                    val itemToSend = ProductItem.withProductId(item.product_id)
                    item.name?.let {
                        itemToSend.name = it
                    }
                    item.product_id?.let {
                        itemToSend.item_id = it
                    }
                    item.sku?.let {
                        itemToSend.sku = it
                    }
                    item.color?.let {
                        itemToSend.color = it
                    }
                    item.price?.let {
                        itemToSend.price = it.toDouble()
                    }
                    item.price_after_item_discount?.let {
                        itemToSend.price_after_item_discount = it.toDouble()
                    }
                    item.size?.let {
                        itemToSend.size = it
                    }
                    itemToSend.quantity = 1
                    Analytics.trackCartUpdated(itemToSend, "addToBasket", basket, language)
                }
            }
    }

    fun trackView(productItem: ProductItem) {
        analytics.sendRemoveFromCart(arrayListOf(productItem))
    }

    fun trackViewById(productId: String) {
        trackView(ProductItem.withProductId(productId))
    }

    fun trackQuantityChange(item: ProductItem, oldQuantity: Int, newQuantity: Int, price: Double?) {
        analytics.trackQuantityChange(item, oldQuantity, newQuantity, price)
    }

    fun removeItemFromBasket(itemToRemoveId: String, item: ProductItem) = api.updateItemInBasket(
        context = context,
        customerId = prefs.customerId,
        itemToRemoveId = itemToRemoveId,
        productItem = item)

    /**
     * Each constant carries a lowercase tag ("item" or "bag") returned by getErrorType.
     */
    enum class MaxQuantityError(private val errorType: String) {
        ITEM("item"),
        BAG("bag");

        fun getErrorType(): String = errorType
    }
}
