/*
 * Holds the swatch preview binding for rows of ExpandableSwatchAdapter.
 */
package swatch

import androidx.recyclerview.widget.RecyclerView
import app.databinding.SwatchPreviewBinding

class ExpandableSwatchViewHolder(val binding: SwatchPreviewBinding) : RecyclerView.ViewHolder(binding.root)
