package veldenix

import androidx.recyclerview.widget.RecyclerView
import app.databinding.ViewVeldeNixPlpBinding

/**
 * Keeps the binding so the adapter reaches its views directly.
 */
class VeldeNixViewHolder(val binding: ViewVeldeNixPlpBinding): RecyclerView.ViewHolder(binding.root)
