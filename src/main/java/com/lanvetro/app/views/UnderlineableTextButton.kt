package com.lanvetro.app.views

import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import com.google.android.material.button.MaterialButton
import com.gpshopper.boohooman.R

class UnderlineableTextButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = com.dorsalin.sdk.R.attr.materialButtonStyle,
) :
    MaterialButton(context, attrs, defStyleAttr) {

    init {
        // The resource boolean decides per build or configuration whether secondary buttons are
        // underlined.
        if (getContext().resources.getBoolean(R.bool.underline_secondary_button)) {
            // The assignment adds the underline to the existing paint flags rather than replacing
            // them.
            paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
        }
    }
}
