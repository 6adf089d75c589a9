/*
 * Summarises a basket's coupon price adjustments for display and picks the first checkout error to
 * show. getCouponAmounts sums amounts per coupon code and callout pair, getCouponTotals sums them
 * per callout message only, and getUniqueCoupons merges both so each message shows once. Amounts
 * are summed as absolute values, so discounts stored as negative prices add up to positive totals.
 */
package app.ui

import android.content.Context
import com.lanvetro.mobile.service.retro.model.CouponModel
import com.lanvetro.mobile.service.retro.model.PriceAdjustment
import com.lanvetro.mobile.service.retro.model.ShippingMethod
import com.lanvetro.mobile.service.retro.model.basket.Basket
import com.gpshopper.boohooman.R
import java.math.BigDecimal

class BasketCoupons {

    companion object {
        /**
         * Applied coupons are first de-duplicated by callout message. Each callout from the totals
         * then becomes a code-less CouponModel, kept only if no applied coupon shares its
         * rawCalloutMessage. Code-less entries come before the applied ones in the result.
         */
        fun getUniqueCoupons(basket: Basket): List<CouponModel> {
            val appliedCoupons = getCouponAmounts(basket).keys.toList().distinctBy { it.calloutMessage.toString() }
            val totalCoupons = getCouponTotals(basket).map { (message, _) ->
                CouponModel("", message)
            }.filter { !appliedCoupons.any { applied -> applied.rawCalloutMessage == it.rawCalloutMessage } }.distinct()
            return listOf(totalCoupons, appliedCoupons).flatten()
        }

        //Split total coupon amounts by the callout message
        fun getCouponTotals(basket: Basket): HashMap<String?, BigDecimal> {
            val productPriceAdjustments = basket.product_items?.mapNotNull { it.price_adjustments}?.flatten().orEmpty()
            val shippingPriceAdjustments = basket.shipping_items?.mapNotNull { it.price_adjustments}?.flatten().orEmpty()
            val orderPriceAdjustments = basket.orderPriceAdjustments?.toList().orEmpty()
            val allPriceAdjustments = listOf(productPriceAdjustments, shippingPriceAdjustments, orderPriceAdjustments).flatten()
            val totals = hashMapOf<String?, BigDecimal>()
            allPriceAdjustments.forEach { adj ->
                val key = adj.couponDetails?.calloutMessage
                // Adjustments without coupon details all share the null key. Example: -5.0 and
                // -3.0 under one callout give 8, and a null price adds zero.
                val cValue = totals[key] ?: BigDecimal(0.0)
                totals[key] = cValue + BigDecimal(adj.price ?: 0.0).abs()
            }
            return totals
        }

        //Split coupon amounts by coupon code and coupon details
        fun getCouponAmounts(basket: Basket): Map<CouponModel, BigDecimal> {
            // Product adjustments count only for items tied to coupon_items, while shipping and
            // order adjustments count whenever they carry a code.
            val coupons = hashMapOf<CouponModel, BigDecimal>()
            // Adjustments with a null price are skipped through return@key instead of being
            // counted as zero.
            fun add(priceAdjustments: List<PriceAdjustment>) {
                priceAdjustments.forEach { productPriceAdjustment ->
                    productPriceAdjustment.couponCode?.let key@{
                        val key = CouponModel(it,
                                productPriceAdjustment.couponDetails?.calloutMessage)
                        val couponAmount = productPriceAdjustment.price ?: run {
                            return@key
                        }
                        val value = coupons[key] ?: BigDecimal(0.0)
                        coupons[key] = value + BigDecimal(couponAmount).abs()
                    }
                }
            }
            //Pull from product_items
            basket.coupon_items?.map { it.code }.let { couponCodes ->
                basket.product_items?.filter {
                    // An item qualifies if any of its adjustments carries a listed code, and then
                    // every coded adjustment on it is added. With no coupon_items, no product
                    // matches.
                    it.price_adjustments?.any { adj -> adj.couponCode in couponCodes.orEmpty() } ?: false
                }
                        ?.flatMap { it.price_adjustments.orEmpty() }
                        ?.filter { adjustment -> adjustment.couponCode != null }
                        ?.let { coupons -> add(coupons) }
            }
            //Pull from shipping_items
            basket.shipping_items?.flatMap { it.price_adjustments.orEmpty() }?.filter { adj -> adj.couponCode != null }?.let { coupons ->
                add(coupons)
            }

            //Pull from orderPriceAdjustments
            basket.orderPriceAdjustments?.filter { adj -> adj.couponCode != null }?.let { coupons ->
                add(coupons)
            }
            return coupons
        }

        /**
         * Matches the code case-insensitively and falls back to an empty string when no coupon
         * item matches or it yields no message.
         */
        fun getCouponAppliedMessage(context: Context, basket: Basket, code: String): String =
            basket.coupon_items?.firstOrNull {
                it.code.equals(code, ignoreCase = true)
            }?.getMessageForCouponApplied(context) ?: ""

        /**
         * Returns the string resource of the first failing check in this order, or null when
         * checkout may proceed. Click and collect also needs a non-blank pickup location id on the
         * shipping address.
         */
        fun getCheckoutError(basket: Basket?) = when {
            basket == null -> R.string.error_general
            !CountryFieldValidator.validateFields(basket.billingAddress?.country_code, basket.billingAddress) -> R.string.Delivery_general_errors_no_billing_address
            !CountryFieldValidator.validateFields(basket.shippingAddress?.country_code, basket.shippingAddress) -> R.string.Delivery_general_errors_invalid_shipping_address
            basket.shippingMethod?.getTypeOfDelivery() == ShippingMethod.TypeOfDelivery.CLICK_AND_COLLECT && basket.shippingAddress?.c_pickupLocationId.isNullOrBlank() -> R.string.Delivery_general_errors_m
            else -> null
        }
    }
}
