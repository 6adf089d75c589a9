/*
 * Describes an info banner asset with a title, a body and a text colour string read from the JSON
 * key text_colour. It sets the ContentAsset defaults to no background colour resource and zero
 * vertical padding.
 */
package com.lanvetro.app.zalmelin.models

import android.annotation.SuppressLint
import android.content.Context
import androidx.annotation.ColorRes
import app.ui.parseColorOrDefault
import com.google.gson.annotations.SerializedName
import com.gpshopper.boohooman.R

data class ContentAssetInfoBanner(
    val title: String = "",
    val body: String = "",
    @SerializedName("text_colour") val textColour: String = ""
) : ContentAsset() {
    @SuppressLint("Range")
    fun getTextColour(context: Context) =
        textColour.parseColorOrDefault(R.color.text, context)

    @ColorRes
    override val defaultBackgroundColorId: Int? = null

    override val defaultVerticalPadding: Int get() = 0
}
