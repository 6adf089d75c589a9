package app.ui

import android.content.Context
import android.text.InputFilter
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.TypefaceSpan
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.gpshopper.boohooman.R
import com.lanvetro.app.home.profile.appsettings.SettingsRepo
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

object StringUtils {

    /** Uppercases the whole text when [allCaps], otherwise capitalises the first letter of each word. */
    fun toTitleCase(text: String?, allCaps: Boolean): String {
        val value = text ?: return ""
        if (allCaps) return value.uppercase(Locale.getDefault())
        return value.lowercase(Locale.getDefault()).split(" ").joinToString(" ") { capitalizeFirst(it) }
    }

    fun capitalizeFirst(text: String): String =
        text.replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString() }

    fun removeWhitespace(text: String?): String = text?.replace("\\s".toRegex(), "") ?: ""

    fun stripHtml(html: String?): String = HtmlUtils.parseHtml(html).toString()

    fun toColoredText(context: Context, text: String, colorRes: Int): SpannableString =
        SpannableString(text).apply {
            setSpan(ForegroundColorSpan(ContextCompat.getColor(context, colorRes)), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

    fun appFont(context: Context): TypefaceSpan = TypefaceSpan(ResourcesCompat.getFont(context, R.font.app_font)!!)

    /** Lets through letters, spaces, hyphens and apostrophes only, as names allow. */
    fun getCharFilter(): InputFilter = InputFilter { source, start, end, _, _, _ ->
        val kept = source.subSequence(start, end).filter { it.isLetter() || it == ' ' || it == '-' || it == '\'' }
        if (kept.length == end - start) null else kept
    }

    /** Formats a dd/MM/yyyy date as "d MMMM yyyy" in the store's locale; other text is returned as given. */
    fun formatDate(context: Context?, date: String): String {
        val locale = context?.let { SettingsRepo(it).storeLocale } ?: Locale.getDefault()
        return try {
            SimpleDateFormat("d MMMM yyyy", locale).format(SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH).parse(date)!!)
        } catch (e: ParseException) {
            date
        }
    }

    /** Drops a zero fraction ("12.00" becomes "12") unless [showDecimal]. */
    fun normalizePrice(price: String, showDecimal: Boolean): String =
        if (showDecimal) price else price.replace(Regex("[.,]00(?!\\d)"), "")

    /** As [normalizePrice], and turns the non-breaking spaces of grouped digits into plain spaces. */
    fun sanitizePrice(price: String, showDecimal: Boolean): String =
        normalizePrice(price, showDecimal).replace('\u00A0', ' ')
}
