/*
 * Property that takes a receiver, can be called as (T) -> V, and has per-receiver get and delegate
 * lookup.
 */
package propertyref

public interface UnaryProperty<T, V> : Property<V>, (T) -> V {
    public fun get(receiver: T): V

    public fun getDelegate(receiver: T): Any?

    public val getter: UnaryGetter<T, V>

    public interface UnaryGetter<T, V> : Property.PropertyAccessor<V>, (T) -> V
}
