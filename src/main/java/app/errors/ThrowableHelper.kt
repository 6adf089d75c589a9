/*
 * Supplies a Random from b_2 and attaches a suppressed exception to a cause through the Throwable
 * addSuppressed method found by reflection, doing nothing if that lookup finds none.
 */
package app.errors

import java.lang.reflect.Method
import kotlin.random.Random
import no.b_2

open class ThrowableHelper {
    open fun createRandom(): Random {
        return b_2()
    }

    open fun addSuppressedSafely(cause: Throwable, exception: Throwable) {
        SuppressedMethods.addSuppressedMethod?.invoke(cause, exception)
    }

    object SuppressedMethods {
        private val throwableMethods = Throwable::class.java.methods
        /**
         * The name test runs first, so single() is only evaluated on addSuppressed overloads, and
         * a null result makes addSuppressedSafely a no-op.
         */
        val addSuppressedMethod: Method? = throwableMethods
            .firstOrNull { it.name == "addSuppressed" && it.parameterTypes.single() == Throwable::class.java }
        val getSuppressedMethod = throwableMethods
            .firstOrNull { it.name == "getSuppressed" }
    }
}
