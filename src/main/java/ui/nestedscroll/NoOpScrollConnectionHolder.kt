package ui.nestedscroll

import b1.g_2
import g2.r_2

/** Holds a [ScrollConnection] that consumes nothing. */
object NoOpScrollConnectionHolder {
    /**
     * Overrides all four callbacks, including the two without defaults, and consumes nothing in
     * any of them.
     */
    val NoOp: ScrollConnection = object : ScrollConnection {
        override fun onPreScroll(available: g_2, source: Int): g_2 =
            g_2.b.c()

        override fun onPostScroll(
            consumed: g_2,
            available: g_2,
            source: Int,
        ): g_2 = g_2.b.c()

        override suspend fun onPreFling(available: r_2): r_2 = r_2.b.a()

        override suspend fun onPostFling(
            consumed: r_2,
            available: r_2,
        ): r_2 = r_2.b.a()
    }
}
