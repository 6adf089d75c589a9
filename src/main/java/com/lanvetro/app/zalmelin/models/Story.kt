package com.lanvetro.app.zalmelin.models

import com.google.gson.annotations.SerializedName

/**
 * Model of a story article
 *
 * @property imageUrl url of the thumbnail image of story article tile
 * @property label label of the story
 * @property name name of the story
 * @property width width of the image
 * @property height height of the image
 * @property navigation navigation of the story
 */
data class Story(

    @SerializedName("image")
    val imageUrl: String,

    @SerializedName("image_width")
    val width: Int?,

    @SerializedName("image_height")
    val height: Int?,

    @SerializedName("navigation")
    val navigation: String?,

    @SerializedName("label")
    val label: String?,

    @SerializedName("name")
    val name: String?,
)
