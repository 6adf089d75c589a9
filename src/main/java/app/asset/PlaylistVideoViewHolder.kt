/*
 * Binds one playlist video into a square thumbnail cell and forwards taps to an
 * OnVideoClickListener. The adapter calls bind with the item's position and its selection and
 * playback state. bind sizes the thumbnail, loads the image and fills in the text. It shows the
 * overlay and a pause or play icon only for the selected item.
 */
package app.asset

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.databinding.PlaylistVideoItemBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.lanvetro.app.zalmelin.models.ContentAssetVideo
import com.gpshopper.boohooman.R

class PlaylistVideoViewHolder(
    val binding: PlaylistVideoItemBinding,
    private val clickListener: OnVideoClickListener
) : RecyclerView.ViewHolder(binding.root) {

    private val screenWidth = binding.root.resources.displayMetrics.widthPixels
    /**
     * A third of the screen width, used for both sides; a 1080-pixel-wide screen gives 356-pixel
     * squares.
     */
    private val itemSize = (screenWidth * 0.33).toInt()

    private fun onItemClicked(holder: PlaylistVideoViewHolder, position: Int, view: View) {
        holder.clickListener.onVideoClick(position)
    }

    fun bind(video: ContentAssetVideo, position: Int, isSelected: Boolean, isAutoPlayOn: Boolean) {
        binding.thumbnailLayout.layoutParams =
            binding.thumbnailLayout.layoutParams.let { layoutParams ->
                layoutParams.width = itemSize
                layoutParams.height = itemSize
                layoutParams
            }
        Glide.with(binding.thumbnail)
            .load(video.imageUrl)
            .dontTransform().apply(RequestOptions()
            .skipMemoryCache(true))
            .transition(DrawableTransitionOptions.withCrossFade(300))
            .into(binding.thumbnail)

        if (isSelected) {
            binding.thumbnailOverlay.visibility = View.VISIBLE
            if (isAutoPlayOn) {
                binding.pauseIcon.setImageResource(R.drawable.ic_pause)
            } else {
                binding.pauseIcon.setImageResource(R.drawable.ic_play_arrow)
            }
            binding.pauseIcon.visibility = View.VISIBLE
        } else {
            binding.thumbnailOverlay.visibility = View.GONE
            binding.pauseIcon.visibility = View.GONE
        }

        binding.videoTitle.text = video.title
        binding.videoSubtitle.text = video.subtitle

        // The listener is reattached on each bind, so the reported position is the one passed to
        // the latest bind.
        itemView.setOnClickListener { onItemClicked(this, position, it) }
    }
}
