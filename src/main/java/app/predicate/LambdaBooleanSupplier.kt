package app.predicate

import n4.b_2

/**
 * The block must return a Boolean. Any other result makes a() throw on the cast.
 */
class LambdaBooleanSupplier(private val block: () -> Any): b_2.c_2 {
    override fun a(): Boolean {
        return block.invoke() as Boolean
    }
}
