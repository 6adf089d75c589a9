package app.recycler

import android.graphics.drawable.GradientDrawable
import com.lanvetro.app.views.State

/**
 * Records the new state and shows the given drawable; the caller picks a drawable that matches it.
 */
fun DotIndicator.applyState(state: State, drawable: GradientDrawable) {
    this.state = state
    indicator.setImageDrawable(drawable)
}
