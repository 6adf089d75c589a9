/*
 * Fetches the device's last known location through the fused location provider and reports it to a
 * LocationCallback, sending the user through a permission check first when one is needed. The
 * fetcher is itself the visibility listener passed to the permission and denial helpers, and each
 * inactive report triggers another fetch while retries remain.
 */
package app.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.location.Location
import com.lanvetro.app.utils.checkLocationAccess
import com.lanvetro.app.utils.isLocationPromptNeeded
import com.lanvetro.app.utils.showLocationDeniedDialog
import com.google.android.gms.location.LocationServices

class LocationFetcher(val activity: Activity, val callback: LocationCallback) :
    VisibilityListener {

    /**
     * Starts at 3 and is reset to 3 after a found location, so at most three inactive-visibility
     * refetches happen between successes.
     */
    private var retryCount = 3

    fun requestLocation() {
        if (!isLocationPromptNeeded(activity)) {
            fetchLastLocation()
        } else {
            requestLocationPermission()
        }
    }

    fun requestLocationPermission() {
        callback.onLocationUnavailable()
        checkLocationAccess(activity, this)
    }

    @SuppressLint("MissingPermission")
    fun fetchLastLocation() {
        LocationServices.getFusedLocationProviderClient(activity).lastLocation
            .addOnSuccessListener { onLocationResult(this, it) }
            .addOnFailureListener { onLocationError(this, it) }
    }

    companion object {

        fun onLocationResult(locationFetcher: LocationFetcher, location: Location?) {
            // A null last location reports unavailable without resetting retryCount or showing the
            // denial dialog.
            if (location == null) {
                locationFetcher.callback.onLocationUnavailable()
            } else {
                locationFetcher.retryCount = 3
                locationFetcher.callback.onLocationFound(location)
            }
        }

        fun onLocationError(locationFetcher: LocationFetcher, exception: Exception) {
            locationFetcher.callback.onLocationUnavailable()
            showLocationDeniedDialog(locationFetcher.activity, locationFetcher)
        }

    }

    override fun onVisibilityChanged(active: Boolean) {
        if (!active) {
            if (retryCount > 0) {
                retryCount--
                fetchLastLocation()
            }

        }
    }

}
