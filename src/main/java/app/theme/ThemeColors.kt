package app.theme

import c1.a0_2

/**
 * Each value is built once, when the object is first used; outlineVariant and success pass the
 * same literal.
 */
object ThemeColors {
    val onSurface = a0_2.c(0xFFF6F7F9)
    val secondary = a0_2.c(0xFFB5B6B8)
    val error = a0_2.c(0xFF636668)
    val background = a0_2.c(0xFF4B4B4B)
    val outlineVariant = a0_2.c(0xFF2F3236)
    val outline = a0_2.c(0xFF313131)
    val surface = a0_2.c(0xFF44484D)
    val primary = a0_2.c(0xFF242629)
    val onPrimary = a0_2.c(0xFF000000)
    val tertiary = a0_2.c(0xFFFF554D)
    val surfaceVariant = a0_2.c(0xFFFF9E99)
    val scrim = a0_2.c(0xFFF8CD8E)
    val warning = a0_2.c(0xFF2BAFA4)
    val success = a0_2.c(0xFF2F3236)
    val black = a0_2.c(0xFF66FF00)
}
