/*
 * Binds one click-and-collect location into a list row, filling in its distance, supplier and
 * address text and wiring the directions and more-info buttons. Row taps and more-info taps go to
 * the two callbacks passed into the constructor, while directions are opened directly through
 * ClickCollectHelper. The isSelected value given on each bind sets the radio button and, for one
 * brand, the row background.
 */
package app.clickcollect.ui

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.clickcollect.ClickCollectHelper
import app.databinding.ClickAndCollectCellBinding
import app.ui.BrandUtils.isBoohoomanBrand
import com.lanvetro.mobile.service.retro.model.click_and_collect.ClickCollectLocation
import com.gpshopper.boohooman.R

class ClickCollectViewHolder(
    private val binding: ClickAndCollectCellBinding,
    private val onMoreInfoClicked: (ClickCollectLocation) -> Unit,
    private val onSelected: (ClickCollectLocation) -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Read from the root view on each access rather than stored.
     */
    private val context: Context get() = binding.root.context

    fun bind(location: ClickCollectLocation, isSelected: Boolean) {
        bindListeners(location, isSelected)
        bindDirectionsButton(location)
        bindDetails(location)
        bindSupplierAndAddress(location)
        bindSelectButton(location)
    }

    fun bindDetails(location: ClickCollectLocation) {
        binding.clickCollectDistance.text = ClickCollectHelper.formatDistance(context, location)
    }

    fun bindDirectionsButton(location: ClickCollectLocation) {
        binding.directionsButton.setOnClickListener { onDirectionsClicked(location, it) }
    }

    fun onDirectionsClicked(location: ClickCollectLocation, v: View) {
        ClickCollectHelper.openDirections(context, location)
    }

    fun bindSelectButton(location: ClickCollectLocation) {
        // The two-argument call resolves to the member function below, which forwards to the
        // constructor callback of the same name.
        binding.moreInfoButton.setOnClickListener { onMoreInfoClicked(location, it) }
    }

    fun onMoreInfoClicked(location: ClickCollectLocation, v: View) {
        onMoreInfoClicked.invoke(location)
    }

    fun bindListeners(location: ClickCollectLocation, isSelected: Boolean) {
        // Posted to the radio's message queue, so the check and highlight are applied after
        // binding returns, using this bind's isSelected value.
        binding.clickCollectRadio.post { onCheckedStateUpdated(isSelected) }
        // The listener captures this bind's isSelected, and onSelectClicked reuses that value for
        // the highlight.
        itemView.setOnClickListener { onSelectClicked(location, isSelected, it) }
    }

    fun onCheckedStateUpdated(isSelected: Boolean) {
        binding.clickCollectRadio.isChecked = isSelected
        applyHighlight(isSelected)
    }

    fun onSelectClicked(location: ClickCollectLocation, isSelected: Boolean, v: View) {
        onSelected.invoke(location)
        applyHighlight(isSelected)
    }

    private fun applyHighlight(isSelected: Boolean) {
        // Only the Boohooman brand recolors the row; other brands leave the background as it is.
        if (isBoohoomanBrand()) {
            val colorRes = if (isSelected) R.color.filterHighlight else R.color.defaultBackground
            itemView.setBackgroundColor(context.resources.getColor(colorRes))
        }
    }

    fun bindSupplierAndAddress(location: ClickCollectLocation) {
        binding.clickCollectTitle.text = location.supplier
        // Null parts are dropped, so a city with no street shows only the city, and an address
        // with neither shows an empty string.
        binding.clickCollectAddress.text = listOfNotNull(location.address?.street, location.address?.city).joinToString(", ")
    }
}
