/*
 * Data-binding adapters that let layouts set height and start or end margins from float
 * expressions, truncating each value to whole pixels with toInt, so 12.7 becomes 12.
 */
package com.lanvetro.app.zalmelin.models

import android.view.View
import android.view.ViewGroup
import androidx.databinding.BindingAdapter

object BindingAdapters {
    @BindingAdapter("android:layout_height")
    @JvmStatic
    fun setLayoutHeight(view: View, height: Float) {
        val layoutParams = view.layoutParams
        layoutParams.height = height.toInt()
        // Reassigning the params makes the view request a new layout.
        view.layoutParams = layoutParams
    }

    @BindingAdapter("android:layout_marginStart")
    @JvmStatic
    fun setMarginStart(view: View, margin: Float) {
        // The view's layout params must be MarginLayoutParams, or this cast throws
        // ClassCastException.
        val layoutParams = view.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.marginStart = margin.toInt()
    }

    @BindingAdapter("android:layout_marginEnd")
    @JvmStatic
    fun setMarginEnd(view: View, margin: Float) {
        val layoutParams = view.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.marginEnd = margin.toInt()
    }

}
