/*
 * Receives either a found device location or notice that none is available.
 */
package app.ui

import android.location.Location

interface LocationCallback {
    fun onLocationFound(location: Location)
    fun onLocationUnavailable()
}
