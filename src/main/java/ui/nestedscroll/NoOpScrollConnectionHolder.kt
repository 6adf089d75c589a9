/*
 * One shared ScrollConnection whose every callback returns zero, so it never consumes scroll
 * offset or fling velocity.
 */
package ui.nestedscroll

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.Velocity

/** Holds a [ScrollConnection] that consumes nothing. */
object NoOpScrollConnectionHolder {
    val NoOp: ScrollConnection = object : ScrollConnection {
        override fun onPreScroll(available: Offset, source: Int): Offset =
            Offset.Zero

        // Required override: ScrollConnection gives onPostScroll no default.
        override fun onPostScroll(
            consumed: Offset,
            available: Offset,
            source: Int,
        ): Offset = Offset.Zero

        // Also required: onPreFling has no default either.
        override suspend fun onPreFling(available: Velocity): Velocity = Velocity.Zero

        override suspend fun onPostFling(
            consumed: Velocity,
            available: Velocity,
        ): Velocity = Velocity.Zero
    }
}
