/*
 * Applies one CSS-style font feature string for both measuring and drawing, replacing the paint's
 * earlier feature settings.
 */
package app.textstyle

import android.text.TextPaint
import android.text.style.MetricAffectingSpan

class FontFeatureSpan(val featureSettings: String) : MetricAffectingSpan() {

    override fun updateDrawState(ds: TextPaint) {
        ds.fontFeatureSettings = featureSettings
    }

    override fun updateMeasureState(paint: TextPaint) {
        paint.fontFeatureSettings = featureSettings
    }
}
