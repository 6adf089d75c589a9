/*
 * Process-wide counter and config checks kept in a companion object; the endpoint flags read the
 * cached app config and are false when its section is absent.
 */
package app.ui

import android.content.Context
import app.di.CountryCache

class SyteSettings {

    companion object {

        var counter = 0

        fun incrementCounter() {
            counter++
        }

        fun isCounterUnderLimit(): Boolean {
            return counter < 10
        }

        fun resetCounter() {
            // Sets the counter to the limit, so isCounterUnderLimit stays false until counter is
            // reassigned, because increments only raise it further.
            counter = 10
        }


        fun isImageEndpointEnabled(context: Context): Boolean {
            val config = CountryCache.getAppConfig(context).syteConfig
            return config?.imageEndpointEnabled ?: false
        }

        fun isSkuEndpointEnabled(context: Context): Boolean {
            val config = CountryCache.getAppConfig(context).syteConfig
            return config?.skuEndpointEnabled ?: false
        }
    }
}
