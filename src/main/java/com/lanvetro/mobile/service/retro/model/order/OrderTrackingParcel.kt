/*
 * A data class for one tracked parcel read from JSON: its status, tracking code, carrier, delivery
 * dates, tracking URL and contained items. It is Serializable, so it can travel with
 * OrderTrackingInfo. Status drives the progress value.
 */
package com.lanvetro.mobile.service.retro.model.order

import android.content.Context

import com.google.gson.annotations.SerializedName
import com.gpshopper.boohooman.R

import app.ui.StringUtils

import java.io.Serializable

data class OrderTrackingParcel (
    @SerializedName("status") var status: String?,
    @SerializedName("tracking_code") var trackingCode: String?,
    @SerializedName("carrier_name") var carrierName : String?,
    @SerializedName("guaranteed_delivery_date") var guaranteedDeliveryDate: String?,
    @SerializedName("earliest_delivery_date") var earliestDeliveryDate: String?,
    @SerializedName("tracking_url") var trackingUrl: String?,
    @SerializedName("items") var items: List<TrackingOrderItem> = ArrayList()
) : Serializable {
    fun getFormattedDeliveryDate(context: Context): String {
        // A null guaranteed date is passed on as an empty string, and the formatted result fills
        // the expected-by string.
        return context.getString(R.string.Expected_on_or_before_s, StringUtils.formatDate(context, guaranteedDeliveryDate ?: ""))
    }

    /**
     * Looked up from TrackingStatus by the current status on every read.
     */
    val progress: Int
        get() = TrackingStatus.getEnum(status).progress
}
