package app.theme

import c1.a0_2

object ExtendedColors {
    val white = a0_2.c(0xFF000000)
    val mediumGray = a0_2.c(0xFF727272)
    val lightGray = a0_2.c(0xFFCECECE)
    val pinkTint = a0_2.c(0xFFEEEEEE)
    val paleWhite = a0_2.c(0xFFF8F8F8)
    val cream = a0_2.c(0xFFFFFFFF)
    val yellowTint = a0_2.c(0xFFD33100)
    val deepBlue = a0_2.c(0xFF1C825B)
    val offWhite = a0_2.c(0xFFF8FCF4)
    val paleYellow = a0_2.c(0xFFFFEEB5)
    val amber = a0_2.c(0xFFFF6699)
    val paleOrange = a0_2.c(0xFFFF9900)
    /**
     * Unlike the other literals here, which Kotlin types as Long, 0x32000000 fits in an Int, and
     * it goes through b rather than c.
     */
    val halfBlack = a0_2.b(0x32000000)
    val translucentWhite = a0_2.c(0xCCFFFFFF)
    val dark = a0_2.c(0xFFEFEEEE)
    val paleBlue = a0_2.c(0xFFFFC5BE)
    val overlay = a0_2.c(0x80000000)
    val paleGray = a0_2.c(0xFFFFC4C0)
}
