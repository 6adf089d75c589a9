package app.theme

import androidx.compose.material.ButtonDefaults
import androidx.compose.material.ButtonElevation
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp

/**
 * The app's buttons rise 6 dp while pressed and lie flat otherwise.
 */
@Composable
fun defaultButtonElevation(): ButtonElevation {
        return ButtonDefaults.elevation(0f.dp, 6f.dp, 0f.dp)
}
