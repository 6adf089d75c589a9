/*
 * Handles a region geocode response by posting each result whose first country component's short
 * name equals region to the view model's selectedAddress, paired with that result's location type.
 * When several results match, each is posted in turn and the last stays as the value; failures are
 * only logged.
 */
package app.address.search

import app.maps.geocode.GeocodeCallback
import app.maps.geocode.GeocodeResponse
import com.lanvetro.mobile.service.retro.model.OrderAddress
import app.logging.AppLogger
import java.io.IOException

class RegionSearchCallback(
    val region: String,
    val viewModel: AddressSearchViewModel
) : GeocodeCallback {

    override fun onFailure(response: GeocodeResponse?, e: IOException?) {
        AppLogger.logError(response?.errorMessage)
    }

    override fun onResponse(response: GeocodeResponse) {
        response.results?.forEach {
            // Results without any country component are skipped, and only the first country
            // component is compared.
            if(it.getComponentsByType("country").isNotEmpty() &&
                it.getComponentsByType("country")[0].shortName == region) {
                val address = OrderAddress().fromMapResult(it)
                viewModel.selectedAddress.value = Pair(it.geometry.locationType, address)
            }
        }
    }
}
