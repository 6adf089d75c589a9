package com.lanvetro.app.zalmelin.models

import com.google.gson.annotations.SerializedName
import app.ui.parseColorOrDefault

data class Action(
        @SerializedName("text") val actionText: String?,
        @SerializedName("text_colour") val actionTextColour: String? = "#000000",
        @SerializedName("text_flashing_colour") val actionTextFlashingColour: String? = "#000000",
        @SerializedName("cta_text") val actionCtaText: String?) {

    /**
     * Colours are parsed on every read rather than stored, and are null whenever parseColorOrDefault
     * returns null.
     */
    val actionTextColourInt: Int? get() = actionTextColour.parseColorOrDefault()
    val actionFlashColour: Int? get() = actionTextFlashingColour.parseColorOrDefault()
}
