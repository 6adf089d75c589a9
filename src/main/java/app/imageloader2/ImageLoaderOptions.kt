package app.imageloader2

/** Feature switches for the image loader; all are enabled by default. */
data class ImageLoaderOptions(
    val addLastModifiedToFileCacheKey: Boolean = true,
    val launchInterceptorChainOnMainThread: Boolean = true,
    val networkObserverEnabled: Boolean = true,
)
