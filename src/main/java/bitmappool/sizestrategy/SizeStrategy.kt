/*
 * Keeps a bitmap pool keyed only by byte size, so one bitmap can serve requests of any shape or
 * config whose size fits. Bitmaps are grouped by size in a GroupedMap, and a TreeMap counts how
 * many are held at each size. put, get and removeLast keep the two in step.
 */
package bitmappool.sizestrategy

import android.graphics.Bitmap
import app.imageloader2.BitmapUtil
import app.imageloader2.SizeCalculator
import bitmappool.collection.GroupedMap
import java.util.TreeMap

class SizeStrategy : PoolStrategy {

    private val bitmaps = GroupedMap<Int, Bitmap>()
    /**
     * The sorted counts let ceilingKey find the smallest held size that is at least the request.
     */
    private val sizeCounts = TreeMap<Int, Int>()

    override fun getKey(width: Int, height: Int, config: Bitmap.Config): String {
        return "[${SizeCalculator.getSize(width, height, config)}]"
    }

    override fun put(bitmap: Bitmap) {
        val size = BitmapUtil.getSize(bitmap)
        bitmaps.put(size, bitmap)

        val current = sizeCounts[size]
        sizeCounts[size] = if (current == null) 1 else current + 1
    }

    override fun get(width: Int, height: Int, config: Bitmap.Config): Bitmap? {
        val size = SizeCalculator.getSize(width, height, config)
        // A pooled bitmap may be reused if it is at most four times the requested size.
        val possibleSize = sizeCounts.ceilingKey(size)
        // E.g. a request of 1000 bytes with 3000 and 5000 in the pool uses 3000, since 3000 ≤
        // 4000; with only 5000 held it falls back to 1000 and looks for an exact size.
        val requiredSize = if (possibleSize != null && possibleSize <= size * 4) {
            possibleSize
        } else {
            size
        }

        val result = bitmaps[requiredSize]

        // Counts drop only on a hit, so a miss leaves the counts unchanged.
        if (result != null) {
            decrementSize(requiredSize)
            // The reused bitmap is reshaped to the requested width, height and config before it is
            // handed back.
            result.reconfigure(width, height, config)
        }

        return result
    }

    override fun getBitmapKey(bitmap: Bitmap): String {
        val bitmapSize = BitmapUtil.getSize(bitmap)
        return "[$bitmapSize]"
    }

    private fun decrementSize(size: Int) {
        // getValue throws if the size has no count, so it must only be called for a size that was
        // put.
        val current = sizeCounts.getValue(size)
        if (current == 1) {
            // The key is removed at zero so ceilingKey never offers a size with no bitmaps left.
            sizeCounts.remove(size)
        } else {
            sizeCounts[size] = current - 1
        }
    }

    override fun removeLast(): Bitmap? {
        // The count is lowered only when a bitmap was actually removed; an empty pool returns
        // null.
        val removed: Bitmap? = bitmaps.removeLast()
        if (removed != null) {
            decrementSize(removed.allocationByteCount)
        }
        return removed
    }

    override fun toString(): String {
        return "SizeStrategy: " +
                "entries=$bitmaps, " +
                "sizes=$sizeCounts"
    }
}
