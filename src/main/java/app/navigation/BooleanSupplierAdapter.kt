/*
 * Wraps a Boolean lambda as a splash-screen keep-on-screen condition, evaluated on each call.
 */
package app.navigation

import androidx.core.splashscreen.SplashScreen
class BooleanSupplierAdapter(private val block: () -> Boolean) : SplashScreen.KeepOnScreenCondition {

    override fun shouldKeepOnScreen(): Boolean {
        return block.invoke()
    }
}
