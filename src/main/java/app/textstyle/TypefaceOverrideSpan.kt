/*
 * Replaces the typeface outright in both measurement and drawing, dropping any typeface chosen by
 * earlier spans. applyTypeface accepts any Paint.
 */
package app.textstyle

import android.graphics.Paint
import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.MetricAffectingSpan

class TypefaceOverrideSpan(val typeface: Typeface) : MetricAffectingSpan() {

    override fun updateDrawState(ds: TextPaint) {
        applyTypeface(ds)
    }

    override fun updateMeasureState(paint: TextPaint) {
        applyTypeface(paint)
    }

    fun applyTypeface(paint: Paint) {
        paint.typeface = typeface
    }
}
