package com.lanvetro.app.zalmelin.models

import androidx.annotation.ColorRes
import com.google.gson.annotations.SerializedName

/**
 * Content Asset relating to the Deeplink
 *
 * @param mainString The main title text
 * @param linkString The hyperlink text
 */
data class ContentAssetDeeplink(
    @SerializedName("main_string")
    val mainString: String? = null,
    @SerializedName("highlighted_string")
    val linkString: String? = null
) : ContentAsset() {
    /**
     * Both strings default to null, and every parameter has a default, so a no-arg constructor
     * exists.
     */
    override val defaultVerticalPadding: Int get() = 0
    @ColorRes override val defaultBackgroundColorId: Int? = null
}
