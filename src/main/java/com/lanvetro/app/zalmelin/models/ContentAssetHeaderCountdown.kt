/*
 * Holds the settings of a countdown header read from the JSON keys named by @SerializedName: a
 * line count, body text, four optional colour strings, start and end date strings and two flags.
 * Each of the four getters passes one colour string to parseColorOrDefault along with its own
 * colour resource id and the caller's Context, and returns the resulting @ColorInt. A Context must
 * therefore be available wherever these colours are read.
 */
package com.lanvetro.app.zalmelin.models

import android.content.Context
import androidx.annotation.ColorInt
import app.ui.parseColorOrDefault
import com.google.gson.annotations.SerializedName
import com.gpshopper.boohooman.R

data class ContentAssetHeaderCountdown(
    @SerializedName("lineCount") val lineCount: Int = 1,
    @SerializedName("bodyText") val bodyText: String = "",
    @SerializedName("bodyTextColour") val bodyTextColour: String?,
    @SerializedName("countDownNumbersColour") val countDownNumbersColour: String?,
    @SerializedName("countDownLabelsColour") val countDownLabelsColour: String?,
    @SerializedName("backgroundColour") val backgroundColour: String?,
    @SerializedName("startDate") val startDate: String = "",
    @SerializedName("endDate") val endDate: String = "",
    @SerializedName("hourlyCountDownOverride") val hourlyCountDownOverride: Boolean = false,
    @SerializedName("lineCountLarge") val lineCountLarge: Boolean = false
) {
    @ColorInt
    fun getBodyTextColor(context: Context) =
        bodyTextColour.parseColorOrDefault(R.color.banner_text_color, context)

    @ColorInt
    fun getBackgroundColour(context: Context) =
        backgroundColour.parseColorOrDefault(R.color.Black, context)

    @ColorInt
    fun getCountDownLabelsColour(context: Context) =
        countDownLabelsColour.parseColorOrDefault(R.color.banner_text_color, context)

    @ColorInt
    fun getCountDownNumbersColour(context: Context) =
        countDownNumbersColour.parseColorOrDefault(R.color.White, context)
}
