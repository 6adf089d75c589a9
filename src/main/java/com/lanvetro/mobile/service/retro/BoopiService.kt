/*
 * Declares the shop API as a Retrofit interface, where each method's annotations fix the HTTP
 * verb, the relative path, the path segments, the query parameters, the headers and the body of
 * one request. Almost every method returns a cold RxJava Single wrapping a Retrofit Response.
 * Nothing is sent until someone subscribes, and each new subscription sends a fresh request. HTTP
 * error statuses arrive as a Response whose isSuccessful is false, not as an error; only transport
 * or body-conversion failures make the Single fail. giftCertificate alone returns a plain Call,
 * and the interface itself holds no state.
 */
package com.lanvetro.mobile.service.retro

import com.lanvetro.app.home.profile.addressbook.models.CountryFieldInfo
import com.lanvetro.app.push.EndpointBodyAssociator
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
import com.lanvetro.mobile.service.retro.model.GiftVoucherDetail
import com.lanvetro.mobile.service.retro.model.MultiContentAssetResult
import com.lanvetro.mobile.service.retro.model.OrderAddress
import com.lanvetro.mobile.service.retro.model.OrderListItem
import com.lanvetro.mobile.service.retro.model.PriceAdjustment
import com.lanvetro.mobile.service.retro.model.ScarcitySubscriptionsResult
import com.lanvetro.mobile.service.retro.model.ServerTimeResult
import com.lanvetro.mobile.service.retro.model.Shipment
import com.lanvetro.mobile.service.retro.model.basket.Basket
import com.lanvetro.mobile.service.retro.model.click_and_collect.ClickCollectLocation
import com.lanvetro.mobile.service.retro.model.deeplink.DeeplinkCategory
import com.lanvetro.mobile.service.retro.model.forter.ForterFraudCheckBody
import com.lanvetro.mobile.service.retro.model.forter.ForterResponse
import com.lanvetro.mobile.service.retro.model.inbox.Inbox
import com.lanvetro.mobile.service.retro.model.magic_address.MagicAddressResponse
import com.lanvetro.mobile.service.retro.model.magic_address.MagicAddressSuggestionsResponse
import com.lanvetro.mobile.service.retro.model.mars.MarsPaymentResult
import com.lanvetro.mobile.service.retro.model.mars.PaymentInstructionResult
import com.lanvetro.mobile.service.retro.model.order.Order
import com.lanvetro.mobile.service.retro.model.payload.PaypalSetupBody
import com.lanvetro.mobile.service.retro.model.payload.RegisterBody
import com.lanvetro.mobile.service.retro.model.payload.ScarcityCategorySubscriptionsBody
import com.lanvetro.mobile.service.retro.model.payload.ScarcityProductSubscriptionsBody
import com.lanvetro.mobile.service.retro.model.payments.AfterPayOrderResponse
import com.lanvetro.mobile.service.retro.model.payments.KlarnaAuthResponse
import com.lanvetro.mobile.service.retro.model.payments.LaybuyOrderResponse
import com.lanvetro.mobile.service.retro.model.payments.OrderResponse
import com.lanvetro.mobile.service.retro.model.payments.PaymentInstrument
import com.lanvetro.mobile.service.retro.model.payments.PaypalSetupResult
import com.lanvetro.mobile.service.retro.model.payments.StoreCreditResponse
import com.lanvetro.mobile.service.retro.model.payments.ThreeDS
import com.lanvetro.mobile.service.retro.model.payments.UrlWithCookie
import com.lanvetro.mobile.service.retro.model.payments.jigsaw.JigsawBalanceBody
import com.lanvetro.mobile.service.retro.model.payments.jigsaw.JigsawBalanceResponse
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
import com.lanvetro.mobile.service.retro.model.results.CustomerBasketsResult
import com.lanvetro.mobile.service.retro.model.results.GuestTokenResult
import com.lanvetro.mobile.service.retro.model.results.ProductSearchResult
import com.lanvetro.mobile.service.retro.model.results.RegisterCustomerResult
import com.lanvetro.mobile.service.retro.model.results.SearchSuggestionsResult
import com.lanvetro.mobile.service.retro.model.results.ShippingMethodResult
import com.lanvetro.mobile.service.retro.model.stock.StockResponse
import com.lanvetro.mobile.service.retro.model.visual_search.VeldeNixResult
import com.google.gson.JsonObject
import io.reactivex.Single
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap
import retrofit2.http.Url

/**
 * The shop API's endpoints, relative to the store's base path. Session tokens come back in the
 * x-amzn-remapped-authorization header.
 */
internal interface BoopiService {

    /**
     * Posts to the same customers/auth path as auth but parses the reply as GuestTokenResult; the
     * two differ only in the body the caller builds and the type the reply is read into.
     */
    @POST("customers/auth")
    fun guestToken(@Body body: JsonObject): Single<Response<GuestTokenResult>>

    /**
     * Returning Response rather than a bare Customer is what keeps the reply's headers readable to
     * the caller alongside the parsed body.
     */
    @POST("customers/auth")
    fun auth(@Body body: JsonObject): Single<Response<Customer>>

    /**
     * The reply is read as RegisterCustomerResult, not Customer, so a caller that needs the full
     * customer record has to fetch it separately, for example with customer.
     */
    @POST("customers")
    fun register(@Body body: RegisterBody): Single<Response<RegisterCustomerResult>>

    /**
     * With a Unit body, callers learn only from the status code whether the reset request was
     * accepted.
     */
    @POST("customers/password_reset")
    fun resetPassword(@Body body: JsonObject): Single<Response<Unit>>

    @PUT("customers/{id}/password")
    fun updatePassword(@Path("id") customerId: String, @Body body: JsonObject): Single<Response<Unit>>

    @GET("customers/{id}")
    fun customer(@Path("id") customerId: String, @Query("expand") expand: String?): Single<Response<Customer>>

    @PATCH("customers/{id}")
    fun updateCustomer(@Path("id") customerId: String, @Body customer: Customer): Single<Response<Customer>>

    /**
     * Deletes the customer resource itself, and since the body is Unit, a 2xx status is the only
     * success signal.
     */
    @DELETE("customers/{id}")
    fun closeAccount(@Path("id") customerId: String): Single<Response<Unit>>

    /**
     * The reply is an untyped JsonObject, so callers read fields out by name; a renamed server
     * field shows up only at that call site, not while parsing.
     */
    @GET("customers/{id}/store_type")
    fun storeType(@Path("id") customerId: String): Single<Response<JsonObject>>

    @GET("customers/{id}/session_key")
    fun sessionKey(@Path("id") customerId: String): Single<Response<JsonObject>>

    @POST("customers/{id}/addresses")
    fun addAddress(@Path("id") customerId: String, @Body address: CustomerAddress): Single<Response<CustomerAddress>>

    @PATCH("customers/{id}/addresses/{address}")
    fun updateAddress(@Path("id") customerId: String, @Path("address") addressId: String, @Body address: CustomerAddress): Single<Response<CustomerAddress>>

    @DELETE("customers/{id}/addresses/{address}")
    fun deleteAddress(@Path("id") customerId: String, @Path("address") addressId: String): Single<Response<Unit>>

    /**
     * The card body is typed Any, so the converter serialises whatever object the caller passes,
     * and nothing checks its shape at compile time; the same holds for createBasket, addPayment,
     * payOrder and sendCard.
     */
    @POST("customers/{id}/payment_instruments")
    fun addCard(@Path("id") customerId: String, @Body card: Any): Single<Response<PaymentInstrument>>

    @DELETE("customers/{id}/payment_instruments/{instrument}")
    fun removeCard(@Path("id") customerId: String, @Path("instrument") instrumentId: String): Single<Response<Unit>>

    @GET("payment_methods/card_types")
    fun cardTypes(): Single<Response<List<String>>>

    @GET("customers/{id}/product_lists")
    fun productLists(@Path("id") customerId: String): Single<Response<CustomerProductListResult>>

    @POST("customers/{id}/product_lists")
    fun createProductList(@Path("id") customerId: String, @Body list: CustomerProductList): Single<Response<CustomerProductList>>

    @GET("customers/{id}/product_lists/{list}")
    fun productList(@Path("id") customerId: String, @Path("list") listId: String): Single<Response<CustomerProductList>>

    @PATCH("customers/{id}/product_lists/{list}")
    fun patchProductList(@Path("id") customerId: String, @Path("list") listId: String, @Body list: CustomerProductList): Single<Response<CustomerProductList>>

    /**
     * Adding one item replies with the whole CustomerProductList rather than just the new item, so
     * the caller can replace its copy of the list from this reply.
     */
    @POST("customers/{id}/product_lists/{list}/items")
    fun addProductListItem(@Path("id") customerId: String, @Path("list") listId: String, @Body item: CustomerProductListItem): Single<Response<CustomerProductList>>

    @GET("customers/{id}/orders")
    fun orders(@Path("id") customerId: String): Single<Response<Array<OrderListItem>>>

    @GET("customers/{id}/orders/{order}")
    fun order(@Path("id") customerId: String, @Path("order") orderNo: String): Single<Response<Order>>

    @GET("customers/{id}/inbox")
    fun inbox(@Path("id") customerId: String): Single<Response<Inbox>>

    /**
     * The body is a free-form JsonObject, so which message fields it may change is set by what the
     * caller puts in it, not by this signature.
     */
    @PATCH("customers/{id}/inbox/{message}")
    fun updateMessage(@Path("id") customerId: String, @Path("message") messageId: String, @Body body: JsonObject): Single<Response<Unit>>

    @DELETE("customers/{id}/inbox/{message}")
    fun deleteMessage(@Path("id") customerId: String, @Path("message") messageId: String): Single<Response<Unit>>

    @GET("customers/{id}/subscriptions")
    fun subscriptions(@Path("id") customerId: String): Single<Response<ScarcitySubscriptionsResult>>

    @POST("customers/{id}/subscriptions/products")
    fun subscribeProduct(@Path("id") customerId: String, @Body body: ScarcityProductSubscriptionsBody): Single<Response<BasicResponse>>

    @POST("customers/{id}/subscriptions/categories")
    fun subscribeCategory(@Path("id") customerId: String, @Body body: ScarcityCategorySubscriptionsBody): Single<Response<BasicResponse>>

    @GET("customers/{id}/baskets")
    fun customerBaskets(@Path("id") customerId: String): Single<Response<CustomerBasketsResult>>

    @POST("baskets")
    fun createBasket(@Body basket: Any): Single<Response<Basket>>

    @GET("baskets/{basket}")
    fun basket(@Path("basket") basketId: String): Single<Response<Basket>>

    @PATCH("baskets/{basket}")
    fun patchBasket(@Path("basket") basketId: String, @Body body: JsonObject): Single<Response<Basket>>

    @PUT("baskets/{basket}/customer")
    fun basketCustomer(@Path("basket") basketId: String, @Body body: JsonObject): Single<Response<Basket>>

    @POST("baskets/{basket}/items")
    fun addItems(@Path("basket") basketId: String, @Body items: List<@JvmSuppressWildcards ProductItem>): Single<Response<Basket>>

    @PATCH("baskets/{basket}/items/{item}")
    fun updateItem(@Path("basket") basketId: String, @Path("item") itemId: String, @Body item: ProductItem): Single<Response<Basket>>

    /**
     * Removing an item replies with the updated Basket, so the totals after the deletion come from
     * this reply without a second basket call.
     */
    @DELETE("baskets/{basket}/items/{item}")
    fun removeItem(@Path("basket") basketId: String, @Path("item") itemId: String): Single<Response<Basket>>

    @POST("baskets/{basket}/coupons")
    fun addCoupon(@Path("basket") basketId: String, @Body coupon: CouponItem): Single<Response<Basket>>

    /**
     * The path takes the id of the coupon item already in the basket, unlike addCoupon, which
     * sends a CouponItem body.
     */
    @DELETE("baskets/{basket}/coupons/{coupon}")
    fun removeCoupon(@Path("basket") basketId: String, @Path("coupon") couponItemId: String): Single<Response<Basket>>

    @POST("baskets/{basket}/payment_instruments")
    fun addPayment(@Path("basket") basketId: String, @Body instrument: Any): Single<Response<Basket>>

    @DELETE("baskets/{basket}/payment_instruments/{instrument}")
    fun removePayment(@Path("basket") basketId: String, @Path("instrument") instrumentId: String): Single<Response<Basket>>

    /**
     * use_as_shipping is always sent because it is a non-null Boolean, which Retrofit writes as
     * the text true or false, for example ?use_as_shipping=true.
     */
    @PUT("baskets/{basket}/billing_address")
    fun billingAddress(@Path("basket") basketId: String, @Query("use_as_shipping") useAsShipping: Boolean, @Body address: OrderAddress): Single<Response<Basket>>

    @PUT("baskets/{basket}/shipments/{shipment}/shipping_address")
    fun shippingAddress(@Path("basket") basketId: String, @Path("shipment") shipmentId: String, @Body address: OrderAddress): Single<Response<Basket>>

    @PATCH("baskets/{basket}/shipments/{shipment}")
    fun updateShipment(@Path("basket") basketId: String, @Path("shipment") shipmentId: String, @Body shipment: Shipment): Single<Response<Basket>>

    /**
     * me is a literal segment, not a placeholder, so only basketId is substituted; a null
     * preferredMethodId leaves off the preferred parameter.
     */
    @GET("baskets/{basket}/shipments/me/shipping_methods")
    fun shippingMethods(@Path("basket") basketId: String, @Query("preferred") preferredMethodId: String?): Single<Response<ShippingMethodResult>>

    /**
     * A null siteId drops the site parameter, and the outcome is read from the status code alone.
     */
    @GET("baskets/{basket}/stock_check")
    fun stockCheck(@Path("basket") basketId: String, @Query("site") siteId: String?): Single<Response<Unit>>

    @GET("delivery/dates")
    fun deliveryDates(): Single<Response<List<String>>>

    @GET("delivery/descriptions")
    fun deliveryDescriptions(): Single<Response<HashMap<String, String>>>

    @GET("countries")
    fun countries(): Single<Response<List<Country>>>

    @GET("countries/fields")
    fun countryFields(): Single<Response<List<CountryFieldInfo>>>

    /**
     * Both the request and the reply are untyped JsonObject, so neither side is checked against a
     * model class before it is sent or parsed.
     */
    @POST("orders")
    fun createOrder(@Body body: JsonObject): Single<Response<JsonObject>>

    /**
     * The payment body is Any, so each payment method can send its own object; the reply is parsed
     * as OrderResponse whatever was sent.
     */
    @PATCH("orders/{order}/payment_instruments/{instrument}")
    fun payOrder(@Path("order") orderNo: String, @Path("instrument") instrumentId: String, @Body payment: Any): Single<Response<OrderResponse>>

    @POST("orders/{order}/recover_basket")
    fun recoverBasket(@Path("order") orderNo: String): Single<Response<Unit>>

    @POST("orders/{order}/fraud_check")
    fun fraudCheck(@Path("order") orderNo: String, @Body body: ForterFraudCheckBody): Single<Response<ForterResponse>>

    @POST("payments/klarna/authorize")
    fun authorizeKlarna(@Body body: JsonObject): Single<Response<KlarnaAuthResponse>>

    @POST("payments/afterpay/authorize")
    fun authorizeAfterPay(@Body body: JsonObject): Single<Response<AfterPayOrderResponse>>

    @POST("payments/laybuy/authorize")
    fun authorizeLaybuy(@Body body: JsonObject): Single<Response<LaybuyOrderResponse>>

    @POST("payments/paypal/setup")
    fun setupPaypal(@Body body: PaypalSetupBody): Single<Response<PaypalSetupResult>>

    /**
     * provider fills exactly one path segment, so a provider value of x posts to payments/x/3ds.
     */
    @POST("payments/{provider}/3ds")
    fun threeDsUrl(@Path("provider") provider: String, @Body threeDS: ThreeDS): Single<Response<UrlWithCookie>>

    @POST
    fun sendCard(@Url url: String, @Header("x-market") marketCode: String?, @Body card: Any): Single<Response<MarsPaymentResult>>

    /**
     * market and order are each encoded into a single segment, and details is forwarded exactly as
     * the caller built it.
     */
    @POST("payments/{market}/orders/{order}/details")
    fun paymentDetails(@Path("market") marketCode: String, @Path("order") orderNo: String, @Body details: JsonObject): Single<Response<MarsPaymentResult>>

    /**
     * The reply is decoded into a map keyed by string, with one PaymentInstructionResult per key.
     */
    @POST("payments/{market}/instructions")
    fun paymentInstructions(@Path("market") marketCode: String, @Body order: JsonObject): Single<Response<Map<String, PaymentInstructionResult>>>

    @POST("giftcards/balance")
    fun giftCardBalance(@Body body: JigsawBalanceBody): Single<Response<JigsawBalanceResponse>>

    @POST("giftcards/redeem")
    fun giftCardRedeem(@Body body: JigsawRedeemBody): Single<Response<JigsawRedeemResponse>>

    @POST("giftcards/void")
    fun giftCardVoid(@Body body: JigsawVoidRedeemBody): Single<Response<JigsawVoidRedeemResponse>>

    /**
     * This is the only method returning a plain Call. Nothing is sent until the caller runs
     * execute() or enqueue(), a Call can run only once (use clone() to retry), and a non-2xx
     * status leaves body() null.
     */
    @GET("gift_certificates/{code}")
    fun giftCertificate(@Path("code") code: String): Call<GiftVoucherDetail>

    /**
     * Either query may be null and is then left out, so with both null the request is just
     * store_credit.
     */
    @GET("store_credit")
    fun storeCredit(@Query("email") email: String?, @Query("currency") currency: String?): Single<Response<StoreCreditResponse>>

    /**
     * country is non-null and always sent, while a null email omits its parameter.
     */
    @GET("cash_on_delivery")
    fun cashOnDelivery(@Query("country") country: String, @Query("email") email: String?): Single<Response<DeliveryAccountCheckResult>>

    @GET("premier/eligibility")
    fun premierEligibility(@Query("postcode") postcode: String): Single<Response<PremierEligibilityResult>>

    @GET("regions")
    fun regions(): Single<Response<JsonObject>>

    /**
     * encoded = true inserts assetId unescaped, so a slash in it adds path segments, and any
     * reserved characters must already be escaped by the caller.
     */
    @GET("content/{id}")
    fun content(@Path("id", encoded = true) assetId: String): Single<Response<ContentAssetResult>>

    /**
     * Uses the same content/ path as content with an unescaped string, but reads the reply as
     * MultiContentAssetResult, so the caller picks the reply shape by choosing the method.
     */
    @GET("content/{ids}")
    fun contents(@Path("ids", encoded = true) assetIds: String): Single<Response<MultiContentAssetResult>>

    /**
     * A null cacheControl drops the Cache-Control header; a non-null value is sent as a request
     * header for this one call.
     */
    @GET("content_slots/{id}")
    fun contentSlot(@Path("id") slotId: String, @Header("Cache-Control") cacheControl: String?): Single<Response<ContentSlot>>

    @GET("time")
    fun serverTime(): Single<Response<ServerTimeResult>>

    /**
     * Only the status is used, since the Unit type means no model is built from the reply.
     */
    @GET("tracking_config")
    fun trackingConfig(): Single<Response<Unit>>

    @GET("categories/{id}")
    fun category(@Path("id") categoryId: String): Single<Response<Category>>

    @GET
    fun deeplinkCategory(@Url url: String): Single<Response<DeeplinkCategory>>

    /**
     * all_images is always sent, as true or false, while a null expand or currency is omitted.
     */
    @GET("products/{id}")
    fun product(@Path("id") productId: String, @Query("expand") expand: String?, @Query("currency") currency: String?, @Query("all_images") allImages: Boolean): Single<Response<PDPProduct>>

    /**
     * The ids string goes inside literal parentheses in the path, so the string a,b requests
     * products/(a,b).
     */
    @GET("products/({ids})")
    fun products(@Path("ids") productIds: String, @Query("expand") expand: String?, @Query("currency") currency: String?, @Query("all_images") allImages: Boolean): Single<Response<Products>>

    @GET("products/{id}/images")
    fun productImages(@Path("id") productId: String): Single<Response<List<PDPImageMultiset>>>

    /**
     * Every map entry becomes one query parameter, encoded by Retrofit, and an empty map sends
     * product_search with no query string. Retrofit rejects null keys or values, which the
     * Map<String, String> type already rules out.
     */
    @GET("product_search")
    fun search(@QueryMap params: Map<String, String>): Single<Response<ProductSearchResult>>

    /**
     * q is non-null, so every suggestion request carries a query string, even when that string is
     * empty.
     */
    @GET("search_suggestion")
    fun searchSuggestion(@Query("q") query: String): Single<Response<SearchSuggestionsResult>>

    @GET("promotions/{id}")
    fun promotion(@Path("id") promotionId: String): Single<Response<PriceAdjustment.CouponDetails>>

    /**
     * skus is a single string, so several SKUs must be joined by the caller before the call; a
     * null inventoryId drops inventory_id.
     */
    @GET("stock")
    fun stock(@Query("skus") skus: String, @Query("inventory_id") inventoryId: String?): Single<Response<StockResponse>>

    /**
     * A null bearer omits the x-visual-search-token header and a null imageUrl omits image_url, so
     * both are optional at this layer.
     */
    @GET("visual_search")
    fun visualSearch(@Header("x-visual-search-token") bearer: String?, @Query("image_url") imageUrl: String?): Single<Response<VeldeNixResult>>

    /** The same search for a photo of the device's, sent in the body as base64 under "image". */
    @POST("visual_search")
    fun visualSearchPhoto(@Header("x-visual-search-token") bearer: String?, @Body photo: Map<String, String>): Single<Response<VeldeNixResult>>

    /**
     * text and country are always sent, while a null container is left out of the query.
     */
    @GET("address_lookup")
    fun findAddresses(@Query("text") text: String, @Query("country") countryCode: String, @Query("container") container: String?): Single<Response<MagicAddressSuggestionsResponse>>

    /**
     * Looks up one entry by its id segment and reads the reply as MagicAddressResponse, not the
     * suggestions type that findAddresses uses.
     */
    @GET("address_lookup/{id}")
    fun address(@Path("id") id: String): Single<Response<MagicAddressResponse>>

    @GET("challenges/{challenge}/leaderboard")
    fun leaderBoard(@Path("challenge") challengeId: String): Single<Response<LeaderBoard>>

    /**
     * This GET shares its path with updateChallengeCustomer below; the two differ only in verb and
     * in reply.
     */
    @GET("challenges/{challenge}/customers/{id}")
    fun challengeCustomer(@Path("challenge") challengeId: String, @Path("id") customerId: String): Single<Response<LeaderBoardCustomer>>

    /**
     * The PUT replaces the customer's challenge info with the body and replies with a status only.
     */
    @PUT("challenges/{challenge}/customers/{id}")
    fun updateChallengeCustomer(@Path("challenge") challengeId: String, @Path("id") customerId: String, @Body info: ChallengeUserInfo): Single<Response<Unit>>

    /**
     * PUT places the whole EndpointBodyAssociator at endpoints/{id}, and only the status comes
     * back.
     */
    @PUT("endpoints/{id}")
    fun associateEndpoint(@Path("id") endpointId: String, @Body body: EndpointBodyAssociator): Single<Response<Unit>>

    /**
     * postCode is non-null, so the postcode parameter is always present; the reply is decoded as a
     * list of locations.
     */
    @GET("pickup_locations")
    fun pickupLocations(@Query("postcode") postCode: String): Single<Response<List<ClickCollectLocation>>>
}
