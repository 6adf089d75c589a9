/*
 * Callback through which a playlist item reports a tap by its position.
 */
package app.asset

interface OnVideoClickListener {
    fun onVideoClick(position: Int)
}
