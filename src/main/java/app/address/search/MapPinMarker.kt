/*
 * Shows a single pin on a GoogleMap at a given point, replacing the previous pin on each showPin
 * call. The marker is kept in the map under key 0 so it can be removed before the next one is
 * added, and the icon is built once at construction and reused for every pin.
 */
package app.address.search

import android.content.Context
import app.ui.PinIconFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.gpshopper.boohooman.R

class MapPinMarker(private val googleMap: GoogleMap, private val context: Context) {
    private val markers = HashMap<Int, Marker>()
    private val pinIcon = PinIconFactory.create(context, R.drawable.ic_pin_large)
    private lateinit var currentMarker: Marker

    fun showPin(location: LatLng) {
            val markerOptions = MarkerOptions()
                .position(LatLng(location.latitude, location.longitude))

            markerOptions.icon(pinIcon)

            // only a single pin is shown, always kept under key 0
            if (markers.size > 0) {
                markers[0]?.remove()
                markers.remove(0)
            }

            // currentMarker is assigned only when addMarker returns a marker.
            googleMap.addMarker(markerOptions)?.let { currentMarker = it }
            markers[0] = currentMarker
    }
}
