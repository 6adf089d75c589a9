/*
 * Receiver-less property that can be called as a function, with getter and delegate lookup.
 */
package propertyref

public interface NullaryProperty<V> : Property<V>, () -> V {
    public fun get(): V

    public fun getDelegate(): Any?

    public val getter: NullaryGetter<V>

    public interface NullaryGetter<V> : Property.PropertyAccessor<V>, () -> V
}
