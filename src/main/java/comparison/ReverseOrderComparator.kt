/*
 * Singleton comparator that swaps its arguments for descending order; reversing it returns the
 * natural-order singleton.
 */
package comparison

import java.util.Comparator

object ReverseOrderComparator : Comparator<Comparable<Any>> {
    override fun compare(a: Comparable<Any>, b: Comparable<Any>): Int = b.compareTo(a)

    override fun reversed(): Comparator<Comparable<Any>> = NaturalOrderComparator
}
