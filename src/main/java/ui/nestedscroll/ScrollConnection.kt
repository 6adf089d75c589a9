package ui.nestedscroll

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.Velocity

/**
 * Takes part in nested scrolling: each callback gets the offset or velocity that is available
 * and returns the part of it that was consumed.
 */
interface ScrollConnection {
    /**
     * Called before the child scrolls; returns the part of [available] consumed up front.
     * Consumes nothing by default.
     */
    fun onPreScroll(available: Offset, source: Int): Offset = Offset.Zero

    /**
     * Has no default, so every implementation must say how much of the remaining offset it takes
     * after the child has scrolled.
     */
    fun onPostScroll(consumed: Offset, available: Offset, source: Int): Offset

    /**
     * Has no default; it suspends, so it can wait before reporting what it consumed.
     */
    suspend fun onPreFling(available: Velocity): Velocity

    suspend fun onPostFling(consumed: Velocity, available: Velocity): Velocity =
        Velocity.Zero
}
