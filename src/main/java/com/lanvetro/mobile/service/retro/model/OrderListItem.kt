/*
 * Gson-mapped summary of one order, with helpers that turn raw fields into display text. The
 * numeric status id is matched against OrderStatus by a linear search, and any id with no match is
 * treated as UPDATING. That resolved status drives both the localized label and isOrderUpdating.
 * Delivery date and created date formatting go through DateUtils.helper, and the delivery date
 * choice also depends on the current store from SettingsRepo.
 */
package com.lanvetro.mobile.service.retro.model

import android.content.Context
import app.ui.DateUtils
import com.lanvetro.app.home.profile.appsettings.SettingsRepo
import com.lanvetro.mobile.service.retro.model.OrderListItem.OrderStatus.*
import com.google.gson.annotations.SerializedName
import com.gpshopper.boohooman.R

class OrderListItem {
    @SerializedName("order_number")
    var orderNumber: String? = null

    @SerializedName("created_date")
    var createdDate: String? = null

    @SerializedName("created_iso_date")
    var createdIsoDate: String? = null

    @SerializedName("product_image_urls")
    var productImageUrls: ArrayList<String>? = null

    @SerializedName("order_currency")
    var orderCurrency: String? = null

    /**
     * Stays 0 when the JSON omits the field, which getOrderStatusId then reads as UPDATING.
     */
    @SerializedName("order_status_id")
    private var orderStatusId = 0

    @SerializedName("order_total_formatted")
    var orderTotalFormatted: String? = null

    @SerializedName("product_skus")
    var productSkus: ArrayList<String>? = null

    @SerializedName("order_total")
    var orderTotal: Double? = null

    @SerializedName("earliest_delivery_date")
    private var earliestDeliveryDate: String? = null

    @SerializedName("guaranteed_delivery_date")
    private var guaranteedDeliveryDate: String? = null;

    /**
     * Returns "" instead of throwing, because the catch covers both a null list and an
     * out-of-range index; for example, index 3 on a two-image list gives "".
     */
    fun getImage(index: Int): String {
        return try {
            productImageUrls!![index]
        } catch (e: Exception) {
            ""
        }
    }

    /**
     * For MENA stores, uses the formatted guaranteed date, then the formatted earliest date if
     * formatting gives null, then "". For other stores, returns the raw backend strings
     * unformatted.
     */
    fun getExpectedDeliveryDate(context: Context): String {
        val settingsRepo = SettingsRepo(context)
        val isMena = settingsRepo.currentStore.isMENA()
        return if (isMena) {
            DateUtils.helper.formatBackendDate(context, guaranteedDeliveryDate ?: "", false)
                ?: (DateUtils.helper.formatBackendDate(context, earliestDeliveryDate ?: "", false) ?: "")
        } else {
            guaranteedDeliveryDate ?: earliestDeliveryDate ?: ""

        }
    }

    fun getLocalisedDate(context: Context): String? {
        return DateUtils.helper.translateMonthDate(context, createdIsoDate)
    }

    /**
     * Counts SKUs rather than images, and gives "0" when productSkus is null.
     */
    val numberOfItems: String get() {
        return (productSkus?.size ?: 0).toString()
    }

    /**
     * Unknown ids fall back to UPDATING; for example, 42 matches no value and yields UPDATING.
     */
    private fun getOrderStatusId(): OrderStatus {
        val values = OrderStatus.values()
        for (orderStatus: OrderStatus in values) {
            if (orderStatus.value == orderStatusId) {
                return orderStatus
            }
        }
        return UPDATING
    }

    /**
     * The when covers every OrderStatus constant, so it needs no else branch; adding a constant
     * makes this fail to compile until it is mapped.
     */
    fun getOrderStatus(context: Context): String {
        return when (getOrderStatusId()) {
            UPDATING -> {
                context.getString(R.string.Updating)
            }
            IN_PROGRESS -> {
                context.getString(R.string.In_progress)
            }
            RELEASED_FOR_DELIVERY -> {
                context.getString(R.string.Released_for_Delivery)
            }
            DISPATCHED -> {
                context.getString(R.string.Dispatched)
            }
            CANCELLED -> {
                context.getString(R.string.Cancelled)
            }
            RETURNED -> {
                context.getString(R.string.Returned)
            }
            PAID -> {
                context.getString(R.string.Paid)
            }
            PENDING -> {
                context.getString(R.string.Pending)
            }
            DONE -> {
                context.getString(R.string.Done)
            }
            FAILED -> {
                context.getString(R.string.Failed)
            }
            DELIVERED -> {
                context.getString(R.string.Delivered)
            }
            REFUNDED -> {
                context.getString(R.string.Refunded)
            }
        }
    }

    /**
     * Also true for unrecognised ids, since they resolve to UPDATING.
     */
    val isOrderUpdating: Boolean get() {
        return getOrderStatusId() == OrderStatus.UPDATING
    }

    /**
     * Each value must equal the backend order_status_id it stands for.
     */
    enum class OrderStatus(val value: Int) {
        UPDATING(0),
        IN_PROGRESS(1),
        RELEASED_FOR_DELIVERY(2),
        DISPATCHED(3),
        CANCELLED(4),
        RETURNED(5),
        PAID(6),
        PENDING(7),
        DONE(8),
        FAILED(9),
        DELIVERED(10),
        REFUNDED(11);

        /**
         * Returns [0, 1, 7].
         */
        companion object {
            /** Status ids of orders still being processed. */
            @JvmStatic
            fun inProgressStates(): List<Int> = listOf(UPDATING, IN_PROGRESS, PENDING).map { it.value }
        }
    }
}
