/*
 * Shifts text by a multiple of the font ascent, adding to any shift already set on the paint.
 */
package app.textstyle

import android.text.TextPaint
import android.text.style.MetricAffectingSpan
import kotlin.math.ceil

open class BaselineShiftSpan(val ascentScale: Float) : MetricAffectingSpan() {

    override fun updateDrawState(ds: TextPaint) {
        // Ascent is negative, so a positive scale raises text: an ascent of -31 at 0.5 gives
        // ceil(-15.5), which is -15.
        ds.baselineShift += ceil(ds.ascent() * ascentScale).toInt()
    }

    override fun updateMeasureState(paint: TextPaint) {
        paint.baselineShift += ceil(paint.ascent() * ascentScale).toInt()
    }
}
