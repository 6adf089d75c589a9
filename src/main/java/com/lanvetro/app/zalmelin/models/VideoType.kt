/*
 * Turns playback-mode strings into VideoType values, with manual play as the fallback.
 */
package com.lanvetro.app.zalmelin.models

import java.util.Locale

enum class VideoType(val type: String) {
    AUTO_PLAY_LOOP("autoplay_loop"),
    AUTO_PLAY_ONCE("autoplay_once"),
    MANUAL_PLAY("manual_play")
    ;

    companion object
    {
        fun getType(typeName: String): VideoType
        {
            // Lowercasing with Locale.ROOT makes "AUTOPLAY_LOOP" match AUTO_PLAY_LOOP; anything
            // unrecognised, such as "loop", yields MANUAL_PLAY.
            return when(typeName.lowercase(Locale.ROOT)) {
                AUTO_PLAY_LOOP.value -> AUTO_PLAY_LOOP
                AUTO_PLAY_ONCE.value -> AUTO_PLAY_ONCE
                MANUAL_PLAY.value -> MANUAL_PLAY
                else -> MANUAL_PLAY
            }
        }
    }

    val value: String
        get() = type
}
