/*
 * Lists click-and-collect locations in a RecyclerView and highlights the row matching the
 * selection held by ClickCollectMapView. Each bind compares its position with the index of
 * selectedLocation, and row callbacks forward to the map view.
 */
package com.lanvetro.app.checkout.clickAndCollect.ui.view

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import app.clickcollect.ui.ClickCollectMapView
import app.clickcollect.ui.ClickCollectViewHolder
import app.databinding.ClickAndCollectCellBinding

import com.lanvetro.mobile.service.retro.model.click_and_collect.ClickCollectLocation

class ClickAndCollectAdapter(val locations: List<ClickCollectLocation>, val collectionActivityView: ClickCollectMapView) : RecyclerView.Adapter<ClickCollectViewHolder>() {
    override fun getItemCount(): Int = locations.size

    fun indexOfLocation(clickCollectLocation: ClickCollectLocation): Int {
        return locations.indexOf(clickCollectLocation)
    }

    /**
     * indexOf gives -1 when selectedLocation is null or not in the list, so no row is highlighted;
     * a duplicate location highlights only its first position.
     */
    override fun onBindViewHolder(holder: ClickCollectViewHolder, pos: Int) = holder.bind(
        location = locations[pos],
        isSelected = locations.indexOf(collectionActivityView.selectedLocation) == pos)

    /**
     * After openLocation, notifyDataSetChanged rebinds every row, so the highlight is read again
     * from selectedLocation.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ClickCollectViewHolder {
        return ClickCollectViewHolder(ClickAndCollectCellBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            onMoreInfoClicked = {
                collectionActivityView.showLocationDetails(it)
            },
            onSelected = {
                collectionActivityView.openLocation(it)
                notifyDataSetChanged()
            })
    }
}
