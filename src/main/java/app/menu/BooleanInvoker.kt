/*
 * Answers navigate-up requests by invoking a stored callback whose result must be a Boolean.
 */
package app.menu

import app.functional.NoArgCallback
import androidx.navigation.ui.AppBarConfiguration

class BooleanInvoker(private val supplier: NoArgCallback<*>) : AppBarConfiguration.OnNavigateUpListener {
    override fun onNavigateUp(): Boolean {
        return supplier.invoke() as Boolean
    }
}
