/*
 * Gson-mapped, Serializable tracking data for an order: its parcel list, plus a check that the
 * list can be used.
 */
package com.lanvetro.mobile.service.retro.model.order

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class OrderTrackingInfo : Serializable {
    @SerializedName("parcels")
    var parcels: List<OrderTrackingParcel>? = null

    /**
     * True only if parcels is non-null and no parcel has a null status. An empty list also gives
     * true.
     */
    fun parcelsAreNoCorruptedDueToApiIssue(): Boolean {
        parcels?.forEach {
            if (it.status == null) {
                return false
            }
        }

        return parcels != null
    }
}
