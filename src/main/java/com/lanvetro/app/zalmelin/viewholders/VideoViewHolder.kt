/*
 * Shows one video content asset as an ExoPlayer view with a cover image, volume and replay
 * buttons, and an optional horizontal carousel of related products. bind() stores the asset, sizes
 * the player from the screen width and the asset's aspect ratio, loads the cover and wires the
 * details tap. The player is built only in initPlayer(), which runs from resume() or from a false
 * login-result event. Position, play state and the audio flag go into VideoCache on release and
 * are read back on the next init. The mute state is shared with other holders through
 * VideoCache.globalAudioVolume. resume() must follow bind() because videoData is lateinit.
 */
package com.lanvetro.app.zalmelin.viewholders

import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.navigation.Navigation
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.zalmelin.banner.ContentAssetViewHolder
import com.lanvetro.app.zalmelin.models.ContentAsset
import com.lanvetro.app.zalmelin.models.ContentAssetVideo
import com.lanvetro.app.zalmelin.models.VideoCache
import com.lanvetro.app.zalmelin.models.VideoPlayerData
import com.lanvetro.app.zalmelin.models.VideoType
import app.content2.ContentActions
import app.databinding.ItemAssetVideoBinding
import app.di.NavigationDirections
import com.lanvetro.app.home.homefragment.HomeViewModel
import com.lanvetro.app.home.profile.appsettings.SettingsRepo
import app.productlist.ProductCarouselAdapter
import com.bumptech.glide.Glide
import app.ui.HtmlUtils
import app.ui.OneShot
import app.ui.BrandUtils.isBoohoomanBrand
import com.lanvetro.mobile.service.retro.model.product.VideoProduct
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.PlayerMessage
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.trackselection.TrackSelectionArray
import com.gpshopper.boohooman.R
import app.logging.AppLogger
import androidx.core.content.ContextCompat
import java.util.Date

/**
 * The two recycled view pools back the product carousel; setupSlider picks one by the asset's
 * fullProductsShown value.
 */
class VideoViewHolder(
    val binding: ItemAssetVideoBinding,
    private val sliderPoolTwoFullItems: RecyclerView.RecycledViewPool,
    private val sliderPoolThreeFullItems: RecyclerView.RecycledViewPool
) : ContentAssetViewHolder(binding.root) {

    /**
     * Assigned in bind(); calling resume(), releasePlayer() or scrollToProduct() before bind()
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var videoData: ContentAssetVideo
    /**
     * Null while released; initPlayer() only builds a player when this is null, so repeated calls
     * do nothing.
     */
    var player: SimpleExoPlayer? = null
    /**
     * Set to true in onTracksChanged when any track has an audio MIME type, and saved with the
     * player state in VideoCache.
     */
    var hasAudio: Boolean = false
    private lateinit var horizontalLayoutManager: LinearLayoutManager
    private var contentActions: ContentActions? = null
    /**
     * One observer instance is reused, so calling bind() again with the same lifecycle owner does
     * not register a second copy with LiveData.
     */
    private val loginResultObserver = Observer<OneShot<Boolean>> { onAutoPlayChanged(it) }


    override fun bind(actions: ContentActions?, data: ContentAsset) {
        contentActions = actions
        videoData = data as ContentAssetVideo
        binding.contentAsset = videoData
        (actions as? HomeViewModel)?.loginResultEvent?.observe(itemView.context as LifecycleOwner, loginResultObserver)
        resizeLayouts(videoData)


        // A null product list counts as empty and hides the thumbnails.
        binding.thumbnailList.isVisible = videoData.videoProductList?.isNotEmpty() ?: false
        Glide.with(binding.muteIcon).load(videoData.imageUrl).apply {
            centerCrop()
        }.into(binding.muteIcon)


        // The listener is cleared first, so a recycled holder keeps no tap handler from its
        // previous asset when the new asset's navigation is null or empty.
        binding.progressOverlay.setOnClickListener(null)
        videoData.navigation?.let {
            if (it.isNotEmpty()) {
                binding.progressOverlay.setOnClickListener { view-> onDetailsClicked(actions, view) }
            }
        }
    }

    /**
     * Cancels any pending Glide load into the cover view, so a late result cannot land on a
     * recycled row.
     */
    override fun recycle() {
        Glide.with(itemView.context).clear(binding.muteIcon)
    }

    /**
     * take() yields the payload or null; null does nothing, true releases the player and false
     * builds it.
     */
    private fun onAutoPlayChanged(event: OneShot<Boolean>) {
        val release = event.take()
        if (release != null) {
            if (release) {
                releasePlayer()
            } else {
                initPlayer()
            }
        }
    }

    private fun onDetailsClicked(actions: ContentActions?, view: View) {
        actions?.onNavigationClicked(videoData.navigation, videoData.name, videoData.addCustomerDetails)
    }

    /**
     * Only exactly 0 counts as muted; any other stored volume switches to muted on tap.
     */
    private fun onVolumeClicked(exoPlayer: SimpleExoPlayer?, view: View) {
        if (VideoCache.globalAudioVolume == 0F) {
            VideoCache.globalAudioVolume = 1F
            exoPlayer?.volume = 1F
            binding.volumeButton.setImageResource(R.drawable.ic_volume_up)
        } else {
            VideoCache.globalAudioVolume = 0F
            exoPlayer?.volume = 0F
            binding.volumeButton.setImageResource(R.drawable.ic_volume_off)
        }
    }

    /**
     * Preparing again with playWhenReady set restarts playback after the video has ended.
     */
    private fun onReplayClicked(view: View) {
        binding.previousButton.visibility = View.GONE
        player?.playWhenReady = true
        player?.prepare()
    }

    /**
     * The player is released before navigating, so its position and play state are already saved
     * in VideoCache.
     */
    private fun onFullScreenClicked(view: View) {
        releasePlayer()
        val action = NavigationDirections.toFullScreenVideo(videoData)
        Navigation.findNavController(view).navigate(action)
    }

    /**
     * The payload is the product sku attached in setupSlider; a payload that is not a String makes
     * the cast throw.
     */
    private fun onProductMessage(messageType: Int, payload: Any?) {
        scrollToProduct(payload as String?)
    }

    /**
     * Only a stored volume of exactly 1 unmutes. The click listener captures this player instance,
     * so it must be re-run whenever a new player is built.
     */
    private fun setupVolumeButton(exoPlayer: SimpleExoPlayer?) {
        if (VideoCache.globalAudioVolume == 1f) {
            exoPlayer?.volume = 1f
            binding.volumeButton.setImageResource(R.drawable.ic_volume_up)
        } else {
            exoPlayer?.volume = 0f
            binding.volumeButton.setImageResource(R.drawable.ic_volume_off)
        }
        binding.volumeButton.setOnClickListener { view -> onVolumeClicked(exoPlayer, view) }
    }

    /**
     * Missing minutes or seconds count as 0; for example minute 1 and second 30 give (60 + 30) *
     * 1000 = 90000 ms.
     */
    private fun productOffsetMillis(product:VideoProduct): Long {
        val minutes = product.minute ?: 0L
        val seconds = product.second ?: 0L
        return (minutes * 60 + seconds) * 1000
    }

    private fun initPlayer() {
        if (player == null) {
            binding.root.context?.let { context ->
                player = VideoCache.buildPlayer(context)
                // Only looping autoplay videos repeat; the other types stop at the end.
                player?.repeatMode =
                    if (videoData.videoTypeEnum == VideoType.AUTO_PLAY_LOOP) Player.REPEAT_MODE_ONE else Player.REPEAT_MODE_OFF
                player?.setMediaItem(MediaItem.fromUri(videoData.videoUri))
                binding.playerView.player = player

                val autoplay =
                    SettingsRepo(itemView.context).shouldAutoPlayVideo(videoData.videoTypeEnum, videoData.isContentVideo)

                // A looping autoplay video shows no controls at all, and detaching the player
                // keeps the hidden controls from tracking it.
                if (autoplay && videoData.videoTypeEnum == VideoType.AUTO_PLAY_LOOP) {
                    binding.playerControls.hide()
                    binding.playerControls.player = null
                } else {
                    binding.playerControls.player = player
                    binding.playerControls.show()
                }

                // Saved state is keyed by videoId, so the same video in another row shares its
                // position.
                val savedState = VideoCache.getCachedState(videoData.videoId)
                savedState?.let {
                    // restore position
                    if (it.currentWindowIndex != C.INDEX_UNSET) {
                        // The player is prepared early only when the cached window index is set.
                        player?.prepare()
                    }
                    restorePosition(it)
                }
                // For example, an AUTO_PLAY_ONCE video with autoplay enabled but a cached
                // playWhenReady of false stays paused.
                val shouldAutoplay = shouldPlayWhenReady(autoplay, savedState?.playWhenReady)
                player?.playWhenReady = shouldAutoplay
                setupVolumeButton(player)

                // When not playing, the cover stays visible if no state is cached or the duration
                // is not yet known (unset durations are negative), and the replay button is shown.
                if (player?.playWhenReady == true) {
                    binding.previousButton.visibility = View.GONE
                    player?.prepare()
                } else {
                    // manually prepare then display replay button
                    binding.muteIcon.visibility = if ((player?.duration ?: 0L) <= 0L || savedState == null) View.VISIBLE else View.GONE

                    binding.previousButton.visibility = View.VISIBLE
                    binding.previousButton.setOnClickListener { view -> onReplayClicked(view) }
                }
            }
        }
    }

    /**
     * The slider is set up after the player exists, because its product messages are created on
     * that player.
     */
    fun resume() {
        initPlayer()
        player?.addListener(playerEventListener)

        if (videoData.videoRelatedProducts?.isNotEmpty() == true) {
            setupSlider()
        }
    }

    /**
     * Passing true skips the explicit pause of content videos, so the saved playWhenReady keeps
     * the current play state for the next resume.
     */
    fun pause() {
        releasePlayer(true)
    }

    /**
     * Kept so that every scheduled product message can be cancelled when the player goes away.
     */
    private val pendingMessages = arrayListOf<PlayerMessage?>()

    /**
     * Cancels and forgets the product messages and detaches the event listener.
     */
    fun clearPendingMessages() {
        pendingMessages.forEach {
            it?.cancel()
        }
        pendingMessages.clear()
        player?.removeListener(playerEventListener)
    }

    /**
     * When a content video is released without pause set, it is paused first, so its state is
     * saved as not playing. The state is saved before release() while the player can still report
     * its position.
     */
    fun releasePlayer(pause: Boolean = false) {
        clearPendingMessages()

        player?.let { exoPlayer ->
            if (videoData.isContentVideo && !pause) {
                exoPlayer.pause()
            }
            VideoCache.saveState(videoData.videoId, player, hasAudio)
            exoPlayer.removeListener(playerEventListener)
            exoPlayer.release()
            player = null
        }
    }

    /**
     * The list must be non-null here. indexOf returns the first match, so if a product id appears
     * twice, the scroll goes to its first position.
     */
    fun scrollToProduct(productId: String?) {
        videoData.videoProductList!!.forEach {
            if(it.productId == productId) {
                binding.thumbnailList.scrollToPosition(videoData.videoProductList!!.indexOf(it))
            }
        }
    }

    /**
     * Drives the loading overlay, the cover image and the volume button from playback events.
     */
    private val playerEventListener = object : Player.EventListener {

        // Buffering shows the overlay and spinner, and shows the cover too if no duration is known
        // yet; reaching the end shows the cover again.
        override fun onPlayerStateChanged(playWhenReady: Boolean, state: Int) {
            when (state) {
                Player.STATE_READY -> {
                    binding.containerView.visibility = View.GONE
                    binding.progressBar.visibility = View.GONE
                }
                Player.STATE_BUFFERING -> {
                    binding.containerView.visibility = View.VISIBLE
                    binding.progressBar.visibility = View.VISIBLE

                    if ((player?.duration ?: 0L) <=0L) {
                        // show cover image if the video buffering & hasn't loaded yet
                        binding.muteIcon.visibility = View.VISIBLE
                    }
                }
                Player.STATE_ENDED -> {
                    binding.muteIcon.visibility = View.VISIBLE
                }
            }
        }

        // Hides the volume button and its spacer first, then shows them again only if some track's
        // MIME type contains "audio".
        override fun onTracksChanged(trackGroups: TrackGroupArray, trackSelections: TrackSelectionArray) {
            binding.volumeButton.visibility = View.GONE
            binding.playerControls.findViewById<View>(R.id.fullscreen_button_space)?.visibility = View.GONE

            if (!trackGroups.isEmpty) {
                for (i in 0 until trackGroups.length) {
                    for (j in 0 until trackGroups[i].length) {
                        val simpleExoPlayerTrackInfo = trackGroups[i].getFormat(j)
                        if(simpleExoPlayerTrackInfo.sampleMimeType?.contains("audio") == true) {
                            binding.volumeButton.visibility = View.VISIBLE
                            binding.playerControls.findViewById<View>(R.id.fullscreen_button_space)?.visibility = View.VISIBLE
                            hasAudio = true
                        }
                    }
                }
            }
        }

        // Reapplies the audio-based button visibility on every loading change, since the views may
        // have been hidden by other events.
        override fun onIsLoadingChanged(isLoading: Boolean) {
            if (hasAudio) {
                binding.volumeButton.visibility = View.VISIBLE
                binding.playerControls.findViewById<View>(R.id.fullscreen_button_space)?.visibility = View.VISIBLE
            } else {
                binding.volumeButton.visibility = View.GONE
                binding.playerControls.findViewById<View>(R.id.fullscreen_button_space)?.visibility = View.GONE
            }
            if (isLoading) {
                // hide cover image once the video starts loading
                binding.muteIcon.visibility = View.GONE

                binding.containerView.visibility = View.GONE
                binding.progressBar.visibility = View.GONE
            }
        }

        // Errors are only logged; the overlays keep whatever state they had.
        override fun onPlayerError(error: ExoPlaybackException) {
            super.onPlayerError(error)
            AppLogger.logError(error)
        }
    }

    /**
     * With offscreen continue enabled, playback seems to have gone on while away. The time since
     * saving is added and wrapped by the duration: saved 8000 ms, 5000 ms elapsed, duration 10000
     * gives 13000 % 10000 = 3000. With a null or zero duration no seek happens. A null timestamp
     * is taken as 0.
     */
    private fun restorePosition(data: VideoPlayerData) {
        // restore position
        if (videoData.isOffscreenActionContinue) {
            val offsetMillis = Math.abs(Date().time - (data.savedAtTimestamp?:0L))
            val restorePos = data.playbackPosition + offsetMillis
            data.duration?.takeIf { duration -> duration > 0L }?.let { duration ->
                player?.seekTo(restorePos % duration)
            }
        } else {
            player?.seekTo(data.playbackPosition)
        }
    }

    /**
     * For example, a 1080 px screen and 40 px of padding give 1040 px available. A 9:16 height to
     * width ratio gives 0.5625 * 1040 = 585 px height. Missing dimensions default to 1, which
     * gives a square player.
     */
    private fun resizeLayouts(video: ContentAssetVideo) {
        // resize views
        val screenWidthPixels: Int = Resources.getSystem().displayMetrics.widthPixels
        val margin =
            HtmlUtils.toPixelsFromXdpi(itemView.context, video.paddingLeft + video.paddingRight)
        val availableWidthPixels: Int = screenWidthPixels - margin
        val videoRatio = (video.height?.toFloat() ?: 1f) / (video.width?.toFloat() ?: 1f)
        val playerHeight = (videoRatio * availableWidthPixels).toInt()
        val params = ConstraintLayout.LayoutParams(screenWidthPixels, playerHeight)
        binding.playerView.layoutParams = params

        var lp = binding.muteIcon.layoutParams
        lp.width = screenWidthPixels
        lp.height = playerHeight
        binding.muteIcon.layoutParams = lp

        lp = binding.playerView.layoutParams
        lp.width = availableWidthPixels
        lp.height = playerHeight
        binding.playerView.layoutParams = lp
    }

    /**
     * Three full products use their own pool; any other count shares the two-item pool.
     */
    private fun setupSlider() {
        videoData.videoProductList?.let { productList ->
            val recyclerView = binding.thumbnailList
            when (videoData.fullProductsShown) {
                3 -> recyclerView.setRecycledViewPool(sliderPoolThreeFullItems)
                else -> recyclerView.setRecycledViewPool(sliderPoolTwoFullItems)
            }

            val screenWidth = recyclerView.context.resources.displayMetrics.widthPixels
            // imageRelativeWidth is a fraction of the screen width; each carousel item gets this
            // width.
            val itemWidthPx: Int = (videoData.imageRelativeWidth * screenWidth).toInt()

            horizontalLayoutManager = object : LinearLayoutManager(recyclerView.context) {
                // Every child is forced to this width and a height from the usual image ratio;
                // returning true makes the layout manager accept the rewritten params.
                override fun checkLayoutParams(lp: RecyclerView.LayoutParams?): Boolean {
                    val usualRatio: Float =
                        HtmlUtils.getFloatResource(recyclerView.context, R.dimen.usual_image_ratio)
                    val itemHeightPx: Int = ((itemWidthPx.toFloat()) * usualRatio).toInt()
                    lp?.width = itemWidthPx
                    lp?.height = itemHeightPx
                    return true
                }
            }


            horizontalLayoutManager.apply {
                // Lets the horizontal list lay out four items ahead before they scroll into view.
                setInitialPrefetchItemCount(4)
                orientation = LinearLayoutManager.HORIZONTAL
                recyclerView.setLayoutManager(this)
                val dividerItemDecoration =
                    DividerItemDecoration(recyclerView.context, orientation)
                val drawable: Drawable? =
                    ContextCompat.getDrawable(recyclerView.context, R.drawable.divider_pls)
                dividerItemDecoration.setDrawable(drawable!!)
                // The count check keeps repeated setup from stacking dividers, and no divider is
                // added when the brand check is true.
                if (recyclerView.itemDecorationCount == 0 && !isBoohoomanBrand()) {
                    recyclerView.addItemDecoration(dividerItemDecoration)
                }
            }

            val adapter = ProductCarouselAdapter(
                productList,
                contentActions,
                gridSpan = itemWidthPx,
                compact = false, carousel = false
            )

            recyclerView.adapter = adapter

            // The play button is reused as the full-screen entry point whenever a product carousel
            // is shown.
            binding.playButton.setImageResource(R.drawable.ic_full_screen)
            binding.playButton.visibility = View.VISIBLE
            binding.playButton.setOnClickListener { view -> onFullScreenClicked(view) }

            // One message per related product fires at that product's offset in window 0 with its
            // sku, on the main thread. Because it is not deleted after delivery, it fires again on
            // each later pass. With no player, a null entry is added to the list.
            videoData.videoRelatedProducts!!.forEach { product ->
                val playerMessage = player?.createMessage { messageType, payload ->
                    onProductMessage(messageType, payload)
                }?.setHandler(Handler(Looper.getMainLooper()))
                    ?.setPosition(0, productOffsetMillis(product))
                    ?.setPayload(product.sku)
                    ?.setDeleteAfterDelivery(false)
                playerMessage?.send()
                pendingMessages.add(playerMessage)

            }
        }
    }

    /**
     * Cached state decides non-loop types: AUTO_PLAY_ONCE plays when the cached flag is true, or
     * when there is no cache and autoplay is on. MANUAL_PLAY plays only when the cached flag is
     * true.
     */
    private fun shouldPlayWhenReady(autoplay: Boolean, videoPlayerData: Boolean?) = when (videoData.videoTypeEnum) {
        VideoType.AUTO_PLAY_LOOP -> autoplay
        VideoType.AUTO_PLAY_ONCE -> (autoplay && videoPlayerData == null) || (videoPlayerData == true)  // check for a cached value & that force autoplay is enabled
        VideoType.MANUAL_PLAY -> videoPlayerData == true
    }

}
