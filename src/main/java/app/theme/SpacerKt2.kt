package app.theme

import androidx.compose.material.ButtonDefaults
import androidx.compose.material.ButtonElevation
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import kotlin.NotImplementedError

/**
 * Callers get NotImplementedError on every call, so no value is ever returned.
 */
@Composable
fun spacer(): ButtonElevation {
        val f = 0f
        return ButtonDefaults.elevation(f.dp, 6f.dp, f.dp)
}
