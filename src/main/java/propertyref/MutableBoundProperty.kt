/*
 * Adds a setter that takes a receiver and a value to a unary property.
 */
package propertyref

public interface MutableBoundProperty<T, V> : UnaryProperty<T, V>, Property<V> {
    public val setter: BoundSetter<T, V>

    public interface BoundSetter<T, V> : UnitCallable<V>, (T, V) -> Unit
}
