/*
 * Declares a URL-keyed bitmap cache that can preload, check, fetch and prune entries.
 */
package com.dorsalin.sdk.repository

import android.graphics.Bitmap

internal interface InAppMessageBitmapCache {
    fun preload(url: String, postAction: ((Boolean) -> Unit)? = null)
    fun has(url: String): Boolean
    fun get(url: String?): Bitmap
    fun clearExcept(urls: List<String?>)
}
