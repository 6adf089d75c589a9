package com.lanvetro.app.zalmelin.models

import com.google.gson.annotations.SerializedName

/**
 * Model of each live text line
 *
 * @property text shows the text of live text line
 * @property size shows the text size of live text line
 * @property textColor text color of the line
 */
data class Line(

    @SerializedName("text")
    val text: String?,

    @SerializedName("size")
    val size: String?,

    @SerializedName("text_colour")
    val textColor: String?
)
