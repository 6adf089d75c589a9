package app.navigation

import n4.b_2

/**
 * Evaluates the wrapped lambda on every call; no result is cached.
 */
class BooleanSupplierAdapter(private val block: () -> Boolean) : b_2.c_2 {

    override fun a(): Boolean {
        return block.invoke()
    }
}
