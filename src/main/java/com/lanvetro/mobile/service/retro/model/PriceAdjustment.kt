package com.lanvetro.mobile.service.retro.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Gson-mapped price adjustment with promotion id, amount, coupon code and optional coupon details,
 * all nullable.
 */
class PriceAdjustment : Serializable {
    @SerializedName("promotion_id")
    var promotionId: String? = null

    @SerializedName("price")
    var price: Double? = null

    var couponDetails: CouponDetails? = null

    @SerializedName("coupon_code")
    var couponCode: String? = null

    /**
     * Inner class, so each instance keeps a reference to its enclosing PriceAdjustment.
     */
    inner class CouponDetails : Serializable {
        @SerializedName("callout_msg")
        var calloutMessage: String? = ""
    }
}
