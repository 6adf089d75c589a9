/*
 * Adds a horizontal skew to the paint's current skew, so nested spans accumulate; negative values
 * lean text right.
 */
package app.textstyle

import android.text.TextPaint
import android.text.style.MetricAffectingSpan

open class TextSkewSpan(val skew: Float) : MetricAffectingSpan() {

    override fun updateDrawState(ds: TextPaint) {
        ds.textSkewX = ds.textSkewX + skew
    }

    override fun updateMeasureState(paint: TextPaint) {
        paint.textSkewX = paint.textSkewX + skew
    }
}
