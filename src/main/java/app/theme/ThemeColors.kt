/*
 * Provides a second set of Compose Color constants, named by theme role, as a singleton object.
 */
package app.theme

import androidx.compose.ui.graphics.Color

object ThemeColors {
    /**
     * Every literal here starts with 0xFF, the alpha byte in ARGB, so each of these colors is
     * fully opaque.
     */
    val onSurface = Color(0xFFF6F7F9)
    val secondary = Color(0xFFB5B6B8)
    val error = Color(0xFF636668)
    val background = Color(0xFF4B4B4B)
    val outlineVariant = Color(0xFF2F3236)
    val outline = Color(0xFF313131)
    val surface = Color(0xFF44484D)
    val primary = Color(0xFF242629)
    val onPrimary = Color(0xFF000000)
    val tertiary = Color(0xFFFF554D)
    val surfaceVariant = Color(0xFFFF9E99)
    val scrim = Color(0xFFF8CD8E)
    val warning = Color(0xFF2BAFA4)
    val success = Color(0xFF2F3236)
    val black = Color(0xFF66FF00)
}
