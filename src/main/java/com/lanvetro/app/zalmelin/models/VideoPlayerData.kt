/*
 * Mutable playback snapshot per video; as a data class, equality and hashing compare only videoId.
 */
package com.lanvetro.app.zalmelin.models

data class VideoPlayerData(val videoId:String)
{
    var currentWindowIndex = -1
    var playWhenReady: Boolean? = null
    var playbackPosition: Long = 0L
    var hasSound: Boolean? = null
    var duration: Long? = null
    var savedAtTimestamp: Long? = null
}
