/*
 * Wraps an asset's HTTP Last-Modified value, which Gson maps from the "Last-Modified" key.
 * Converts that value to and from a Date with one English-locale pattern.
 */
package com.selviren.mobile.sdk.asset.cache

import com.google.gson.annotations.SerializedName

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Holds the Last-Modified precondition header of an asset.
 */
internal data class Precondition(
    @SerializedName("Last-Modified") private val lastModified: String
) {
    fun getLastModifiedValue(): String {
        return lastModified
    }

    fun parseLastModified(): Date? {
        var date: Date? = null
        // Any parse exception is swallowed and `date` stays null, so a malformed value returns
        // null instead of throwing.
        runCatching() {
            date = SimpleDateFormat(
                "EEE, dd MMM yyyy HH:mm:ss zzz", Locale.ENGLISH
            ).parse(lastModified)
        }
        return date
    }

    companion object {
        /**
         * Formats in the JVM default time zone, so `zzz` emits that zone's short name. Returns
         * null if formatting throws.
         */
        internal fun fromDate(date: Date): Precondition? {
            return runCatching {
                Precondition(
                    lastModified = SimpleDateFormat(
                        "EEE, dd MMM yyyy HH:mm:ss zzz", Locale.ENGLISH
                    ).format(date)
                )
            }.getOrNull()
        }
    }
}
