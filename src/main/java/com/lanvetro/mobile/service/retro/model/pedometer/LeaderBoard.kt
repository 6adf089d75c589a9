/*
 * Wraps a leaderboard's participant count and ranking list, and turns the count into a short label
 * for display.
 */
package com.lanvetro.mobile.service.retro.model.pedometer

import android.content.Context
import com.google.gson.annotations.SerializedName
import com.gpshopper.boohooman.R
import java.math.BigDecimal
import java.math.RoundingMode

data class LeaderBoard(val size: Int, @SerializedName("leader_board_ranking") val customerList: Array<LeaderBoardCustomer>?) {
    /**
     * Declared outside the constructor, so the data class's equals, hashCode and copy ignore it.
     */
    var currentCustomerRank: Int? = null
    fun roundedSize(context: Context): String {
        return when {
            size < 999 -> size.toString() // less than 999 display as is
            // For example, 12345 gives 12.345, which rounds to 12.3; 999 also lands in this branch
            // and shows as 1.0.
            size < 999999 -> context.getString(R.string.thousand, (BigDecimal((size / 1000.0).toString())).setScale(1, RoundingMode.HALF_UP).toString()) // less than 999999 is in thousands
            else -> context.getString(R.string.million, (BigDecimal((size / 1000000.0).toString())).setScale(1, RoundingMode.HALF_UP).toString()) // everything else is in millions
        }
    }
}
