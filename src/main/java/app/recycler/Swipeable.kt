/*
 * Adapter contract for swipe removal. Every row is swipeable unless this is overridden.
 */
package app.recycler

interface Swipeable {
    fun isSwipeable(position: Int): Boolean = true
    fun removeItem(position: Int)
}
