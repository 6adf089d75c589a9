/*
 * Walks a PersistentHashSet's chain, starting at the given element and moving to each entry's c()
 * value. It stops after map.size elements rather than at a chain end. It throws
 * ConcurrentModificationException when the current element is no longer found as a key.
 */
package persistent

import java.util.ConcurrentModificationException
import java.util.NoSuchElementException
import persistent.a_2

internal open class PersistentSetIterator<E>(
    private var nextElement: Any?,
    private val map: Map<E, a_2>,
) : Iterator<E> {

    private var count: Int = 0

    private fun ensureHasNext() {
        if (!hasNext()) throw NoSuchElementException()
    }

    override fun hasNext(): Boolean = count < map.size

    override fun next(): E {
        ensureHasNext()
        val next = nextElement
        count++
        @Suppress("UNCHECKED_CAST")
        val cur = map[next as E] ?: throw ConcurrentModificationException(
            "Hash code of an element ($next) has changed after it was added to the persistent set."
        )
        nextElement = cur.c()
        return next
    }
}
