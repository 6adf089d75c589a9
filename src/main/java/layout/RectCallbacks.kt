/*
 * Mutable holder pairing a Rect, Rect.Zero by default, with four optional callbacks.
 */
package layout

import androidx.compose.ui.geometry.Rect

class RectCallbacks(
    var rect: Rect = Rect.Zero,
    var onFirst: (() -> Unit)? = null,
    var onSecond: (() -> Unit)? = null,
    var onThird: (() -> Unit)? = null,
    var onFourth: (() -> Unit)? = null
)
