/*
 * Order is a Gson-mapped order record that extends ApiResult, with each annotated field read from
 * the JSON key it names. Its methods turn that raw data into display values: a total item count,
 * the order's products found in one tracked parcel, a parcel's tracking link, whether there are
 * several usable parcels, and an HTML payment summary. The parcel-indexed methods all read the
 * same tracking.parcels list, so a deliveryIndex means the same parcel in each of them.
 */
package com.lanvetro.mobile.service.retro.model.order

import android.content.Context
import android.text.Spanned

import com.lanvetro.mobile.service.retro.model.BasicDelivery
import com.lanvetro.mobile.service.retro.model.BasicPayment
import com.lanvetro.mobile.service.retro.model.product.ProductItem
import com.lanvetro.mobile.service.retro.model.results.ApiResult
import com.google.gson.annotations.SerializedName
import com.gpshopper.boohooman.R

import app.ui.DateUtils
import app.ui.HtmlUtils
import app.ui.toUpperForBrand
import java.util.Locale

class Order : ApiResult() {

    @SerializedName("order_number")
    var orderNumber: String? = null

    @SerializedName("order_status")
    var status: String? = null

    @SerializedName("created_iso_date")
    var createdIsoDate: String? = null

    @SerializedName("created_date")
    var createdDate: String? = null

    @SerializedName("product_items")
    var productItems: ArrayList<ProductItem>? = null

    @SerializedName("delivery")
    var delivery: BasicDelivery? = null

    @SerializedName("payment")
    var payment: BasicPayment? = null

    @SerializedName("currency")
    var currency: String? = null

    @SerializedName("delivery_total")
    var deliveryTotal: Double? = null

    @SerializedName("delivery_total_formatted")
    var deliveryTotalFormatted: String? = ""

    @SerializedName("order_total")
    var orderTotal: Double? = null

    @SerializedName("order_total_formatted")
    var orderTotalFormatted: String? = ""

    var tracking: OrderTrackingInfo? = null

    // Copies of the order's products found in the given parcel, matched by SKU, with the parcel's quantity.
    fun getItemsFromParcel(deliveryIndex: Int): ArrayList<ProductItem> {
        // With no product list there is nothing to match, so an empty list is returned before
        // tracking is read.
        if (productItems == null) return ArrayList()
        val items = ArrayList<ProductItem>()
        // Past this point tracking and its parcels must be non-null and deliveryIndex must be in
        // range. Each tracking item adds at most one product, the first whose SKU equals its code;
        // codes with no match are skipped.
        tracking!!.parcels!![deliveryIndex].items.forEach { trackingItem ->
            for (productItem in productItems!!) {
                if (productItem.sku == trackingItem.code) {
                    val item = productItem.clone()
                    // The parcel's quantity replaces the order line's quantity. For example, an
                    // order line of 3 with a parcel quantity of 1 gives a copy with quantity 1;
                    // the tracking quantity must not be null.
                    item.quantity = trackingItem.quantity!!
                    items.add(item)
                    break
                }
            }
        }
        return items
    }

    fun getLocalisedDate(context: Context) : String? {
        return DateUtils.translateMonthDate(context, createdIsoDate)
    }

    val quantityOfItems: Int get() {
        // Adds up every product quantity, so quantities 2 and 1 give 3; a null list gives 0.
        return productItems?.sumBy { it.quantity }?:0
    }

    fun getTrackingLink(deliveryIndex: Int): String? {
        // Returns null when tracking or its parcels are missing, the list is empty, the index is
        // past the end, or the parcel has no URL.
        if (tracking != null && tracking!!.parcels != null && !tracking!!.parcels!!.isEmpty() && deliveryIndex < tracking!!.parcels!!.size) {
            if (tracking?.parcels?.get(deliveryIndex) != null && tracking!!.parcels!![deliveryIndex].trackingUrl != null) {
                return tracking!!.parcels!![deliveryIndex].trackingUrl
            }
        }
        return null
    }

    fun hasMultipleParcels(): Boolean {
        // True only with two or more parcels, all of which have a non-null status.
        return tracking != null && tracking!!.parcels != null && tracking!!.parcels!!.size > 1 && tracking!!.parcelsAreNoCorruptedDueToApiIssue();
    }

    fun getTextForOrderDetails(context: Context): Spanned? {
        // Codes are matched case-insensitively. Several codes can map to one label, and any
        // unknown code is shown as the lowercased raw code.
        val paymentLabel = when (payment?.payment_method?.lowercase(Locale.ROOT)) {

            "klarna",
            "klarnaau",
            "klarnaus",
            "klarnauk" -> context.getString(R.string.klarna)
            "paypal" -> context.getString(R.string.paypal)
            "worldpay_cc",
            "adyencc" -> context.getString(R.string.card)
            "naqel",
            "apg" -> context.getString(R.string.Cash_on_delivery)
            "onlinestorecredit" -> context.getString(R.string.gift_voucher)
            "codstorecredit" -> context.getString(R.string.store_credit)
            "zippay" -> context.getString(R.string.zippay)
            "nopaymentneeded" -> context.getString(R.string.nopaymentneeded_notapplicable)
            else -> payment?.payment_method?.toLowerCase()
        }
        // Builds the bold payment-method label followed by the resolved payment label.
        val rawText = String.format("<b>%s</b> %s", context.getString(R.string.payment_method_colon).toUpperForBrand(), paymentLabel)

        val text = StringBuilder().apply {
            append(rawText)
            // Card details are added only when the label is the card string. Card type "Visa" with
            // last digits "1234" appends "Visa(1234)", and blank digits leave out the brackets.
            if (paymentLabel == context.getString(R.string.card)) {
                append(payment?.card_type)
                append(if (payment?.last4_card_digits.isNullOrBlank()) "" else "(${payment?.last4_card_digits})")
            }
        }.toString()

        // The assembled markup is handed to HtmlUtils.parseHtml to produce the returned Spanned.
        return HtmlUtils.parseHtml(text)
    }
}
