package com.lanvetro.app.zalmelin.models

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.util.TypedValue
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import com.google.gson.annotations.SerializedName
import com.gpshopper.boohooman.R
import app.ui.HtmlUtils
import app.ui.parseColorOrDefault

/**
 * Domain model for a live text line
 *
 * @property text text to be shown in the live text banner
 * @property size size of the text banner, values can be small, medium, large
 * @property textColor color of the text shown in live text banner
 * @property flashColor flashing color of the line
 */
data class LiveTextLine(

    @SerializedName("text")
    val text: String?,

    @SerializedName("size")
    val size: String?,

    @SerializedName("text_colour")
    val textColor: String?,

    @SerializedName("flashing_colour")
    val flashColor: String?
) {

    @SuppressLint("Range")
    fun getFlashColour(context: Context): Int? = parseColor(context, flashColor)

    @SuppressLint("Range")
    fun getTextColour(context: Context): Int? = parseColor(context, textColor)

    fun parseColor(context: Context, color: String?): Int? {
        return color.parseColorOrDefault(R.color.text, context)
    }

    /**
     * Sets the text size and font of the line, size can be small, medium, large
     */
    fun setTextSizeAndFont(context: Context, view: TextView, accessibilityEnabled: Boolean?) {

        // A null or empty size leaves the view's current size, font and padding unchanged.
        if (size.isNullOrEmpty()) {
            return
        }

        // Matching ignores case. Any unrecognised size falls back to the default font size.
        val textSize = when (size.lowercase()) {
            "small" -> R.dimen.live_text_banner_small
            "medium" -> R.dimen.live_text_banner_medium
            "large" -> R.dimen.live_text_banner_large
            else -> R.dimen.default_font_size
        }
        // getDimension already returns pixels, so the unit is PX to avoid scaling the size a
        // second time.
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimension(textSize))

        // The bold live-text font and 16 of horizontal padding are applied only when
        // accessibilityEnabled is true. Null counts as false.
        if (accessibilityEnabled == true && "examplebrand" == "examplebrand") {
            val font = ResourcesCompat.getFont(view.context, R.font.live_text_font)
            view.setTypeface(font, Typeface.BOLD)
            view.setPadding(HtmlUtils.toPixelsFromXdpi(context, 16), 0, HtmlUtils.toPixelsFromXdpi(context, 16), 0)
        } else {
            // Style 1 is Typeface.BOLD and 0 is NORMAL, so only "large" text is bold.
            view.setTypeface(
                ResourcesCompat.getFont(context, R.font.category_tab_section_font),
                if (size.lowercase() == "large") 1 else 0
            )
        }
    }
}
