/*
 * Describes a call-to-action asset read by Gson from snake_case keys, with every field nullable
 * and null by default. It supplies the layout defaults required by ContentAsset.
 */
package com.lanvetro.app.zalmelin.models

import androidx.annotation.ColorRes
import com.google.gson.annotations.SerializedName

/**
 * Content Asset relating to the CTA
 */
data class ContentAssetCta(
    @SerializedName("cta_title") val title: String? = null,
    @SerializedName("navigation") val navigation: String? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("description") val description: String? = null,
    @SerializedName("description_justification") val descriptionJustification: String? = null,
    @SerializedName("step_challenge") val stepChallenge: Boolean? = null,
    @SerializedName("step_challenge_opted_in_title") val optedInTitle: String? = null

) : ContentAsset() {

    /**
     * This asset defaults to a vertical padding of 24, while the other assets in this package
     * default to 0.
     */
    override val defaultVerticalPadding: Int get() = 24
    /**
     * The asset has no default background colour resource.
     */
    @ColorRes override val defaultBackgroundColorId: Int? = null
}
