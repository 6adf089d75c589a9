/*
 * Extension helpers over layout nodes and semantics nodes: offsetting semantics ids into separate
 * ranges, searching upward for a matching node, collecting semantics wrappers in child order, and
 * scanning a node's wrapper chain for a semantics wrapper.
 */
package app.semantics

import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.node.LayoutNodeWrapper
import androidx.compose.ui.semantics.SemanticsConfigurationKt
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.SemanticsWrapper

/**
 * Shifts the id by one billion, so id 42 becomes 1000000042.
 */
internal val SemanticsNode.offsetIdOneBillion
    get() = i() + 1000000000

/**
 * Same shift by two billion, so id 42 becomes 2000000042.
 */
internal val SemanticsNode.offsetIdTwoBillion
    get() = i() + 2000000000

/**
 * Tests a0() of this node, then a0() of each result in turn, returning the first match; the node
 * itself is never tested, and a null a0() ends the search with null.
 */
internal fun LayoutNode.findAncestor(predicate: (LayoutNode) -> Boolean): LayoutNode? {
    var parent = a0()
    while (parent != null) {
        if (predicate(parent)) return parent
        parent = parent.a0()
    }
    return null
}

internal val SemanticsNode.semanticsValue: SemanticsValue?
    get() = SemanticsConfigurationKt.a(t(), SemanticsProperties.a.r())

/**
 * Same stop-at-wrapper recursion as collectSortedSemanticsWrappers, but in stored order with no
 * sorting or q0() check; the size check keeps the do-while from reading an empty list.
 */
internal fun LayoutNode.collectSemanticsWrappers(results: MutableList<SemanticsWrapper> = mutableListOf()): MutableList<SemanticsWrapper> {
    val children = e0()
    val size = children.m()
    if (size > 0) {
        var i = 0
        val content = children.l()
        do {
            val child = content[i] as LayoutNode
            val semanticsWrapper = child.findSemanticsWrapper()

            if (semanticsWrapper != null) {
                results.add(semanticsWrapper)
            } else {
                child.collectSemanticsWrappers(results)
            }
        } while (++i < size)
    }
    return results
}

/**
 * Walks the chain from Y() through f1() and returns the first SemanticsWrapper whose K1()
 * properties have mergeDescendants set, or null.
 */
internal fun LayoutNode.findMergingSemanticsWrapper(): SemanticsWrapper? {
    var layoutNodeWrapper: LayoutNodeWrapper? = Y()
    while (layoutNodeWrapper != null) {
        if (layoutNodeWrapper is SemanticsWrapper && layoutNodeWrapper.K1().properties.mergeDescendants) {
            return layoutNodeWrapper
        }
        layoutNodeWrapper = layoutNodeWrapper.f1()
    }
    return null
}

/**
 * Same walk without the flag check, so it returns the first semantics wrapper of any kind.
 */
internal fun LayoutNode.findSemanticsWrapper(): SemanticsWrapper? {
    var layoutNodeWrapper: LayoutNodeWrapper? = Y()
    while (layoutNodeWrapper != null) {
        if (layoutNodeWrapper is SemanticsWrapper) {
            return layoutNodeWrapper
        }
        layoutNodeWrapper = layoutNodeWrapper.f1()
    }
    return null
}
