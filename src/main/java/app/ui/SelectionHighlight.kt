package app.ui

/**
 * Whether option lists mark the row that is currently selected.
 */
object SelectionHighlight {
    fun isEnabled(): Boolean = true
}
