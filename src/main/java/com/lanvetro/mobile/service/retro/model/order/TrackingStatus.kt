/*
 * Maps order tracking status strings to a fixed set of states and gives each state a percentage
 * for a progress display. Callers turn a raw status into a state with getEnum and then read
 * progress from it; input that matches no known string becomes UNKNOWN.
 */
package com.lanvetro.mobile.service.retro.model.order

import java.util.Locale

enum class TrackingStatus {

    UPDATING,
    IN_PROGRESS,
    RELEASED_FOR_DELIVERY,
    RELEASED,
    DISPATCHED,
    MANIFESTED,
    CANCELLED,
    RETURNED,
    PAID,
    PENDING,
    DONE,
    FAILED,
    DELIVERED,
    REFUNDED,
    AWAITING_DESPATCH,
    READY_TO_MANIFEST,
    UNKNOWN;

    /**
     * Percent of the way to completion. UPDATING, CANCELLED and FAILED fall to the else branch and
     * give 0, while UNKNOWN sits at the middle step of 52.
     */
    val progress: Int
        get() = when (this) {
            IN_PROGRESS,
            PAID,
            PENDING,
            RELEASED,
            RELEASED_FOR_DELIVERY -> 33
            AWAITING_DESPATCH,
            READY_TO_MANIFEST,
            DISPATCHED,
            MANIFESTED,
            UNKNOWN -> 52
            DELIVERED,
            RETURNED,
            REFUNDED,
            DONE -> 100
            else -> 0
        }

    companion object {

        fun getEnum(status : String?) : TrackingStatus {
            if (status == null) {
                return UNKNOWN
            }

            // Matching ignores case but needs spaces, so "Released For Delivery" gives
            // RELEASED_FOR_DELIVERY (progress 33) while "released_for_delivery" gives UNKNOWN.
            return when (status.lowercase(Locale.ROOT)) {
                 "awaiting despatch" -> AWAITING_DESPATCH
                "ready to manifest" -> READY_TO_MANIFEST
                "dispatched" -> DISPATCHED
                "manifested" -> MANIFESTED
                "released for delivery" -> RELEASED_FOR_DELIVERY
                "in progress" -> IN_PROGRESS
                "released" -> RELEASED
                "delivered" -> DELIVERED
                "pending" -> PENDING
                "updating" -> UPDATING
                "returned" -> RETURNED
                "cancelled" -> CANCELLED
                "refunded" -> REFUNDED
                "paid" -> PAID
                "done" -> DONE
                "failed" -> FAILED
                else -> UNKNOWN
            }
        }

    }
}
