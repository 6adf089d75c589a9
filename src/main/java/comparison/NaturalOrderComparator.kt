/*
 * Singleton comparator that calls the first value's own compareTo; reversing it returns the
 * reverse-order singleton.
 */
package comparison

import java.util.Comparator

object NaturalOrderComparator : Comparator<Comparable<Any>> {
    override fun compare(a: Comparable<Any>, b: Comparable<Any>): Int = a.compareTo(b)

    override fun reversed(): Comparator<Comparable<Any>> = ReverseOrderComparator
}
