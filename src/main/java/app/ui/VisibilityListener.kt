/*
 * Callback interface that receives the new visibility as a Boolean flag.
 */
package app.ui

interface VisibilityListener {
    fun onVisibilityChanged(visibility: Boolean)
}
