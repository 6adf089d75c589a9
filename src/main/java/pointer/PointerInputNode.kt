/*
 * Base for nodes that receive pointer events, linked to an optional PointerInputModifierNode that
 * supplies its timestamp and attached state.
 */
package pointer

import androidx.compose.ui.input.pointer.PointerEventPass
import node.PointerInputModifierNode
import unit.Timestamp

abstract class PointerInputNode {
    var node: PointerInputModifierNode? = null

    abstract fun onCancel()

    abstract fun onPointerEvent(
        event: PointerEvent,
        pass: PointerEventPass,
        bounds: Long
    )

    /**
     * Falls back to Timestamp.Default when there is no node or the node has no timestamp.
     */
    val timestamp: Timestamp
        get() {
            val maybeNode: PointerInputModifierNode? = node
            val maybeTimestamp: Timestamp?
            if (maybeNode == null) {
                maybeTimestamp = null
            } else {
                maybeTimestamp = maybeNode.timestamp
            }
            return maybeTimestamp ?: Timestamp.Default
        }

    /**
     * Subclasses opt in by overriding; both flags default to false.
     */
    open fun isHitTestable(): Boolean {
        return false
    }

    val isAttached: Boolean
        get() = node != null && node!!.isAttached()

    open fun isCancelOnExit(): Boolean {
        return false
    }
}
