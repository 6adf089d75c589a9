/*
 * Declares what a click-and-collect map screen offers its presenter: drawing markers and location
 * details, loading and error states, and tracking the selected location.
 */
package app.clickcollect.ui

import app.mvp.MvpView
import com.lanvetro.mobile.service.retro.model.click_and_collect.ClickCollectLocation
import com.google.android.gms.maps.GoogleMap

interface ClickCollectMapView: MvpView {
    var selectedLocation: ClickCollectLocation?

    fun showLocationDetails(location: ClickCollectLocation)
    fun showError(throwable: Throwable)
    fun hideLoading()
    /**
     * The selection is passed as a String, and the caller supplies the map to draw on.
     */
    fun showMarkers(locations: List<ClickCollectLocation>, selected: String?, googleMap: GoogleMap)
    fun setLoading(show: Boolean)
    fun setSelectedIndex(id: Int)
    fun openLocation(location: ClickCollectLocation)
    fun hideDeliveryBar()
    fun showResultsCount()
}
