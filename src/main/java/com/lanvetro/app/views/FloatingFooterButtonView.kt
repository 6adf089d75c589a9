/*
 * A frame that inflates one action button and forwards clickable, enabled, background colour,
 * text, text colour and click-listener calls to that button. The frame itself keeps its default
 * state for these. Callers set up the footer through the wrapper rather than through the inner
 * button.
 */
package com.lanvetro.app.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import app.databinding.FloatingFooterButtonBinding

class FloatingFooterButtonView : FrameLayout {

    private val binding: FloatingFooterButtonBinding

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        val layoutInflater = LayoutInflater.from(context)

        binding = FloatingFooterButtonBinding.inflate(layoutInflater, this, true)
    }

    constructor(context: Context, attrs: AttributeSet?) : this (context, attrs, 0)

    /**
     * Reports the inner button's state, so callers see the same value they set through
     * setClickable.
     */
    override fun isClickable(): Boolean {
        return binding.actionButton.isClickable
    }

    override fun isEnabled(): Boolean {
        return binding.actionButton.isEnabled
    }

    /**
     * Colours the button, not the frame behind it.
     */
    override fun setBackgroundColor(color: Int) {
        binding.actionButton.setBackgroundColor(color)
    }

    fun setButtonText(text: String?) {
        binding.actionButton.text = text
    }

    override fun setClickable(clickable: Boolean) {
        binding.actionButton.isClickable = clickable
    }

    override fun setEnabled(enabled: Boolean) {
        binding.actionButton.isEnabled = enabled
    }

    /**
     * The listener is attached to the inner button, so clicks outside the button within the frame
     * do not reach it.
     */
    fun setOnActionClicked(onClickListener: View.OnClickListener) {
        binding.actionButton.setOnClickListener(onClickListener)
    }

    override fun setSaveEnabled(enabled: Boolean) {
        binding.actionButton.isEnabled = enabled
    }

    fun setTextColor(color: Int) {
        binding.actionButton.setTextColor(color)
    }
}
