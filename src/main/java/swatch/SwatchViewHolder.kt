/*
 * Holds the swatch preview binding for rows of SwatchAdapter.
 */
package swatch

import androidx.recyclerview.widget.RecyclerView
import app.databinding.SwatchPreviewBinding

class SwatchViewHolder(val binding: SwatchPreviewBinding) : RecyclerView.ViewHolder(binding.root)
