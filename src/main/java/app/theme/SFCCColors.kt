package app.theme

import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.Color

/**
 * The palette of the compose screens: the light and dark lists in Theme.kt give one colour a
 * slot, in the order of the named members below. Slots are state, so updateFrom recomposes the
 * screens that read them.
 */
class SFCCColors(colors: List<Color>) {
    private val slots = colors.map { mutableStateOf(it) }

    private fun slot(index: Int) = slots[index].value

    val primary get() = slot(0)
    val surface get() = slot(1)
    val onSurface get() = slot(2)
    val background get() = slot(3)
    val iconTint get() = slot(4)
    val border get() = slot(5)
    val badgeBorder get() = slot(6)
    val divider get() = slot(7)
    val selectedBorder get() = slot(8)
    val cardBorder get() = slot(9)
    val selectedBackground get() = slot(10)
    val filledButtonBackground get() = slot(11)
    val filledButtonContent get() = slot(12)
    val filledButtonDisabledBackground get() = slot(13)
    val filledButtonDisabledContent get() = slot(14)
    val outlinedButtonBorder get() = slot(15)
    val outlinedButtonBackground get() = slot(16)
    val outlinedButtonContent get() = slot(17)
    val outlinedButtonDisabledBackground get() = slot(18)
    val outlinedButtonDisabledContent get() = slot(19)
    val smallerButtonBorder get() = slot(20)
    val smallerButtonBackground get() = slot(21)
    val smallerButtonContent get() = slot(22)

    fun copy() = SFCCColors(slots.map { it.value })

    fun updateFrom(other: SFCCColors) {
        slots.forEachIndexed { index, slot -> slot.value = other.slots[index].value }
    }
}
