package coil.size

import android.content.Context

/** A [SizeResolver] that always returns the size of the current display. */
data class DisplaySizeResolver(val context: Context) : SizeResolver {

    /**
     * Reads the display metrics on every call, not once at creation.
     */
    override suspend fun b(): Size {
        val metrics = context.resources.displayMetrics
        return PixelSize(metrics.widthPixels, metrics.heightPixels)
    }
}
