/*
 * Shows a map marker's info window for the ClickCollectLocation stored in that marker's tag, with
 * the supplier name beside a pin tinted in that supplier's color.
 */
package app.clickcollect.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import app.clickcollect.ClickCollectHelper
import app.databinding.ClickAndCollectInfoWindowBinding
import com.lanvetro.mobile.service.retro.model.click_and_collect.ClickCollectLocation
import com.gpshopper.boohooman.R
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Marker

class ClickCollectInfoWindowAdapter(private val context: Context) : GoogleMap.InfoWindowAdapter {
    /**
     * A single binding is inflated per adapter and reused, so each call overwrites the same views
     * before handing back the root.
     */
    private val binding = ClickAndCollectInfoWindowBinding.inflate(LayoutInflater.from(context), null, false)

    override fun getInfoWindow(marker: Marker): View? {
        // This unchecked cast throws if a marker's tag is not a ClickCollectLocation, so every
        // marker using this adapter must carry one.
        val location = marker.tag as ClickCollectLocation
        binding.supplier.text = location.supplier
        binding.pin.setImageResource(R.drawable.ic_pin)
        binding.pin.setColorFilter(ClickCollectHelper.getSupplierColor(context, location.supplier))
        return binding.root
    }

    override fun getInfoContents(marker: Marker): View? {
        // Never used for display, because getInfoWindow always returns a full view.
        return null
    }
}
