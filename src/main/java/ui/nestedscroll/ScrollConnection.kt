package ui.nestedscroll

import b1.g_2
import g2.r_2

/**
 * Takes part in nested scrolling: each callback gets the offset or velocity that is available
 * and returns the part of it that was consumed.
 */
interface ScrollConnection {
    /**
     * Called before the child scrolls; returns the part of [available] consumed up front.
     * Consumes nothing by default.
     */
    fun onPreScroll(available: g_2, source: Int): g_2 = g_2.b.c()

    /**
     * Has no default, so every implementation must say how much of the remaining offset it takes
     * after the child has scrolled.
     */
    fun onPostScroll(consumed: g_2, available: g_2, source: Int): g_2

    /**
     * Has no default; it suspends, so it can wait before reporting what it consumed.
     */
    suspend fun onPreFling(available: r_2): r_2

    suspend fun onPostFling(consumed: r_2, available: r_2): r_2 =
        r_2.b.a()
}
