package app.menu

import app.functional.NoArgCallback
import app.navigation.AppBarConfig

/**
 * Adapts a NoArgCallback to a ConditionCheck. The callback must return a Boolean, or the cast
 * throws.
 */
class BooleanInvoker(private val supplier: NoArgCallback) : AppBarConfig.ConditionCheck {
    override fun check(): Boolean {
        return supplier.invoke() as Boolean
    }
}
