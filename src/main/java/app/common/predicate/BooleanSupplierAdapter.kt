/*
 * Adapts a boolean lambda to the splash-screen keep-on-screen condition, calling it on every
 * check.
 */
package app.common.predicate

import androidx.core.splashscreen.SplashScreen
class BooleanSupplierAdapter(private val booleanSupplier: () -> Boolean) : SplashScreen.KeepOnScreenCondition {
    override fun a(): Boolean {
        return booleanSupplier()
    }
}
