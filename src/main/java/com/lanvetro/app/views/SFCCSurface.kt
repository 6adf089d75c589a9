package com.lanvetro.app.views

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.material.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.compositeOver
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex

import kotlin.math.ln

import com.lanvetro.app.utils.compose.AppTheme

/**
 * Surface is a modifiable component that can be used to represent sheets of material.
 *
 * @param modifier The modifier to be applied to the layout
 * @param shape Defines the surface's shape as well its shadow.
 * @param color The background color.
 * @param contentColor The preferred content color provided by this Surface to its children.
 * @param border Optional border to draw on top of the surface
 * @param elevation The elevation for the shadow, the z-index and the tonal elevation to be applied to the [color] of the Surface
 */
@Composable
fun SFCCSurface(
    modifier: Modifier,
    shape: Shape = RectangleShape,
    color: Color = AppTheme.colors.surface,
    contentColor: Color = AppTheme.colors.onSurface,
    border: BorderStroke? = null,
    elevation: Dp = 0.dp,
    content: @Composable () -> Unit
) {
    // Order matters: the shadow is not clipped so it can fall outside the shape, the border draws
    // over the background, and the final clip keeps children inside the shape.
    Box(
        modifier = modifier
            .shadow(elevation = elevation, shape = shape, clip = false)
            .zIndex(elevation.value)
            .then(if (border != null) Modifier.border(border, shape) else Modifier)
            .background(color = applyElevation(color, elevation), shape = shape)
            .clip(shape)
    ) {
        // Children read contentColor through LocalContentColor; it does not change how this
        // Surface draws.
        CompositionLocalProvider(
            LocalContentColor provides contentColor,
            content = content
        )
    }
}

/**
 * Maps the tonal elevation to the alpha value of the overlay color.
 */
fun elevationColor(elevation: Dp): Color {
    // Alpha grows with the log of the elevation: 0dp gives 0.02, 1dp gives about 0.051, 8dp gives
    // about 0.119. At -1dp or below the log is not finite.
    val alphaPercentage = (4.5f * ln(elevation.value + 1) + 2) / 100f
    return Color.White.copy(alpha = alphaPercentage)
}

@Composable
fun applyElevation(color: Color, elevation: Dp): Color {
    // Zero or negative elevation returns the color untouched, so flat surfaces never get the 0.02
    // base overlay.
    return if (elevation > 0.dp) {
        overlayElevation(
            color,
            elevation
        )
    } else {
        color
    }
}

fun overlayElevation(color: Color, elevation: Dp): Color {
    // The translucent overlay is blended onto the base color, so raising the elevation changes the
    // tone of the color itself.
    return elevationColor(elevation).compositeOver(color)
}
