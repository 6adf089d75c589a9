/*
 * Holds a bound store-locale row and exposes its country name, flag and change-store views, so an
 * adapter can fill them without repeating lookups.
 */
package app.ui

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.databinding.StoreLocalePopupBinding

class StoreCountryViewHolder(val binding: StoreLocalePopupBinding) : RecyclerView.ViewHolder(binding.root) {
    val countryName: TextView = binding.storeCountryName
    val flagImage: ImageView = binding.storeFlagImage
    val changeStoreLayout: LinearLayout = binding.changeStoreButtonLayout
}
