/*
 * Holds the content of a premier promotion, filled by Gson from JSON field names, and turns it
 * into display text. Placeholders in the title and second line are replaced with the brand name
 * and a formatted price, and body paragraphs are joined. The call-to-action label depends on
 * whether premier is already in the bag or already owned. Value equality covers every field, with
 * the paragraph array compared by content.
 */
package app.inbox

import android.content.Context
import app.di.AppConstants
import app.ui.PriceFormatter
import com.google.gson.annotations.SerializedName
import com.gpshopper.boohooman.R

class PremierPromoBody {
    var price: Double = 0.0
    /**
     * Reading currency, line1 or line2 before they are set throws, and equals, hashCode and
     * toString read all three.
     */
    lateinit var currency: String
    var userHasPremier: Boolean = false
    var premierIsInTheBag: Boolean = false
    var title: String? = null

    @SerializedName("line_1")
    lateinit var line1: String

    @SerializedName("line_2")
    lateinit var line2: String
    var premierBody: Array<String>? = null
    var image: String? = null

    fun canAddToBag(): Boolean {
        return !this.premierIsInTheBag && !this.userHasPremier
    }

    /**
     * Every paragraph, the last one included, is followed by two newlines, so A and B give A, a
     * blank line, B and two trailing newlines. A null array gives an empty builder.
     */
    fun buildBodyText(): StringBuilder {
        val sb = StringBuilder()
        this.premierBody?.let { paragraphs ->
            paragraphs.forEach {
                sb.append(it).append("\n\n")
            }
        }
        return sb
    }

    /**
     * Null or empty input returns an empty string. Each placeholder is replaced at every
     * occurrence, and currency is read only when {price} appears.
     */
    fun replacePlaceholders(inputText: String?, context: Context): String {
        var text = inputText
        if (text.isNullOrEmpty()) return ""
        if (text.contains("{premier}")) {
            text = text.replace("{premier}", AppConstants.brandName)
        }
        if (text.contains("{price}")) {
            text = text.replace("{price}", PriceFormatter.formatPriceWithCurrency(context, price, currency))
        }
        return text
    }

    fun getTitleText(context: Context): String {
        return replacePlaceholders(title, context)
    }

    fun getLine2Text(context: Context): String {
        return replacePlaceholders(line2, context)
    }

    fun getCtaText(context: Context): String {
        return when {
            // Premier in the bag takes precedence over an existing premier, so a user with both
            // sees the added-to-bag label.
            this.premierIsInTheBag -> context.getString(R.string.premier_promo_cta_added_to_bag, AppConstants.brandName)
            this.userHasPremier -> context.getString(R.string.premier_promo_cta_already_applied, AppConstants.brandName)
            else -> context.getString(R.string.premier_promo_cta_add_to_bag, AppConstants.brandName)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PremierPromoBody) return false
        if (price != other.price) return false
        if (currency != other.currency) return false
        if (userHasPremier != other.userHasPremier) return false
        if (premierIsInTheBag != other.premierIsInTheBag) return false
        if (title != other.title) return false
        if (line1 != other.line1) return false
        if (line2 != other.line2) return false
        // Arrays compare by identity under !=, so the paragraphs are compared by content here, and
        // hashCode uses contentHashCode to stay consistent with this.
        if (!java.util.Arrays.equals(premierBody, other.premierBody)) return false
        if (image != other.image) return false
        return true
    }

    override fun hashCode(): Int {
        var result = price.hashCode()
        result = 31 * result + currency.hashCode()
        result = 31 * result + (if (userHasPremier) 1 else 0)
        result = 31 * result + (if (premierIsInTheBag) 1 else 0)
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + line1.hashCode()
        result = 31 * result + line2.hashCode()
        result = 31 * result + (premierBody?.contentHashCode() ?: 0)
        result = 31 * result + (image?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "PremierPromoBody(price=$price, currency=$currency, userHasPremier=$userHasPremier, premierIsInTheBag=$premierIsInTheBag, title=$title, line1=$line1, line2=$line2, premierBody=${premierBody?.contentToString()}, image=$image)"
    }
}
