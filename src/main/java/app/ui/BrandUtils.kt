/*
 * Helpers shared across the UI. The string casing functions and the BrandUtils flags compare the
 * build flavour on each call, isDarkTheme reads the saved night mode, and the remaining functions
 * either run a block only when all of its arguments are non-null or parse colour strings with a
 * resource fallback. Because the flavour is a compile-time constant, each brand flag gives the
 * same answer for the whole build.
 */
package app.ui

import android.content.Context
import android.graphics.Color
import android.widget.Button
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.ContextCompat
import com.lanvetro.app.home.profile.appsettings.SettingsRepo
import com.gpshopper.boohooman.BuildConfig
import java.util.Locale

fun String.toUpperForBrand(): String {
    return if (isFlagshipBrand) {
        // Uses the device's default locale, so the casing follows locale rules; for example,
        // Turkish maps i to a dotted capital.
        this.uppercase(Locale.getDefault())
    } else {
        this
    }
}

fun String.toUpperBrandPrefix(): String {
    return if (isFlagshipBrand) {
        // Takes the text before the first colon, or the whole string when there is none; "size: m"
        // becomes "SIZE: m".
        val prefix = this.split(":").first()
        val upperPrefix = prefix.uppercase(Locale.getDefault())
        // When there is no colon, replaceBefore returns the original string, so "hello" stays
        // lowercase even in the flagship flavour.
        this.replaceBefore(":", upperPrefix)
    } else {
        this
    }
}

val isFlagshipBrand: Boolean get() = BuildConfig.FLAVOR == "flagship"

/** Brand flags, each true only in the flavour it names; the look they switch belongs to that brand. */
object BrandUtils {
    /**
     * Every flag function below simply returns one of these two flavour checks.
     */
    private val mainBrand get() = BuildConfig.FLAVOR == "boohooman"
    private val secondBrand get() = BuildConfig.FLAVOR == "secondbrand"

    @JvmStatic fun isBoohoomanBrand() = mainBrand
    @JvmStatic fun isLanvetroMan() = mainBrand
    @JvmStatic fun isBorderedLayout() = mainBrand
    @JvmStatic fun isUppercaseStyle() = mainBrand
    @JvmStatic fun isTitleCaseEnabled() = mainBrand
    @JvmStatic fun isPlainNameStyle() = mainBrand
    @JvmStatic fun isTextOnlyMenu() = mainBrand
    @JvmStatic fun usesGridDividers() = mainBrand
    @JvmStatic fun shouldTintIcons() = mainBrand
    @JvmStatic fun hasCustomButtonColors() = mainBrand
    @JvmStatic fun isSwipeToDeleteSupported() = mainBrand
    @JvmStatic fun isHighlightEnabled() = mainBrand
    @JvmStatic fun isSpacingDisabled() = mainBrand
    @JvmStatic fun isLargeScreen() = mainBrand
    @JvmStatic fun isComposeEnabled() = mainBrand
    @JvmStatic fun isShortMonthFormat() = mainBrand
    @JvmStatic fun isSecondaryBrand() = secondBrand
    @JvmStatic fun isAlternateBrand() = secondBrand
    @JvmStatic fun isAlternateStyle() = secondBrand
    @JvmStatic fun isAlternate() = secondBrand
    @JvmStatic fun usesAlternateStyle() = secondBrand
    @JvmStatic fun usesAlternateBranding() = secondBrand
    @JvmStatic fun isNewStyle() = secondBrand
    @JvmStatic fun isAlternateLayout() = secondBrand
}

fun Context.isDarkTheme(): Boolean {
    val repo = SettingsRepo(this)

    // True only for MODE_NIGHT_YES; any other stored value, including MODE_NIGHT_FOLLOW_SYSTEM,
    // counts as not dark, and the system theme is never consulted.
    return repo.getPrefInt() == AppCompatDelegate.MODE_NIGHT_YES
}

/******************************************************************************************
 *
 * Extensions for instances already existing outside our source code we cannot interfere with
 */
fun isEllipsized(button: Button): Boolean = (button.layout?.let { it.lineCount > 0 && it.getEllipsisCount(it.lineCount - 1) > 0 }) == true

/******************************************************************************************
 *
 * Invokes [block] only when all three values are non-null, otherwise returns null
 */
inline fun <T1 : Any, T2 : Any, T3 : Any, R : Any> ifAllNotNull3(
    t1: T1?, t2: T2?, t3: T3?,
    block: (T1, T2, T3) -> R?
): R? {
    // The block may itself return null, so a null result does not prove that an argument was null.
    if (t1 != null && t2 != null && t3 != null) return block(t1, t2, t3)
    return null
}

/** Invokes [block] only when every argument is non-null, otherwise returns null. */
inline fun <T1 : Any, T2 : Any, R> ifAllNotNull(t1: T1?, t2: T2?, block: (T1, T2) -> R): R? =
    if (t1 != null && t2 != null) block(t1, t2) else null

/**
 * Unlike ifAllNotNull3, R is unbounded and the block returns R, but the result is still nullable
 * because a missing argument yields null.
 */
inline fun <T1 : Any, T2 : Any, T3 : Any, R> ifAllNotNull(t1: T1?, t2: T2?, t3: T3?, block: (T1, T2, T3) -> R): R? =
    if (t1 != null && t2 != null && t3 != null) block(t1, t2, t3) else null

/******************************************************************************************
 *
 * Invokes [block] only when both values are non-null, otherwise returns null
 */
inline fun <T1 : Any, T2 : Any, R : Any> T1?.ifAllNotNull2(t2: T2?,
    block: (T1, T2) -> R?
): R? {
    // The receiver serves as the first value, so name.ifAllNotNull2(age) { n, a -> ... } runs only
    // when both are set.
    if (this != null && t2 != null) return block(this, t2)
    return null
}

/*******************************************************************************************
 *
 * Parsing a color to an Int value safe instrument.
 */
fun String?.parseColorOrDefault(default: Int? = null, context: Context? = null): Int? {
    // Any exception from Color.parseColor, including one raised by a null or malformed string,
    // goes to the catch.
    return try {
        Color.parseColor(this)
    } catch (e: Exception) {
        // default is a colour resource id and is resolved only when a context is also given; if
        // either is missing, the result is null.
        if (default != null && context != null) { ContextCompat.getColor(context, default) } else { null }
    }
}
