/*
 * Null-safe comparison that puts nulls first, plus a natural-order comparator cast to any
 * Comparable type.
 */
package comparison

infix fun <T> T?.nullsFirstCompare(t: T?) : Int where T: Comparable<T?> {
    return when {
        this === t -> 0
        this == null -> -1
        t == null -> 1
        else -> compareTo(t)
    }
}

fun <T: Comparable<T>> naturalOrder() : Comparator<T> {
    return NaturalOrderComparator as Comparator<T>
}
