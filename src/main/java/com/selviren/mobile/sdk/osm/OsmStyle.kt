package com.selviren.mobile.sdk.osm

import android.content.Context
import android.graphics.Typeface
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.content.res.ResourcesCompat
import com.selviren.mobile.R
import com.selviren.mobile.sdk.api.osm.KlarnaOSMTheme
import com.selviren.mobile.sdk.core.util.android.isDarkModeEnabled
import com.selviren.mobile.sdk.core.util.isTrue

/**
 * Enum class to define [LIGHT] and [DARK] styles.
 */
enum class OsmStyle(
    @ColorRes val textColorRes: Int,
    @ColorRes val backgroundColorRes: Int
) {

    /**
     * LIGHT pairs dark text with a light background. DARK swaps the same two color resources.
     */
    LIGHT(
        textColorRes = R.color.osm_dark_color_klarna_inapp_sdk,
        backgroundColorRes = R.color.osm_light_color_klarna_inapp_sdk
    ),

    DARK(
        textColorRes = R.color.osm_light_color_klarna_inapp_sdk,
        backgroundColorRes = R.color.osm_dark_color_klarna_inapp_sdk
    );

    /**
     * Returns the headline [Typeface].
     *
     * @param context The Android context.
     * @return The [Typeface] for the headline.
     */
    fun getHeadlineTypeface(context: Context): Typeface? =
        ResourcesCompat.getFont(context, R.font.headline_klarna_inapp_sdk)

    /**
     * Returns the text [Typeface].
     *
     * @param context The Android context.
     * @return The [Typeface] for the text.
     */
    fun getTextTypeface(context: Context): Typeface? =
        ResourcesCompat.getFont(context, R.font.text_klarna_inapp_sdk)

    /**
     * The single-argument getColor resolves the color without a Theme, so themed color attributes
     * in the resource are not applied.
     */
    @ColorInt
    fun getBackgroundColor(context: Context): Int =
        context.resources.getColor(backgroundColorRes)

    @ColorInt
    fun getTextColor(context: Context): Int = context.resources.getColor(textColorRes)

    companion object {
        /**
         * Resolves the theme specified to the corresponding [OsmStyle].
         * @param context The Android context.
         * @param theme The [KlarnaOSMTheme] to resolve.
         * @return The corresponding [OsmStyle].
         */
        internal fun resolve(
            context: Context,
            theme: KlarnaOSMTheme?,
        ): OsmStyle {
            // Only AUTOMATIC follows the device's night mode, read from the given context on each
            // call.
            return when (theme) {
                KlarnaOSMTheme.AUTOMATIC -> {
                    if (isDarkModeEnabled(context).isTrue) {
                        DARK
                    } else {
                        LIGHT
                    }
                }

                KlarnaOSMTheme.LIGHT -> LIGHT
                KlarnaOSMTheme.DARK -> DARK
                // An unset theme always falls back to LIGHT, even when the system is in dark mode.
                null -> LIGHT
            }
        }
    }
}
