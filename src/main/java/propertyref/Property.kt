/*
 * Base callable property flagging lateinit and const, with an accessor type.
 */
package propertyref

import kotlin.reflect.KCallable

public interface Property<V> : KCallable<V> {
    public val isLateinit: Boolean

    public val isConst: Boolean

    public interface PropertyAccessor<V> : SuspendCallable<V>
}
