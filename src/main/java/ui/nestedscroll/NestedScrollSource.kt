/*
 * Inline Int code for a nested scroll's cause; instances with the same code are equal.
 */
package ui.nestedscroll

/**
 * Identifies what caused a nested scroll.
 */
@JvmInline
value class NestedScrollSource(val value: Int) {
    companion object {
        val Drag: NestedScrollSource = NestedScrollSource(1)
        val Fling: NestedScrollSource = NestedScrollSource(2)
        val Relocate: NestedScrollSource = NestedScrollSource(3)
    }
}
