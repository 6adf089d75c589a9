// Stand-in for com.github.jetradarmobile:android-snowfall's SnowfallView (no registry serves it): draws white flakes
// falling down the view; restartFalling starts them and stopFalling lets those still in the air fall out.
package com.jetradarmobile.snowfall

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import kotlin.random.Random

/**
 * Reads no styled attributes from attrs, unlike the library, which takes flake count, size and
 * speed from them.
 */
class SnowfallView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    private class Flake(val x: Float, var y: Float, val radius: Float, val speed: Float)

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE }
    private val density = resources.displayMetrics.density
    private val flakes = mutableListOf<Flake>()
    private var falling = false

    fun restartFalling() {
        falling = true
        invalidate()
    }

    fun stopFalling() {
        falling = false
    }

    override fun onDraw(canvas: Canvas) {
        if (falling && flakes.size < 200 && width > 0) {
            val radius = density * (2 + Random.nextFloat() * 4)
            flakes += Flake(Random.nextFloat() * width, -radius, radius, density * (2 + Random.nextFloat() * 4))
        }
        for (flake in flakes) {
            flake.y += flake.speed
            canvas.drawCircle(flake.x, flake.y, flake.radius, paint)
        }
        flakes.removeAll { it.y - it.radius > height }
        if (falling || flakes.isNotEmpty()) postInvalidateOnAnimation()
    }
}
