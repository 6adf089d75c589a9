/*
 * Sets a fixed letter spacing, in ems, for measuring and drawing, overwriting any spacing already
 * set.
 */
package app.textstyle

import android.text.TextPaint
import android.text.style.MetricAffectingSpan

class LetterSpacingSpan(val letterSpacing: Float) : MetricAffectingSpan() {

    override fun updateDrawState(ds: TextPaint) {
        ds.letterSpacing = letterSpacing
    }

    override fun updateMeasureState(paint: TextPaint) {
        paint.letterSpacing = letterSpacing
    }
}
