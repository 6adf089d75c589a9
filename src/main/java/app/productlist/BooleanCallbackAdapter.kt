/*
 * Lets a plain Boolean-returning lambda serve as a SplashScreen keep-on-screen condition.
 */
package app.productlist
import androidx.core.splashscreen.SplashScreen

class BooleanCallbackAdapter(private val callback: () -> Boolean) : SplashScreen.KeepOnScreenCondition {
    override fun shouldKeepOnScreen(): Boolean {
        return callback()
    }
}
