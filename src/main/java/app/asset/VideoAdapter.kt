/*
 * Adapter that holds the playlist videos and tracks which one is selected and whether playback is
 * on. Both flags live here and are handed to each holder at bind time. updateSelection and
 * setPlaying only change them and ask RecyclerView to rebind the affected row, so callers drive
 * every state change.
 */
package app.asset

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.PlaylistVideoItemBinding
import com.lanvetro.app.zalmelin.models.ContentAssetVideo

class VideoAdapter(
    private val clickListener: OnVideoClickListener
) : RecyclerView.Adapter<PlaylistVideoViewHolder>() {

    companion object {
        const val MAX_SIZE = 8
    }

    private val videos = ArrayList<ContentAssetVideo>()
    /**
     * -1 equals RecyclerView.NO_POSITION and means nothing is selected.
     */
    private var selectedPosition: Int = -1
    private var isPlaying = false

    override fun getItemCount(): Int {
        return videos.size
    }

    fun setVideos(newData: List<ContentAssetVideo>?) {
        val oldSize = videos.size
        videos.clear()
        notifyItemRangeRemoved(0, oldSize)
        if (!newData.isNullOrEmpty()) {
            videos.addAll(newData)
            // Old items are dropped and their removal notified first. Null or empty input leaves
            // the list empty and sends no insert notification.
            notifyItemRangeInserted(0, newData.size)
        }
    }

    override fun onBindViewHolder(holder: PlaylistVideoViewHolder, position: Int) {
        val item = videos[position]
        holder.bind(item, position, position == selectedPosition, isPlaying)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlaylistVideoViewHolder {
        val binding = PlaylistVideoItemBinding.inflate(LayoutInflater.from(parent.context))
        return PlaylistVideoViewHolder(binding, clickListener)
    }

    fun setPlaying(isPlaying: Boolean) {
        this.isPlaying = isPlaying
        // Only the selected row shows the play state, so only that row is rebound; with no
        // selection nothing is redrawn.
        selectedPosition.takeIf { it != RecyclerView.NO_POSITION }?.let {
            notifyItemChanged(it)
        }
    }

    fun updateSelection(position: Int?, isSelected: Boolean) {
        // A null position is ignored. Deselecting a row that isn't the selected one leaves
        // selectedPosition unchanged but still rebinds that row.
        position ?: return
        if (isSelected) {
            selectedPosition = position
        } else if (selectedPosition == position) {
            selectedPosition = RecyclerView.NO_POSITION
        }
        notifyItemChanged(position)
    }

}
