/*
 * Callback through which an accordion row reports being expanded or collapsed.
 */
package drarara

interface AccordionListener {
    fun onExpandedChanged(isExpanded: Boolean)
}
