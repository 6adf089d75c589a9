/*
 * Wraps geocoding requests for address search and publishes their results through LiveData for
 * observers to read. Reverse geocoding of a map point and region lookup both end in
 * selectedAddress, while a text query fills addresses with every result it gets. Each request
 * reports through a GeocodeCallback, and failures are only logged, leaving the LiveData values as
 * they were. None of these methods set searchState.
 */
package app.address.search

import androidx.lifecycle.MutableLiveData
import app.maps.geocode.AddressGeocodeRequest
import app.maps.geocode.GeocodeCallback
import app.maps.geocode.GeocodeResponse
import app.maps.geocode.GeocodeResult
import app.maps.geocode.LatLngGeocodeRequest
import app.network.rx.BaseViewModel
import app.ui.CountryFieldValidator
import com.lanvetro.app.checkout.address.FindAddressState
import com.lanvetro.mobile.service.retro.model.OrderAddress
import com.google.android.gms.maps.model.LatLng
import app.logging.AppLogger
import java.io.IOException

class AddressSearchViewModel : BaseViewModel() {

    val searchState : MutableLiveData<FindAddressState> = MutableLiveData()
    val addresses : MutableLiveData<List<OrderAddress>> = MutableLiveData()
    /**
     * The first element is the geocoder's location type when known: reverseGeocode posts null
     * there and RegionSearchCallback posts the matching result's own type.
     */
    val selectedAddress : MutableLiveData<Pair<GeocodeResult.Geometry.LocationType?, OrderAddress>> = MutableLiveData()

    fun reverseGeocode(location: LatLng) {
        val request = LatLngGeocodeRequest(LatLng(location.latitude, location.longitude))
        request.execute(object : GeocodeCallback {
            override fun onFailure(response: GeocodeResponse?, e: IOException?) {
                AppLogger.logError(response?.errorMessage)
            }

            override fun onResponse(response: GeocodeResponse) {
                if(!response.results.isNullOrEmpty()) {
                    // Only the first result is used, and the passed-in coordinates then overwrite
                    // c_lat and c_lng, so the stored point is the one given, whatever
                    // fromMapResult had set.
                    val address = OrderAddress().fromMapResult(response.results[0])
                    address.c_lng = location.longitude.toString()
                    address.c_lat = location.latitude.toString()
                    selectedAddress.value = Pair(null, address)
                }
            }
        })
    }

    fun searchAddresses(query: CharSequence, countryCode: String) {
        val request = AddressGeocodeRequest(query.toString())
        // The country filter is added only when getRegionCode returns a non-null code for
        // countryCode; otherwise the query runs without a country restriction.
        CountryFieldValidator.getRegionCode(countryCode)?.let { request.addComponent("country", it) }

        request.execute(object : GeocodeCallback {
            override fun onFailure(response: GeocodeResponse?, e: IOException?) {
                AppLogger.logError(response?.errorMessage)
            }

            override fun onResponse(response: GeocodeResponse) {
                // A null or empty result list still posts an empty list, so observers see earlier
                // results replaced.
                val addressList = arrayListOf<OrderAddress>()
                response.results?.forEach {
                    addressList.add(OrderAddress().fromMapResult(it))
                }
                addresses.value = addressList
            }
        })
    }

    fun searchRegion(region: String) {
        val request = AddressGeocodeRequest(region)
        request.withRegion(region)
        // Results are matched against region in RegionSearchCallback, which writes back into this
        // view model's selectedAddress.
        request.execute(RegionSearchCallback(region, this))
    }
}
