/*
 * Holds the swatch preview binding for rows of OrderableSwatchAdapter.
 */
package swatch

import androidx.recyclerview.widget.RecyclerView
import app.databinding.SwatchPreviewBinding

class OrderableSwatchViewHolder(val binding: SwatchPreviewBinding) : RecyclerView.ViewHolder(binding.root)
