/*
 * Helper functions for the basket, the wish list, product search results and the country caches,
 * mostly built as RxJava pipelines over the facade from BoopiServiceLocator. Stock and product
 * lookups are split into requests of at most 50 ids, and promotion lookups into one request per
 * id. Each set of requests runs one after another through Completable.concatArray, and the results
 * are written into the same Basket or CustomerProductList object, which is then emitted. Several
 * methods are paired: one returns a Function that can be handed to flatMap or map, and the other
 * does the work.
 */
package app.dalvavex

import android.content.Context
import app.service.boopi.BoopiServiceLocator
import app.checkout.BasketManager
import com.lanvetro.mobile.service.retro.model.CustomerProductList
import com.lanvetro.mobile.service.retro.model.PriceAdjustment
import com.lanvetro.mobile.service.retro.model.basket.Basket
import com.lanvetro.mobile.service.retro.model.product.PDPProduct
import com.lanvetro.mobile.service.retro.model.product.ProductItem
import com.lanvetro.mobile.service.retro.model.results.ProductSearchResult
import com.lanvetro.mobile.service.retro.model.stock.StockResponse
import app.di.CountryCache
import app.logging.AppLogger
import app.ui.PriceFormatter
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.functions.Function
import kotlin.math.min

class DalvaVex {
    companion object Helpers {
        /**
         * Does nothing when the basket has no payment instrument for this method id. Otherwise it
         * removes the instrument on the server and stores the returned basket through
         * BasketManager before it is logged. The subscription is fire-and-forget: its Disposable
         * is not kept, and errors are only logged.
         */
        fun updatePaymentMethod(context: Context, paymentMethodId: String) {
            val basket: Basket = BasketManager.getInstance().getBasket(context)
            val paymentInstrumentId = basket.getPaymentInstrumentIdForPaymentMethodId(paymentMethodId)
            if (paymentInstrumentId != null) {
                BoopiServiceLocator.getFacade(context).removePaymentInstrument(context, basket, paymentInstrumentId)
                    .doOnSuccess {
                        saveBasketLocally(context, it)
                    }.subscribe({
                        logBasket(it)
                    }, { e ->
                            logError(e)
                        })
            }
        }

        fun saveBasketLocally(context: Context, basket: Basket) {
            BasketManager.getInstance().saveBasket(context, basket)
        }

        fun logBasket(basket: Basket) {
            AppLogger.info(basket.toString())
        }

        fun logError(e: Throwable) {
            AppLogger.error(e)
        }

        /**
         * Wraps trimProductIds so it can be passed to a map operator on a search-result stream.
         */
        fun productIdTrimmer(): Function<ProductSearchResult, ProductSearchResult> {
            return Function { trimProductIds(it) }
        }

        // Cuts every product id that contains a "-" down to the part before the first "-"
        fun trimProductIds(productSearchResult: ProductSearchResult): ProductSearchResult {
            if (productSearchResult.hits != null) {
                // Each pass rescans the hits and trims only the first one that still contains a
                // "-", so three hyphenated hits take three passes.
                while (productSearchResult.hits!!.any { it.productId.split("-").size >= 2 }) {
                    val hit = productSearchResult.hits!!.firstOrNull { it.productId.split("-").size >= 2 } ?: continue
                    // For example, "123-red-L" splits into ["123", "red", "L"] and becomes "123".
                    // A null product_id stays null.
                    hit.product_id = hit.product_id?.split("-")?.get(0)
                }
            }
            return productSearchResult
        }

        /**
         * Fetches the delivery countries first and the country fields only after that succeeds.
         * onErrorComplete turns any failure into completion, so if the countries call fails, the
         * fields are never fetched, the caches keep their old values and callers still see
         * success.
         */
        fun syncCachedLists(context: Context): Completable {
            val facade = BoopiServiceLocator.getFacade(context)
            return Completable.concatArray(
                facade
                    .fetchDeliveryCountries()
                    .doOnSuccess {
                        CountryCache.setCountriesList(it)
                    }
                    .ignoreElement(),
                facade
                    .fetchCountryFields()
                    .doOnSuccess {
                        CountryCache.setCountryFields(it)
                    }
                    .ignoreElement()
            ).onErrorComplete()
        }

        /**
         * Same order as syncCachedLists, but errors reach the caller. flatMap starts the
         * country-fields fetch only after the countries have been cached, and the second
         * doOnSuccess receives the fields result.
         */
        fun refreshCachedLists(context: Context): Completable {
            val facade = BoopiServiceLocator.getFacade(context)
            return facade
                .fetchDeliveryCountries()
                .doOnSuccess {
                    CountryCache.setCountriesList(it)
                }
                .flatMap {
                    facade
                        .fetchCountryFields()
                }
                .doOnSuccess {
                    CountryCache.setCountryFields(it)
                }
                .ignoreElement()
        }

        fun basketStockLoader(context: Context) : Function<Basket, Single<Basket>> {
            return Function { basket -> loadBasketStock(context, basket) }
        }

        fun wishListStockLoader(context: Context) : Function<CustomerProductList, Single<CustomerProductList>> {
            return Function { customerWishList -> loadWishListStock(context, customerWishList) }
        }

        fun basketRefresher(context: Context) : Function<Basket, Single<Basket>> {
            return Function { basket -> refreshBasketProducts(context, basket) }
        }

        fun loadBasketStock(context: Context, basket: Basket): Single<Basket> {
            val skuList: List<String> = basket.product_items?.map { it.product_id } ?: emptyList()
            // Splits the ids into chunks of 50: 120 ids give start indices 0, 50 and 100 and the
            // ranges [0,50), [50,100) and [100,120). With an empty basket there are no chunks,
            // concatArray completes at once, and the basket is emitted unchanged.
            val skuLists = (skuList.indices step 50).map { skuList.subList(it, min(it + 50, skuList.size)) }
            return Completable.concatArray(
                *skuLists.map {
                    // onErrorComplete on each chunk means a failed request leaves the stock of
                    // those items as it was and does not stop the later chunks. The warehouse id
                    // is read from the app config when each request is built.
                    BoopiServiceLocator.getFacade(context).fetchStock(
                        it, CountryCache.getAppConfig(context).stock_warehouse_id)
                        .doOnSuccess { stock ->
                            updateBasket(basket, stock)
                        }.ignoreElement().onErrorComplete()
                }.toTypedArray()
            ).toSingleDefault(basket)
        }

        fun promotionApplier(context: Context) : Function<Basket, Single<Basket>> {
            return Function { basket -> applyPromotionDetails(context, basket) }
        }

        // Don't split the requests up
        fun applyPromotionDetails(context: Context, basket: Basket): Single<Basket> {
            // Collects the promotion ids of the item, shipping and order-level price adjustments.
            // An id that occurs in several adjustments is requested once per occurrence.
            val itemPromos: List<String> = basket
                .product_items // get all the items in the basket
                ?.mapNotNull { item -> // extract IDs of the item's price adjustments
                    item.price_adjustments?.mapNotNull { it.promotionId }
                }?.flatten() ?: emptyList() // Get a list of IDs
            val shippingPromos = basket.shipping_items?.mapNotNull { item -> item.price_adjustments?.mapNotNull { it.promotionId } }?.flatten() ?: emptyList()
            val basketPromos = basket.orderPriceAdjustments?.mapNotNull { it.promotionId } ?: emptyList()
            val allPromos = listOf(itemPromos, shippingPromos, basketPromos).flatten()
            // One sequential request per promotion id. A failed request is ignored, and the same
            // basket object is emitted after all have finished.
            return Completable.concatArray(
                *allPromos.map {
                    BoopiServiceLocator.getFacade(context).fetchPromotion(it).doOnSuccess { couponDetails ->
                        setCouponDetailsForPromotion(basket, it, couponDetails)
                    }.ignoreElement().onErrorComplete()
                }.toTypedArray()
            ).toSingleDefault(basket)
        }

        /**
         * Writes couponDetails onto every matching adjustment in all three places, so a promotion
         * shared by an item and the order gets the details in both. A null value clears the
         * details already stored on those adjustments.
         */
        fun setCouponDetailsForPromotion(basket: Basket, promotionId: String, couponDetails: PriceAdjustment.CouponDetails?) {
            basket
                .product_items // get all the items in the basket
                ?.mapNotNull { // extract price adjustments
                    it.price_adjustments
                }?.flatten()
                ?.filter {
                    it.promotionId == promotionId
                }?.forEach {
                    it.couponDetails = couponDetails
                }
            basket
                .shipping_items // get all the shipping items of the basket
                ?.mapNotNull { // extract price adjustments
                    it.price_adjustments
                }?.flatten()
                ?.filter {
                    it.promotionId == promotionId
                }?.forEach {
                    it.couponDetails = couponDetails
                }
            basket
                .orderPriceAdjustments
                ?.filter {
                    it.promotionId == promotionId
                }?.forEach {
                    it.couponDetails = couponDetails
                }
        }

        fun loadWishListStock(context: Context, customerWishList: CustomerProductList): Single<CustomerProductList> {
            // Uses the same 50-id chunking and error handling as loadBasketStock, but over the
            // wish-list items.
            val skuList: List<String> = customerWishList.customer_product_list_items.map { it.product_id }
            val skuLists = (skuList.indices step 50).map { skuList.subList(it, min(it + 50, skuList.size)) }
            return Completable.concatArray(
                *skuLists.map {
                    BoopiServiceLocator.getFacade(context).fetchStock(
                        it, CountryCache.getAppConfig(context).stock_warehouse_id)
                        .doOnSuccess { stock ->
                            updateWishList(customerWishList, stock)
                        }.ignoreElement().onErrorComplete()
                }.toTypedArray()
            ).toSingleDefault(customerWishList)
        }

        /**
         * Fetches the current product data for every basket item, removes on the server the items
         * that came back without a product, then attaches the fetched products to the items that
         * remain.
         */
        fun refreshBasketProducts(context: Context, basket: Basket): Single<Basket> {
            val productIds = basket.product_items?.map { product_item ->  product_item.product_id} ?: emptyList()
            return fetchProductsByIds(
                context,
                productIds
            ).flatMap {
                removeProductsFromBasket(basket, context, it)
            }
        }

        /**
         * Fetches the full products for the given ids, in requests of at most 50 ids each.
         */
        fun fetchProductsByIds(
            context: Context,
            productIds: List<String>
        ): Single<ArrayList<PDPProduct>> {
            // Filled as the sequential chunk requests succeed. A failed chunk fails the result.
            val products = ArrayList<PDPProduct>()
            // The currency code from PriceFormatter is passed with every chunk request.
            val countryCode = PriceFormatter.getCurrencyCodeIfSupported(context)
            // Chunking by 50 as in loadBasketStock. Because concatArray subscribes to the chunks
            // in order, products are appended in chunk order.
            val skuLists = (productIds.indices step 50).map { productIds.subList(it, min(it + 50, productIds.size)) }
            return Completable.concatArray(
                *skuLists.map {
                    BoopiServiceLocator.getFacade(context).fetchProducts(
                        it,
                        "availability,bundled_products,links,promotions,options,images,prices,variations,set_products",
                        true,
                        countryCode
                    )
                        ?.doOnSuccess { productHits ->
                            addProducts(products, productHits)
                        }?.ignoreElement()
                }.toTypedArray()
            ).toSingleDefault(products)
        }

        private fun removeProductsFromBasket(basket: Basket, context: Context, products: ArrayList<PDPProduct>): Single<Basket> {
            // Items whose product id is absent from the fetched products are the ones passed on.
            val removedProductItems: List<ProductItem> = basket.product_items?.filter { productItem ->
                products.none { it.id == productItem.product_id }
            } ?: emptyList()
            // An empty removal list is still passed to removeItemsFromBasket. When that completes,
            // the local basket object, not a server response, is what flows on to
            // attachRelatedProducts.
            return BoopiServiceLocator
                .getFacade(context)
                .removeItemsFromBasket(context, removedProductItems)
                .toSingleDefault(basket)
                .map {
                    attachRelatedProducts(products, it)
                }
        }

        private fun attachRelatedProducts(products: ArrayList<PDPProduct>, latestBasket: Basket): Basket {
            // Replaces product_items with a new list. A basket with null items ends up with an
            // empty list.
            latestBasket.product_items = ArrayList(
                latestBasket.product_items?.map {
                    // Sets relatedProduct on each item in place to the first fetched product with
                    // the same id.
                    it.apply { relatedProduct = products.firstOrNull { product -> product.id == it.product_id } }
                }?.filter {
                    // Drops items without a match, so the emitted basket no longer lists the items
                    // removed on the server.
                    it.relatedProduct != null
                } ?: emptyList()
            )
            return latestBasket
        }

        private fun updateBasket(basket: Basket, s: StockResponse?) {
            // For each inventory record, only the first basket item with that sku gets the
            // quantity, and skus not in the basket are skipped. A null response or inventory
            // changes nothing.
            s?.inventory?.forEach { s ->
                basket.product_items?.firstOrNull { it.product_id == s.sku }?.stock = s.quantity
            }
        }

        private fun updateWishList(customerWishList: CustomerProductList, s: StockResponse?) {
            // Same matching as updateBasket, applied to the wish-list items.
            s?.inventory?.forEach { s ->
                customerWishList.customer_product_list_items.firstOrNull { it.product_id == s.sku }?.stock = s.quantity
            }
        }

        private fun addProducts(products: ArrayList<PDPProduct>, list: List<PDPProduct>?) {
            // A null chunk result adds nothing. Otherwise the chunk's products are appended to the
            // shared list that fetchProductsByIds emits.
            list?.let {
                products.addAll(it)
            }
        }

    }
}
