package veldenix

import android.graphics.Bitmap
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ViewVeldeNixPlpBinding
import com.bumptech.glide.request.FutureTarget

/**
 * Keeps the binding so the adapter reaches its views directly, and the row's image request so a
 * rebind clears it and a late result for it is ignored.
 */
class VeldeNixViewHolder(val binding: ViewVeldeNixPlpBinding): RecyclerView.ViewHolder(binding.root) {
    var imageTarget: FutureTarget<Bitmap>? = null
}
