/*
 * Adds a setter that takes only the new value to a nullary property.
 */
package propertyref

public interface MutableProperty<V> : NullaryProperty<V>, Property<V> {
    public val setter: Setter<V>

    public interface Setter<V> : UnitCallable<V>, (V) -> Unit
}
