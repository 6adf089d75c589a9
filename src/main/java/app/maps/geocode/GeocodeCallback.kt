/*
 * Receives geocode outcomes; onFailure carries either a non-OK response or an IOException.
 */
package app.maps.geocode

import java.io.IOException

interface GeocodeCallback {
    fun onResponse(response: GeocodeResponse)
    fun onFailure(response: GeocodeResponse?, exception: IOException?)
}
