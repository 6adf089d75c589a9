/*
 * Draws the card scanner's overlay, starting with a translucent black fill over the whole view.
 * The scan rectangle is then drawn again using the base class's xfermode. Two short stroked lines
 * at each corner of the rectangle form brackets. setRect stores the rectangle, fixes the bracket
 * length and schedules a redraw. onDraw does nothing until a rectangle is set.
 */
package com.selviren.mobile.sdk.core.natives.cardscan

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.getbouncer.cardscan.base.Overlay
import com.selviren.mobile.R
import com.selviren.mobile.sdk.internal.util.android.Dimensions

internal class KlarnaCardScanOverlay(context: Context, attrs: AttributeSet?) : Overlay(context, attrs) {
    private val cornerDp: Int = 6
    private var lineLength: Int = 0

    val paintAntiAlias: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.BLACK
        style = Paint.Style.FILL
        // An alpha of 192 out of 255 leaves the black fill about three quarters opaque.
        alpha = 192
    }

    val paint: Paint = Paint().apply {
        color = context.resources.getColor(R.color.cardscan_corners_klarna_inapp_sdk)
        style = Paint.Style.STROKE
        // The stroke width is half of toPx(6), so if toPx(6) gives 12, the bracket lines are 6
        // wide.
        strokeWidth = Dimensions.converter.toPx(6) * 0.5f
    }

    init {
        // Renders this view in a software layer, so the xfermode drawing in onDraw is done by the
        // software canvas rather than by hardware acceleration.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null)
    }

    override fun setRect(rect: RectF, numPasses: Int) {
        this.rect = rect
        this.lineLength = Dimensions.converter.toPx(20)
        postInvalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val rect = rect

        if (rect == null) return else {
            canvas.drawPaint(paintAntiAlias)
            paintAntiAlias.xfermode = xfermode
            canvas.drawRect(rect, paintAntiAlias)
            
            // Each line reaches a quarter of toPx(6) past its corner, so the two strokes of a
            // bracket overlap at the join instead of leaving a gap.
            val roundCorners = Dimensions.converter.toPx(cornerDp) * 0.25f
            // Brackets sit offset pixels outside the rectangle on every side. The oval field only
            // holds the current bracket's bounding square, whose side is lineLength.
            val offset = Dimensions.converter.toPx(1)

            // top left corner
            val topLeftX = rect.left - offset
            val topLeftY = rect.top - offset
            oval.left = topLeftX
            oval.top = topLeftY
            oval.right = topLeftX + lineLength
            oval.bottom = topLeftY + lineLength
            // The vertical stroke starts lineLength below the bracket's top edge and rises past it
            // by roundCorners. The horizontal stroke starts lineLength to the right and runs left
            // past the corner by the same amount.
            canvas.drawLine(topLeftX, oval.bottom, topLeftX, topLeftY - roundCorners, paint)
            canvas.drawLine(oval.right, oval.top, oval.left - roundCorners, oval.top, paint)

            // top right corner
            val topRightX = rect.right + offset - lineLength
            val topRightY = rect.top - offset
            oval.left = topRightX
            oval.top = topRightY
            oval.right = topRightX + lineLength
            oval.bottom = topRightY + lineLength
            canvas.drawLine(topRightX + lineLength, oval.bottom, topRightX + lineLength, topRightY - roundCorners, paint)
            canvas.drawLine(oval.right + roundCorners, oval.top, oval.left, oval.top, paint)

            // bottom right corner
            val bottomRightX = rect.right + offset - lineLength
            val bottomRightY = rect.bottom + offset - lineLength
            oval.left = bottomRightX
            oval.top = bottomRightY
            oval.right = bottomRightX + lineLength
            oval.bottom = bottomRightY + lineLength
            canvas.drawLine(bottomRightX + lineLength, oval.bottom + roundCorners, bottomRightX + lineLength, bottomRightY, paint)
            canvas.drawLine(oval.right + roundCorners, oval.bottom, oval.left, oval.bottom, paint)

            // bottom left corner
            val bottomLeftX = rect.left - offset
            val bottomLeftY = rect.bottom + offset - lineLength
            oval.left = bottomLeftX
            oval.top = bottomLeftY
            oval.right = bottomLeftX + lineLength
            oval.bottom = bottomLeftY + lineLength
            canvas.drawLine(bottomLeftX, oval.bottom + roundCorners, bottomLeftX, bottomLeftY, paint)
            canvas.drawLine(oval.right, oval.bottom, oval.left - roundCorners, oval.bottom, paint)
        }
    }
}
