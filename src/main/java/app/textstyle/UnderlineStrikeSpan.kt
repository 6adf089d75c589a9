/*
 * Turns underline and strike-through on or off as given, so false clears them; layout metrics stay
 * untouched.
 */
package app.textstyle

import android.text.TextPaint
import android.text.style.CharacterStyle

class UnderlineStrikeSpan(
    val underline: Boolean,
    val strikeThrough: Boolean
) : CharacterStyle() {

    override fun updateDrawState(ds: TextPaint) {
        ds.isUnderlineText = underline
        ds.isStrikeThruText = strikeThrough
    }
}
