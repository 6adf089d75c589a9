package app.productlist

/**
 * Adapts a Kotlin lambda to the interface; every call invokes the lambda afresh.
 */
class BooleanCallbackAdapter(private val callback: () -> Boolean) : n4.b_2.c_2 {
    override fun a(): Boolean {
        return callback() as Boolean
    }
}
