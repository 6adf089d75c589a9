/*
 * Wraps a lambda as a splash-screen keep-on-screen condition, casting each result it returns to
 * Boolean.
 */
package app.predicate

import androidx.core.splashscreen.SplashScreen
class LambdaBooleanSupplier(private val block: () -> Any): SplashScreen.KeepOnScreenCondition {
    override fun a(): Boolean {
        return block.invoke() as Boolean
    }
}
