/*
 * Inflates a progress layout into a LinearLayout and resizes its parts on every measure pass
 * before the normal measuring runs. The container is given the view's own height, while the
 * progress bar gets twice that height and the full width. setProgress passes the value straight to
 * that bar.
 */
package com.lanvetro.app.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

import app.databinding.ViewSemiCircularProgressBinding

class SemiCircularProgressView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    var binding: ViewSemiCircularProgressBinding = ViewSemiCircularProgressBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * getSize ignores the spec mode, so an AT_MOST bound is used as if it were an exact height.
     * The layout params are rewritten before super.onMeasure so that the children are measured
     * with the new sizes.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val height = MeasureSpec.getSize(heightMeasureSpec)
        val width = MeasureSpec.getSize(widthMeasureSpec)

        (binding.progressContainer.layoutParams as LayoutParams).apply {
            this.height = height
            binding.progressContainer.layoutParams = this
            binding.progressContainer.requestLayout()
        }

        // Make progress bar twice as high as the view
        (binding.progressBar.layoutParams as LayoutParams).apply {
            // For example, a 100 px tall view gives a 200 px bar inside a 100 px container.
            this.height = height * 2
            this.width = width
            binding.progressBar.layoutParams = this
            binding.progressBar.requestLayout()
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    /**
     * The range is whatever maximum the bar has in the inflated layout; no clamping happens here.
     */
    fun setProgress(progress: Int) {
        binding.progressBar.progress = progress
    }
}
