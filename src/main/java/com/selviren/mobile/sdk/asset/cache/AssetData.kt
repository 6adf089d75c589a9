/*
 * Immutable holder that pairs an optional asset payload with the optional name of its source.
 */
package com.selviren.mobile.sdk.asset.cache

internal data class AssetData<out T>(
    private val data: T?,
    private val source: String?
) {
    fun getContent(): T? {
        return data
    }

    fun getSourceName(): String? {
        return source
    }
}
