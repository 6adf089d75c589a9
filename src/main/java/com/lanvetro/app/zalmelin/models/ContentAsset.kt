/*
 * Base for content blocks that Gson fills from JSON. It holds the layout fields and normalizes the
 * type name. It turns padding values and flags into pixel padding, and it resolves the background
 * color. Each subclass supplies a default background color resource and a default vertical
 * padding. getTopPadding and getBottomPadding read that padding, and getBackgroundColor falls back
 * to that color resource.
 */
package com.lanvetro.app.zalmelin.models

import android.annotation.SuppressLint
import android.content.Context
import app.ui.HtmlUtils
import app.ui.parseColorOrDefault
import com.lanvetro.mobile.service.retro.model.basket.Basket
import com.google.gson.annotations.SerializedName
import com.gpshopper.boohooman.R
import java.io.Serializable
import java.util.Locale

abstract class ContentAsset(
    @field:SerializedName("type") private val rawType: String = "",
    @field:SerializedName("paddingTop") var paddingTop: Int = 0,
    @field:SerializedName("paddingBottom") var paddingBottom: Int = 0,
    @field:SerializedName("paddingLeft") val paddingLeft: Int = 0,
    @field:SerializedName("paddingRight") val paddingRight: Int = 0,
    @field:SerializedName("backgroundColor") var backgroundColor: String? = null,
    @field:SerializedName("add_customer_details") var addCustomerDetails: Boolean = false,
    @field:SerializedName("android_min_version") var minAndroidVersion: Int? = null,
    @field:SerializedName("setPaddingTop") var setPaddingTop: Boolean? = false,
    @field:SerializedName("setPaddingBottom") var setPaddingBottom: Boolean? = false,
    @Transient var disablePaddingColor: Boolean = false,
) : Serializable {
    companion object {
        // Drops the "vdp_", "sb_" or "pedometer_" prefix from a type name
        fun adjustTypeSuffix(type: String): String {
            // The prefix is matched case-insensitively: "SB_grid" becomes "grid", but
            // "banner_image" stays unchanged. A name with no underscore, such as "sb", is returned
            // whole because substringAfter finds no delimiter.
            return when (type.substringBefore("_").lowercase(Locale.ROOT)) {
                "vdp", "sb", "pedometer" -> type.substringAfter("_")
                else -> type
            }
        }
    }

    /**
     * This is recomputed on every read, so rawType keeps the name exactly as received.
     */
    val type: String
        get() = adjustTypeSuffix(rawType)

    abstract val defaultBackgroundColorId: Int?
    abstract val defaultVerticalPadding: Int

    var basket: Basket? = null

    /**
     * A positive subclass default always wins. Otherwise a flag or a positive paddingBottom only
     * triggers an 8dp fallback, and the JSON amount itself is never used. For example, a default
     * of 0 with paddingBottom 20 gives 8dp.
     */
    fun getBottomPadding(ctx: Context) =
        HtmlUtils.dpToPx(
            if (
                defaultVerticalPadding > 0 ||
                (setPaddingBottom == true) ||
                paddingBottom > 0
            ) defaultVerticalPadding.takeIf { it > 0 }?.toFloat() ?: 8f else 0f,
            ctx
        )

    /**
     * This uses the same rule as the bottom padding. With a default of 16, the result is 16dp
     * whatever the flags say.
     */
    fun getTopPadding(ctx: Context) =
        HtmlUtils.dpToPx(
            if (
                defaultVerticalPadding > 0 ||
                setPaddingTop == true || paddingTop > 0
            ) defaultVerticalPadding.takeIf { it > 0 }?.toFloat() ?: 8f else 0f,
            ctx
        )

    /**
     * If the subclass returns null, the shared defaultBackground resource becomes the fallback
     * color.
     */
    @SuppressLint("Range")
    fun getBackgroundColor(context: Context) =
        backgroundColor.parseColorOrDefault(defaultBackgroundColorId ?: R.color.defaultBackground, context)
}
