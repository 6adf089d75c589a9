package coil.size

/** A [SizeResolver] that always returns the given [size]. */
internal data class RealSizeResolver(
    private val size: Size
) : SizeResolver {

    /**
     * Returns the same instance on every call.
     */
    override suspend fun b() = size
}
