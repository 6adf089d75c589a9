/*
 * Reverse-geocoding request for a single coordinate; buildParams sends latlng as "lat,lng" and the
 * sensor flag, plus result and location type filters when those arrays are non-null, each
 * pipe-joined and lowercased.
 */
package app.maps.geocode

import com.google.android.gms.maps.model.LatLng

import okhttp3.HttpUrl

import java.util.Locale

class LatLngGeocodeRequest(private val latLng: LatLng) : GeocodeRequest() {
    private var resultTypes: Array<String>? = null
    private var locationTypes: Array<String>? = null
    private var sensor = false

    override fun buildParams(): HttpUrl.Builder {
        val rs = resultTypes
        val ls = locationTypes
        // Uses Kotlin's Double text form, so a latitude of 48.85 and a longitude of 2.35 give
        // latlng=48.85,2.35.
        val builder = urlBuilder().addQueryParameter("latlng", "${latLng.latitude},${latLng.longitude}")
        if (rs != null)
            builder.addQueryParameter("result_type", rs.joinToString("|").toLowerCase(Locale.getDefault()))
        if (ls != null)
            builder.addQueryParameter("location_type=", ls.joinToString("|").toLowerCase(Locale.getDefault()))
        // Always sent, as the text of the boolean.
        builder.addQueryParameter("sensor", "$sensor")
        return builder
    }
}
