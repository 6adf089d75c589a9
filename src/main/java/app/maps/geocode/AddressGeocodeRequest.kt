/*
 * Builds a forward-geocoding query from a free-text address, with an optional region bias and
 * component filters; the setters change this instance and return it, so calls can be chained
 * before execute.
 */
package app.maps.geocode

import okhttp3.HttpUrl

import java.util.Locale

class AddressGeocodeRequest(private val query: String) : GeocodeRequest() {
    private var region: String? = null
    private val components: ArrayList<String> = ArrayList()

    override fun buildParams(): HttpUrl.Builder {
        val builder = urlBuilder().addQueryParameter("address", query)
        if (region != null)
            builder.addQueryParameter("region", region)
        if (components.isNotEmpty())
            builder.addQueryParameter("components", components.joinToString("|"))
        return builder
    }

    fun withRegion(region: String): AddressGeocodeRequest {
        this.region = region
        return this
    }

    fun addComponent(type: String, value: String): AddressGeocodeRequest {
        // Only the type is lowercased, using the default locale, and the value is kept as given,
        // so ("Country", "FR") is stored as country:FR and then pipe-joined with the other
        // components.
        components.add("${type.toLowerCase(Locale.getDefault())}:$value")
        return this
    }
}
