/*
 * Holds a read-only map of named entries, each pairing a value with an optional cache key. A
 * Builder copies that map into a mutable one, and build() copies it again, so a built Parameters
 * never shares storage with its builder. Equality and hashing depend only on the map contents.
 */
package app.imageloader

class Parameters private constructor(private val map: Map<String, Entry>) : Iterable<Pair<String, Parameters.Entry>> {

    constructor() : this(emptyMap())

    /** Get the cache keys of all entries that have a non-null cache key. */
    fun nonNullCacheKeys(): Map<String, String> {
        // Skips allocation when empty; otherwise {"a" to Entry(1, "k"), "b" to Entry(2, null)}
        // yields {"a": "k"}, in the map's order.
        if (isEmpty()) return emptyMap()
        val cacheKeys = LinkedHashMap<String, String>()
        map.forEach { (key, entry) ->
            val cacheKey = entry.cacheKey
            if (cacheKey != null) cacheKeys[key] = cacheKey
        }
        return cacheKeys
    }

    fun toBuilder() = Builder(this)

    class Builder(parameters: Parameters) {

        private val map = parameters.map.toMutableMap()

        fun build() = Parameters(map.toMap())
    }

    data class Entry(val value: Any?, val cacheKey: String?)

    fun isEmpty(): Boolean {
        return map.isEmpty()
    }

    companion object {
        @JvmField val EMPTY = Parameters()
    }

    override fun iterator(): Iterator<Pair<String, Entry>> {
        // Builds a list snapshot of key-entry pairs and iterates over that list.
        return map.map { it.key to it.value }.iterator()
    }

    override fun equals(other: Any?): Boolean {
        return this === other || (other is Parameters && map == other.map)
    }

    override fun hashCode(): Int {
        return map.hashCode()
    }

    override fun toString(): String {
        return "Parameters(map=$map)"
    }
}
