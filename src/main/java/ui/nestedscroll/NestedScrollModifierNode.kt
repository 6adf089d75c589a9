package ui.nestedscroll

import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.NestedScrollDispatcher

/** A modifier element that takes part in nested scrolling through its [connection] and [dispatcher]. */
interface NestedScrollModifierNode : Modifier.Element {

    /**
     * Receives offsets and velocities from the nested scroll chain.
     */
    val connection: ScrollConnection

    /**
     * Used to send this node's own scroll deltas.
     */
    val dispatcher: NestedScrollDispatcher
}
