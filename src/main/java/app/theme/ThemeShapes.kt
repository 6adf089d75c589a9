/*
 * Gives Material's small, medium and large shapes a zero corner radius, so components built on
 * them draw square corners.
 */
package app.theme

import androidx.compose.material.Shapes
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.dp

/** The compose screens draw square corners. */
object ThemeShapes {
    fun shapes() = Shapes(small = RoundedCornerShape(0.dp), medium = RoundedCornerShape(0.dp), large = RoundedCornerShape(0.dp))
}
