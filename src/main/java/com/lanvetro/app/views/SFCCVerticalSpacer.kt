/*
 * Composable that adds a fixed 20 dp tall empty gap, with no width set, between stacked elements.
 */
package com.lanvetro.app.views

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun SFCCVerticalSpacer() {
    Spacer(
        modifier = Modifier
            .height(20.dp)
    )
}
