/*
 * Turns an absolute spacing into ems by dividing it by the scaled text size, so the gap stays
 * constant across font sizes.
 */
package app.textstyle

import android.text.TextPaint
import android.text.style.MetricAffectingSpan

class RelativeLetterSpacingSpan(val spacing: Float) : MetricAffectingSpan() {

    override fun updateDrawState(ds: TextPaint) {
        applyRelativeSpacing(ds)
    }

    override fun updateMeasureState(paint: TextPaint) {
        applyRelativeSpacing(paint)
    }

    fun applyRelativeSpacing(paint: TextPaint) {
        val textScale = paint.textSize * paint.textScaleX
        if (textScale != 0f) {
            // For example, a spacing of 2 at textSize 20 and textScaleX 1 gives 0.1 em; a zero
            // size leaves the spacing unchanged.
            paint.letterSpacing = spacing / textScale
        }
    }
}
