package com.lanvetro.app.zalmelin.models

import com.google.gson.annotations.SerializedName

/**
 * This class represents a VDP playlist
 */
data class VDPPlaylist(
  @SerializedName("title")
  val title: String?,
  @SerializedName("videos")
  val videos: List<ContentAssetVideo>?,
  @SerializedName("autoplay")
  val autoplay: String?
)
