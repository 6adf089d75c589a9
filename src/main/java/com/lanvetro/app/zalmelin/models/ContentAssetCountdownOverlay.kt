/*
 * Holds the settings for a countdown overlay read by Gson: colour strings, start and end date
 * strings, and a position given as percentages. Each colour getter turns its stored string into a
 * colour int through parseColorOrDefault, passing an app colour resource as the fallback.
 */
package com.lanvetro.app.zalmelin.models

import android.content.Context
import app.ui.parseColorOrDefault
import com.google.gson.annotations.SerializedName
import com.gpshopper.boohooman.R

/**
 * The position defaults to 50 on both axes, and both dates default to empty strings.
 */
data class ContentAssetCountdownOverlay(
    @SerializedName("countDownNumbersColour") val countDownNumbersColour: String?,
    @SerializedName("countDownLabelsColour") val countDownLabelsColour: String?,
    @SerializedName("startDate") val startDate: String = "",
    @SerializedName("endDate") val endDate: String = "",
    @SerializedName("horizontalPercent") val horizontalPercent: Int = 50,
    @SerializedName("verticalPercent") val verticalPercent: Int = 50,
    @SerializedName("dateBackgroundColor") val dateBackgroundColor: String?

) {
    /**
     * The background falls back to R.color.defaultBackground.
     */
    fun getDateBackgroundColour(context: Context): Int? = dateBackgroundColor.parseColorOrDefault(R.color.defaultBackground, context)

    /**
     * The labels fall back to R.color.text.
     */
    fun getCountDownLabelsColour(context: Context): Int? = countDownLabelsColour.parseColorOrDefault(R.color.text, context)

    /**
     * The numbers share the same R.color.text fallback as the labels.
     */
    fun getCountDownNumbersColour(context: Context): Int? = countDownNumbersColour.parseColorOrDefault(R.color.text, context)
}
