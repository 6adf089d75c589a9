package coil.size

interface SizeResolver {

    /** Returns the [Size] to use. */
    suspend fun b(): Size

    companion object {
        /**
         * The returned resolver ignores layout and always yields this size.
         */
        fun a(size: Size): SizeResolver {
            return RealSizeResolver(size)
        }
    }
}
