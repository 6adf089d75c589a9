/*
 * Image span that centres its drawable vertically on the text line instead of resting it on the
 * baseline. getSize widens the line metrics around the text's centre to fit the drawable. draw
 * then translates the canvas so the drawable's middle meets that centre.
 */
package app.ui;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class CenteredImageSpan extends ImageSpan {

    public CenteredImageSpan(Drawable b) {
        super(b);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable b = getDrawable();
        canvas.save();
        final Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // The text centre is y + descent - (descent - ascent)/2, and subtracting half the drawable
        // height puts the drawable's top above it; with ascent -20, descent 5 and height 30: y + 5
        // - 12 - 15 = y - 22.
        int transy = y + fm.descent - (fm.descent - fm.ascent) / 2 - (b.getBounds().bottom - b.getBounds().top) / 2;
        canvas.translate(x, transy);
        b.draw(canvas);
        canvas.restore();
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fmi) {
        Drawable d = getDrawable();
        Rect rect = d.getBounds();

        if (fmi != null) {
            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            int fmPaintDescent = fmPaint.descent;
            int fmPaintAscent = fmPaint.ascent;
            int fmPaintHeight = fmPaintDescent - fmPaintAscent;

            int drHeight = rect.bottom - rect.top;
            int centerY = fmPaintAscent + fmPaintHeight / 2;
            // Spreads ascent and descent around centerY so the line is tall enough for the
            // drawable; with ascent -20, descent 5 and height 30, centerY is -8 and the metrics
            // become -23 and 7.
            fmi.ascent = centerY - drHeight / 2;
            fmi.top = fmi.ascent;
            fmi.bottom = centerY + drHeight / 2;
            fmi.descent = fmi.bottom;
        }
        // The span width is bounds.right, which equals the drawable width only when its bounds
        // start at 0.
        return rect.right;
    }
}
