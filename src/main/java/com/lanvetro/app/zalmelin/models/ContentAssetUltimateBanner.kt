/*
 * Holds a banner's parsed JSON content (image, countdowns, three live text lines, "upto" and
 * caveat text, an action and a background colour) and turns its raw strings into values a view can
 * apply directly. Colour getters pass each colour string, with a fallback colour resource, to
 * parseColorOrDefault. Size getters map a size keyword to a dimension resource through
 * setFontSize. Visibility getters turn text presence into View.VISIBLE or View.GONE through
 * setVisibility. The methods read the fields, keep no state of their own and can be called in any
 * order.
 */
package com.lanvetro.app.zalmelin.models

import android.content.Context
import android.view.View
import app.ui.parseColorOrDefault
import com.google.gson.annotations.SerializedName
import com.gpshopper.boohooman.R
import java.util.Locale

/**
 * DATA CLASS FOR PARSING CONTENT ASSET ULTIMATE BANNER JSON
 */
data class ContentAssetUltimateBanner(
        @SerializedName("image")
        val imageUrl: String? = "",
        @SerializedName("image_relative_url")
        val imageUrlRelative: String? = "",
        @SerializedName("image_width")
        var imageWidth: Int? = 0,
        @SerializedName("image_height")
        var imageHeight: Int? = 0,
        @SerializedName("navigation")
        val navigation: String? = "",
        @SerializedName("name")
        val name:String? = "",

        @SerializedName("headerCountdown")
        val headerCountdown: ContentAssetHeaderCountdown?,
        @SerializedName("overlayCountdown")
        val overlayCountdown: ContentAssetCountdownOverlay?,
        @SerializedName("liveHeader")
        val liveHeader: ContentAssetLiveHeader?,
        @SerializedName("liveText")
        val liveText: ContentAssetLiveTextBanner?,

        @SerializedName("live_text_alignment")
        val liveTextAlignment: String? = "LEFT",
        @SerializedName("live_text_horizontalPercent")
        val liveTextHorizontalOffset: Int? = 0,
        @SerializedName("live_text_verticalPercent")
        val liveTextVerticalOffset: Int? = 0,

        @SerializedName("upto_text")
        val uptoText : String?,
        @SerializedName("upto_text_colour")
        val uptoTextColour: String? = "#000000",
        @SerializedName("upto_alignment")
        val uptoAlignment: String? = "LEFT",

        @SerializedName("caveat_text")
        val caveatText: String?,
        @SerializedName("caveat_text_colour")
        val caveatTextColour: String? = "#000000",
        @SerializedName("caveat_alignment")
        val caveatAlignment: String? = "LEFT",

        @SerializedName("action")
        val action: Action?,
        @SerializedName("uBbackgroundColor")
        val ubBackground: String?
) : ContentAsset() {
    // The base ContentAsset padding is overridden so this banner gets no vertical padding.
    override val defaultVerticalPadding: Int
        get() = 0

    // No background colour resource is supplied here; ubBackgroundColour reads the banner's own
    // background from ubBackground.
    override val defaultBackgroundColorId: Int?
        get() = null

    private fun setFontSize (size: String?): Int {
        // Lower-casing with Locale.ROOT makes the match case-insensitive and independent of the
        // device locale, so "LARGE" picks the large dimension. A null or unknown keyword such as
        // "huge" falls back to default_font_size.
        return when (size?.toLowerCase(Locale.ROOT)) {
            "medium" -> R.dimen.live_text_ultimate_banner_medium
            "large" -> R.dimen.live_text_ultimate_banner_large
            "small" -> R.dimen.live_text_ultimate_banner_small
            else -> R.dimen.default_font_size
        }
    }

    // Hidden when there is no text to show
    private fun setVisibility(text: String?): Int {
        // Both null and "" give GONE, but a blank string such as " " is not empty and gives
        // VISIBLE.
        return if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    fun parseLine1Color(context: Context): Int? {
        return liveText?.liveTextLine1?.textColor.parseColorOrDefault(R.color.banner_text_color, context)
    }

    fun parseLine2Color(context: Context): Int? {
        return liveText?.liveTextLine2?.textColor.parseColorOrDefault(R.color.banner_text_color, context)
    }

    fun parseLine3Color(context: Context): Int? {
        return liveText?.liveTextLine3?.textColor.parseColorOrDefault(R.color.banner_text_color, context)
    }

    fun parseUptoColor(context: Context): Int? {
        return uptoTextColour.parseColorOrDefault(R.color.banner_text_color, context)
    }

    fun parseCaveatColor(context: Context): Int? {
        return caveatTextColour.parseColorOrDefault(R.color.banner_text_color, context)
    }

    fun parseActionColor(context: Context): Int? {
        return action?.actionTextColour.parseColorOrDefault(R.color.banner_text_color, context)
     }

    fun setLine1Size(): Int {
        return setFontSize(liveText?.liveTextLine1?.size)
    }

    fun setLine2Size(): Int {
        return setFontSize(liveText?.liveTextLine2?.size)
    }

    fun setLine3Size(): Int {
        return setFontSize(liveText?.liveTextLine3?.size)
    }

    fun actionVisibility(): Int {
        // The plain action text and the CTA text never show together. With CTA "Shop now",
        // actionCtaVisibility gives VISIBLE and this gives GONE. With an empty CTA and action text
        // "See more", this gives VISIBLE and the CTA is GONE.
        return if (action?.actionCtaText.isNullOrEmpty()) setVisibility(action?.actionText) else View.GONE
    }

    fun actionCtaVisibility(): Int {return setVisibility(action?.actionCtaText)}

    fun line1Visibility(): Int {return setVisibility(liveText?.liveTextLine1?.text)}

    fun line2Visibility(): Int {return setVisibility(liveText?.liveTextLine2?.text)}

    fun line3Visibility(): Int {return setVisibility(liveText?.liveTextLine3?.text)}

    fun uptoVisibility(): Int {return setVisibility(uptoText)}

    // Unlike the text colours, the default passed here is R.color.defaultBackground, not
    // banner_text_color.
    fun ubBackgroundColour(context: Context): Int? {
        return ubBackground.parseColorOrDefault(
                default = R.color.defaultBackground,
                context = context
        )
     }
}
