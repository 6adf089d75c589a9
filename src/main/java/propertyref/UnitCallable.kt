/*
 * SuspendCallable fixed to Unit results; V appears in no member here.
 */
package propertyref

public interface UnitCallable<V> : SuspendCallable<Unit>
