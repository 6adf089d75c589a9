/*
 * Makes the scrolling child of a coordinator layout follow the app bar and also keep clear of a
 * bottom navigation bar. Whenever that bar's height differs from the last height applied, the
 * child gets the same value as its bottom margin and bottom padding, and is laid out again.
 */
package com.lanvetro.app.views.bottomnav

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.bottomnavigation.BottomNavigationView
import app.logging.AppLogger

class ScrollingWithBottomNavHeightBehavior : AppBarLayout.ScrollingViewBehavior {

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    /**
     * Last bottom navigation height applied to the child. It starts at 0, so a bar measured at 0
     * height never triggers an update.
     */
    private var bottomNavHeight = 0

    override fun layoutDependsOn(parent: CoordinatorLayout, child: View, dependency: View): Boolean {
        // Keeps the app bar dependency from the parent class and adds any BottomNavigationView, so
        // the child is also notified when the bar changes.
        return super.layoutDependsOn(parent, child, dependency) || dependency is BottomNavigationView
    }

    override fun onDependentViewChanged(parent: CoordinatorLayout, child: View, dependency: View): Boolean {
        val onDependentViewChanged = super.onDependentViewChanged(parent, child, dependency)
        if (dependency is BottomNavigationView) {
            val _bottomNavHeight = dependency.height
            // Acts only when the height changes, for example from 0 to 168 px. Later callbacks at
            // 168 skip the margin, padding and relayout work.
            if (_bottomNavHeight != bottomNavHeight) {
                bottomNavHeight = _bottomNavHeight
                val layoutParams = child.layoutParams as CoordinatorLayout.LayoutParams
                layoutParams.bottomMargin = bottomNavHeight
                child.setPadding(0, 0, 0, bottomNavHeight)
                AppLogger.log("PADDING : $bottomNavHeight")
                child.requestLayout()
                // Returning true reports that the child's layout was changed in response to the
                // bar.
                return true
            }
        }
        return onDependentViewChanged
    }
}
