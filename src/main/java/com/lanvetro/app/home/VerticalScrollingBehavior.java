/*
 * Accepts only vertical nested scrolls in a CoordinatorLayout and turns the nested pre-scroll,
 * scroll and fling callbacks into three abstract vertical hooks that also receive a direction. It
 * keeps running totals of pre-scroll distance and unconsumed distance, and resets each total when
 * the incoming delta changes sign. Subclasses therefore see distance accumulated since the last
 * reversal. Direction is 1 for positive deltas and velocities and -1 for negative ones. The
 * remaining overrides only delegate to the base class.
 */
package com.lanvetro.app.home;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import androidx.core.view.WindowInsetsCompat;
public abstract class VerticalScrollingBehavior extends CoordinatorLayout.Behavior {

    /**
     * --------------------------------------------------
     * Properties
     * --------------------------------------------------
     */

    public int unconsumedScrollY = 0;
    /**
     * preScrollY sums the dy values from onNestedPreScroll since the last sign change;
     * unconsumedScrollY does the same for dyUnconsumed.
     */
    public int preScrollY = 0;

    /**
     * Both directions stay 0 until the first reversal or fling sets them, so the hooks can receive
     * 0.
     */
    public int unconsumedDirection = 0;
    public int scrollDirection = 0;

    /**
     * --------------------------------------------------
     * Constructors
     * --------------------------------------------------
     */

    public VerticalScrollingBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * No-argument constructor for creating the behavior in code rather than from XML attributes.
     */
    public VerticalScrollingBehavior() {}

    /**
     * --------------------------------------------------
     * Abstract Methods
     * --------------------------------------------------
     */

    public abstract void onVerticalPreScroll(CoordinatorLayout coordinatorLayout, View child, View target, int dx, int dy, int[] consumed, int direction);

    public abstract void onVerticalScroll(CoordinatorLayout coordinatorLayout, View child, int direction, int dyConsumed, int dyUnconsumed);

    public abstract boolean onVerticalFling(CoordinatorLayout coordinatorLayout, View child, View target, float velocityX, float velocityY, int direction);

    /**
     * --------------------------------------------------
     * Top-Level Scroll Events
     * --------------------------------------------------
     */

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, View child, View directTargetChild, View target, int nestedScrollAxes) {
        // 2 is the vertical scroll axis flag
        return ((nestedScrollAxes & 2) != 0);
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, View child, View target, int dx, int dy, int[] consumed) {
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed);
        // Direction changes only on a reversal. Starting from 0, dy=10 leaves scrollDirection at 0
        // and makes preScrollY 10. A following dy=-5 resets the total, sets direction to -1 and
        // leaves preScrollY at -5. A dy of 0 never resets anything.
        if(dy > 0 && preScrollY < 0){
            preScrollY = 0;
            scrollDirection = 1;
        }else if(dy < 0 && preScrollY > 0){
            preScrollY = 0;
            scrollDirection = -1;
        }
        // The delta is added after any reset, so the new total starts with the reversing event's
        // own distance.
        preScrollY += dy;
        onVerticalPreScroll(coordinatorLayout, child, target, dx, dy, consumed, scrollDirection);
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, View child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
        // Same reversal rule as the pre-scroll path, applied to the distance the scrolling child
        // could not consume.
        if(dyUnconsumed > 0 && unconsumedScrollY < 0){
            unconsumedScrollY = 0;
            unconsumedDirection = 1;
        }else if(dyUnconsumed < 0 && unconsumedScrollY > 0){
            unconsumedScrollY = 0;
            unconsumedDirection = -1;
        }
        unconsumedScrollY += dyUnconsumed;
        // The hook's last argument is the accumulated unconsumedScrollY, not this event's
        // dyUnconsumed. For example, two events of 4 and 6 deliver 4 and then 10.
        onVerticalScroll(coordinatorLayout, child, unconsumedDirection, dyConsumed, unconsumedScrollY);
    }

    @Override
    public boolean onNestedFling(CoordinatorLayout coordinatorLayout, View child, View target, float velocityX, float velocityY, boolean consumed) {
        super.onNestedFling(coordinatorLayout, child, target, velocityX, velocityY, consumed);
        // A velocityY of exactly 0 counts as upward, so the direction becomes -1.
        boolean direction = velocityY > 0 ? true : false;
        scrollDirection = direction ? 1 : -1;
        // The fling overwrites scrollDirection, which the pre-scroll path shares. The next
        // pre-scroll without a reversal passes the fling's direction on.
        return onVerticalFling(coordinatorLayout, child, target, velocityX, velocityY, scrollDirection);
    }

    /**
     * This override and the ones below it add nothing to the base CoordinatorLayout.Behavior
     * calls.
     */
    @Override
    public void onNestedScrollAccepted(CoordinatorLayout coordinatorLayout, View child, View directTargetChild, View target, int axes) {
        super.onNestedScrollAccepted(coordinatorLayout, child, directTargetChild, target, axes);
    }

    @Override
    public boolean onNestedPreFling(CoordinatorLayout coordinatorLayout, View child, View target, float velocityX, float velocityY) {
        return super.onNestedPreFling(coordinatorLayout, child, target, velocityX, velocityY);
    }

    @Override
    public void onDependentViewRemoved(CoordinatorLayout parent, View child, View dependency) {
        super.onDependentViewRemoved(parent, child, dependency);
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(CoordinatorLayout coordinatorLayout, View child, WindowInsetsCompat insets) {
        return super.onApplyWindowInsets(coordinatorLayout, child, insets);
    }

    @Override
    public Parcelable onSaveInstanceState(CoordinatorLayout parent, View child) {
        return super.onSaveInstanceState(parent, child);
    }
}
