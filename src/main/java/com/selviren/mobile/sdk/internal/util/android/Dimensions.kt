/*
 * Converts dp to pixels using the system display density and truncates toward zero: 3 dp at
 * density 2.75 gives 8.25, so 8.
 */
package com.selviren.mobile.sdk.internal.util.android

import android.content.res.Resources

internal class Dimensions {

    companion object {
        @JvmStatic
        fun dpToPx(dp: Int): Int {
            val metrics = Resources.getSystem().displayMetrics
            val value = dp.toFloat()
            val density = metrics.density
            return (value * density).toInt()
        }
    }
}
