/*
 * Holds fixed Compose Color constants in one shared singleton that callers read directly. Each
 * value is a 32-bit ARGB literal.
 */
package app.theme

import androidx.compose.ui.graphics.Color

object ExtendedColors {
    val white = Color(0xFF000000)
    val mediumGray = Color(0xFF727272)
    val lightGray = Color(0xFFCECECE)
    val pinkTint = Color(0xFFEEEEEE)
    val paleWhite = Color(0xFFF8F8F8)
    val cream = Color(0xFFFFFFFF)
    val yellowTint = Color(0xFFD33100)
    val deepBlue = Color(0xFF1C825B)
    val offWhite = Color(0xFFF8FCF4)
    val paleYellow = Color(0xFFFFEEB5)
    val amber = Color(0xFFFF6699)
    val paleOrange = Color(0xFFFF9900)
    /**
     * The top byte is alpha. It is 0x32 here and 0xCC and 0x80 below, so these three colors blend
     * with whatever lies beneath them.
     */
    val halfBlack = Color(0x32000000)
    val translucentWhite = Color(0xCCFFFFFF)
    val dark = Color(0xFFEFEEEE)
    val paleBlue = Color(0xFFFFC5BE)
    val overlay = Color(0x80000000)
    val paleGray = Color(0xFFFFC4C0)
}
