/*
 * Builds a semantics node from a root layout node's first semantics wrapper.
 */
package app.semantics

import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.semantics.SemanticsNode

internal class SemanticsRoot(val rootNode: LayoutNode) {
    fun createSemanticsNode(): SemanticsNode {
        // Throws if the root has no semantics wrapper.
        val semanticsWrapper = rootNode.findSemanticsWrapper()!!
        return SemanticsNode(
            semanticsWrapper,
            false
        )
    }
}
