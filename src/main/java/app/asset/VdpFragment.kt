/*
 * Loads the asset named by the assetId argument through VideoPlaylistViewModel and reacts to three
 * LiveData streams. The page data fills the texts and the playlist, the current index moves the
 * highlight and plays that video, and the related products fill the horizontal carousel. Playlist
 * clicks come back through onVideoClick to the view model, which changes the index. One player is
 * built on the first play and reused for each later video until the view is destroyed.
 */
package app.asset

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import app.databinding.VideoProductDetailsBinding
import app.di.AppModule
import app.di.NavigationDirections
import app.productlist.ProductCarouselAdapter
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.SimpleExoPlayer
import com.lanvetro.app.zalmelin.models.ContentAssetVideo
import com.lanvetro.app.zalmelin.models.VideoCache

/**
 * The video playlist of a content asset: its titles, its videos and the products of the video
 * picked, played on the page's player; its full-screen button shows that video on the whole screen.
 */
class VdpFragment : Fragment(), OnVideoClickListener {

    private lateinit var binding: VideoProductDetailsBinding
    private lateinit var viewModel: VideoPlaylistViewModel
    private val args: VdpFragmentArgs by navArgs()
    private val videoAdapter = VideoAdapter(this)
    private var player: SimpleExoPlayer? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = VideoProductDetailsBinding.inflate(inflater, container, false)
        val factory = AppModule.provideAssetViewModelFactory(inflater.context)
        viewModel = ViewModelProvider(this, factory)[VideoPlaylistViewModel::class.java]
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.mPlaylist.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        binding.mPlaylist.adapter = videoAdapter
        binding.mImageSlider.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)

        viewModel.vdp.observe(viewLifecycleOwner) { vdp ->
            binding.mAppBar.toolbar.title = vdp.pateTitle
            binding.mPlaylistDescriptionTitle.text = vdp.playlistDescription?.title
            binding.mPlaylistDescriptionSubtitle.text = vdp.playlistDescription?.subtitle
            binding.mPlaylistDescription.text = vdp.playlistDescription?.description
            binding.mPlaylistTitle.text = vdp.playlist?.title
            // The adapter gets the videos before playVideo is called, so any selection update that
            // follows refers to items it already holds.
            videoAdapter.setVideos(vdp.playlist?.videos)
            viewModel.playVideo()
        }
        viewModel.currentVideoIndex.observe(viewLifecycleOwner) { index ->
            videoAdapter.updateSelection(viewModel.previousVideoIndex.value, false)
            videoAdapter.updateSelection(index, true)
            // get throws if index is past the end of the list. A null page, playlist or list gives
            // no video, so both texts are cleared and nothing new plays.
            val video = viewModel.vdp.value?.playlist?.videos?.get(index)
            binding.mDescriptionTitle.text = video?.title
            binding.mDescription.text = video?.description
            video?.let { play(it) }
        }
        // A new carousel adapter replaces the old one on each emission, with a span the view model
        // derives from the screen width in pixels.
        viewModel.relatedProducts.observe(viewLifecycleOwner) { products ->
            binding.mImageSlider.adapter = ProductCarouselAdapter(
                dataSet = ArrayList(products),
                listener = null,
                gridSpan = viewModel.getVideoWidth(resources.displayMetrics.widthPixels),
                carousel = false
            )
        }
        viewModel.loadAsset(args.assetId)
    }

    override fun onVideoClick(position: Int) {
        viewModel.selectVideo(position)
    }

    /** Plays [video] on the page's player, starting when the playlist's autoplay says so. */
    private fun play(video: ContentAssetVideo) {
        // Built only once per view, so switching videos only swaps the media item on the same
        // player.
        if (player == null) {
            player = VideoCache.buildPlayer(requireContext())
            binding.mPlayer.player = player
            binding.mController.player = player
        }
        player?.setMediaItem(MediaItem.fromUri(video.videoUri))
        // shouldAutoPlay decides whether each new video starts at once or waits paused after
        // prepare.
        player?.playWhenReady = viewModel.shouldAutoPlay(null)
        player?.prepare()
        // The listener is replaced on each play, so the full-screen button opens the video last
        // played.
        binding.mFullScreenButton.setOnClickListener {
            findNavController().navigate(NavigationDirections.toFullScreenVideo(video))
        }
    }

    override fun onDestroyView() {
        // Releasing before super ties the player to the view; the null makes play build a new one
        // for the next view.
        player?.release()
        player = null
        super.onDestroyView()
    }
}
