/*
 * Holds one ranked leaderboard entry and builds display strings from its optional name parts and
 * rank.
 */
package com.lanvetro.mobile.service.retro.model.pedometer

import com.google.gson.annotations.SerializedName
data class LeaderBoardCustomer(
        @SerializedName("name")
        private val firstName: String?,
        @SerializedName("last_name")
        private val lastName: String?,
        val steps: Long?,
        val rank: Int?) {
    /**
     * Always puts a space between the parts, so a missing last name leaves a trailing space.
     */
    fun customerName(): String {
        val name = StringBuilder()
        firstName?.let { name.append(it) }
        name.append(" ")
        lastName?.let { name.append(it) }
        return name.toString()
    }

    /**
     * Takes the first character of each present, non-empty name, so "Ann" with a null last name
     * gives "A".
     */
    fun initials(): String {
        val initials = StringBuilder()
        firstName?.firstOrNull()?.let { initials.append(it) }
        lastName?.firstOrNull()?.let { initials.append(it) }
        return initials.toString()
    }

    fun rankString(): String {
        return String.format("%s.", rank)
    }
}
