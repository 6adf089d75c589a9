/*
 * Combines KCallable and Function, overriding isSuspend without giving it a value.
 */
package propertyref

import kotlin.reflect.KCallable

public interface SuspendCallable<V> : KCallable<V>, Function<V> {
    override val isSuspend: Boolean
}
