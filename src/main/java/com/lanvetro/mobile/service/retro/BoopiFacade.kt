/*
 * Wraps a Retrofit BoopiService in Rx calls for sessions, customers, baskets, orders, payments,
 * content and products. reinitService builds that service and must run before any call. An OkHttp
 * interceptor adds the API key to each request and, while authToken is set, a bearer header read
 * at send time. Most methods turn Response results into bodies through unwrap, or into
 * Completables through done; both raise a non-2xx status as a LanvetroException, and io moves the
 * work off the main thread. Several basket methods share basketOf and the basket held in
 * AppStateStore.
 */
package com.lanvetro.mobile.service.retro

import android.content.Context
import android.util.Base64
import app.checkout.AppStateStore
import app.network.ResultCallback
import com.lanvetro.app.checkout.payment.views.payment.option_creditcard.NewAdyenCardPayload
import com.lanvetro.app.checkout.payment.views.payment.option_creditcard.NewWorldPayCardPayload
import com.lanvetro.app.home.profile.addressbook.models.CountryFieldInfo
import com.lanvetro.app.push.EndpointBodyAssociator
import com.lanvetro.app.utils.LanvetroException
import com.lanvetro.app.views.contentslot.ContentSlot
import com.lanvetro.mobile.service.retro.model.BasicResponse
import com.lanvetro.mobile.service.retro.model.Category
import com.lanvetro.mobile.service.retro.model.ContentAssetResult
import com.lanvetro.mobile.service.retro.model.CouponItem
import com.lanvetro.mobile.service.retro.model.Country
import com.lanvetro.mobile.service.retro.model.Customer
import com.lanvetro.mobile.service.retro.model.CustomerAddress
import com.lanvetro.mobile.service.retro.model.CustomerProductList
import com.lanvetro.mobile.service.retro.model.CustomerProductListItem
import com.lanvetro.mobile.service.retro.model.CustomerProductListResult
import com.lanvetro.mobile.service.retro.model.DeliveryAccountCheckResult
import com.lanvetro.mobile.service.retro.model.FaultResult
import com.lanvetro.mobile.service.retro.model.GiftVoucherDetail
import com.lanvetro.mobile.service.retro.model.MultiContentAssetResult
import com.lanvetro.mobile.service.retro.model.OrderAddress
import com.lanvetro.mobile.service.retro.model.OrderListItem
import com.lanvetro.mobile.service.retro.model.PriceAdjustment
import com.lanvetro.mobile.service.retro.model.ResponseBodyWrapper
import com.lanvetro.mobile.service.retro.model.ScarcitySubscriptionsResult
import com.lanvetro.mobile.service.retro.model.ServerTimeResult
import com.lanvetro.mobile.service.retro.model.Shipment
import com.lanvetro.mobile.service.retro.model.basket.Basket
import com.lanvetro.mobile.service.retro.model.basket.BasketPaymentInstrumentRequest
import com.lanvetro.mobile.service.retro.model.basket.GiftVoucherBody
import com.lanvetro.mobile.service.retro.model.click_and_collect.ClickCollectLocation
import com.lanvetro.mobile.service.retro.model.deeplink.DeeplinkCategory
import com.lanvetro.mobile.service.retro.model.forter.ForterFraudCheckBody
import com.lanvetro.mobile.service.retro.model.forter.ForterResponse
import com.lanvetro.mobile.service.retro.model.inbox.Inbox
import com.lanvetro.mobile.service.retro.model.inbox.Message
import com.lanvetro.mobile.service.retro.model.magic_address.MagicAddress
import com.lanvetro.mobile.service.retro.model.magic_address.MagicAddressSuggestion
import com.lanvetro.mobile.service.retro.model.mars.MarsPaymentResult
import com.lanvetro.mobile.service.retro.model.mars.NewAdyenPaymentCard
import com.lanvetro.mobile.service.retro.model.mars.NewWorldPayPaymentCard
import com.lanvetro.mobile.service.retro.model.mars.PaymentInstructionResult
import com.lanvetro.mobile.service.retro.model.mars.SavedAdyenPaymentCard
import com.lanvetro.mobile.service.retro.model.order.Order
import com.lanvetro.mobile.service.retro.model.payload.AfterPayCompleteOrderPayload
import com.lanvetro.mobile.service.retro.model.payload.CashOnDeliveryPayload
import com.lanvetro.mobile.service.retro.model.payload.CompleteOrderPayload
import com.lanvetro.mobile.service.retro.model.payload.GiftCertCompleteOrderPayload
import com.lanvetro.mobile.service.retro.model.payload.GooglePayCompleteOrderPayload
import com.lanvetro.mobile.service.retro.model.payload.KlarnaCompleteOrderPayload
import com.lanvetro.mobile.service.retro.model.payload.LaybuyPayload
import com.lanvetro.mobile.service.retro.model.payload.PaypalCompleteOrderPayload
import com.lanvetro.mobile.service.retro.model.payload.PaypalSetupBody
import com.lanvetro.mobile.service.retro.model.payload.RegisterBody
import com.lanvetro.mobile.service.retro.model.payload.ScarcityCategorySubscriptionsBody
import com.lanvetro.mobile.service.retro.model.payload.ScarcityProductSubscriptionsBody
import com.lanvetro.mobile.service.retro.model.payload.ZipPayPayload
import com.lanvetro.mobile.service.retro.model.payments.AfterPayOrderResponse
import com.lanvetro.mobile.service.retro.model.payments.KlarnaAuthResponse
import com.lanvetro.mobile.service.retro.model.payments.LaybuyOrderResponse
import com.lanvetro.mobile.service.retro.model.payments.OrderResponse
import com.lanvetro.mobile.service.retro.model.payments.PaymentInstrument
import com.lanvetro.mobile.service.retro.model.payments.PaymentInstrumentForCompleteOrderNewCard
import com.lanvetro.mobile.service.retro.model.payments.PaypalSetupResult
import com.lanvetro.mobile.service.retro.model.payments.StoreCreditResponse
import com.lanvetro.mobile.service.retro.model.payments.ThreeDS
import com.lanvetro.mobile.service.retro.model.payments.UrlWithCookie
import com.lanvetro.mobile.service.retro.model.payments.jigsaw.JigsawAddPaymentInstrumentToBasketBody
import com.lanvetro.mobile.service.retro.model.payments.jigsaw.JigsawBalanceBody
import com.lanvetro.mobile.service.retro.model.payments.jigsaw.JigsawBalanceResponse
import com.lanvetro.mobile.service.retro.model.payments.jigsaw.JigsawCardData
import com.lanvetro.mobile.service.retro.model.payments.jigsaw.JigsawRedeemBody
import com.lanvetro.mobile.service.retro.model.payments.jigsaw.JigsawRedeemResponse
import com.lanvetro.mobile.service.retro.model.payments.jigsaw.JigsawVoidRedeemBody
import com.lanvetro.mobile.service.retro.model.payments.jigsaw.JigsawVoidRedeemResponse
import com.lanvetro.mobile.service.retro.model.pedometer.ChallengeUserInfo
import com.lanvetro.mobile.service.retro.model.pedometer.LeaderBoard
import com.lanvetro.mobile.service.retro.model.pedometer.LeaderBoardCustomer
import com.lanvetro.mobile.service.retro.model.premier.PremierEligibilityResult
import com.lanvetro.mobile.service.retro.model.product.PDPImageMultiset
import com.lanvetro.mobile.service.retro.model.product.PDPProduct
import com.lanvetro.mobile.service.retro.model.product.ProductItem
import com.lanvetro.mobile.service.retro.model.product.Products
import com.lanvetro.mobile.service.retro.model.results.ApiResult
import com.lanvetro.mobile.service.retro.model.results.CustomerBasketsResult
import com.lanvetro.mobile.service.retro.model.results.GuestTokenResult
import com.lanvetro.mobile.service.retro.model.results.ProductSearchResult
import com.lanvetro.mobile.service.retro.model.results.RegisterCustomerResult
import com.lanvetro.mobile.service.retro.model.results.SearchSuggestionsResult
import com.lanvetro.mobile.service.retro.model.results.ShippingMethodResult
import com.lanvetro.mobile.service.retro.model.stock.StockResponse
import com.lanvetro.mobile.service.retro.model.visual_search.VeldeNixPLPModel
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import okhttp3.OkHttpClient
import retrofit2.Call
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The app's client of the shop API at rootURL + storePath. Calls run on the io scheduler and
 * answer on the main thread; a non-2xx answer fails with a LanvetroException carrying the API's
 * fault. Calls that sign a customer in keep the session token they get in [authToken].
 */
class BoopiFacade(private val rootURL: String, private val storePath: String, private val apiKey: String) {

    /**
     * Sent as the bearer token of every call while set.
     */
    var authToken: String? = null

    /**
     * The app's API client id; a call made with it as the token is a call with no session.
     */
    val clientId: String = apiKey

    /**
     * Because this is lateinit, calling any API method before reinitService throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var service: BoopiService

    /**
     * (Re)builds the HTTP client for the current base URL and returns this facade.
     */
    fun reinitService(): BoopiFacade {
        // The interceptor reads authToken as each request is sent. A token stored later by
        // keepToken therefore applies to the following calls without rebuilding the client.
        val client = OkHttpClient.Builder().addInterceptor { chain ->
            val request = chain.request().newBuilder().header("x-api-key", apiKey)
            // Added only while authToken is non-null; setting it to null sends later calls with
            // the API key alone.
            authToken?.let { request.header("Authorization", "Bearer $it") }
            chain.proceed(request.build())
        }.build()
        // Retrofit requires the base URL to end with a slash, so rootURL + storePath must end with
        // one or build throws IllegalArgumentException.
        service = Retrofit.Builder()
            .baseUrl(rootURL + storePath)
            .client(client)
            // Call callbacks on the main thread, as Retrofit gives them on a device.
            .callbackExecutor { android.os.Handler(android.os.Looper.getMainLooper()).post(it) }
            .addConverterFactory(GsonConverterFactory.create(gson))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
            .create(BoopiService::class.java)
        // Returns the facade so construction and setup can be chained.
        return this
    }

    // Session

    fun fetchGuestToken(): Single<Response<GuestTokenResult>> =
        service.guestToken(JsonObject().apply { addProperty("type", "guest") }).doOnSuccess(::keepToken).io()

    /**
     * keepToken runs on the raw Response before unwrap. A token header is therefore kept even when
     * the status then fails the call, while the Customer body is emitted only on a 2xx.
     */
    fun login(email: String, password: String): Single<Customer> =
        service.auth(JsonObject().apply {
            // The credentials go in the JSON body, with the email sent as username. The same auth
            // endpoint takes type "refresh" for renewal.
            addProperty("type", "credentials")
            addProperty("username", email)
            addProperty("password", password)
        }).doOnSuccess(::keepToken).unwrap().io()

    /**
     * Renews the session of [token], which the caller has made the current [authToken].
     */
    fun refreshToken(token: String?): Single<Response<Customer>> =
        service.auth(JsonObject().apply { addProperty("type", "refresh") }).doOnSuccess(::keepToken).io()

    /**
     * Emits the raw Response, so the caller reads the status itself. A token header on the
     * response still replaces authToken.
     */
    fun registerGuest(registerBody: RegisterBody): Single<Response<RegisterCustomerResult>> =
        service.register(registerBody).doOnSuccess(::keepToken).io()

    /**
     * Completes on any 2xx whatever the body holds; other statuses fail through done.
     */
    fun resetPassword(email: String): Completable =
        service.resetPassword(JsonObject().apply { addProperty("email", email) }).done().io()

    /**
     * The current password is sent alongside the new one, which goes under the key password.
     */
    fun updatePassword(customerId: String, currentPassword: String, newPassword: String): Completable =
        service.updatePassword(customerId, JsonObject().apply {
            addProperty("current_password", currentPassword)
            addProperty("password", newPassword)
        }).done().io()

    // Customer

    /**
     * [expand] lists what to include: "addresses", "paymentinstruments" or both, comma-separated.
     */
    @JvmOverloads
    fun fetchCustomer(customerId: String?, expand: String? = null): Single<Customer> =
        service.customer(customerId.orEmpty(), expand).unwrap().io()

    /**
     * Emits the raw Response without unwrap, so a non-2xx status arrives as a normal emission that
     * the caller must check.
     */
    fun updateCustomerInfo(customer: Customer): Single<Response<Customer>> =
        service.updateCustomer(customer.customer_id, customer).io()

    /**
     * A null id becomes an empty path segment rather than failing before the request.
     */
    fun closeAccount(customerId: String?): Completable =
        service.closeAccount(customerId.orEmpty()).done().io()

    /**
     * "new" or "existing": whether the customer has ordered before.
     */
    fun fetchCustomerStoreType(customerId: String): Single<String> =
        service.storeType(customerId).unwrap().map { it.get("store_type").asString }.io()

    /**
     * The premier product the customer's session is offered.
     */
    fun getSessionKey(customerId: String): Single<String> =
        service.sessionKey(customerId).unwrap().map { it.get("session_key").asString }.io()

    fun addCustomerAddress(customerId: String, address: CustomerAddress): Single<CustomerAddress> =
        service.addAddress(customerId, address).unwrap().io()

    /**
     * Replaces the address addressId and emits the address the server returns.
     */
    fun updateCustomerAddress(customerId: String, addressId: String, address: CustomerAddress): Single<CustomerAddress> =
        service.updateAddress(customerId, addressId, address).unwrap().io()

    fun deleteAddress(customerId: String?, addressId: String): Completable =
        service.deleteAddress(customerId.orEmpty(), addressId).done().io()

    /**
     * Both card-adding methods call service.addCard, each with its own payload type.
     */
    internal fun addAdyenCard(customerId: String, card: NewAdyenCardPayload): Single<PaymentInstrument> =
        service.addCard(customerId, card).unwrap().io()

    fun addWorldPayCard(customerId: String, card: NewWorldPayCardPayload): Single<PaymentInstrument> =
        service.addCard(customerId, card).unwrap().io()

    /**
     * Only the status is checked, through done.
     */
    fun removeCustomerPaymentInstrument(customerId: String?, instrumentId: String): Completable =
        service.removeCard(customerId.orEmpty(), instrumentId).done().io()

    /**
     * The card types the shop takes, as payment_card.card_type names them.
     */
    fun loadCardTypes(): Single<List<String>> = service.cardTypes().unwrap().io()

    /**
     * Converted to an Observable after io, so it keeps the io and main-thread scheduling; it emits
     * once and completes.
     */
    fun getProductLists(customerId: String?): Observable<CustomerProductListResult> =
        service.productLists(customerId.orEmpty()).unwrap().io().toObservable()

    /**
     * A null listId is sent as an empty string.
     */
    fun getProductList(customerId: String, listId: String?): Observable<CustomerProductList> =
        service.productList(customerId, listId.orEmpty()).unwrap().io().toObservable()

    /**
     * The customer's wish list, made on first use.
     */
    fun getDefaultProductList(customerId: String?): Observable<CustomerProductList> =
        wishList(customerId.orEmpty()).io().toObservable()

    /**
     * The list id is taken from the list itself. ignoreElement discards the patched list in the
     * response, leaving only success or failure.
     */
    fun patchWishList(customerId: String?, customerProductList: CustomerProductList): Completable =
        service.patchProductList(customerId.orEmpty(), customerProductList.id.orEmpty(), customerProductList).unwrap().ignoreElement().io()

    fun fetchCustomerOrders(customerId: String): Observable<Array<OrderListItem>> =
        service.orders(customerId).unwrap().io().toObservable()

    fun fetchOrderWithTracking(customerId: String, orderNo: String): Observable<Order> =
        service.order(customerId, orderNo).unwrap().io().toObservable()

    fun fetchInbox(customerId: String?): Single<Inbox> = service.inbox(customerId.orEmpty()).unwrap().io()

    /**
     * Marks the message read by updating its read field to true.
     */
    fun markMessageRead(customerId: String?, message: Message): Completable =
        service.updateMessage(customerId.orEmpty(), message.id, JsonObject().apply { addProperty("read", true) }).done().io()

    /**
     * Deletes the message rather than flagging it; success is judged by the status alone.
     */
    fun markMessageDeleted(customerId: String?, message: Message): Completable =
        service.deleteMessage(customerId.orEmpty(), message.id).done().io()

    fun getScarcitySubscriptions(customerId: String): Single<ScarcitySubscriptionsResult> =
        service.subscriptions(customerId).unwrap().io()

    /**
     * Product and category subscriptions use separate calls and bodies; each emits the server's
     * BasicResponse.
     */
    fun setScarcityProductSubscriptions(customerId: String, body: ScarcityProductSubscriptionsBody): Single<BasicResponse> =
        service.subscribeProduct(customerId, body).unwrap().io()

    fun setScarcityCategorySubscriptions(customerId: String, body: ScarcityCategorySubscriptionsBody): Single<BasicResponse> =
        service.subscribeCategory(customerId, body).unwrap().io()

    fun fetchStoreCredit(email: String?, currency: String?): Single<StoreCreditResponse> =
        service.storeCredit(email, currency).unwrap().io()

    /**
     * Whether [email] holds an account with the cash-on-delivery partner of [country].
     */
    fun checkCashOnDelivery(country: String, email: String?): Single<DeliveryAccountCheckResult> =
        service.cashOnDelivery(country, email).unwrap().io()

    /**
     * Whether the student email [input] may take the student membership.
     */
    fun checkPremierEligibility(input: String): Single<PremierEligibilityResult> =
        service.premierEligibility(input).unwrap().io()

    // Baskets

    /**
     * The customer's current basket, made when they have none. With [fromCache] the basket held
     * in AppStateStore is reloaded instead, unless [isDefaultBasket] asks for the customer's own;
     * with [saveInCache] the result is held there.
     */
    @JvmOverloads
    fun getBasket(
        context: Context,
        customerId: String?,
        saveInCache: Boolean = true,
        isDefaultBasket: Boolean = false,
        fromCache: Boolean = false
    ): Single<Basket> {
        // The cached basket is used only when fromCache is set, isDefaultBasket is not, and
        // AppStateStore holds a basket. Every other case resolves the customer's basket through
        // basketOf.
        val cachedId = if (fromCache && !isDefaultBasket) AppStateStore.getInstance().getBasket(context)?.basket_id else null
        // For example, fromCache true with a stored basket reloads that basket by id. fromCache
        // true with nothing stored falls back to basketOf(customerId), which may create a basket.
        val basket = if (cachedId != null) service.basket(cachedId).unwrap() else basketOf(customerId)
        // The save sits in doOnSuccess after io, so it runs on the main thread and only when the
        // load succeeded. A failure leaves the stored basket as it was.
        return basket.io().doOnSuccess { if (saveInCache) AppStateStore.getInstance().saveBasket(context, it) }
    }

    /**
     * Reloads the basket held in AppStateStore.
     */
    fun loadCurrentBasket(context: Context): Single<Basket> = service.basket(currentBasketId(context)).unwrap().io()

    /**
     * Emits the whole list of the customer's baskets; basketOf reads only the first.
     */
    fun fetchCustomerBaskets(customerId: String): Single<CustomerBasketsResult> =
        service.customerBaskets(customerId).unwrap().io()

    /**
     * A new basket for the session, filled from [basket].
     */
    fun createBasket(context: Context, basket: Basket): Single<Basket> =
        service.createBasket(basket).unwrap().io().doOnSuccess { AppStateStore.getInstance().saveBasket(context, it) }

    /**
     * Finds or creates the customer's basket first, then adds all items to it in one request.
     * context is not read here.
     */
    fun addItemsToBasket(context: Context, customerId: String?, items: List<ProductItem>): Single<Basket> =
        basketOf(customerId).flatMap { service.addItems(it.basket_id, items).unwrap() }.io()

    /**
     * Adds [items] to the basket held in AppStateStore.
     */
    fun addItemsToBasket(context: Context, items: List<ProductItem>): Completable =
        service.addItems(currentBasketId(context), items).unwrap().ignoreElement().io()

    /**
     * Takes [productItem] out of the basket held in AppStateStore; its callers are the bag's
     * delete actions.
     */
    fun addItemToBasket(context: Context, productItem: ProductItem): Single<Basket> =
        service.removeItem(currentBasketId(context), productItem.item_id).unwrap().io()

    /**
     * Takes [items] out of the basket held in AppStateStore, one line after another.
     */
    fun removeItemsFromBasket(context: Context, items: List<ProductItem>): Completable =
        Completable.concat(items.map { service.removeItem(currentBasketId(context), it.item_id).unwrap().ignoreElement() }).io()

    /**
     * Moves [productItem] from the customer's basket to their wish list; its callers are the
     * bag's move-to-wishlist actions.
     */
    fun moveProductToBag(context: Context, customerId: String, productItem: ProductItem): Single<Basket> =
        wishList(customerId)
            .flatMap { service.addProductListItem(customerId, it.id.orEmpty(), CustomerProductListItem.create(productItem.product_id, productItem.quantity)).unwrap() }
            .flatMap { basketOf(customerId) }
            .flatMap { service.removeItem(it.basket_id, productItem.item_id).unwrap() }
            .io()

    /**
     * Replaces the basket line [itemToRemoveId] with [productItem].
     */
    fun updateItemInBasket(context: Context, customerId: String?, itemToRemoveId: String, productItem: ProductItem): Single<Basket> =
        basketOf(customerId).flatMap { service.updateItem(it.basket_id, itemToRemoveId, productItem).unwrap() }.io()

    /**
     * The caller supplies the basket id. The updated basket is emitted but not stored in
     * AppStateStore.
     */
    fun addCouponToBasket(context: Context, basketId: String, coupon: CouponItem): Single<Basket> =
        service.addCoupon(basketId, coupon).unwrap().io()

    fun removeCouponFromBasket(context: Context, basketId: String, couponItemId: String): Single<Basket> =
        service.removeCoupon(basketId, couponItemId).unwrap().io()

    /**
     * Removes the coupons of [basket] that no promotion applies to.
     */
    fun removeDisabledCoupons(context: Context, basket: Basket): Completable =
        Completable.concat(basket.coupon_items.orEmpty().filter { it.isDisabled }
            .map { service.removeCoupon(basket.basket_id, it.couponItemId).unwrap().ignoreElement() }).io()

    /**
     * Posts the gift certificate code and amount as a payment on the basket.
     */
    fun addGiftVoucher(context: Context, basketId: String, code: String, amount: Double): Single<Basket> =
        service.addPayment(basketId, GiftVoucherBody(amount = amount, giftCertificateCode = code)).unwrap().io()

    fun addJigsawPaymentInstrument(basketId: String, cardNumber: String, pin: String, amount: Double): Single<Basket> =
        service.addPayment(basketId, JigsawAddPaymentInstrumentToBasketBody(amount, cardNumber, pin, cardNumber)).unwrap().io()

    /** A null customer id means the signed-in customer's basket. */
    fun addPaymentInstrumentToBasket(context: Context, customerId: String?, request: BasketPaymentInstrumentRequest): Single<Basket> =
        basketOf(customerId ?: app.di.AppPrefs.forContext(context).customerId).flatMap { service.addPayment(it.basket_id, request).unwrap() }.io()

    /**
     * Only the basket's id is read from basket.
     */
    fun removePaymentInstrument(context: Context, basket: Basket, paymentInstrumentId: String): Single<Basket> =
        service.removePayment(basket.basket_id, paymentInstrumentId).unwrap().io()

    /**
     * useAsShipping is passed to the service call as given, together with the address.
     */
    fun addBillingAddress(context: Context, basketId: String, useAsShipping: Boolean, address: OrderAddress): Single<Basket> =
        service.billingAddress(basketId, useAsShipping, address).unwrap().io()

    /**
     * Sets the shipment's address and holds the basket in AppStateStore.
     */
    fun updateShipmentAndCache(context: Context, basketId: String, shipmentId: String, address: OrderAddress): Single<Basket> =
        service.shippingAddress(basketId, shipmentId, address).unwrap().io()
            .doOnSuccess { AppStateStore.getInstance().saveBasket(context, it) }

    /**
     * Sends the whole Shipment, unlike updateShipmentAndCache, which sends only an address and
     * stores the result.
     */
    fun updateShipment(context: Context, basketId: String, shipmentId: String, shipment: Shipment): Single<Basket> =
        service.updateShipment(basketId, shipmentId, shipment).unwrap().io()

    /**
     * preferredMethodId may be null and is passed as given.
     */
    fun fetchShippingMethods(basketId: String, preferredMethodId: String?): Single<ShippingMethodResult> =
        service.shippingMethods(basketId, preferredMethodId).unwrap().io()

    fun setBasketEmail(email: String?, basketId: String): Single<ResponseBodyWrapper> =
        service.basketCustomer(basketId, JsonObject().apply { addProperty("email", email) }).unwrap().map { ResponseBodyWrapper(it) }.io()

    /**
     * Subscribes immediately and returns the Disposable for the caller to dispose. Success goes to
     * onResult. Any error goes to onStatusChanged with its message and the LanvetroException's
     * errorCode, or 0 for other errors.
     */
    fun setBasketEmailWithCallback(email: String?, basketId: String, callback: ResultCallback<ResponseBodyWrapper>): Disposable =
        setBasketEmail(email, basketId).subscribe(callback::onResult) { callback.onStatusChanged(it.message, (it as? LanvetroException)?.errorCode ?: 0) }

    /**
     * Fails with ProductItemNotAvailableException while a line of the customer's basket is out of
     * stock at [siteId].
     */
    fun checkStockBeforeCheckout(context: Context, customerId: String?, siteId: String?): Completable =
        basketOf(customerId).flatMap { service.stockCheck(it.basket_id, siteId) }.done().io()

    /**
     * Prices the basket held in AppStateStore in [currency] from now on.
     */
    fun updateCurrency(currency: String, context: Context) {
        // The call is subscribed here and nothing is returned. On success the repriced basket
        // replaces the one in AppStateStore; an error is ignored and the stored basket stays.
        service.patchBasket(currentBasketId(context), JsonObject().apply { addProperty("currency", currency) }).unwrap().io()
            .subscribe({ AppStateStore.getInstance().saveBasket(context, it) }, {})
    }

    /**
     * Each string is parsed as year-month-day with Locale.ROOT, using a new SimpleDateFormat each
     * time. A string that doesn't match makes parse throw, which fails the Single.
     */
    fun fetchDeliveryDates(): Single<List<Date>> =
        service.deliveryDates().unwrap().map { dates -> dates.map { SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).parse(it)!! } }.io()

    /**
     * Descriptions of the shipping methods by method id.
     */
    fun fetchDeliveryDescriptions(): Single<HashMap<String, String>> = service.deliveryDescriptions().unwrap().io()

    fun fetchDeliveryCountries(): Single<List<Country>> = service.countries().unwrap().io()

    fun fetchCountryFields(): Single<List<CountryFieldInfo>> = service.countryFields().unwrap().io()

    // Orders

    /**
     * Places the order of a basket; the order comes as JSON so callers read it as OrderResponse.
     */
    fun commitOrderForBasket(basketId: String): Single<JsonObject> =
        service.createOrder(JsonObject().apply { addProperty("basket_id", basketId) }).unwrap().io()

    /**
     * Every complete*Order method sends its payload through pay to the same service call; only the
     * payload type differs.
     */
    fun completeOrder(payload: CompleteOrderPayload, orderNo: String, paymentInstrumentId: String): Single<OrderResponse> = pay(orderNo, paymentInstrumentId, payload)

    fun completeGooglePayOrder(payload: GooglePayCompleteOrderPayload, orderNo: String, paymentInstrumentId: String): Single<OrderResponse> = pay(orderNo, paymentInstrumentId, payload)

    fun completeGiftCertOrder(payload: GiftCertCompleteOrderPayload, orderNo: String, paymentInstrumentId: String): Single<OrderResponse> = pay(orderNo, paymentInstrumentId, payload)

    fun completeKlarnaOrder(payload: KlarnaCompleteOrderPayload, orderNo: String, paymentInstrumentId: String): Single<OrderResponse> = pay(orderNo, paymentInstrumentId, payload)

    fun completeAfterPayOrder(payload: AfterPayCompleteOrderPayload, orderNo: String, paymentInstrumentId: String): Single<OrderResponse> = pay(orderNo, paymentInstrumentId, payload)

    fun completeCashOnDeliveryOrder(payload: CashOnDeliveryPayload, orderNo: String, paymentInstrumentId: String): Single<OrderResponse> = pay(orderNo, paymentInstrumentId, payload)

    fun completeLaybuyOrder(payload: LaybuyPayload, orderNo: String, paymentInstrumentId: String): Single<OrderResponse> = pay(orderNo, paymentInstrumentId, payload)

    fun completeZipPayOrder(payload: ZipPayPayload, orderNo: String, paymentInstrumentId: String): Single<OrderResponse> = pay(orderNo, paymentInstrumentId, payload)

    fun completePaypalOrder(payload: PaypalCompleteOrderPayload, orderNo: String, paymentInstrumentId: String): Single<OrderResponse> = pay(orderNo, paymentInstrumentId, payload)

    fun completeOrderNewCard(payload: PaymentInstrumentForCompleteOrderNewCard, orderNo: String, paymentInstrumentId: String): Single<OrderResponse> = pay(orderNo, paymentInstrumentId, payload)

    /**
     * Reopens the basket of the order [ref] whose payment did not go through.
     */
    fun recoverBasketFromOrder(ref: String): Completable = service.recoverBasket(ref).done().io()

    fun fetchForterFraudCheck(body: ForterFraudCheckBody, orderNo: String): Single<ForterResponse> =
        service.fraudCheck(orderNo, body).unwrap().io()

    // Payment providers

    fun authorizeKlarna(ref: String): Single<KlarnaAuthResponse> =
        service.authorizeKlarna(JsonObject().apply { addProperty("order_no", ref) }).unwrap().io()

    /**
     * Shares providerBody with authorizeLaybuy: order_no, status and ghost_cart, where status and
     * ghost_cart may be null.
     */
    fun authorizeAfterPay(ref: String, payResponse: String?, ghostCart: String?): Single<AfterPayOrderResponse> =
        service.authorizeAfterPay(providerBody(ref, payResponse, ghostCart)).unwrap().io()

    fun authorizeLaybuy(ref: String, payResponse: String?, ghostCart: String?): Single<LaybuyOrderResponse> =
        service.authorizeLaybuy(providerBody(ref, payResponse, ghostCart)).unwrap().io()

    /**
     * Works like setBasketEmailWithCallback: it subscribes at once and hands results to the
     * callback, and errors that are not a LanvetroException report code 0.
     */
    fun setupPaypal(body: PaypalSetupBody, callback: ResultCallback<PaypalSetupResult>): Disposable =
        service.setupPaypal(body).unwrap().io()
            .subscribe(callback::onResult) { callback.onStatusChanged(it.message, (it as? LanvetroException)?.errorCode ?: 0) }

    /**
     * Uses the same call as getWorldPayUrlWithCookie; the first argument tells the two apart.
     */
    fun getAdyenUrlWithCookie(threeDS: ThreeDS.AdyenThreeDS): Single<UrlWithCookie> = service.threeDsUrl("adyen", threeDS).unwrap().io()

    fun getWorldPayUrlWithCookie(threeDS: ThreeDS.WorldPayThreeDS): Single<UrlWithCookie> = service.threeDsUrl("worldpay", threeDS).unwrap().io()

    /**
     * The three card senders call service.sendCard with the given url and marketCode; they differ
     * only in the card type.
     */
    fun sendNewAdyenCardToMars(url: String, marketCode: String?, card: NewAdyenPaymentCard): Single<MarsPaymentResult> =
        service.sendCard(url, marketCode, card).unwrap().io()

    fun sendSavedCardToMars(url: String, marketCode: String?, card: SavedAdyenPaymentCard): Single<MarsPaymentResult> =
        service.sendCard(url, marketCode, card).unwrap().io()

    fun sendWorldPayCardToMars(url: String, marketCode: String?, card: NewWorldPayPaymentCard): Single<MarsPaymentResult> =
        service.sendCard(url, marketCode, card).unwrap().io()

    /**
     * A null marketCode is sent as an empty string.
     */
    fun sendPaymentDetails(marketCode: String?, orderNumber: String, details: JsonObject): Single<MarsPaymentResult> =
        service.paymentDetails(marketCode.orEmpty(), orderNumber, details).unwrap().io()

    /**
     * What to do next for each payment of [order], by payment instrument id.
     */
    fun fetchPaymentInstructions(marketCode: String?, order: JsonObject): Single<Map<String, PaymentInstructionResult>> =
        service.paymentInstructions(marketCode.orEmpty(), order).unwrap().io()

    // Gift cards

    /**
     * The brand id the shop's gift cards are issued under.
     */
    fun getJigsawClientId(): Int? = JIGSAW_BRAND_ID

    /**
     * Sends a single card under JIGSAW_BRAND_ID. context is not read.
     */
    fun checkJigsawBalance(context: Context, cardNumber: String, pin: String): Single<JigsawBalanceResponse> =
        service.giftCardBalance(JigsawBalanceBody(listOf(JigsawCardData(JIGSAW_BRAND_ID, cardNumber, pin)))).unwrap().io()

    /**
     * The customer transaction id is generated from email, and all the given cards go in one
     * request.
     */
    fun redeemJigsaw(cards: List<JigsawCardData>, email: String): Single<JigsawRedeemResponse> =
        service.giftCardRedeem(JigsawRedeemBody(JigsawRedeemBody.generateCustomerTransactionId(email), cards)).unwrap().io()

    fun voidRedeemJigsaw(transactionRef: String, redeemRef: Int): Single<JigsawVoidRedeemResponse> =
        service.giftCardVoid(JigsawVoidRedeemBody(transactionRef, redeemRef)).unwrap().io()

    /**
     * Returns the Retrofit Call as is, with no io scheduling and no status check. The caller
     * executes or enqueues it and reads the status.
     */
    fun getGiftVoucherValue(code: String): Call<GiftVoucherDetail> = service.giftCertificate(code)

    // Content

    /**
     * The stores' regions: each key names a store, with whether it is enabled, its uriPrefix and siteId.
     */
    fun fetchRegions(): Single<JsonObject> = service.regions().unwrap().io()

    /**
     * Emits the asset body. getContentAssetIdentifier makes the same call and keeps only the id,
     * or an empty string when the id is null.
     */
    fun getContentAsset(assetId: String): Single<ContentAssetResult> = service.content(assetId).unwrap().io()

    /**
     * The id under which the asset [assetId] is served.
     */
    fun getContentAssetIdentifier(assetId: String): Single<String> = service.content(assetId).unwrap().map { it.id.orEmpty() }.io()

    /**
     * With [prevent404] a slot the shop does not have comes back empty instead of failing;
     * without [allowCache] no cache on the way may answer.
     */
    fun getContentSlot(context: Context, slotId: String, prevent404: Boolean, allowCache: Boolean): Single<ContentSlot> =
        service.contentSlot(slotId, if (allowCache) null else "no-cache")
            .map { if (prevent404 && it.code() == 404) Response.success(ContentSlot()) else it }
            .unwrap().io()

    /**
     * The ids of the assets in the slot [slotId].
     */
    fun getSlotAssets(slotId: String): Single<List<String>> = service.contentSlot(slotId, null).unwrap().map { it.slotIds }.io()

    /**
     * The assets of the home slot, or of the default home slot while the home slot is empty.
     */
    fun getSlotAssetsWithFailback(): Single<List<String>> =
        service.contentSlot(HOME_SLOT, null).unwrap().flatMap { slot ->
            if (slot.slotIds.isEmpty()) service.contentSlot(HOME_FALLBACK_SLOT, null).unwrap() else Single.just(slot)
        }.map { it.slotIds }.io()

    /**
     * Several assets at once; [ids] is their comma-separated list in parentheses.
     */
    fun getZalmeLin(ids: String): Single<MultiContentAssetResult> = service.contents(ids).unwrap().io()

    fun getServerTime(): Single<ServerTimeResult> = service.serverTime().unwrap().io()

    /**
     * The id of the asset the menu is built from: the first of the menu slot.
     */
    fun fetchMenuAssetId(): Single<String> = service.contentSlot(MENU_SLOT, null).unwrap().map { it.slotIds.first() }.io()

    /**
     * Loads the analytics settings of the store the facade is set to.
     */
    fun getTrackingConfig(): Completable = service.trackingConfig().done().io()

    fun getCategories(categoryId: String): Single<Category> = service.category(categoryId).unwrap().io()

    /**
     * The category shown by the shop's web page [url].
     */
    fun getDeeplinkCategory(url: String): Single<DeeplinkCategory> = service.deeplinkCategory(url).unwrap().io()

    // Products

    @JvmOverloads
    fun fetchProduct(context: Context, productId: String, expand: String?, currency: String? = null, allImages: Boolean = true): Single<PDPProduct> =
        service.product(productId, expand, currency, allImages).unwrap().io()

    /**
     * The search hit of a product, with the product sets it belongs to.
     */
    fun getProduct(productId: String, expand: String?): Single<ProductSearchResult> =
        service.search(mapOf("q" to productId, "expand" to expand.orEmpty())).unwrap().io()

    /**
     * Null ids are dropped before joining, so [a, null, b] is sent as "a,b". currency is always
     * passed as null here.
     */
    fun getProducts(context: Context, productIds: List<String?>, expand: String?, allImages: Boolean): Single<Products> =
        service.products(productIds.filterNotNull().joinToString(","), expand, null, allImages).unwrap().io()

    /**
     * Unlike getProducts, this sends currency and emits just the product list, which is empty when
     * data is null.
     */
    fun fetchProducts(productIds: List<String>, expand: String?, allImages: Boolean, currency: String?): Single<List<PDPProduct>> =
        service.products(productIds.joinToString(","), expand, currency, allImages).unwrap().map { it.data.orEmpty() }.io()

    fun fetchPdpImages(productMasterId: String): Single<List<PDPImageMultiset>> = service.productImages(productMasterId).unwrap().io()

    /**
     * A page of a category listing; [params] holds the refinements as API parameters.
     */
    fun fetchPlp(expand: String?, params: Map<String, String?>?, sort: String?, offset: Int, limit: Int, currency: String?): Single<ProductSearchResult> =
        search(null, expand, params, sort, offset, limit, currency)

    /**
     * The same search as fetchPlp, but with a query; search merges the refinements over the base
     * parameters.
     */
    fun searchProductsRefined(query: String, expand: String?, refinements: Map<String, String?>?, sort: String?, offset: Int, count: Int, currency: String?): Single<ProductSearchResult> =
        search(query, expand, refinements, sort, offset, count, currency)

    /**
     * Categories holding products whose name contains [query].
     */
    fun fetchSearchSuggestions(query: String): Single<SearchSuggestionsResult> = service.searchSuggestion(query).unwrap().io()

    /**
     * Fetches the first page of count products in one category. It filters through refine_1 set to
     * cgid=categoryId, with a fixed expand list and no sort or currency.
     */
    fun getProductListForCgid(categoryId: String, count: Int): Single<ProductSearchResult> =
        search(null, "availability,images,prices,variations,represented_products", mapOf("refine_1" to "cgid=$categoryId"), null, 0, count, null)

    fun fetchPromotion(promotionId: String): Single<PriceAdjustment.CouponDetails> = service.promotion(promotionId).unwrap().io()

    /**
     * The SKUs are joined with commas into one request.
     */
    fun fetchStock(skus: List<String>, inventoryId: String?): Single<StockResponse> = service.stock(skus.joinToString(","), inventoryId).unwrap().io()

    /**
     * How many of [productId] are in stock.
     */
    fun fetchStockForProduct(productId: String, inventoryId: String?): Single<Int> =
        service.stock(productId, inventoryId).unwrap().map { it.inventory?.firstOrNull()?.quantity ?: 0 }.io()

    /**
     * Products looking like the photo at [imageUrl], grouped by what the photo shows. A [photo] of the
     * device's is sent itself, and [imageUrl] is then its local address, which the results keep.
     */
    fun veldeNix(bearer: String?, imageUrl: String?, photo: ByteArray? = null): Single<ArrayList<VeldeNixPLPModel?>?> =
        (if (photo == null) service.visualSearch(bearer, imageUrl)
        else service.visualSearchPhoto(bearer, mapOf("image" to Base64.encodeToString(photo, Base64.NO_WRAP)))).unwrap()
            .map { result -> ArrayList<VeldeNixPLPModel?>(result.searchResult.orEmpty().map { VeldeNixPLPModel(it, imageUrl.orEmpty()) }) }.io()

    /**
     * container is optional and passed through; only the result's items are emitted.
     */
    fun findMagicAddresses(text: String, countryCode: String, container: String?): Single<List<MagicAddressSuggestion>> =
        service.findAddresses(text, countryCode, container).unwrap().map { it.items }.io()

    /**
     * Emits the first item. An empty item list makes first() throw NoSuchElementException, which
     * fails the Single.
     */
    fun fetchMagicAddress(id: String): Single<MagicAddress> = service.address(id).unwrap().map { it.items.first() }.io()

    // Step challenges

    fun fetchLeaderBoard(challengeId: String): Observable<LeaderBoard> = service.leaderBoard(challengeId).unwrap().io().toObservable()

    fun fetchCustomerRank(challengeId: String, customerId: String): Observable<LeaderBoardCustomer> =
        service.challengeCustomer(challengeId, customerId).unwrap().io().toObservable()

    /**
     * Registration is an update of the challenge customer with a step count of zero.
     */
    fun registerStepChallenge(customerId: String, challengeId: String): Completable =
        service.updateChallengeCustomer(challengeId, customerId, ChallengeUserInfo(stepCount = 0)).done().io()

    fun updateStepChallengeUser(customerId: String, challengeId: String, info: ChallengeUserInfo): Completable =
        service.updateChallengeCustomer(challengeId, customerId, info).done().io()

    internal fun associateEndpoint(endpointId: String, body: EndpointBodyAssociator): Completable = service.associateEndpoint(endpointId, body).done().io()

    /**
     * Shared by fetchPlp, searchProductsRefined and getProductListForCgid.
     */
    private fun search(query: String?, expand: String?, params: Map<String, String?>?, sort: String?, offset: Int, count: Int, currency: String?): Single<ProductSearchResult> {
        // The fixed parameters come first and params is added after them, so a key in both takes
        // the params value; for example, params holding sort=price replaces the sort argument.
        // offset and count are sent as start and count.
        val all = mapOf("q" to query, "expand" to expand, "sort" to sort, "start" to offset.toString(), "count" to count.toString(), "currency" to currency) + params.orEmpty()
        // Null values are removed and the rest are unwrapped, so only parameters that are set
        // reach service.search. For example, a null query, sort and currency with offset 0 and
        // count 20 send just expand, start=0 and count=20, plus any params.
        return service.search(all.filterValues { it != null }.mapValues { it.value!! }).unwrap().io()
    }

    /**
     * Takes the payment as Any so that every payload type goes through the one service call.
     */
    private fun pay(orderNo: String, paymentInstrumentId: String, payment: Any): Single<OrderResponse> =
        service.payOrder(orderNo, paymentInstrumentId, payment).unwrap().io()

    private fun providerBody(ref: String, payResponse: String?, ghostCart: String?) = JsonObject().apply {
        addProperty("order_no", ref)
        addProperty("status", payResponse)
        addProperty("ghost_cart", ghostCart)
    }

    /**
     * The customer's current basket, made when they have none.
     */
    private fun basketOf(customerId: String?): Single<Basket> =
        service.customerBaskets(customerId.orEmpty()).unwrap().flatMap { result ->
            result.baskets?.firstOrNull()?.let { Single.just(it) }
                ?: service.createBasket(JsonObject().apply { add("customer_info", JsonObject().apply { addProperty("customer_id", customerId) }) }).unwrap()
        }

    /**
     * Takes the first list returned, whatever its type, and creates a list of type wish_list only
     * when the customer has none. getDefaultProductList and moveProductToBag both go through it.
     */
    private fun wishList(customerId: String): Single<CustomerProductList> =
        service.productLists(customerId).unwrap().flatMap { lists ->
            lists.data?.firstOrNull()?.let { Single.just(it) }
                ?: service.createProductList(customerId, CustomerProductList(type = "wish_list")).unwrap()
        }

    /**
     * Reads the basket held in AppStateStore at each call. Callers such as loadCurrentBasket,
     * updateCurrency and removeItemsFromBasket expect one to be stored.
     */
    private fun currentBasketId(context: Context): String = AppStateStore.getInstance().getBasket(context).basket_id

    /**
     * Runs on any response, 2xx or not. It replaces authToken only when the response carries
     * TOKEN_HEADER; without that header the current token stays.
     */
    private fun keepToken(response: Response<*>) {
        response.headers()[TOKEN_HEADER]?.let { authToken = it }
    }

    /**
     * A 2xx with no body, such as 204, also fails here, since only a non-null body is emitted.
     */
    private fun <T> Single<Response<T>>.unwrap(): Single<T> = flatMap { response ->
        val body = response.body()
        // failure builds the exception from the whole Response, not only its error body.
        if (response.isSuccessful && body != null) Single.just(body) else Single.error(failure(response))
    }

    /**
     * For calls whose body is not needed: any 2xx completes, and other statuses fail with the same
     * exception as unwrap.
     */
    private fun <T> Single<Response<T>>.done(): Completable =
        flatMapCompletable { if (it.isSuccessful) Completable.complete() else Completable.error(failure(it)) }

    /**
     * The cast is unchecked. Because generics are erased, it never fails at runtime and the
     * response passes through unchanged.
     */
    @Suppress("UNCHECKED_CAST")
    private fun failure(response: Response<*>) = LanvetroException(response as Response<out ApiResult>)

    /**
     * subscribeOn runs the request and the whole upstream chain on the io pool. observeOn delivers
     * results, and any operators added after it, on the main thread, which is why a doOnSuccess
     * placed after io runs there.
     */
    private fun <T> Single<T>.io(): Single<T> = subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

    private fun Completable.io(): Completable = subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

    companion object {
        // The response header whose value keepToken stores as authToken for the bearer header.
        const val TOKEN_HEADER = "x-amzn-remapped-authorization"
        private const val JIGSAW_BRAND_ID = 1
        // getSlotAssetsWithFailback reads HOME_FALLBACK_SLOT only when HOME_SLOT lists no assets,
        // not when the HOME_SLOT call fails.
        private const val HOME_SLOT = "app-home-global"
        private const val HOME_FALLBACK_SLOT = "app-home-default"
        // fetchMenuAssetId takes the first id of this slot; an empty slot makes first() throw
        // NoSuchElementException.
        private const val MENU_SLOT = "app-menu-global"
        // A single plain Gson shared by the Retrofit converter and toFault.
        private val gson = Gson()

        /**
         * The fault of a failed call; a body that is no fault gives one with the HTTP message.
         */
        @JvmStatic
        fun toFault(response: Response<*>): FaultResult {
            // errorBody().string() reads and consumes the error body, so it can be read only once
            // per response. A null error body gives fromJson null.
            val fault = try {
                gson.fromJson(response.errorBody()?.string(), FaultResult::class.java)
            } catch (e: JsonParseException) {
                null
            }
            // An empty body, or one that is not JSON, still yields a FaultResult carrying the
            // status message from response.message().
            return fault ?: FaultResult(FaultResult.Fault(message = response.message()))
        }
    }

    /**
     * The pick-up points near [postCode], nearest first.
     */
    fun searchPickupLocations(postCode: String): Single<List<ClickCollectLocation>> =
        service.pickupLocations(postCode).unwrap().io()
}
