/*
 * Contract for suspendable bitmap transforms that draw on a reusable pool, each with a cache key.
 */
package app.image

import android.graphics.Bitmap
import bitmappool.ReusableBitmapPool
import imagesize.TargetSize

interface ImageTransformation {
    suspend fun transform(pool: ReusableBitmapPool, input: Bitmap, size: TargetSize): Bitmap

    fun cacheKey(): String
}
