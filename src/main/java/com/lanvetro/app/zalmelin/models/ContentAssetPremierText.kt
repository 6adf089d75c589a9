/*
 * Holds up to three nullable text lines for a premier banner, with no default background colour
 * and zero padding.
 */
package com.lanvetro.app.zalmelin.models

import com.google.gson.annotations.SerializedName

data class ContentAssetPremierText(
    @SerializedName("line_1") val line1: Line?,
    @SerializedName("line_2") val line2: Line?,
    @SerializedName("line_3") var line3: Line?
) : ContentAsset() {

    override val defaultBackgroundColorId: Int? get() {
        return null
    }

    override val defaultVerticalPadding: Int get() {
        return 0
    }
}
