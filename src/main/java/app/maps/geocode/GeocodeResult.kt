/*
 * Reads a geocode result with org.json's opt lookups, so a missing key gives an empty string, an
 * empty list, an empty object or NaN rather than an exception.
 */
package app.maps.geocode

import org.json.JSONObject

/** One entry of a geocode response's "results". */
class GeocodeResult(json: JSONObject) {
    val formatted_address: String = json.optString("formatted_address")
    /**
     * A missing address_components gives an empty list.
     */
    val components: List<Component> = json.optJSONArray("address_components")?.let { a ->
        (0 until a.length()).map { Component(a.getJSONObject(it)) }
    } ?: emptyList()
    val geometry = Geometry(json.optJSONObject("geometry") ?: JSONObject())

    /**
     * Keeps every component whose types contain the given type; one component can match several
     * types.
     */
    fun getComponentsByType(type: String): List<Component> = components.filter { type in it.types }

    class Component(json: JSONObject) {
        val longName: String = json.optString("long_name")
        val shortName: String = json.optString("short_name")
        val types: List<String> = json.optJSONArray("types")?.let { a -> (0 until a.length()).map { a.getString(it) } } ?: emptyList()
    }

    class Geometry(json: JSONObject) {
        val location = Location(json.optJSONObject("location") ?: JSONObject())
        /**
         * Compares location_type with the enum names exactly. An absent or unknown value gives
         * null.
         */
        val locationType: LocationType? = LocationType.values().firstOrNull { it.name == json.optString("location_type") }

        class Location(json: JSONObject) {
            /**
             * optDouble gives NaN when lat or lng is missing.
             */
            val lat: Double = json.optDouble("lat")
            val lng: Double = json.optDouble("lng")
        }

        enum class LocationType { ROOFTOP, RANGE_INTERPOLATED, GEOMETRIC_CENTER, APPROXIMATE }
    }
}
