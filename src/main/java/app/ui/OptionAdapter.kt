/*
 * Shows options in a RecyclerView. Each entry is either a Store row with flag and country name or
 * a plain text row, and an optional first entry is drawn as a chevron header. getItemViewType
 * picks the row kind from position and item type, onCreateViewHolder inflates the matching
 * binding, and onBindViewHolder fills it, highlights the entry equal to selected and wires clicks
 * to onItemClick.
 */
package app.ui

import android.view.View
import android.view.LayoutInflater
import android.view.ViewGroup
import android.graphics.drawable.ColorDrawable
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.databinding.PopupWindowItemBinding
import app.databinding.StoreLocalePopupBinding
import com.lanvetro.app.home.profile.appsettings.SettingsRepo
import com.lanvetro.app.home.profile.appsettings.Store
import com.gpshopper.boohooman.R

/**
 * Every non-Store entry in data must be a String, since text rows cast it. With hasHeader, the
 * header is data[0] and counts in getItemCount.
 */
class OptionAdapter<T>(private val data: List<T>,
                       private val selected: T,
                       private val hasHeader: Boolean,
                       private val onItemClick: (Int) -> Unit)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        private const val VIEW_TYPE_TEXT = 0
        private const val VIEW_TYPE_STORE = 1
        private const val VIEW_TYPE_HEADER = 2
    }

    override fun getItemCount() = data.size

    /**
     * The header check comes first, so position 0 is a header even when data[0] is a Store.
     */
    override fun getItemViewType(position: Int) = when {
        hasHeader && position == 0 -> VIEW_TYPE_HEADER
        data[position] is Store -> VIEW_TYPE_STORE
        else -> VIEW_TYPE_TEXT
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is StoreCountryViewHolder -> {
                val context = holder.changeStoreLayout.context
                val storeRepo = SettingsRepo(context)
                val store = data[position] as Store
                holder.binding.setIcon(storeRepo.getFlagDrawable(store))
                holder.binding.setText(storeRepo.getCountryName(store))
                holder.binding.executePendingBindings()
                // With a header row, reported positions are shifted back by one
                holder.changeStoreLayout.setOnClickListener {
                    onItemClick(if (hasHeader) position - 1 else position)
                }
                // Stores match selected by name. When highlighting is on, other rows are set back
                // to the default background so a recycled holder does not keep an old highlight.
                if (store.name == selected && SelectionHighlight.isEnabled()) {
                    holder.changeStoreLayout.background = ColorDrawable(ContextCompat.getColor(context, R.color.filterHighlight))
                } else if (SelectionHighlight.isEnabled()) {
                    holder.changeStoreLayout.background = ColorDrawable(ContextCompat.getColor(context, R.color.defaultBackground))
                }

            }
            is TextViewHolder -> {
                val item = data[position] as String
                holder.text.text = item
                holder.container.setOnClickListener {
                    onItemClick(if (hasHeader) position - 1 else position)
                }
                // Text rows compare the whole item with selected. With highlighting off, the
                // background is left untouched.
                if (SelectionHighlight.isEnabled()) {
                    if (data[position] == selected) {
                        holder.container.background = ColorDrawable(ContextCompat.getColor(holder.container.context, R.color.filterHighlight))
                    } else {
                        holder.container.background = ColorDrawable(ContextCompat.getColor(holder.container.context, R.color.defaultBackground))
                    }
                }
            }
            is TextChevronViewHolder -> {
                // The header row gets a visible chevron but no click listener, so tapping it never
                // calls onItemClick.
                val item = data[position] as String
                holder.text.text = item
                holder.chevron.visibility = View.VISIBLE
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            when (viewType) {
                VIEW_TYPE_HEADER -> TextChevronViewHolder(
                        PopupWindowItemBinding.inflate(
                                LayoutInflater.from(parent.context), parent, false))
                VIEW_TYPE_STORE -> StoreCountryViewHolder(
                        StoreLocalePopupBinding.inflate(LayoutInflater.from(parent.context), parent, false))
                else -> TextViewHolder(PopupWindowItemBinding.inflate(
                        LayoutInflater.from(parent.context), parent, false))
            }

}
