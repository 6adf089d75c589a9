/*
 * Draws a Material divider that defaults to the theme's divider color and an empty Modifier, so
 * callers may omit both.
 */
package com.lanvetro.app.utils.compose

import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

@Composable
fun SFCCDivider(
    modifier: Modifier = Modifier,
    color: Color = AppTheme.colors.divider,
) {
    Divider(modifier = modifier, color = color)
}
