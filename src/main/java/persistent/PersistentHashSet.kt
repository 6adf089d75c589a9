/*
 * Implements an immutable, insertion-ordered hash set on PersistentHashMap, where each element
 * maps to an a_2 value and first and last mark the chain's ends. Every add or remove builds a new
 * PersistentHashSet from the updated map and ends. Adding an element already present, or removing
 * an absent one, returns the receiver itself. Iteration starts at first and walks the map values
 * through PersistentSetIterator.
 */
package persistent

import androidx.compose.runtime.external.kotlinx.collections.immutable.PersistentSet
import androidx.compose.runtime.external.kotlinx.collections.immutable.implementations.immutableMap.PersistentHashMap
import androidx.compose.runtime.external.kotlinx.collections.immutable.internal.EndOfChain
import persistent.a_2
import kotlin.collections.AbstractSet

/**
 * Insertion order is kept as a chain stored in the map values, with first and last as its ends.
 * Both ends are EndOfChain when the set is empty.
 */
class PersistentHashSet<E>(
    private val first: Any?,
    private val last: Any?,
    private val hashMap: PersistentHashMap<E, a_2>,
) : AbstractSet<E>(), PersistentSet<E> {

    override fun add(element: E): PersistentSet<E> {
        if (hashMap.containsKey(element)) return this

        // In an empty set the new element becomes both ends; adding x gives first = last = x and
        // the map {x -> a_2()}.
        if (isEmpty()) {
            @Suppress("NAME_SHADOWING")
            val hashMap = hashMap.put(element, a_2())
            return PersistentHashSet(element, element, hashMap)
        } else {
            // here hashMap is non-empty => last is not EndOfChain
            val lastElement = last
            // Appending y after last element x rewrites x's entry through e(y), stores y with
            // a_2(x) and makes y the new last; the !! relies on last being a key whenever the set
            // is non-empty.
            val oldLast = hashMap[lastElement]!!
            @Suppress("UNCHECKED_CAST")
            val newHashMap = hashMap
                .put(lastElement as E, oldLast.e(element))
                .put(element, a_2(lastElement))
            return PersistentHashSet(first, element, newHashMap)
        }
    }

    override operator fun contains(element: E): Boolean =
        hashMap.containsKey(element)

    override val size: Int
        get() = hashMap.size

    override fun iterator(): Iterator<E> =
        PersistentSetIterator(first, hashMap)

    override fun remove(element: E): PersistentSet<E> {
        val links = hashMap[element] ?: return this
        @Suppress("NAME_SHADOWING")
        var hashMap = hashMap.remove(element)
        if (links.b()) {
            @Suppress("UNCHECKED_CAST")
            val prevElement = links.d() as E
            val oldPrev = hashMap[prevElement]!!
            hashMap = hashMap.put(prevElement, oldPrev.e(links.c()))
        }
        if (links.a()) {
            @Suppress("UNCHECKED_CAST")
            val nextElement = links.c() as E
            val oldNext = hashMap[nextElement]!!
            hashMap = hashMap.put(nextElement, oldNext.f(links.d()))
        }
        // The ends change only for the removed element: without b() the new first is its c(), and
        // without a() the new last is its d().
        val newFirst = if (links.b()) first else links.c()
        val newLast = if (links.a()) last else links.d()
        return PersistentHashSet(newFirst, newLast, hashMap)
    }

    companion object {
        private val EMPTY = PersistentHashSet<Any>(EndOfChain, EndOfChain, PersistentHashMap.emptyOf())

        @Suppress("UNCHECKED_CAST")
        fun <E> empty(): PersistentSet<E> = EMPTY as PersistentHashSet<E>
    }
}
