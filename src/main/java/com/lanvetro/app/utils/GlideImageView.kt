package com.lanvetro.app.utils

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.Glide

/** An image view whose picture comes from a URL, loaded with Glide. */
class GlideImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {

    companion object {
        @JvmStatic
        fun loadImage(view: GlideImageView, url: String?) {
            Glide.with(view).load(url).into(view)
        }
    }
}
