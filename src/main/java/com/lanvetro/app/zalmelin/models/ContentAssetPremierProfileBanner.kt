/*
 * Describes a premier profile banner block read by Gson, with image, navigation, three-line text
 * and expiry settings. It also derives display values: colours are resolved against a Context, and
 * expiry checks take a PremierCustomer and return null when none is given.
 */
package com.lanvetro.app.zalmelin.models

import android.content.Context
import app.premier.PremierStatusPrice
import app.ui.parseColorOrDefault
import com.lanvetro.app.home.premier.PremierCustomer
import com.google.gson.annotations.SerializedName
import com.gpshopper.boohooman.R

data class ContentAssetPremierProfileBanner(
        @SerializedName("image") val imageUrl: String? = "",
        @SerializedName("image_relative_url") val imageUrlRelative: String? = "",
        @SerializedName("image_width") var imageWidth: Int = 0,
        @SerializedName("image_height") var imageHeight: Int = 0,
        @SerializedName("navigation") val navigation: String? = "",
        @SerializedName("name") val name: String? = "",
        @SerializedName("text") val text: ContentAssetPremierText?,
        @SerializedName("highlightColor") val highlightColor: String? = "#000000",
        @SerializedName("expiresIn") val expiresIn: Int? = 30,
        @SerializedName("showExpired") val showExpired: Int? = 60
) : ContentAsset() {

    /**
     * The banner has no default background colour id and no vertical padding.
     */
    override val defaultBackgroundColorId: Int? get() {
        return null
    }

    override val defaultVerticalPadding: Int get() {
        return 0
    }

    /**
     * A null or malformed highlightColor falls back to the default colour.
     */
    fun highlightColour(context: Context): Int? {
        return highlightColor.parseColorOrDefault(
                default = R.color.semi_circular_progress,
                context = context
        )
    }

    /**
     * backgroundColor comes from ContentAsset; an unparseable value falls back to the
     * defaultBackground colour.
     */
    fun bannerBackgroundColour(context: Context): Int? {
        return backgroundColor.parseColorOrDefault(
                default = R.color.defaultBackground,
                context = context
        )
    }

    /**
     * This is declared outside the constructor, so it is not part of equals, hashCode or copy.
     */
    var premierStatusPrice: PremierStatusPrice? = null

    /**
     * The result is null without a customer. Otherwise it is true only for an active premier
     * customer whose days left fall in 1..expiresIn; a null expiresIn uses 30, so 12 days left
     * gives true and 0 gives false.
     */
    fun isExpiringSoon(customer: PremierCustomer?): Boolean? {
        return customer?.let { premierCustomer ->
            premierCustomer.isPremierActive &&
                    premierCustomer.leftPremierDays > 0 &&
                    premierCustomer.leftPremierDays <= (expiresIn ?: 30)
        }
    }

    /**
     * This returns null for a null customer; otherwise the customer makes the decision using
     * showExpired.
     */
    fun canShowExpired(customer: PremierCustomer?): Boolean? {
        return customer?.canShowExpired(showExpired)
    }
}
