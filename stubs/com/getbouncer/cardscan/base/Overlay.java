// Stand-in for the card scanner's overlay view of com.getbouncer cardscan-base (no registry serves it): dims the view
// and cuts out the scan rectangle that setRect gives it.
package com.getbouncer.cardscan.base;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.util.AttributeSet;
import android.view.View;

public class Overlay extends View {
    protected RectF rect;
    protected final RectF oval = new RectF();
    protected final Xfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Overlay(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    public void setRect(RectF rect, int numPasses) {
        this.rect = rect;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (rect == null) return;
        paint.setXfermode(null);
        paint.setColor(Color.argb(192, 0, 0, 0));
        canvas.drawPaint(paint);
        paint.setXfermode(xfermode);
        canvas.drawRect(rect, paint);
    }
}
