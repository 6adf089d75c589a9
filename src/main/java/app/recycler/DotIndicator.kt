/*
 * Couples a dot's ImageView with its mutable State.
 */
package app.recycler

import android.widget.ImageView
import com.lanvetro.app.views.State

data class DotIndicator(
        var state: State,
        val indicator: ImageView
)
