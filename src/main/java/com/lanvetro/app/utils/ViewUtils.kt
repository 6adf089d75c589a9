/*
 * Extension helpers for views: collecting descendants, throttling clicks and setting a text
 * field's box stroke color from a color resource.
 */
package com.lanvetro.app.utils

import android.view.View
import android.view.ViewGroup
import com.google.android.material.textfield.TextInputLayout
import io.reactivex.disposables.Disposable
import com.jakewharton.rxbinding2.view.RxView
import java.util.ArrayList
import java.util.concurrent.TimeUnit
import androidx.core.content.ContextCompat

/**
 * The predicate is applied once to the flattened list, not inside the recursion; a non-ViewGroup
 * returns itself unfiltered. For example, a layout holding a LinearLayout with two TextViews
 * yields [LinearLayout, TextView, TextView].
 */
fun View.getChildrenRecursively(predicate: (View) -> Boolean = { true }): List<View> =
    if (this is ViewGroup) {
        // each child is followed by its own descendants
        val descendants = ArrayList<View>()
        (0 until childCount).forEach {
            val child = getChildAt(it)
            descendants.add(child)
            if (child is ViewGroup) descendants.addAll(child.getChildrenRecursively())
        }
        descendants.toList().filter { predicate(it) }
    } else {
        listOf(this)
    }

fun View.setOnThrottledClickListener(listener: View.OnClickListener?): Disposable {
    // Only the first click in each 1000 ms window reaches the listener; the caller must dispose
    // the returned Disposable to stop listening.
    return RxView.clicks(this).throttleFirst(1000L, TimeUnit.MILLISECONDS)
        .subscribe {
            listener?.onClick(this)
        }
}

fun TextInputLayout.setBoxStrokeColorRes(value: Int) {
    ContextCompat.getColorStateList(context, value)?.let { setBoxStrokeColorStateList(it) }
}
