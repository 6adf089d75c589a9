package com.lanvetro.app.zalmelin.models

import com.google.gson.annotations.SerializedName

/**
 * This class represents the description for a VDP playlist
 */
data class VDPPlaylistDescription(
  @SerializedName("title")
  val title: String?,
  @SerializedName("subtitle")
  val subtitle: String?,
  @SerializedName("description")
  val description: String
)
