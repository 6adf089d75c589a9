/*
 * Draws a row of round page dots as radio buttons and keeps the checked dot in step with a
 * ViewPager2. Construction builds one state-list drawable whose checked state swaps the fill and
 * stroke colours. setViewPager must then be given a pager that already has an adapter, and it
 * makes one button per page from that drawable. The checked button stands for the current page:
 * the first dot is checked at setup, and the registered page callback moves the check as pages are
 * selected.
 */
package com.lanvetro.app.views

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.core.content.ContextCompat
import androidx.viewpager2.widget.ViewPager2
import com.gpshopper.boohooman.R
import app.ui.HtmlUtils
import timber.log.Timber

class DrawableViewPagerIndicator constructor(context: Context, attrs: AttributeSet) : RadioGroup(context, attrs) {

    /**
     * Template for every dot; setViewPager asks its constant state for a new drawable for each
     * button.
     */
    var indicatorDrawable: Drawable? = null

    init {
        initDrawables()
    }

    fun initDrawables() {
        orientation = LinearLayout.HORIZONTAL
        gravity = Gravity.CENTER
        val stroke = ContextCompat.getColor(context, R.color.pageIndicatorStroke)
        val fill = ContextCompat.getColor(context, R.color.pageIndicatorColor)
        val size: Int = HtmlUtils.dpToPx(12f, context!!).toInt()
        val strokeThickness: Int = HtmlUtils.dpToPx(1f, context!!).toInt()

        val selected = GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            setColor(stroke)
            setStroke(strokeThickness, fill)
            setSize(size, size)
        }
        val normal = GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            setColor(fill)
            setStroke(strokeThickness, stroke)
            setSize(size, size)
        }
        // The checked entry goes first because a StateListDrawable uses the first state set that
        // matches; the empty set matches any state, so it acts as the fallback.
        indicatorDrawable = StateListDrawable().apply {
            addState(intArrayOf(android.R.attr.state_checked), selected)
            addState(intArrayOf(), normal)
        }
    }

    fun setViewPager(viewPager: ViewPager2?, shouldHideWhenFirstLast: Boolean?) {
        if (viewPager == null) {
            Timber.e("ViewPager is null")
            return
        }
        if (viewPager.adapter == null) {
            Timber.e("ViewPager must have an adapter")
            return
        }
        // A single page, or three pages with the first and last hidden, leaves nothing to indicate
        if (viewPager.adapter!!.itemCount == 1 || viewPager.adapter!!.itemCount ==3
            && shouldHideWhenFirstLast == true){
            this.visibility = View.GONE
            return
        }
        // Clears dots from an earlier call so each child index equals its page position, which the
        // page callback relies on.
        removeAllViews()
        for (i in 0 until viewPager.adapter!!.itemCount) {
            val button = RadioButton(context).apply {
                val radioButtonSize: Int = HtmlUtils.dpToPx(12f, context!!).toInt()
                setWidth(radioButtonSize)
                gravity = Gravity.CENTER
                setHeight(radioButtonSize)
                text = null
                buttonDrawable = indicatorDrawable!!.constantState!!.newDrawable()
            }
            val layoutParams = RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {

                val marginHor: Int = HtmlUtils.dpToPx(4f, context!!).toInt()
                setMargins(marginHor, 0, marginHor, 0)
                gravity = Gravity.CENTER
            }
            // Taps on a dot do nothing; only page changes move the check.
            button.isClickable = false
            // Hidden ends are INVISIBLE rather than GONE, so they keep their space and the indices
            // stay aligned; with five pages, dots 0 and 4 are hidden and 1 to 3 show.
            if (shouldHideWhenFirstLast == true) {
                if ( i == 0) {
                    button.visibility = View.INVISIBLE
                }
                else if ( i == viewPager.adapter!!.itemCount-1) {
                    button.visibility = View.INVISIBLE
                }
            }
                addView(button, i, layoutParams)
        }
        // RadioGroup gives each added child without an id a generated one, so checking by id
        // selects the first dot; with zero pages there is no child and nothing is checked.
        if (getChildAt(0) != null) {
            check(getChildAt(0).id)
        }

        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // A position past the last dot gives null, which is logged instead of checked.
                val c = getChildAt(position)
                if (c != null) {
                    check(c.id)
                } else {
                    Timber.e("No child found at: %d", position)
                }
            }
        })
    }
}
