package layout

import b1.i_2

/**
 * The callbacks default to null, so each one must be checked before it is invoked.
 */
class RectCallbacks(
    var rect: i_2 = i_2.e.a(),
    var onFirst: (() -> Unit)? = null,
    var onSecond: (() -> Unit)? = null,
    var onThird: (() -> Unit)? = null,
    var onFourth: (() -> Unit)? = null
)
