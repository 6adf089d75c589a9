package app.profile

import n4.b_2

/**
 * The supplier is invoked on every call to a(). Its result is never cached.
 */
class BooleanSupplierAdapter(val supplier: () -> Boolean) : b_2.c_2 {
    override fun a(): Boolean {
        return supplier.invoke()
    }
}
