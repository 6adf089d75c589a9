/*
 * Holds a RecyclerView row built from the popup window item binding and exposes its text view and
 * chevron image.
 */
package app.ui

import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import app.databinding.PopupWindowItemBinding

class TextChevronViewHolder(binding: PopupWindowItemBinding) :
    RecyclerView.ViewHolder(binding.root) {
    var text: TextView = binding.myText
    var chevron: AppCompatImageView = binding.chevron
}
