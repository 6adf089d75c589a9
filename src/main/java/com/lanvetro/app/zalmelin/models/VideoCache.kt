/*
 * Holds one process-wide disk cache for video bytes and a list of saved playback states keyed by
 * video id. provideDataSourceFactory and buildPlayer read media through that cache, falling back
 * to HTTP for missing data. saveState, getCachedState and removeState add, find and drop the saved
 * states, which record window, position, play flag, sound flag and duration.
 */
package com.lanvetro.app.zalmelin.models

import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor
import android.content.Context
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory
import com.google.android.exoplayer2.upstream.HttpDataSource
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import java.io.File
import java.util.Date
import com.google.android.exoplayer2.ExoPlayerLibraryInfo
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import com.google.android.exoplayer2.database.ExoDatabaseProvider
object VideoCache
{
    // 5 MiB, used here only to size the whole cache below.
    private const val maxFileSize: Long = 1024 * 1024 * 5
    // 20 × 5 MiB = 100 MiB; above this the least recently used entries are evicted.
    private const val maxCacheSize: Long = maxFileSize * 20
    private var simpleCache: SimpleCache? = null
    // Connect and read time out after 8000 ms each; the final true allows redirects between HTTP
    // and HTTPS.
    private var httpDataSourceFactory: HttpDataSource.Factory =
        DefaultHttpDataSourceFactory(ExoPlayerLibraryInfo.DEFAULT_USER_AGENT, 8000, 8000, true)
    private val playerPool: ArrayList<VideoPlayerData> = ArrayList()

    // Creates the cache on the first call and reuses it after that, so the first caller's context
    // fixes the cache directory.
    private fun getSimpleCache(context: Context): SimpleCache
    {
        if (simpleCache == null)
        {
            simpleCache = SimpleCache(
                File(context.cacheDir, "vid"),
                LeastRecentlyUsedCacheEvictor(maxCacheSize),
                ExoDatabaseProvider(context)
            )
        }
        return simpleCache!!
    }

    var globalAudioVolume = 0f

    fun provideDataSourceFactory(context: Context): DataSource.Factory
    {
        val cacheDataSourceFactory = CacheDataSource.Factory()
            .setCache(getSimpleCache(context))
            .setUpstreamDataSourceFactory(httpDataSourceFactory)
            .setFlags(CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR or CacheDataSource.FLAG_BLOCK_ON_CACHE)
        return cacheDataSourceFactory
    }

    /** A player whose media are read through [provideDataSourceFactory]. */
    fun buildPlayer(context: Context): SimpleExoPlayer =
        SimpleExoPlayer.Builder(context)
            .setMediaSourceFactory(DefaultMediaSourceFactory(provideDataSourceFactory(context)))
            .build()

    fun removeState(videoPlayerData: VideoPlayerData)
    {
        playerPool.remove(videoPlayerData)
    }

    fun getCachedState(videoId: String): VideoPlayerData?
    {
        return (playerPool.firstOrNull { x -> x.videoId == videoId })
    }

    // With a null player only the id is stored, leaving defaults such as position 0 and window -1.
    fun saveState(id: String, player: Player?, hasSound: Boolean)
    {
        val data = VideoPlayerData(id)
        player?.apply {
            this.also {
                data.currentWindowIndex = it.currentWindowIndex
                data.playWhenReady = it.playWhenReady
                data.playbackPosition = it.currentPosition
                data.hasSound = hasSound
                data.savedAtTimestamp = Date().time
                // A negative or zero duration, as when the length is not yet known, leaves
                // duration null.
                if (it.duration > 0)
                    data.duration = it.duration
            }
        }
        // Replace any earlier state saved for the same video
        val iterator = playerPool.listIterator()
        while (iterator.hasNext())
        {
            val next = iterator.next()
            if (next.videoId == data.videoId)
                iterator.remove()
        }
        // Appended after removal, so the pool holds at most one entry per videoId.
        playerPool.add(data)
    }
}
