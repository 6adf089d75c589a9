/*
 * Plays the one video passed in the "videoData" argument. The video is bound to the layout, its
 * poster is loaded with Glide, and a player from VideoCache drives both the player view and the
 * control view. The player exists only between onViewCreated and onDestroyView.
 */
package app.asset

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import app.databinding.FullscreenVideoBinding
import com.bumptech.glide.Glide
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.SimpleExoPlayer
import com.lanvetro.app.zalmelin.models.ContentAssetVideo
import com.lanvetro.app.zalmelin.models.VideoCache

/**
 * A video of the feed or of a playlist on the whole screen, played from its start; the back
 * button returns to the screen it came from.
 */
class FullScreenVideoFragment : Fragment() {

    private lateinit var binding: FullscreenVideoBinding
    private var player: SimpleExoPlayer? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FullscreenVideoBinding.inflate(inflater, container, false)
        return binding.getRoot()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing key gives null, and the non-null cast then throws, so callers must always pass
        // a ContentAssetVideo under "videoData".
        val video = requireArguments().getSerializable("videoData") as ContentAssetVideo
        binding.setVideo(video)
        Glide.with(binding.posterImage).load(video.imageUrl).into(binding.posterImage)
        player = VideoCache.buildPlayer(view.context)
        player?.setMediaItem(MediaItem.fromUri(video.videoUri))
        binding.playerView.player = player
        binding.playerControl.player = player
        player?.playWhenReady = true
        player?.prepare()
        binding.backButton.setOnClickListener { findNavController().popBackStack() }
    }

    /**
     * Releasing here, not in onDestroy, frees the decoder whenever the view goes, for example when
     * the fragment moves to the back stack. Nulling the field means the next view builds a fresh
     * player.
     */
    override fun onDestroyView() {
        player?.release()
        player = null
        super.onDestroyView()
    }
}
