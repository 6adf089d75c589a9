/*
 * Describes one card brand as read by Gson: security code length, brand name, number regex and
 * allowed digit counts, plus an icon resource set separately. Equality and hash use only the brand
 * name, so two entries with the same name but different regexes count as equal in sets and maps.
 */
package com.lanvetro.app.checkout.payment.views.payment.option_creditcard

import com.google.gson.annotations.SerializedName
import com.gpshopper.boohooman.R
import java.io.Serializable

class CardRegex(@SerializedName("ccv_length") val ccvLength: Int,
                @SerializedName("card_type") val cardTypeName: String,
                @SerializedName("regex") val regex: String,
                @SerializedName("max_digits") val maxDigitsForCard: List<Int>): Serializable {
    var drawableIconRes: Int = R.drawable.ic_pay_by_card

    companion object {
        val UNKNOWN = CardRegex(4, "Unknown", "", listOf(16)).also { it.drawableIconRes = R.drawable.ic_pay_by_card }
    }

    override fun equals(other: Any?): Boolean {
        return (other as? CardRegex)?.cardTypeName == this.cardTypeName
    }

    override fun hashCode(): Int {
        return cardTypeName.hashCode()
    }


}
