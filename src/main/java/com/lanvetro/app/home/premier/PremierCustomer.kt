/*
 * Holds a snapshot of a customer's premier membership and derives values from it: whether the
 * membership is active or empty, the percentage of days used, and whether an expired membership
 * falls inside a display window.
 */
package com.lanvetro.app.home.premier

import com.lanvetro.mobile.service.retro.model.Customer
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import java.util.Locale
import kotlin.math.ceil
import app.ui.ifAllNotNull

data class PremierCustomer(
    val premierType: Customer.PremierType? = null,
    val isExpired: Boolean? = null,
    val expirationDate: String? = null,
    val joinedDate: String? = null,
    val totalPremierDays: Int = 0,
    val passedPremierDays: Int = 0,
    val leftPremierDays: Int = 0
) {
    /**
     * A missing isExpired counts as not expired, so a type with no expiry flag is treated as
     * active.
     */
    val isPremierActive: Boolean
        get() = premierType != null && isExpired != true

    val isEmpty: Boolean
        get() = premierType == null && joinedDate == null && expirationDate == null

    val passedPercentage: Int
        get() = if (totalPremierDays == 0) 0 else ceil((passedPremierDays * 100.0 / totalPremierDays)).toInt()

    /**
     * Returns null if the expiry flag or date is missing, and false if the membership is not
     * expired. Otherwise the date is parsed as dd/MM/yy, which throws on any other format.
     */
    fun canShowExpired(showExpired: Int?): Boolean? {
        when {
            isExpired == null || expirationDate == null -> return null
            else -> return ifAllNotNull(isExpired,
                expirationDate
            ) { isExpired, dateString ->
                when {
                    isExpired -> {
                        val period = ChronoUnit.DAYS.between(
                            LocalDate.parse(dateString, DateTimeFormatter.ofPattern("dd/MM/yy", Locale.ROOT)),
                            LocalDate.now()
                        ).toInt()

                        // The Elvis operator binds tighter than <=, so the window defaults to 60
                        // days. A membership expired 45 days ago gives 45 <= 60, which is true; a
                        // future date gives a negative period, which is also true.
                        period <= showExpired ?: 60
                    }
                    else -> false
                }
            }
        }
    }
}
