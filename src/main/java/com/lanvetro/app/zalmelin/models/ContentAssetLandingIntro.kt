/*
 * Holds an intro block's text, its justification words and its light and dark image strings from
 * JSON. It turns each justification word into an Android Gravity value. All three public getters
 * route through getJustification, each with its own fallback, so an unknown word still yields a
 * gravity.
 */
package com.lanvetro.app.zalmelin.models

import android.view.Gravity
import androidx.annotation.ColorRes
import com.google.gson.annotations.SerializedName
import java.util.Locale

internal data class ContentAssetLandingIntro(
    @SerializedName("title") val title: String? = null,
    @SerializedName("label") val label: String? = null,
    @SerializedName("description") val description: String? = null,
    @SerializedName("title_justification") val titleJustification: String = "centre",
    @SerializedName("label_justification") val labelJustification: String = "centre",
    @SerializedName("description_justification") val descriptionJustification: String = "left",
    @SerializedName("image") val image: String? = null,
    @SerializedName("dark_mode_image") val darkModeImage: String? = null
) : ContentAsset() {
    @ColorRes
    override val defaultBackgroundColorId: Int? = null

    override val defaultVerticalPadding: Int get() = 24

    /**
     * Upper-casing with Locale.ROOT makes the match case-insensitive, so "Centre" gives
     * Gravity.CENTER; "center", null or any other word returns the fallback.
     */
    private fun getJustification(justification: String?, fallback: Int) =
        when (justification?.toUpperCase(Locale.ROOT)) {
            "LEFT" -> Gravity.START
            "CENTRE" -> Gravity.CENTER
            "RIGHT" -> Gravity.END
            else -> fallback
        }

    fun getTitleGravity() =
        getJustification(titleJustification, Gravity.CENTER)

    fun getLabelGravity() =
        getJustification(labelJustification, Gravity.CENTER)

    /**
     * The description falls back to START, so a word such as "justify" gives Gravity.START.
     */
    fun getDescriptionGravity() =
        getJustification(descriptionJustification, Gravity.START)
}
