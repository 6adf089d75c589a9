/*
 * The calls through which a header's selected-value text is cleared or shown.
 */
package app.refine

interface RefinementHeaderView {
    fun clearSelectedValues()
    fun showSelectedValues(joinedSelectedValues: String)
}
