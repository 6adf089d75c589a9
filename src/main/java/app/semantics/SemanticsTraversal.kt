/*
 * Walks layout trees to collect semantics wrappers in sorted order, to search depth-first for a
 * node and to pick a node's semantics-bearing wrapper. Children are ordered through
 * NodeLocationHolder, with a retry using another comparison strategy when the first sort throws.
 */
package app.semantics

import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.node.LayoutNodeWrapper
import androidx.compose.ui.semantics.NodeLocationHolder
import androidx.compose.ui.semantics.SemanticsWrapper

internal fun LayoutNode.collectSortedSemanticsWrappers(results: MutableList<SemanticsWrapper> = mutableListOf()): MutableList<SemanticsWrapper> {
    if (!q0()) return results

    val nodeLocations = mutableListOf<NodeLocationHolder>()

    for (child in J()) {
        if(child.q0()) {
            nodeLocations.add(NodeLocationHolder(this, child))
        }
    }

    val sortedLayoutNodes = sortNodeLocations(nodeLocations).map {
        it.f()
    }

    // A child that has its own semantics wrapper is added and not descended into; only children
    // without one are searched recursively, sharing the same results list.
    sortedLayoutNodes.forEach {
        val semanticsWrapper = it.findSemanticsWrapper()

        if (semanticsWrapper != null) {
            results.add(semanticsWrapper)
        } else {
            it.collectSortedSemanticsWrappers(results)
        }
    }

    return results
}

/**
 * Sorts a copy, leaving the input untouched; if the sort throws IllegalArgumentException, as a
 * comparator that breaks its contract can cause, it retries after passing Location instead of
 * Stripe.
 */
internal fun sortNodeLocations(locations: List<NodeLocationHolder>): List<NodeLocationHolder> {
    return try {
        NodeLocationHolder.e.a(NodeLocationHolder.ComparisonStrategy.Stripe)
        locations.toMutableList().apply { sort() }
    } catch (e: IllegalArgumentException) {
        NodeLocationHolder.e.a(NodeLocationHolder.ComparisonStrategy.Location)
        locations.toMutableList().apply { sort() } // Try again with the location comparison strategy
    }
}

/**
 * Pre-order depth-first: tests this node before its children and returns the first match, or null
 * if none matches.
 */
internal fun LayoutNode.findFirstDescendant(predicate: (LayoutNode) -> Boolean): LayoutNode? {
    if (predicate(this)) return this

    val children = J()

    for (i in 0..children.size - 1) {
        children[i].findFirstDescendant(predicate)?.let { return it }
    }

    return null
}

/**
 * Prefers a wrapper with mergeDescendants set, then any semantics wrapper, then falls back to P().
 */
internal fun LayoutNode.findSemanticsOrOuterWrapper(): LayoutNodeWrapper {
    return findMergingSemanticsWrapper() ?: findSemanticsWrapper() ?: P()
}
