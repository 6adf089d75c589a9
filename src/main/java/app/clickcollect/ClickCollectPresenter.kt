package app.clickcollect

import android.content.Context
import app.clickcollect.ui.ClickCollectMapView
import app.service.boopi.BoopiServiceLocator
import app.ui.BaseFragment
import com.google.android.gms.maps.GoogleMap
import com.gpshopper.boohooman.R

/** Looks up the pick-up points near a postcode and puts them on the map view. */
class ClickCollectPresenter : BaseFragment<ClickCollectMapView>() {

    /** With no postcode (none found for the device's location) the view asks the user to type one. */
    fun search(context: Context, postCode: String?, map: GoogleMap) {
        if (postCode.isNullOrBlank()) {
            view?.setSelectedIndex(R.string.Location_not_enabled_please_type_poscode_warning)
            return
        }
        view?.setLoading(true)
        addDisposable(BoopiServiceLocator.getFacade(context).searchPickupLocations(postCode).subscribe(
            { locations -> view?.showMarkers(locations, postCode, map) },
            { error -> view?.run { setLoading(false); showError(error) } }
        ))
    }
}
