package com.lanvetro.app.zalmelin.models

import com.google.gson.annotations.SerializedName

/**
 * Model of a content asset container for video products
 *
 * @property pateTitle title of the VDP
 * @property playlistDescription vdp playlist description
 * @property playlist vdp playlist
 *
 */
data class ContentAssetVDP(

    @SerializedName("page_title")
    val pateTitle: String?,

    @SerializedName("playlist_description")
    val playlistDescription: VDPPlaylistDescription?,

    @SerializedName("playlist")
    val playlist: VDPPlaylist?
)
