/*
 * Lets a Kotlin lambda act as a splash screen keep-on-screen condition, calling it on every check.
 */
package app.profile

import androidx.core.splashscreen.SplashScreen
class BooleanSupplierAdapter(val supplier: () -> Boolean) : SplashScreen.KeepOnScreenCondition {
    override fun shouldKeepOnScreen(): Boolean {
        return supplier.invoke()
    }
}
