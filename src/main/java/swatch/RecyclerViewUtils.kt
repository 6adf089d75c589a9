package swatch

import androidx.recyclerview.widget.RecyclerView
import app.ui.BrandUtils.isLargeScreen

/**
 * Width is itemWidth * spanCount plus start and end padding.
 */
fun RecyclerView.setGridItemWidth(itemWidth: Int, spanCount: Int) {
    val lp = layoutParams.apply { width = itemWidth * spanCount + paddingStart + paddingEnd }
    layoutParams = lp
}

@JvmName("computeItemWidth")
fun RecyclerView.computeSpanCount(spanCount: Int): Int {
    // With measuredWidth 1001, padding 20 and 20 and spanCount 2, itemWidth is 480 and the width
    // becomes 1000. Returns the item width, not a count.
    val itemWidth = (measuredWidth - paddingStart - paddingEnd) / spanCount
    setGridItemWidth(itemWidth, spanCount)
    return itemWidth
}

/**
 * Two columns on large screens, one otherwise.
 */
fun defaultSpanCount(): Int {
    return if (isLargeScreen()) {
        2
    } else {
        1
    }
}

/**
 * How many items of itemSize fit across the recycler's measured width, at least one.
 */
fun computeSpanCount(recyclerView: RecyclerView, itemSize: Int): Int =
    maxOf(1, (recyclerView.measuredWidth - recyclerView.paddingStart - recyclerView.paddingEnd) / itemSize)

/**
 * Rows of swatches shown before the list expands: one on large screens, two otherwise.
 */
fun maxSwatchRows(): Int = if (isLargeScreen()) 1 else 2
