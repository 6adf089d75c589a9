/*
 * Updates a dot's recorded state and its image together, so the two stay in step.
 */
package app.recycler

import android.graphics.drawable.GradientDrawable
import com.lanvetro.app.views.State

fun applyState(dot: DotIndicator, state: State, drawable: GradientDrawable) {
    dot.state = state
    dot.indicator.setImageDrawable(drawable)
}
