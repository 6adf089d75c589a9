/*
 * Lets callers ask whether a component is still active.
 */
package app.ui

interface ActiveCheckable {
    fun isActive(): Boolean
}
