/*
 * Pixel width and height; zero or negative values throw on construction.
 */
package coil.size

import kotlinx.parcelize.Parcelize

@Parcelize
data class PixelSize(val width: Int, val height: Int) : Size() {

    init {
        require(width > 0 && height > 0) { "width and height must be > 0." }
    }
}
