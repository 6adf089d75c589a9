/*
 * A MaterialButton that intercepts every setText call and can title-case the text before handing
 * it to MaterialButton.
 */
package com.lanvetro.app.views

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import app.ui.StringUtils
import com.google.android.material.button.MaterialButton

class LanvetroButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : MaterialButton(context, attrs, defStyleAttr) {
    override fun setText(text: CharSequence?, type: TextView.BufferType?) {
        // Both sides are differing fixed literals, so as written this is false and the text passes
        // through unchanged. In the other branch, null text would become an empty string.
        if ("boohooman" == "pap" || "boohooman" == "oasis") {
            super.setText(StringUtils.toTitleCase(text?.toString() ?: "", false), type)
        } else {
            super.setText(text, type)
        }
    }
}
