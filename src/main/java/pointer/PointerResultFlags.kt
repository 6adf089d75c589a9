package pointer

/**
 * Packs pointer input processing results into [ResultFlags].
 */
object PointerResultFlags {

    /**
     * @param signalToChildren sets bit 1
     * @param changeConsumed sets bit 2
     */
    fun packFlags(signalToChildren: Boolean, changeConsumed: Boolean): ResultFlags {
        // For example, both true gives 3, and only changeConsumed gives 2.
        return ResultFlags(
            (if (signalToChildren) 1 else 0) or
                    (if (changeConsumed) 2 else 0)
        )
    }
}
