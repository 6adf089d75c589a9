/*
 * Holds the drawable, the request that produced it and the metadata of a completed image load.
 */
package app.imageloader

import android.graphics.drawable.Drawable

data class SuccessResult(
    override val drawable: Drawable,
    override val request: ImageRequest,
    val metadata: ImageResult.Metadata,
) : ImageResult()
