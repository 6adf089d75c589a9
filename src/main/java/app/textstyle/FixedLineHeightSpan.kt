package app.textstyle

import android.graphics.Paint
import android.text.style.LineHeightSpan
import kotlin.math.ceil

/**
 * Each line covered by this span gets exactly this many pixels between ascent and descent. The
 * lineHeight parameter of chooseHeight is ignored.
 */
class FixedLineHeightSpan(val lineHeight: Int) : LineHeightSpan {

    override fun chooseHeight(
        text: CharSequence,
        start: Int,
        end: Int,
        spanstartv: Int,
        lineHeight: Int,
        fm: Paint.FontMetricsInt
    ) {
        // Empty or inverted metrics cannot be scaled, so they are left as they are.
        val originalHeight = fm.descent - fm.ascent
        if (originalHeight <= 0) {
            return
        }
        // Scales the descent so ascent and descent keep their ratio at the fixed height.
        val ratio = this.lineHeight * 1.0f / originalHeight
        // With ascent -16, descent 4 and a target of 30, the ratio is 1.5, giving descent 6 and
        // ascent -24. Only ascent and descent change; top and bottom stay as they were.
        fm.descent = ceil(fm.descent.toDouble() * ratio).toInt()
        fm.ascent = fm.descent - this.lineHeight
    }
}
