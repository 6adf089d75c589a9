/*
 * Lets callers check whether a fragment is attached and has a view.
 */
package app.base

interface ViewAttachable {
    val isViewAttached: Boolean
}
