package com.lanvetro.app.views.utils

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import androidx.appcompat.widget.SearchView

/**
 * The search screen's toolbar field. A back press while it holds the keyboard goes to the back
 * press listener, when one is set, instead of only closing the keyboard.
 */
class LanvetroSearchView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : SearchView(context, attrs) {

    private var onBackPress: (() -> Unit)? = null

    fun setOnBackPressListener(listener: () -> Unit) {
        onBackPress = listener
    }

    override fun dispatchKeyEventPreIme(event: KeyEvent): Boolean {
        val listener = onBackPress
        if (listener != null && event.keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
            listener()
            return true
        }
        return super.dispatchKeyEventPreIme(event)
    }
}
