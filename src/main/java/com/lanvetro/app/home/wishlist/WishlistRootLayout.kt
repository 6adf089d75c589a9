/*
 * Lays out the wishlist screen with view lookups cached by id, and intercepts any touch that falls
 * outside a rectangle derived from the footer view. Such a touch fires the onTouch callback and is
 * consumed, so children never receive it. When no callback is set, or the event is null,
 * ConstraintLayout's normal intercept runs.
 */
package com.lanvetro.app.home.wishlist

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import common.mobile.app.ViewIds
import java.util.HashMap

class WishlistRootLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    var onTouch: (() -> Unit)? = null

    private val viewCache = HashMap<Int, View?>()

    /**
     * A null lookup result is stored but still reads back as null, so ids that are not found are
     * searched again on each call.
     */
    fun getCachedView(id: Int): View? {
        var view = viewCache[id]
        if (view == null) {
            view = findViewById<View>(id)
            viewCache[id] = view
        }
        return view
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        // A touch outside the footer's area triggers the callback and is consumed
        onTouch?.let {
            val r = Rect()
            getCachedView(ViewIds.wishlistFooter)?.getWindowVisibleDisplayFrame(r)
            offsetDescendantRectToMyCoords(getCachedView(ViewIds.wishlistFooter), r)

            val touchX = ev?.x?.toInt()
            val touchY = ev?.y?.toInt()
            // Only a non-null event with both coordinates outside the rectangle fires the callback
            // and returns true.
            if (!(touchX == null || touchY == null) && !r.contains(touchX, touchY)) {
                it()
                return true
            }
        }
        return super.onInterceptTouchEvent(ev)
    }
}
