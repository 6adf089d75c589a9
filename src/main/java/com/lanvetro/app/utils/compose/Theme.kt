/*
 * Builds the app's two fixed color palettes, provides the chosen one to Compose content through
 * LocalSFCCColors, and wraps that content in a MaterialTheme. sfccTheme picks LightColors or
 * DarkColors from its flag. ProvideSFCCColours keeps one remembered copy of that palette and
 * refreshes it on each recomposition. MaterialTheme then receives Colors from
 * createMaterialColors. Content reads app colors from LocalSFCCColors, while the Material Colors
 * hold one color for every role and differ only in isLight.
 */
package com.lanvetro.app.utils.compose

import androidx.compose.material.Colors
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import app.theme.ExtendedColors
import app.theme.SFCCColors
import app.theme.ThemeColors
import app.theme.ThemeShapes

/**
 * Entries are matched to SFCCColors slots by position alone, so inserting, removing or reordering
 * one shifts every later color. This list and DarkColors each hold 63 entries and must stay
 * aligned.
 */
val LightColors = SFCCColors(listOf(
    ExtendedColors.dark,
    ExtendedColors.pinkTint,
    ExtendedColors.pinkTint,
    ExtendedColors.dark,
    ExtendedColors.offWhite,
    ExtendedColors.dark,
    ExtendedColors.dark,
    ExtendedColors.dark,
    ExtendedColors.mediumGray,
    ExtendedColors.dark,
    ExtendedColors.white,
    ExtendedColors.dark,
    ExtendedColors.lightGray,
    ExtendedColors.deepBlue,
    ExtendedColors.lightGray,
    ExtendedColors.lightGray,
    ExtendedColors.dark,
    ExtendedColors.white,
    ExtendedColors.dark,
    ExtendedColors.lightGray,
    ExtendedColors.offWhite,
    ExtendedColors.paleBlue,
    ExtendedColors.overlay,
    Color.Transparent,
    ExtendedColors.translucentWhite,
    ExtendedColors.mediumGray,
    ExtendedColors.white,
    ExtendedColors.dark,
    ExtendedColors.white,
    ExtendedColors.white,
    ExtendedColors.white,
    ExtendedColors.lightGray,
    ExtendedColors.dark,
    ExtendedColors.white,
    ExtendedColors.dark,
    ExtendedColors.white,
    ExtendedColors.paleBlue,
    ExtendedColors.paleBlue,
    ExtendedColors.dark,
    ExtendedColors.dark,
    ExtendedColors.dark,
    ExtendedColors.white,
    ExtendedColors.dark,
    ExtendedColors.lightGray,
    ExtendedColors.dark,
    ExtendedColors.paleYellow,
    ExtendedColors.offWhite,
    ExtendedColors.dark,
    ExtendedColors.white,
    ExtendedColors.deepBlue,
    ExtendedColors.paleOrange,
    ExtendedColors.paleYellow,
    ExtendedColors.white,
    ExtendedColors.dark,
    ExtendedColors.white,
    ExtendedColors.lightGray,
    ExtendedColors.paleBlue,
    ExtendedColors.dark,
    ExtendedColors.halfBlack,
    ExtendedColors.pinkTint,
    ExtendedColors.offWhite,
    ExtendedColors.paleGray,
    ExtendedColors.white,
))

/**
 * Uses the same slot order as LightColors. For example, the second and third slots are pinkTint in
 * light and ThemeColors.error here, while slots 23 to 25 (overlay, transparent, translucentWhite)
 * are identical in both.
 */
val DarkColors = SFCCColors(listOf(
    ThemeColors.surface,
    ThemeColors.error,
    ThemeColors.error,
    ThemeColors.surface,
    ThemeColors.tertiary,
    ThemeColors.surface,
    ThemeColors.surface,
    ThemeColors.surface,
    ThemeColors.primary,
    ThemeColors.surface,
    ThemeColors.secondary,
    ThemeColors.surface,
    ThemeColors.background,
    ThemeColors.scrim,
    ThemeColors.outline,
    ThemeColors.secondary,
    ThemeColors.surface,
    ThemeColors.primary,
    ThemeColors.surface,
    ThemeColors.primary,
    ThemeColors.tertiary,
    ThemeColors.tertiary,
    ExtendedColors.overlay,
    Color.Transparent,
    ExtendedColors.translucentWhite,
    ThemeColors.primary,
    ThemeColors.tertiary,
    ThemeColors.surface,
    ThemeColors.tertiary,
    ThemeColors.surfaceVariant,
    ThemeColors.tertiary,
    ThemeColors.surface,
    ThemeColors.surface,
    ExtendedColors.white,
    ThemeColors.surface,
    ThemeColors.secondary,
    ThemeColors.tertiary,
    ThemeColors.onSurface,
    ThemeColors.surface,
    ThemeColors.surfaceVariant,
    ExtendedColors.dark,
    ThemeColors.tertiary,
    ThemeColors.surface,
    ThemeColors.onSurface,
    ThemeColors.surface,
    ThemeColors.surface,
    ThemeColors.tertiary,
    ThemeColors.surface,
    ThemeColors.tertiary,
    ExtendedColors.deepBlue,
    ThemeColors.surfaceVariant,
    ThemeColors.surfaceVariant,
    ThemeColors.surfaceVariant,
    ThemeColors.surfaceVariant,
    ThemeColors.outlineVariant,
    ExtendedColors.lightGray,
    ExtendedColors.paleBlue,
    ThemeColors.surfaceVariant,
    ThemeColors.surfaceVariant,
    ThemeColors.surfaceVariant,
    ThemeColors.surfaceVariant,
    ThemeColors.secondary,
    ThemeColors.tertiary,
))

/**
 * Because this is a static local, changing the provided value recomposes the whole provided
 * subtree instead of tracking individual readers. Reading it with no provider above throws
 * IllegalStateException with this message.
 */
val LocalSFCCColors = staticCompositionLocalOf<SFCCColors> {
    error("No SFCC Palette provided")
}

@Composable
fun ProvideSFCCColours(
    colors: SFCCColors,
    content: @Composable () -> Unit
) {
    // remember creates the copy once per call site. apply then runs updateFrom with the incoming
    // palette on every recomposition and returns that same object, so the provider keeps supplying
    // one instance.
    val colorPalette = remember { colors.copy() }.apply { updateFrom(colors) }

    CompositionLocalProvider(LocalSFCCColors provides colorPalette, content = content)
}

@Composable
fun sfccTheme(
    darkTheme: Boolean,
    content: @Composable () -> Unit,
) {
    // The provider encloses MaterialTheme so content sees both the SFCC palette and the Material
    // theme. Example: darkTheme = true provides DarkColors together with Colors whose isLight is
    // false.
    ProvideSFCCColours(if (darkTheme) DarkColors else LightColors) {
        MaterialTheme(
            colors = createMaterialColors(darkTheme),
            typography = Typography(),
            shapes = ThemeShapes.shapes(),
            content = content
        )
    }
}

/**
 * All twelve Material color roles are set to primary (black by default), and isLight is the
 * inverse of darkTheme. For example, createMaterialColors(false) gives an all-black palette with
 * isLight = true.
 */
fun createMaterialColors(
    darkTheme: Boolean,
    primary: Color = Color.Black
) = Colors(
    primary = primary,
    primaryVariant = primary,
    secondary = primary,
    secondaryVariant = primary,
    background = primary,
    surface = primary,
    error = primary,
    onPrimary = primary,
    onSecondary = primary,
    onBackground = primary,
    onSurface = primary,
    onError = primary,
    isLight = !darkTheme
)
