/*
 * Detaches a view from its parent when that parent is a ViewGroup; otherwise it does nothing.
 */
package com.selviren.mobile.sdk.internal.util.android

import android.view.View
import android.view.ViewGroup

fun View.removeFromParent() {
    val parent = parent as? ViewGroup
    if (parent != null) {
        parent.removeView(this)
    }
}
