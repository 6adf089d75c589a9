/*
 * Holds the text view and container of a popup item binding, so the adapter can set text, clicks
 * and background.
 */
package app.ui

import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.databinding.PopupWindowItemBinding

class TextViewHolder(binding: PopupWindowItemBinding) : RecyclerView.ViewHolder(binding.root) {
    var text: TextView = binding.myText
    var container: LinearLayout = binding.popupItemContainer
}
