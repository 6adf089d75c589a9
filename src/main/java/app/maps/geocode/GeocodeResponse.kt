/*
 * Parses a geocode JSON reply: status is required and getString throws if it is absent, while
 * results and errorMessage become null when their keys are missing.
 */
package app.maps.geocode

import org.json.JSONObject

class GeocodeResponse(json: JSONObject) {
    val status: String
    val results: Array<GeocodeResult>?
    val errorMessage: String?

    init {
        status = json.getString("status")
        if (json.has("results")) {
            val resultsArray = json.getJSONArray("results")
            // Index array maps each position to a GeocodeResult, keeping the JSON order.
            results = IntArray(resultsArray.length()) { it }
                    .map { return@map GeocodeResult(resultsArray.getJSONObject(it)) }
                    .toTypedArray()
        } else results = null
        if (json.has("error_message"))
            errorMessage = json.getString("error_message")
        else errorMessage = null
    }
}
