package app.common.predicate

import n4.b_2

/**
 * Each a() call runs the lambda again, so the result is never cached.
 */
class BooleanSupplierAdapter(private val booleanSupplier: () -> Boolean) : b_2.c_2 {
    override fun a(): Boolean {
        return booleanSupplier()
    }
}
