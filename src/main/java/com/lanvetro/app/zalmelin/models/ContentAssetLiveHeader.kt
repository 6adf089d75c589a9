/*
 * Holds a live header's text and colour strings read from JSON, and turns the colour strings into
 * colours for display with black background and white text as the defaults passed.
 */
package com.lanvetro.app.zalmelin.models

import android.content.Context
import app.ui.parseColorOrDefault
import com.google.gson.annotations.SerializedName
import com.gpshopper.boohooman.R

data class ContentAssetLiveHeader(
    @SerializedName("text")
    val text: String?,
    @SerializedName("text_colour")
    val textColor: String?,
    @SerializedName("background_colour")
    val backgroundColor: String?
) {

    /**
     * Null or empty text returns false, so colour values alone never make the header displayable.
     */
    fun canDisplayHeader(): Boolean {
        return !(text.isNullOrEmpty())
    }

    fun getBackgroundColor(context: Context) =
        backgroundColor.parseColorOrDefault(R.color.Black, context)

    fun getTextColor(context: Context) = textColor.parseColorOrDefault(R.color.White, context)

}
