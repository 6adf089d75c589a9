/*
 * Drawing helpers over BaseCanvas's canvas. clearRect punches a fully transparent hole with a
 * CLEAR-mode paint. drawScaledBitmap scales a region of a smaller source bitmap up to its
 * full-size position with filtering and anti-aliasing off, so pixels are copied without blending.
 */
package com.solraren.android.sdk;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;

public class MaskingCanvas extends BaseCanvas {

    public final Paint clearPaint = new Paint();
    public final Paint bitmapPaint = new Paint();

	public MaskingCanvas(final int width, final int height) {
        super(width, height);
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        bitmapPaint.setFilterBitmap(false);
        bitmapPaint.setAntiAlias(false);
	}

	public void clearRect(final int x, final int y, final int width, final int height) {
        canvas.drawRect(x, y, x + width, y + height, this.clearPaint);
	}

	public void drawScaledBitmap(final Bitmap source, final int x, final int y, final int width, final int height, final int density) {
        Rect srcRect = this.srcRect;
        // The source rectangle is the destination divided by density: x 40, y 20, width 100 and
        // height 60 at density 2 give (20, 10, 70, 40); the division truncates, and a density of 0
        // throws ArithmeticException.
        srcRect.set(x / density, y / density, (width + x) / density, (height + y) / density);
        dstRect.set(x, y, (width + x), (height + y));
        canvas.drawBitmap(source, this.srcRect, dstRect, bitmapPaint);
	}
}
